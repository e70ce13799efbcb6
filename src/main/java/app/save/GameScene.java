package app.save;

import java.util.ArrayList;
import java.util.List;

import app.playback.FrameTable;
import game.battle.Actor;
import game.battle.ActorEntry;

/**
 * The scene of the current stage. Every empty actor slot i is filled first with an actor of the
 * header's library id getActorIds()[i], since saves write every slot. The scene's actors come from
 * the header's table for the stage: per entry the library id, a flag byte and the data
 * {actor id, x, y[, script]}, where script is the index of the actor's frame table in the stage's
 * script file. An actor id that names an actor slot puts the actor of that slot on the scene. Built
 * after an archive was read (a continue), the slot actors and the hero stay where it put them.
 */
public class GameScene extends Scene {
    private final List<Actor> scripted = new ArrayList<>();
    private final List<Short> scriptIndex = new ArrayList<>();
    private final boolean restored;

    public GameScene(MapScene owner, SaveStateManager manager) {
        super(owner, manager);
        restored = manager.archiveRead;
        int stage = manager.getCurrentStage();
        short[] libIds = owner.getActorIndex(stage);
        byte[] flags = owner.getFlagBytes(stage);
        short[][] data = owner.getActorData(stage);
        ActorEntry[] slots = getActors();
        short[] slotLibIds = owner.getActorIds();
        for (int i = 0; i < slots.length && slotLibIds != null && i < slotLibIds.length; i++) {
            if (slots[i] == null) {
                slots[i] = (ActorEntry) owner.createActor(slotLibIds[i], (short) i);
            }
        }
        for (int m = 0; m < libIds.length; m++) {
            short actorId = data[m][0];
            if (!owner.isActorLoadable(actorId)) {
                continue;
            }
            Actor actor;
            boolean slot = actorId >= 0 && actorId < slots.length && slots[actorId] != null;
            if (slot) {
                actor = slots[actorId];
            } else {
                actor = owner.createActor(libIds[m], actorId);
            }
            if (!slot || !restored) {
                actor.setPosition(data[m][1], data[m][2]);
            }
            actor.setFlag(flags[m] & 0xFF);
            // Then the actor's 16 attributes and its overrides, as many as the entry holds.
            for (int i = 4; i < data[m].length; i++) {
                int k = i - 4 - actor.attributes.length;
                if (k < 0)
                    actor.attributes[i - 4] = data[m][i];
                else
                    actor.overrides[k] = data[m][i];
            }
            addActor(actor);
            if (data[m].length > 3 && data[m][3] >= 0) {
                scripted.add(actor);
                scriptIndex.add(data[m][3]);
            } else {
                // a slot actor leaves the script of the stage it comes from
                actor.setFrames(null);
            }
        }
    }

    @Override
    public void start() {
        if (!restored) {
            super.start();
        }
    }

    @Override
    public void setFrameTables(FrameTable[] tables) {
        super.setFrameTables(tables);
        for (int i = 0; i < scripted.size(); i++) {
            scripted.get(i).setFrames(tables[scriptIndex.get(i)]);
        }
    }
}
