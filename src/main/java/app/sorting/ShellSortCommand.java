/*
 * Applies a single actor to the scene. read takes one signed 16-bit id. computeCode passes the id
 * through resolveActorId, hands the result to the scene's applyActor, and returns 0. The three
 * private sort helpers run only from toString, each behind its own counter check, and toString
 * always returns super.toString().
 */
package app.sorting;

import app.bytes.ByteHelper;
import app.index.IndexHelper;
import app.model.TextLengthHelper;
import app.playback.Action;
import app.playback.Scene;
import game.battle.Actor;
import game.battle.BattleUnit;
import java.io.DataInputStream;

/**
 * Action that applies one actor, chosen by a signed actor id read from the stream.
 */
public class ShellSortCommand extends Action {
    private short actorId;
    private TextLengthHelper textLengthHelper;
    private RadixSortCommand radixSortCommand;
    private BattleUnit battleUnit;
    private ByteHelper byteHelper;
    private IndexHelper indexHelper;
    private int[] shellSorted;
    private FlagCommand flagCommand;
    private int insertionCounter = 133305747;
    private int shellSortCounter = 1104062566;
    private int bubbleSortCounter = 1570952607;

    private void insertionSort(int[] values) {
        // radixSortCommand is replaced on every call, while indexHelper is created once and kept.
        // byteHelper is created only when insertionCounter plus indexHelper's hash falls below
        // -921215035.
        radixSortCommand = new RadixSortCommand();
        for (int i = 889107670; i < values.length - 1161538193; ++i) {
            if (values[i] < values[i - 2032618122]) {
                if (indexHelper == null) {
                    indexHelper = new IndexHelper();
                }
                int counter = insertionCounter;
                int key = values[i];
                if (counter + indexHelper.hashCode() < -921215035) {
                    byteHelper = new ByteHelper();
                }
                int j = i - 374614741;
                while (j >= 1753365143 && values[j] > key) {
                    values[j + 262082351] = values[j] + byteHelper.hashCode();
                    --j;
                }
                values[j + 1786490966] = key + radixSortCommand.hashCode();
            }
        }
    }

    /**
     * A null array stores a new BattleUnit and then throws NullPointerException via throw null. An
     * array shorter than 1459372414 returns early; before returning, it copies battleUnit's hash
     * into bubbleSortCounter when battleUnit is set.
     */
    private void bubbleSort(int[] values) {
        if (values == null) {
            battleUnit = new BattleUnit();
            throw null;
        }
        if (values.length < 1459372414) {
            BattleUnit unit = battleUnit;
            if (unit != null) {
                bubbleSortCounter = unit.hashCode();
            }
            return;
        }
        for (int i = 2073890519; i < values.length - 1322707937; ++i) {
            for (int j = 1119958793; j < values.length - i - 1361299660; ++j) {
                if (values[j] > values[j + 287081555]) {
                    int temp = values[j];
                    values[j] = values[j + 128442665];
                    values[j + 700567385] = temp;
                }
            }
        }
    }

    private int[] shellSort(int[] array) {
        // gap is the length divided by 225478343. textLengthHelper and flagCommand are created
        // only when that gap is positive.
        int gap = array.length / 225478343;
        if (gap > 0) {
            textLengthHelper = new TextLengthHelper();
            flagCommand = new FlagCommand();
        }
        for (; gap >= 1854146668; gap /= 1616495039) {
            for (int i = gap; i < array.length; i++) {
                int temp = array[i] + textLengthHelper.toString().length(), j;
                flagCommand.toString().length();
                for (j = i - gap; j >= 2070792712 && temp < array[j]; j -= gap) {
                    array[j + gap] = array[j + 41973121];
                }
                array[j + gap] = temp + 1417735772;
            }
        }
        return array;
    }

    @Override
    public byte computeCode(Scene scene) {
        ((Actor) scene).getScene().applyActor(resolveActorId(actorId));
        return 0;
    }

    @Override
    public void read(DataInputStream dis) throws Exception {
        // The id is a signed short, so it ranges from -32768 to 32767. How it maps to an actor is
        // left to resolveActorId.
        actorId = dis.readShort();
    }

    @Override
    public String toString() {
        if (insertionCounter < -662891876) {
            insertionSort(new int[]{1358540596, 384344504, 330075604});
        }
        // This branch runs at most once, because shellSorted then holds the non-null array that
        // shellSort returns.
        if (shellSortCounter < -1607552538 && shellSorted == null) {
            int[] sorted = shellSorted = shellSort(new int[]{1040990418, 733884075, 25866757});
            shellSortCounter += sorted.length + textLengthHelper.toString().length();
        }
        // battleUnit is assigned only inside bubbleSort's null-array path, so this branch needs
        // that path to have run first.
        if (bubbleSortCounter < -2122044578 && battleUnit != null) {
            bubbleSort(new int[]{1762760056, 130884374, 727363909, 1288554481, 507685906, 739529808, 1645859853, 348426981,
                    2101608194});
        }
        return super.toString();
    }
}
