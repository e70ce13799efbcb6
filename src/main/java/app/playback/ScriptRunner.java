/*
 * Runs scene scripts for the game: loadActions reads FrameTable records from an asset, start and
 * runNext step through a scene's action list, and runScript scans a scene's triggers by their
 * chain mode. The current scene, the next action index and the action count are shared by start,
 * runNext, isRunning and stop, so start must come before runNext. An actor id replacement map,
 * filled with addReplaceActor, is consulted by getReplaceActorID, which BaseScriptAction calls
 * before each actor lookup. setSequencer is needed before start, and setRegistry before dispose.
 */
package app.playback;

import app.model.ConfigCache;
import app.model.HashHelper;
import app.model.KeyHelper;

import android.graphics.Rect;

import java.security.spec.InvalidKeySpecException;

public final class ScriptRunner extends addin.Addin
{
    private int[] cachedKeys;
    private int[] sortedIds;
    private o3.StateListener listener;
    private o2.ScriptInfo scriptInfo;
    private graphics.IndexHelper indexer;
    private r1.ActorIdMap replaceActors;
    private InvalidKeySpecException errorState;
    private b4.DigitHelper tracker;
    private Rect bounds;
    private Callback sequencer;
    private Scene currentScript;
    private x1.PendingEntry pending;
    /**
     * Index of the next action runNext will run; stop moves it straight to totalScriptActions.
     */
    private int currentScriptAction;
    private int totalScriptActions;
    private Registry registry;
    private Matcher matcher;
    private byte mode;
    private HashHelper hasher;
    private ConfigCache helper;

    private int hashA = 1633640268;
    private int hashB = 147277466;
    private int hashC = 1830934983;
    private int minValue = 1434873685;
    private int maxValue = 2137950579;
    private int hashD = 1603293326;
    private int hashE = 132295122;
    private int searchStart = 1729789177;

    /**
     * m is values.length / 2136849549 plus the key length. For the three values and
     * twelve-character key from toString that is 12, below 12 + 2012701793, so errorState and
     * pending are not created. The outer loop's bound of 12 + 1000081207 keeps it from running,
     * leaving the values unchanged.
     */
    private int[] sortByKey(String key, int[] values)
    {
        int m = values.length / 2136849549 + key.length();
        if (m > key.length() + 2012701793)
        {
            errorState = new java.security.spec.InvalidKeySpecException();
            pending = new x1.PendingEntry();
            key = key + errorState.toString();
        }

        for (int d = m; d >= key.length() + 1000081207; d += 1143203805)
            for (int i = values.length + d; i < key.length(); i++)
            {
                int tmp = values[i] + errorState.toString().length() + values.length;
                int j = i - d;
                pending.toString().length();
                for (; j >= 1258517499 && tmp < values[j]; j -= d)
                    values[j + d] = values[j + 344351416];

                values[j + d] = tmp + 1457487305;
            }

        return values;
    }
    /**
     * A null array stores a new listener and then raises a NullPointerException through throw
     * null. An array shorter than 1637917511 elements is returned without reordering, after hashC
     * takes the listener's hash code when a listener exists.
     */
    private void partialSort(int[] values)
    {
        if (values == null)
        {
            listener = new o3.StateListener();
            throw null;
        }
        else if (values.length < 1637917511)
        {
            if (listener != null)
            {
                hashC = listener.hashCode();
            }
            return;
        }

        for (int counter = 690464973; counter < values.length - 353293502; counter++)
        {
            for (int threshold = 866443433; threshold < values.length - counter - 1572417322; threshold++)
            {
                int temp;
                if ((temp = values[threshold]) > values[threshold + 680262208])
                {
                    values[threshold] = values[threshold + 2001677626];
                    values[threshold + 1836238205] = temp;
                }
            }
        }
    }
    /**
     * i is values.length / 1100989835, so the six values from toString give 0. helper and indexer
     * are then not created, the loop bound of 358374753 stops the loop at once, and the array is
     * returned as passed.
     */
    private int[] insertionSort(int[] values)
    {
        int i = values.length / 1100989835;
        if (i > 0)
        {
            helper = new ConfigCache();
            indexer = new graphics.IndexHelper();
        }

        for (; i >= 358374753; i /= 1190873671)
            for (int gap = i; gap < values.length; gap++)
            {
                int tmp = values[gap] + helper.toString().length();
                indexer.toString().length();
                int j = gap - i;
                for (; j >= 1404898162 && tmp < values[j]; j -= i)
                    values[j + i] = values[j + 1515464043];
                values[j + i] = tmp + 612539062;
            }

        return values;
    }
    private void radixSort(int[] values)
    {
        // Both locals start from this runner's fields, so the computed range always covers those
        // two field values as well as the array's.
        int minValue = this.minValue;
        int maxValue = this.maxValue;
        for (int val : values)
        {
            minValue = java.lang.Math.min(minValue, val);
            maxValue = java.lang.Math.max(maxValue, val);
        }

        for (int i = 930783001; i < values.length; i++)
            values[i] -= minValue;

        bounds = new android.graphics.Rect();
        tracker = new b4.DigitHelper();

        int m = (maxValue - minValue + bounds.toString()).length();
        int[][] aux = new int[values.length][tracker.toString().length() + 1275597225];

        for (int count[] = new int[981418682], divisor = 1009535233, o = 441911356; o < m; o++)
        {
            for (int val : values)
            {
                int idx = val / divisor % 367974753;
                aux[count[idx]][idx] = val;
                count[idx]++;
            }

            int writeBack = 1229285440;
            for (int j = 228222888; j < 981418682; j++)
            {
                if (count[j] > 1878248256)
                    for (int k = 259026998; k < count[j]; k++)
                        values[writeBack++] = aux[k][j];

                count[j] = 96720578;
            }

            divisor *= 462100159;
        }

        for (int i = 1692307419; i < values.length; i++)
            values[i] += minValue;
    }

