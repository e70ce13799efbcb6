package merge;

import app.config.DisplayConfig;
import app.config.FlagConfig;
import app.config.GameConfig;
import app.config.LegacyConfig;
import app.effects.BlendOpElement;
import app.effects.BubbleSortRecord;
import app.effects.DateSortRecord;
import app.effects.ExtraProbe;
import app.effects.FlagRecord;
import app.effects.FlagToggleEffect;
import app.effects.GapSortRecord;
import app.effects.GlyphLayout;
import app.effects.InsertionSorter;
import app.effects.MaskEffect;
import app.effects.NotificationRecord;
import app.effects.OffsetEffect;
import app.effects.OverlayEffect;
import app.effects.RandomPermuter;
import app.effects.ScaleElement;
import app.effects.SortingRecord;
import app.effects.TextElement;
import app.effects.ThumbnailEffect;
import app.effects.TileHeader;
import app.effects.ValueModifier;
import app.playback.Action;
import app.playback.Registry;
import app.playback.Rule;
import app.sorting.AnimationCommand;
import app.sorting.BindingCommand;
import app.sorting.FlagCommand;
import app.sorting.QuickSortCommand;
import app.sorting.RadixSortCommand;
import app.sorting.ShellSortCommand;

/**
 * The script registry: a rule id or action id read from a trigger gives a new instance of its class, whose
 * body is then read into it. The ids are fixed; shipped scripts use them.
 */
public class MergeHelper implements Registry {
    @Override
    public Rule ruleAt(int index) {
        switch (index) {
        case 0: // short velocityY, byte compareMode, int threshold: compare Actor.getCount()
            return new DisplayConfig();
        case 1: // short velocityY, byte bitIndex, boolean expected: an actor flag bit
            return new FlagConfig();
        case 2: // 14 bytes: the map cells around the actor, or its state
            return new GameConfig();
        case 3: // short velocityY, short indexA, short indexB, boolean enabled: a scene flag
            return new LegacyConfig();
        default:
            throw new IllegalArgumentException("unknown rule id " + index);
        }
    }

    @Override
    public Action actionAt(int index) {
        switch (index) {
        case 0: // boolean enabled, byte modeB, short amountA, byte modeA, short amountB: play an animation
            return new AnimationCommand();
        case 1: // short sourceSlot, byte bindMode, short targetSlot: bind, unbind, clear bindings
            return new BindingCommand();
        case 2: // short targetId, byte flagBit, boolean setMode: set or clear an actor flag
            return new FlagCommand();
        case 3: // short offsetY, offsetX, extentX, extentY: widen the scene's progress bounds
            return new QuickSortCommand();
        case 4: // short flagKey, int flagValue: store a scene value
            return new RadixSortCommand();
        case 5: // short actorId: apply an actor to the scene
            return new ShellSortCommand();
        // Effects: the first short of each body is the id of the actor changed (see their bases).
        // data.ElementBase
        case 6: // short, boolean useIndex, int value, byte blendMode: the child's index A or B
            return new BlendOpElement();
        case 7: // short, short slot, byte mode, int width, int height: blend one child slot
            return new ScaleElement();
        // game.data.BaseEffect
        case 8: // short, byte mode, short from, short to, boolean useField, int value: a params range
            return new DateSortRecord();
        case 9: // short, byte flag (1: boolean enabled, int value): the actor's count
            return new FlagRecord();
        case 10: // byte mode, boolean useIndex (true: short), short index: emit an event
            return new GapSortRecord();
        case 11: // short, byte opcode, short value: add, remove or clear the actor's values
            return new NotificationRecord();
        case 12: // short, short valueIndex, short keyIndex: replace the actor's values
            return new SortingRecord();
        // data.EffectBase
        case 13: // short, byte kind, byte flags, short mode, short level: a base value from a stat
            return new ExtraProbe();
        case 14: // short, byte bitIndex, boolean set: set or clear a flag bit
            return new FlagToggleEffect();
        case 15: // short, byte shift, boolean set: set or clear a state bit
            return new MaskEffect();
        case 16: // short, short offsetX, short offsetY: reset the actor's cell, shift the scroll
            return new OffsetEffect();
        case 17: // short, short layerIndex: the actor's tile
            return new OverlayEffect();
        case 18: // short, short layer, short from, short to, short flags: draw a tile on the actor
            return new ThumbnailEffect();
        // game.data.BaseCommand
        case 19: // short: settle the object on the map's layer-2 surface
            return new GlyphLayout();
        case 20: // short, short animation, byte state: the object's animation
            return new InsertionSorter();
        case 21: // short, byte mode, boolean ranged, short amount: start a move
            return new RandomPermuter();
        case 22: // short, short script, boolean wait, int arg, short row: call a script
            return new TileHeader();
        // game.data.BaseRecord, run on the actor running the script
        case 23: // boolean, then a script (one frame table) that becomes the actor's
            return new RecordAction(new BubbleSortRecord());
        case 24: // 33 bytes: draw a text by id
            return new RecordAction(new TextElement());
        case 25: // short index, byte op, int a, int b: change a global variable
            return new RecordAction(new ValueModifier());
        default:
            throw new IllegalArgumentException("unknown action id " + index);
        }
    }

    @Override
    public void dispose() {
    }
}
