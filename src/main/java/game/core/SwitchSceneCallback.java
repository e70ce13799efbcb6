package game.core;

import app.engine.SortEngine;
import app.engine.SortListener;
import app.model.TimerProbe;

/**
 * Starts the load on its own thread so the show event returns at once; fields pass to
 * loadGameData by position.
 */
class SwitchSceneCallback extends SortListener {
	final byte mode;
	final short superSystemRecordId;
	final short gameArchiveRecordId;
	final int sceneId;
	final GameManager manager;
	/** The dialog whose show event started the load; it goes once the load has reported. */
	TimerProbe dialog;


	SwitchSceneCallback(GameManager manager, int sceneId, short superSystemRecordId,
                        short gameArchiveRecordId, byte mode) {
		this.manager = manager;
		this.sceneId = sceneId;
		this.superSystemRecordId = superSystemRecordId;
		this.gameArchiveRecordId = gameArchiveRecordId;
		this.mode = mode;
	}


	@Override
	public void onEvent(Object source, SortEngine engine) {
		dialog = (TimerProbe) source;
		new Thread(new SwitchSceneTask(this)).start();
	}
}
