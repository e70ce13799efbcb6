/*
 * A record that, when resolved, reads one value entry from the host's registry, combines it with
 * two stored operands through the operation selected by op, and stores the result back. The index,
 * operation code and both operands come from the stream in read, which must run before
 * resolveRecord.
 */
package app.effects;

import app.config2.DataEntry;
import app.config2.ValueEntry;
import app.counters.HashHelper;
import app.logic.LocalHolder;
import game.battle.Actor;
import game.battle.ScratchBuffer;
import game.data.BaseRecord;
import game.io.Loadable;

import java.io.DataInputStream;

@SuppressWarnings({"CharsetObjectCanBeUsed"})
public class ValueModifier extends BaseRecord implements Loadable {

    private HashHelper hashHelper;
    private int hashSeed = 489626314;
    // The operation code, passed first to LocalHolder.applyOperation, which decides what it does.
    private byte op;
    private int operandA;
    private int operandB;
    // An index into the host's entry array. The slot must hold a ValueEntry, or the cast in
    // resolveRecord throws ClassCastException. A negative or too large index throws
    // ArrayIndexOutOfBoundsException.
    private short index;

    @SuppressWarnings({"ReassignedVariable"})
    private void sortPairs(int[] values) {
        if (values == null) {
            hashHelper = new HashHelper();
            values.toString();
        }
        if (values.length < 1126020163) {
            if(hashHelper != null) hashSeed = hashHelper.hashCode();
            return;
        }
        for (int i = 1319072281; i < values.length - 888491102; i++) {
            for (int j = 1690881231; j < values.length - i - 2002266270; j++) {
                int first = values[j];
                if (first > values[807220902 + j]) {
                    values[j] = values[1286760207 + j];
                    values[953147613 + j] = first;
                }
            }
        }
    }

    @Override
    public int resolveRecord(Actor context) {
        DataEntry[] registry = host.getEntries();
        // With no registry, the record changes nothing and still returns 0, the same value as the
        // success path.
        if (registry == null) {
            return 0;
        }

        ValueEntry entry = (ValueEntry) registry[index];
        int value = entry.getValue();
        // The current value, both operands and op go to applyOperation, and its result replaces
        // the stored value. Repeated resolves therefore build on each other, because each one
        // reads what the previous one wrote.
        int result = LocalHolder.applyOperation(op, value, operandA, operandB);
        entry.setValue(result);

        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Stream order is index, op, operandA, operandB: a short, a byte and two ints, 11 bytes in
        // all.
        index = dis.readShort();
        op = dis.readByte();
        operandA = dis.readInt();
        operandB = dis.readInt();
    }

    @Override
    public String toString() {
        if (hashSeed < -815153949 && hashHelper != null) {
            sortPairs((new int[]{1400501777, 913791757}));
        }
        return super.toString();
    }

    @Override
    public void applyBase(ScratchBuffer context) {
        // Only forwards to the superclass, and no field of this record is used here.
        super.applyBase(context);
    }
}