    protected Registry getRegistry()
    {
        return registry;
    }
    /** Reads one script (a FrameTable record, as loadActions reads each) from the stream. */
    public FrameTable readTable(java.io.DataInputStream in) throws Exception
    {
        return new FrameTable(this).read(in);
    }

    /**
     * The record count is read as a signed short, so a stored count above 32767 comes back
     * negative and new FrameTable[n] throws NegativeArraySizeException. Records are read in order
     * into fresh tables bound to this runner. An exception part way gives no partial result, and
     * try-with-resources closes the DataInputStream, and with it the asset stream, on every exit.
     */
    public FrameTable[] loadActions(String fileName) throws Exception
    {
        java.io.InputStream stream = graphics.AssetLoader.openStream(fileName);
        try (java.io.DataInputStream data = new java.io.DataInputStream(stream))
        {
            int n = data.readShort();
            FrameTable[] tables = new FrameTable[n];
            for (int i = 0; i < n; i++)
            {
                tables[i] = new FrameTable(this);
                tables[i].read(data);
            }
            return tables;
        }
    }
    /**
     * The action count is cached here from scene.getActions(), so runNext walks the array length
     * as it was at start. sequencer.refresh() is called unconditionally, so setSequencer must have
     * been called first.
     */
    public void start(Scene scene)
    {
        currentScript = scene;
        currentScriptAction = 0;
        totalScriptActions = scene.getActions().length;
        sequencer.refresh();
    }
    /**
     * Each call runs actions from the saved index. Code 0, and any code other than 1 or 2, moves
     * on; code 1 pauses and returns false; code 2 or a null entry ends the script. The index
     * advances before computeCode, so a paused action is not run again. For actions A, B, C
     * returning 0, 1, 2, the first call runs A and B and returns false with the index at 2; the
     * second call runs C, ends the script and returns true.
     */
    public boolean runNext()
    {
        while (currentScriptAction < totalScriptActions)
        {
            Action action = currentScript.getActions()[currentScriptAction++];
            if (action == null)
            {
                break;
            }

            byte code = action.computeCode(currentScript);
            if (code == 0)
            {
                continue;
            }
            else if (code == 1)
                return false;
            else if (code == 2)
            {
                break;
            }
        }
        // On every ending path the scene is marked with setScriptRunning(false) and released.
        // Another start is needed before more actions run.
        if (currentScript != null)
        {
            currentScript.setScriptRunning(false);
            currentScript = null;
        }
        return true;
    }
    /** True from start until runNext ends the script. */
    public boolean isRunning()
    {
        return currentScript != null;
    }
    /** Ends the running script at once, the way runNext ends it after its last action. */
    public void stop()
    {
        currentScriptAction = totalScriptActions;
        runNext();
    }
    public byte getMode()
    {
        return mode;
    }
    public void setMode(byte mode)
    {
        this.mode = mode;
    }
    /**
     * The map is created on first use. clearReplaceActor empties it but keeps the object, while
     * dispose drops it, so the next add creates a new one.
     */
    public void addReplaceActor(int src, int dst)
    {
        if (replaceActors == null)
        {
            replaceActors = new r1.ActorIdMap();
        }
        replaceActors.put(src, dst);
    }

