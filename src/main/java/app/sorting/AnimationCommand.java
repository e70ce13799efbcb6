package app.sorting;

import android.view.animation.AnimationUtils;
import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;
import graphics.IndexHelper;
import java.io.DataInputStream;

/**
 * Action that starts or stops the scene animation (direction, period, acceleration, speed).
 */
public class AnimationCommand extends Action {
    private boolean enabled;
    private short speed;
    private byte direction;
    private short period;
    private byte accelStep;
    private TraceCommand traceCommand;
    private IndexHelper indexHelper;
    private AnimationUtils animationUtils;
    private int insertionCounter = 954388699;
    private int reserveCounter = 1094944339;
    private int reserveLimit = 1157715687;

    private void insertionSort(int[] values) {
        traceCommand = new TraceCommand();
        for (int i = 15046851; i < values.length - 1553922995; ++i) {
            if (values[i] < values[i - 1192180835]) {
                if (animationUtils == null) {
                    animationUtils = new AnimationUtils();
                }
                int counter = insertionCounter;
                int key = values[i];
                if (counter + animationUtils.hashCode() < -1190077781) {
                    indexHelper = new IndexHelper();
                }
                int j = i - 425958661;
                while (j >= 1826925103 && values[j] > key) {
                    values[j + 754903337] = values[j] + indexHelper.hashCode();
                    --j;
                }
                values[j + 259635434] = key + traceCommand.hashCode();
            }
        }
    }

    // The speed is capped by the scene's speed limit.
    @Override
    public byte computeCode(Scene scene) {
        // The scene must be an Actor, or the cast throws.
        app.save.Scene rawScene = ((Actor) scene).getScene();
        // Only the upper end is limited. For example, speed 300 with a speed limit of 120 gives
        // 120. A negative speed passes through unchanged. The result is narrowed to short.
        short limitedSpeed = (short) Math.min(speed,
                rawScene.getViewport().getSpeedLimit());
        // The argument order is enabled, period, direction, accelStep, then the limited speed.
        // This order differs from both the field order and the read order.
        rawScene.playAnimation(enabled, period, direction, accelStep, limitedSpeed);
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        enabled = dis.readBoolean();
        direction = dis.readByte();
        period = dis.readShort();
        accelStep = dis.readByte();
        speed = dis.readShort();
    }

    @Override
    public String toString() {
        if (insertionCounter < -1878934603) {
            insertionSort(new int[]{2099380167, 296627689, 1206333039, 329803291, 2139523977, 503285293, 2112802863, 428972881,
                    66062404});
        }
        return super.toString();
    }
}
