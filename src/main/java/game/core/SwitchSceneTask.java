package game.core;

/**
 * Hands stageId and slot to loadGameData as its two record ids.
 */
class SwitchSceneTask implements Runnable {
	final SwitchSceneCallback callback;

	SwitchSceneTask(SwitchSceneCallback switchSceneCallback) {
		callback = switchSceneCallback;
	}

	@Override
	public void run() {
		 callback.manager.loadGameData(callback.sceneId, callback.stageId, callback.slot, callback.mode);
		 // Runs after the load's report, posted before it: the dialog goes and the game form runs again.
		 callback.manager.postRunnable(() -> {
			 callback.dialog.hide();
			 callback.manager.getDefaultDialog().showDialog();
		 });
	}
}
