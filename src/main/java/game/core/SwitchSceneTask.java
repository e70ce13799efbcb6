package game.core;

/**
 * Hands the two record ids to loadGameData.
 */
class SwitchSceneTask implements Runnable {
	final SwitchSceneCallback callback;

	SwitchSceneTask(SwitchSceneCallback switchSceneCallback) {
		callback = switchSceneCallback;
	}

	@Override
	public void run() {
		 callback.manager.loadGameData(callback.sceneId, callback.superSystemRecordId, callback.gameArchiveRecordId, callback.mode);
		 // Runs after the load's report, posted before it: the dialog goes and the game form runs again.
		 callback.manager.postRunnable(() -> {
			 callback.dialog.hide();
			 callback.manager.getDefaultDialog().showDialog();
		 });
	}
}