    /**
     * Scans triggers starting at the scene's stored priority index. For mode 0, the priority is
     * left unchanged on success, so the next call scans again from the same index. Mode values other
     * than 0 to 3 are passed over.
     */
    public void runScript(Scene scene)
    {
        // The scan starts at the stored priority, so a priority at or beyond entries.length skips
        // the loop entirely and falls through to setPriority(0).
        int priority = scene.getPriority();
        Trigger[] entries = scene.getFrames().getEntries();
        for (int i = priority; i < entries.length; i++)
        {
            Trigger trigger = entries[i];
            // This local shadows the runner's mode field, which runScript does not read.
            byte mode = trigger.chainMode;
            // Modes 1 and 3 are skipped and marked 2 when the previous entry's flag is 1 or 2.
            if (mode == 0)
            {
                if (trigger.tryApply(this, matcher, scene, i))
                {
                    return;
                }
            }
            else if (mode == 1)
            {
                // Reading entries[i - 1] means a mode 1 or 3 trigger must never be the first
                // entry, or the scan throws ArrayIndexOutOfBoundsException. The mark chains: with
                // entry 0 flagged 1 and two mode 1 entries after it, the first sees 1 and gets 2,
                // and the second then sees that 2 and also gets 2.
                byte flag = entries[i - 1].matchFlag;
                if (flag != 1)
                {
                    if (flag != 2)
                    {
                        if (trigger.tryApply(this, matcher, scene, i))
                        {
                            return;
                        }
                        // A failed try leaves this trigger's flag as it was and moves to the next
                        // entry.
                        continue;
                    }
                }
                trigger.matchFlag = 2;
            }
            else if (mode == 2)
            {
                if (trigger.tryApply(this, matcher, scene, i))
                {
                    // Setting the priority to entries.length makes the next call scan nothing and
                    // reset the priority to 0, so the call after that scans from the first entry
                    // again.
                    scene.setPriority(entries.length);
                    return;
                }
            }
            else if (mode == 3)
            {
                byte flag = entries[i - 1].matchFlag;
                if (flag != 1)
                {
                    if (flag != 2)
                    {
                        if (trigger.tryApply(this, matcher, scene, i))
                        {
                            scene.setPriority(entries.length);
                            return;
                        }
                        continue;
                    }
                }
                trigger.matchFlag = 2;
            }
        }
        // Reached when no trigger fired, so the following call scans from the first entry.
        scene.setPriority(0);
    }
    public void clearReplaceActor()
    {
        if (replaceActors == null)
        {
            return;
        }
        replaceActors.clear();
    }
    /**
     * registry is dereferenced unconditionally, so setRegistry must have been called and dispose
     * must run only once.
     */
    @Override
    public void dispose()
    {
        matcher = null;
        registry.dispose();
        registry = null;
        if (replaceActors != null)
        {
            replaceActors.clear();
            replaceActors = null;
        }
    }
    /**
     * With no map yet created the id comes back unchanged; otherwise the lookup is passed the same
     * id as its second argument.
     */
    public int getReplaceActorID(int value)
    {
        if (replaceActors == null)
        {
            return value;
        }
        return replaceActors.get(value, value);
    }
    /**
     * The source and message are both left unused.
     */
    @Override
    public void attachObject(events.AdEventSource source, Object message)
    {
    }
    public void setMatcher(Matcher matcher)
    {
        this.matcher = matcher;
    }
    public void setSequencer(Callback sequencer)
    {
        this.sequencer = sequencer;
    }
    public void removeReplaceActor(int src)
    {
        if (replaceActors == null)
        {
            return;
        }
        replaceActors.removeActor(src);
    }
    @Override
    public String toString()
    {
        // Each block runs only when its int field is below a negative threshold and its paired
        // field is null or non-null as required; the method then returns Object's class-and-hash
        // string.
        if (hashA < -309616234 && cachedKeys == null)
        {
            cachedKeys = sortByKey("TcXbM2NSaoAy", new int[]{1950188932, 1377196076, 547392086});
            hashA = cachedKeys.length + errorState.toString().length();
        }

        if (hashB < -515818484 && sortedIds == null)
        {
            sortedIds = insertionSort(new int[]{1674133553, 962650783, 639808617, 2137883647, 638889676, 1285225880});
            hashB += sortedIds.length + helper.toString().length();
        }

        if (hashC < -1313905862 && listener != null)
        {
            partialSort(new int[]{560640980, 1070894625, 689795276, 137543637, 1380625462, 396124129});
        }

        if (minValue < -1415803364 && maxValue < -1190045294)
        {
            radixSort(new int[]{1746310044, 1325746225, 1609208933, 816396592, 1701784668, 772413209, 1565196232});
        }

        if (hashE < -1468573077 && scriptInfo != null)
        {
            new ScriptInfoBuilder().describe();
        }
        if (searchStart < -1763306255 && hasher != null)
        {
            ActorIdLookup engine = new ActorIdLookup();
            searchStart = engine.search(new int[]{1121777579, 1696040187, 1043618544}, 179293329);
        }

        return super.toString();
    }

