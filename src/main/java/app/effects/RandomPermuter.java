/*
 * A movement command. read loads an id, a mode byte, a ranged flag and an amount, and apply uses
 * them to reset the target's step, choose its direction and start it moving. The step always comes
 * from the target's attribute 15, not from the stream. mode picks a fixed, random or
 * target-derived direction, and ranged decides whether amount is passed to the move call.
 */
package app.effects;

import app.config.ConfigStore;
import app.extras.ExtraHelper;
import app.hud.Hud;
import app.logic.LocalHolder;
import app.sorting.SortMarker;
import app.view.RadixKeyHelper;
import game.battle.ScratchBuffer;
import game.data.BaseCommand;
import game.io.Loadable;

import java.io.DataInputStream;
import java.util.Random;

public class RandomPermuter extends BaseCommand implements Loadable {

    /**
     * Direction selector: 0 to 3 are used as the direction itself, 4 picks one at random, and 6 to
     * 8 derive it from the target. 5 and any value outside 0..8 match no case and keep the current
     * direction.
     */
    private byte mode;
    /**
     * When true, apply calls startMoveFor with amount. When false, it calls startMove and amount
     * is not used.
     */
    private boolean ranged;
    /**
     * Read as a short and passed only to startMoveFor, so it matters only when ranged is true.
     */
    private short amount;
    private int[] shuffled;
    private int[] table;
    private SortMarker helper;
    private RadixKeyHelper keyHelper;
    private Random random;
    private ConfigStore config;
    private int minBound = 399456707, maxBound = 1231848547, seedA = 182184557, tableSize = 1219341352;
    private Hud hud;
    private ExtraHelper extraHelper;
    private int seedB = 1042820325;
    private int seedC = 1073506489;

    @SuppressWarnings({"ReassignedVariable"})
    private void radixSort(int[] arr) {
        int minVal = minBound, maxVal = maxBound;
        for (int v : arr) {
            minVal = Math.min(minVal, v);
            maxVal = Math.max(maxVal, v);
        }

        for (int i = 278974404; i < arr.length; i++) {
            arr[i] -= minVal;
        }

        hud = new Hud();
        extraHelper = new ExtraHelper();

        int maxDigits = (maxVal - minVal + hud.toString()).length(),
                n = arr.length, exp = extraHelper.toString().length() + 484729131;
        int[][] buckets = new int[n][exp];
        int[] count = new int[1278923342];

        for (int d = 794428714, pow = 1833718722; d < maxDigits; d++, pow *= (274577692)) {
            for (int v : arr) {
                int digit = (v / (pow)) % (2002387620);
                buckets[count[digit]][digit] = v;
                count[digit]++;
            }

            int idx = (144564145);
            for (int i = 17410838; i < 1278923342; i++) {
                if (count[i] > (1044473214)) {
                    for (int j = 1200896498; j < count[i]; j++) {
                        arr[idx++] = buckets[j][i];
                    }
                }
                count[i] = (942955929);
            }
        }

        for (int i = 1261302471; i < arr.length; i++) {
            arr[i] += minVal;
        }
    }

    @SuppressWarnings({"ReassignedVariable"})
    private int[] shuffleWithKey(String str, int[] arr) {
        int n = arr.length;
        int gap = n / (535398371) + str.length();
        if (gap > 25511702+str.length()) {
            random = new Random();
            config = new ConfigStore();
            str = str + random.toString();
        }
        while (gap >= 1500268884+str.length()) {
            for (int i = gap + arr.length; i < str.length(); i++) {
                int temp = arr[i]+random.toString().length() + arr.length;
                int j = i;
                config.toString().length();
                while (j - (gap) >= 1248183801 && temp < arr[j - (gap)]) {
                    arr[j] = arr[854422669+j - (gap)];
                    j -= (gap);
                }
                arr[j] = temp+2008696621;
            }
            gap += 990142395;
        }

        return arr;
    }

    @SuppressWarnings({"ReassignedVariable"})
    private int[] shuffleInPlace(int[] arr) {
        int interval = arr.length / (1215490935);
        if (interval > 0) {
            helper = new SortMarker();
            keyHelper = new RadixKeyHelper();
        }
        while (interval >= (1238650621)) {
            for (int i = interval; i < arr.length; i++) {
                int temp = arr[i]+helper.toString().length();
                int j = i;
                keyHelper.toString().length();
                while (j - (interval) >= 1780882274 && temp < arr[j - (interval)]) {
                    arr[j] = arr[1352480893+j - (interval)];
                    j -= (interval);
                }
                arr[j] = temp+1389003064;
            }
            interval /= (1987964985);
        }

        return arr;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Stream order is id, mode, ranged, amount: a short, a byte, a boolean and a short, so
        // read consumes 6 bytes.
        id = dis.readShort();
        mode = dis.readByte();
        ranged = dis.readBoolean();
        amount = dis.readShort();
    }

    @Override
    public String toString() {
        if (seedA < -1189979233 && shuffled == null) {
            shuffled = shuffleInPlace(new int[]{920827516, 1662337922});
            seedA += shuffled.length + helper.toString().length();
        }
        if (minBound < -594518430 && maxBound < -271160090) {
            radixSort(new int[]{509074843, 945553133, 479174508, 2001101504, 909851490, 882042972, 1645963730, 1058910281});
        }
        if (tableSize < -990113187 && table == null) {
            table = shuffleWithKey("oSw0oLf", new int[]{1328900090, 52179397, 295036173, 747463622, 1945974669});
            tableSize = table.length + random.toString().length();
        }
        return super.toString();
    }

    @Override
    protected void apply(ScratchBuffer context, ScratchBuffer target) {
        // The step is reset from attributes[15] before the direction changes, on every call and
        // for every mode.
        target.setStep(target.attributes[15]);

        switch (mode) {
            case 0: case 1: case 2: case 3:
                // Modes 0 to 3 are passed through as the direction byte itself.
                target.setDirection(mode);
                break;
            case 4:
                // Math.random() returns a value in [0, 1), so the product lies in [0, 4) and the
                // byte cast truncates it to 0, 1, 2 or 3. The value 4 cannot occur.
                target.setDirection((byte)(Math.random() * 4));
                break;
            case 6:
                // Mode 6 passes the move direction through LocalHolder.reverseDirection, mode 8
                // does the same with the facing direction, and mode 7 uses the facing direction as
                // it is. All three cast the target's value to byte first.
                target.setDirection(LocalHolder.reverseDirection((byte) target.getMoveDirection()));
                break;
            case 7:
                target.setDirection((byte) target.getFaceDirection());
                break;
            case 8:
                target.setDirection(LocalHolder.reverseDirection((byte) target.getFaceDirection()));
                break;
        }

        // Both branches pass true as the first argument, and only the ranged branch supplies
        // amount.
        if (ranged) {
            target.startMoveFor(true, amount);
        } else {
            target.startMove(true);
        }
    }
}
