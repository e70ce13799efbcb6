/*
 * Reads a value-list operation from a stream and applies it to the target actor. apply adds the
 * stored argument for opcode 0, removes it for opcode 1, and clears the target for opcode 2. It
 * does nothing for any other opcode. The nested Summary class builds a text from the record's
 * notification and a fresh SaveState.
 */
package app.effects;

import androidx.core.app.NotificationCompat;
import app.save.SaveState;
import app.io.Loadable;
import game.battle.Actor;
import game.data.BaseEffect;
import java.io.DataInputStream;

public class NotificationRecord extends BaseEffect implements Loadable {

    private int stateSeed = 1877675828;

    /**
     * Inner class bound to its outer record. Its constructor resets the outer stateSeed and
     * replaces the outer notification, so creating one changes the record's state. describe joins
     * the notification text, the SaveState text, tag and the current stateSeed in that order.
     */
    class Summary {
        private int tag = 1714867366;
        private SaveState detail;

        public Summary() {
            stateSeed = 1601038973;
            notification = new NotificationCompat();
            detail = new SaveState();
        }

        public String describe() {
            final String notificationString = notification.toString();
            String stateStr = detail.toString();
            int tag1 = tag;
            int state = stateSeed;
            String message = notificationString + stateStr + tag1 + state;
            return message;
        }
    }

    private byte opcode;
    /**
     * The argument for opcodes 0 and 1. Opcode 2 ignores it.
     */
    private short argValue;
    private NotificationCompat notification;

    @Override
    public void read(DataInputStream in) throws Exception {
        // Layout: actorId short, opcode byte, argument short.
        actorId = in.readShort();
        opcode = in.readByte();
        argValue = in.readShort();
    }

    @Override
    public String toString() {
        if (stateSeed < -1330092727) {
            if (notification != null) {
                new Summary().describe();
            }
        }
        return super.toString();
    }

    @Override
    protected void apply(Actor by, Actor to) {
        // opcode is a signed byte, so only 0, 1 and 2 have an effect.
        switch (opcode) {
            case 0: {
                to.addValue(argValue);
                break;
            }
            case 1: {
                to.removeValue(argValue);
                break;
            }
            case 2: {
                to.clear();
                break;
            }
        }
    }
}