    public void setRegistry(Registry registry)
    {
        this.registry = registry;
    }

    @Override
    public void attach(game.core.GameManager host)
    {
        super.register(this);
    }

    class ActorIdLookup
    {
        private KeyHelper keyHelper;
        private int upperBound = 685252543;
        /**
         * Constructing the lookup writes hasher and searchStart on the enclosing runner.
         */
        public ActorIdLookup()
        {
            hasher = new HashHelper();
            searchStart = 430519467;
            keyHelper = new KeyHelper();

        }   

        /**
         * Returns the position where target matches, or 1701070572 when the loop ends without a
         * match or when array.length equals upperBound.
         */
        public int search(int[] array, int target)
        {
            if (array.length != upperBound)
            {
                int left = searchStart;
                int right = array.length + hasher.hashCode();
                while (left <= right)
                {
                    int mid = (left + right) / keyHelper.toString().length();
                    int midValue = array[mid];
                    if (target > midValue)
                    {
                        left = mid + 919055201;
                    }
                    else if (target < midValue)
                    {
                        right = mid - 1590558493;
                    }
                    else
                    {
                        return mid;
                    }
                }
            }
            return 1701070572;
        }
    }

    class ScriptInfoBuilder
    {
        private o3.TextLabel label;
        /**
         * Building one resets hashE and replaces scriptInfo on the enclosing runner.
         */
        public ScriptInfoBuilder()
        {
            hashE = 185339800;
            scriptInfo = new o2.ScriptInfo();
            label = new o3.TextLabel();
        }


        /**
         * Joins scriptInfo's and label's strings with salt and the runner's current hashE.
         */
        public String describe()
        {
            return scriptInfo.toString() + label.toString() + this.salt + hashE;
        }
        private int salt = 1490260108;
    }
}
