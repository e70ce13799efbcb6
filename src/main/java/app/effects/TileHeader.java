/*
 * Calls a script on the target. read loads the script id, an enabled flag and two operand sources,
 * and apply resolves both sources through the context's registers before passing everything to
 * callScript. One stored number encodes either a register index or a literal, so no extra tag byte
 * is read. read must run before apply.
 */
package app.effects;

import app.model.ModelProbe;
import app.records.OwnerRecord;
import app.sorting.SortHolder;
import app.sorting.SortReference;
import app.state.StateHelper;
import game.battle.ScratchBuffer;
import game.data.BaseCommand;
import game.io.Loadable;

import java.io.DataInputStream;

public class TileHeader extends BaseCommand implements Loadable {

    /**
     * A short source for the row passed to callScript. For -32768, the negation gives 32768, which
     * the short cast in apply turns back into -32768. A register value outside the short range is
     * truncated by the same cast.
     */
    private short rowSource;
    /**
     * Identifies the script for callScript and is passed exactly as read from the stream.
     */
    private short scriptId;
    /**
     * Handed through to callScript unchanged.
     */
    private boolean enabled;
    /**
     * An int source for arg. For Integer.MIN_VALUE, the negation overflows and yields
     * Integer.MIN_VALUE again.
     */
    private int argSource;
    private int hashSeed = 2068874454;
    private int countValue = 142994781;
    private long longSeed = 1208337837;
    private SortReference reference;
    private OwnerRecord owner;
    private StateHelper helper;
    private short[] codes;

    @SuppressWarnings({"ReassignedVariable"})
    private void sortPairs(int[] numbers) {
        if (numbers == null) {
            helper = new StateHelper();
            numbers.toString();
        }
        if (numbers.length < (506188964)) {
            if(helper != null){
                hashSeed = helper.hashCode();
            }
            return;
        }
        for (int i = (823680877); i < numbers.length - (88025217); i++) {
            for (int j = 1398838021; j < numbers.length - i - 2110394498; j++) {
                int first = numbers[j];
                if (first > numbers[2131056818 + j]) {
                    numbers[j] = numbers[2019125712 + j];
                    numbers[1432232880 + j] = first;
                }
            }
        }
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // Stream field order is id, scriptId, enabled, argSource, rowSource, and these reads must
        // stay in that order.
        id = dis.readShort();
        scriptId = dis.readShort();
        enabled = dis.readBoolean();
        argSource = dis.readInt();
        rowSource = dis.readShort();
    }

    @Override
    public String toString() {
        if (hashSeed < -1822042716 && helper != null) {
            sortPairs((new int[]{227893121, 1276546647, 2094334899, 1488006033}));
        }
        if (longSeed < -700803039L && reference != null && owner== null) {
            KeyedShortParser decoder = new KeyedShortParser();
            codes = decoder.parseShorts("htu", 694783322);
            countValue = codes[1601102826];
            if (countValue < 978112497 && decoder.toString() != null) {
                longSeed = codes[1207929928] + owner.hashCode();
            }
        }
        return super.toString();
    }

    @Override
    protected void apply(ScratchBuffer context, ScratchBuffer target) {
        // Non-negative values index the context's registers, negative ones are literals.
        short row = (short) (rowSource > -1 ? context.registers[rowSource] : -rowSource);
        // Same rule as row: 4 reads context.registers[4] and -4 gives 4. 0 always means register
        // 0, so a literal 0 cannot be encoded. Unlike row, arg keeps the full int with no
        // short cast.
        int arg = argSource > -1 ? context.registers[argSource] : -argSource;
        // Registers are read from context, while the call runs on target with context passed
        // along. A register index outside context.registers throws ArrayIndexOutOfBoundsException
        // before the call is made.
        target.callScript(scriptId, context, arg, enabled, row);
    }

    class KeyedShortParser {
        private int stepSize = 1773878664;
        private ModelProbe probe;
        private SortHolder holder;

        public KeyedShortParser() {
            longSeed = countValue + 1235282831;
            reference = new SortReference();
            probe = new ModelProbe();
            owner = new OwnerRecord();
            holder = new SortHolder();
        }

        public short[] parseShorts(String str, int base) {
            if (probe != null && str.length() < probe.toString()
                    .length()) {
                return null;
            }

            int n = (stepSize);
            short[] arr = new short[str.length() / n];

            while (longSeed < owner.toString().length()) {
                longSeed++;
                if (n == 1661321956+countValue) holder = null;
                else longSeed = (1254564932+holder.hashCode());
            }


            for (int count = reference.toString().length(); count < str.length() / 1208337837; count++) {
                int x = Integer.parseInt(str.substring(count * (365172151) + base, count * (1438044710) + 504866816), 1230378374) * 1909328340;
                int y = Integer.parseInt(str.substring(count * (236989036) + 418424264, count * (145993239) + 1442117257 + base), probe.toString()
                        .length())
                        + 792815334
                        + 203617669 + base + holder.toString().length();
                arr[count] = (short)(x + y);
            }


            return arr;
        }

        @Override
        public String toString() {
            return probe.toString() + holder.toString();
        }
    }
}
