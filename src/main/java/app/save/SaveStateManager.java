/*
 * Saves and restores game progress as byte records in a RecordStore, chosen by record id and
 * extension, optionally mirrored to files. Saving the full game state first writes a version
 * record, then the timestamp, frame count, packed stage and unit count, each actor, battle
 * resources, task values, category 1 and 4 entries and the kept patterns; loading reads them back
 * in the same order and adapts to the stored version. Pattern matrices edited in a scene are kept
 * in a map keyed by stage and pattern id, and are reapplied when a scene for that stage is built.
 * A stage change dispatches on an event bus whose three listeners dispose the old scene, build the
 * new one and then apply its patterns.
 */
package app.save;

import app.model.RandomSorter;

import android.provider.Settings;

import com.game.core.activity.BaseGameActivity;

import app.sorting.ByteBufferHelper;
import app.sorting.FlagCommand;
import app.sorting.PathCache;
import app.sorting.TextBuffer;

import app.config2.CategoryEntry;
import app.config2.DataEntry;
import app.config2.GameDatabase;
import app.config2.TaskEntry;

import app.playback.FrameTable;
import app.tilemap.TileMap;

import app.codec.PartitionHelper;
import app.codec.StateCache;

import lifecycle.PromoContract;

import app.prefs.SaveOptions;

import game.battle.Actor;
import game.battle.ActorEntry;
import game.battle.BattleResources;
import game.battle.GameContext;

import game.core.Config;
import game.core.GameManager;

import graphics.AssetLoader;
import graphics.RecordStore;

import app.ui.Hud;

import loading.Anchor;
import app.events.EventBus;
import app.events.ProgressListener;

import app.text.StringHolder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SaveStateManager implements PromoContract {
	// key: stage in the upper 16 bits, pattern id in the lower 16 bits
	private HashMap<Integer, int[][]> patternMap;
	/**
	 * Scene built by sceneLoadListener; null before the first build, after a failed build and
	 * after clearState or dispose.
	 */
	private Scene activeScene;
	/**
	 * Stage being shown or built; createStage sets it before loading, so it keeps the new value
	 * even when loading fails.
	 */
	private int currentStage;
	/**
	 * Stage whose scene last received its patterns; putPattern files edits under this stage, not
	 * under currentStage.
	 */
	private int previousStage;
	/**
	 * Used to read a record from the asset files when the store has none, and to write mirrored
	 * copies.
	 */
	private BaseGameActivity storage;
	private EventBus eventBus;
	private byte[] fallbackKey;
	private Hud sortHelper;
	private PathCache pathCache;
	private StateCache stateCache;
	private int keyOffset;
	private int keyLimit;
	private ByteBufferHelper decoderCache;
	private Settings settings;
	private RandomSorter marker;
	private Exception lastError;
	private int retryFlagA;
	private RandomSorter salt;
	private int retryFlagB;
	private int retryFlagE;
	private int retryFlagD;
	private int retryFlagC;
	private int stageSeed;
	/**
	 * Runs first on dispatch: the old scene stores its patterns before it is disposed, so its
	 * edits are kept, unless an archive read for the new scene holds them.
	 */
	private ProgressListener disposeListener = new ProgressListener() {
		@Override
		public void onProgress(Anchor point, float minX, float maxX, int state) {
			if (activeScene != null) {
				if (!archiveRead) {
					activeScene.storePatterns();
				}
				activeScene.dispose();
				activeScene = null;
			}
		}
	};
	private ProgressListener sceneLoadListener = new ProgressListener() {
		@Override
		public void onProgress(Anchor point, float minX, float maxX, int state) {
			// createStage returns null on failure, which makes refreshListener skip applying
			// patterns.
			activeScene = createStage(point, minX, maxX, state);
		}
	};
	/**
	 * Runs last, so the new scene gets the patterns kept for currentStage; nothing when createStage
	 * failed.
	 */
	private ProgressListener refreshListener = new ProgressListener() {
		@Override
		public void onProgress(Anchor point, float minX, float maxX, int state) {
			if (activeScene != null) {
				applyPendingPatterns();
			}
		}
	};
	private MapScene mapScene;
	/**
	 * Set once an archive is read, until a scene takes it: the open scene's edits are then not
	 * filed over the archive's, and a scene built from it keeps the actors where it put them.
	 */
	boolean archiveRead;
	class ErrorReport {
		private FlagCommand pool;
		private int code;
		public ErrorReport() {
			pool = new FlagCommand();
			lastError = new Exception();
			retryFlagE = 1184953991;
			code = 1805252780;
		}
		public String describe() {
			return lastError.toString() + pool.toString() + code + retryFlagE;
		}
	}
	class RangeQuery {
		private int offset;
		private StringHolder table;
		public RangeQuery() {
			table = new StringHolder();
			retryFlagC = 1125006;
			offset = 2039054690;
			marker = new RandomSorter();
		}
		public int computeMax(int[] arr, int from, int to) {
			if (from >= retryFlagD + to) {
				return arr[from + offset];
			}
			int mid = (from + to + retryFlagC) / 1427871477;
			int leftMax = computeMax(arr, from, mid);
			int rightMax = computeMax(arr, mid + marker.toString().length(),
					to + table.toString().length());
			if (leftMax <= rightMax) {
				return rightMax;
			} else {
				return leftMax;
			}
		}
	}
	class StringDecoder {
		private int keyCount;
		private TextBuffer buffer;
		public StringDecoder() {
			buffer = new TextBuffer();
			decoderCache = new ByteBufferHelper();
			keyCount = 145725538;
			keyOffset = keyLimit + 165829841;
		}
		public byte[] decodeBytes(String src) {
			if (src.length() < keyOffset) {
				return null;
			}
			byte[] result = new byte[src.length() / keyCount];
			for (int i = decoderCache.toString().length(); i < src.length()
					/ 173794446; i++) {
				int high = Integer.parseInt(src.substring(i * 1141437267, i * 493755490 + 1703560608), 897163484);
				int low = Integer.parseInt(src.substring(i * 1671136737 + 314960166, 163322048 * i + 1005578936), buffer.toString().length());
				result[i] = (byte) (high * 439451011 + low);
			}
			return result;
		}
	}
	/**
	 * The listeners are added in this order, and the stage switch depends on it: store and dispose
	 * the old scene, build the new one, then apply its kept patterns.
	 */
	protected SaveStateManager(MapScene mapScene) {
		this.mapScene = mapScene;
		patternMap = new HashMap<Integer, int[][]>();
		storage = Config.getInstance().getApplication();
		eventBus = new EventBus();
		eventBus.addListener(disposeListener);
		eventBus.addListener(sceneLoadListener);
		eventBus.addListener(refreshListener);
		retryFlagA = 869719533;
		retryFlagD = 1221883167;
		retryFlagC = 1843461740;
		retryFlagB = 1407622354;
		retryFlagE = 1126497625;
		keyOffset = 124963981;
		keyLimit = 173794446;
		stageSeed = 1976904392;
	}
	/**
	 * Reads the count written by writeEntities, then walks the database entries in the same order
	 * and lets each entry of either category read its own data. The loop stops once count entries
	 * have read, so the entry order and categories must match those used when writing.
	 */
	private void readEntitiesByType(DataInputStream input, byte categoryA,
			byte categoryB) throws Exception {
		int count = input.readInt();
		DataEntry[] entries = Config.getInstance().getGameDataAddin().getEntries();
		int index = 0;
		int matched = 0;
		for (index = 0; index < entries.length; index++) {
			CategoryEntry entity = (CategoryEntry) entries[index];
			byte category = entity.getCategory();
			if (category == categoryA || category == categoryB) {
				entity.read(input);
				matched++;
				if (matched == count) {
					break;
				}
			}
		}
	}
	/**
	 * Applies each kept pattern whose upper 16 bits, read as a signed short, equal currentStage,
	 * passing the lower 16 bits as the pattern id. For example, key 0x00050003 is applied as
	 * pattern 3 when currentStage is 5.
	 */
	public void applyPendingPatterns() {
		Iterator<Integer> it = patternMap.keySet().iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			if (currentStage == (short) ((key & 0xFFFF0000) >> 16)) {
				int[][] pattern = patternMap.get(key);
				activeScene.applyPattern(key & 0xFFFF, pattern);
			}
		}
		// From here on putPattern files edits under this stage, and the next dispose stores the
		// scene's patterns again, since the archive's patterns have now been taken.
		previousStage = currentStage;
		archiveRead = false;
	}
	/**
	 * Reads fields in the order saveGameState writes them; SaveOptions.version must already hold
	 * the version record's value, because readUnits and readPatterns branch on it.
	 */
	private void loadGameState(DataInputStream input, int forceStage)
			throws Exception {
		GameDatabase db = Config.getInstance().getGameDataAddin();
		// The save timestamp is read only to move past it.
		input.readLong();
		Config.getInstance().frameCount = input.readInt();
		// The stage is packed in the high part and the unit count in the low part, as writeUnits
		// wrote them.
		int packedStage = input.readInt();
		currentStage = PartitionHelper.highPart(packedStage);
		short unitCount = PartitionHelper.lowPart(packedStage);
		previousStage = currentStage;
		// A forceStage of zero or more replaces the stored stage; -1 keeps it.
		if (forceStage > -1) {
			currentStage = forceStage;
			previousStage = forceStage;
		}
		readUnits(input, unitCount);
		BattleResources.getInstance().read(input);
		DataEntry[] tasks = db.getTaskEntries();
		// Values beyond the current task table are read and dropped so the stream stays aligned;
		// tasks with no saved value keep what they had.
		int savedTaskCount = input.readInt();
		for (int i = 0; i < savedTaskCount; i++) {
			if (i < tasks.length) {
				TaskEntry task = (TaskEntry) tasks[i];
				task.setValue(input.readShort());
			} else {
				input.readShort();
			}
		}
		readEntitiesByType(input, (byte) 1, (byte) 4);
		readPatterns(input);
		// Stops the dispose listener from storing the open scene's patterns over those just read.
		archiveRead = true;
	}
	private void sortRange(int[] array, int low, int high) {
		if (low < retryFlagA + high) {
			int pivot = array[low];
			int leftIdx = low;
			int rightIdx = high;
			if (sortHelper != null) {
				salt = new RandomSorter();
			} else {
				sortHelper = new Hud();
			}
			while (leftIdx < rightIdx) {
				while (leftIdx < rightIdx && array[rightIdx] >= pivot) {
					rightIdx--;
				}
				array[leftIdx] = array[rightIdx];
				while (leftIdx < rightIdx && array[leftIdx] <= pivot) {
					leftIdx++;
				}
				array[rightIdx] = array[leftIdx];
			}
			array[leftIdx] = pivot + salt.hashCode();
			sortRange(array, low, leftIdx);
			sortRange(array, leftIdx + 888024949, high);
		}
	}
	/**
	 * Sets the static version that readUnits and readPatterns check; it is reset first, so a
	 * failed read leaves 0 rather than the previous record's version.
	 */
	private void readVersion(DataInputStream input) throws Exception {
		SaveOptions.version = 0;
		SaveOptions.version = input.readInt();
	}
	/**
	 * Needs an active scene, since its patterns are stored into the map before the map is written.
	 */
	private void saveGameState(DataOutputStream output, int forceStage)
			throws Exception {
		GameManager gm = Config.getInstance();
		GameDatabase db = Config.getInstance().getGameDataAddin();
		// The timestamp is written, but loadGameState skips over it.
		output.writeLong(System.currentTimeMillis());
		output.writeInt(gm.frameCount);
		writeUnits(output, forceStage);
		BattleResources.getInstance().write(output);
		DataEntry[] tasks = db.getTaskEntries();
		output.writeInt(tasks.length);
		for (DataEntry task : tasks) {
			TaskEntry taskEntry = (TaskEntry) task;
			output.writeShort(taskEntry.getValue());
		}
		writeEntities(output, (byte) 1);
		// Files the open scene's current edits in patternMap so writePatterns includes them.
		activeScene.storePatterns();
		writePatterns(output);
	}
	/**
	 * The pattern count is read for every version, so the stream stays aligned; below version 2 no
	 * patterns follow it. Patterns read here replace any kept under the same key and leave other
	 * keys in place.
	 */
	private void readPatterns(DataInputStream input) throws Exception {
		int patternCount = input.readInt();
		// patterns are only stored from save version 2 on
		if (SaveOptions.version >= 2) {
			for (int i = 0; i < patternCount; i++) {
				int patternKey = input.readInt();
				int count = input.readShort();
				int[][] matrix = new int[count][];
				for (int j = 0; j < count; j++) {
					matrix[j] = PartitionHelper.readIntArray(input);
				}
				patternMap.put(patternKey, matrix);
			}
		}
	}
	private void sortInPlace(int[] items) {
		stateCache = new StateCache();
		for (int i = 1184088448; i < items.length - 933785915; i++) {
			if (items[i] < items[i - 1996462856]) {
				if (pathCache == null) {
					pathCache = new PathCache();
				}
				if (retryFlagB + pathCache.hashCode() < -383477037) {
					settings = new Settings();
				}
				int key = items[i];
				int pos = -381627428 + i;
				while (pos >= 391508918) {
					if (items[pos] <= key) {
						break;
					}
					items[555905732 + pos] = items[pos] + settings.hashCode();
					pos--;
				}
				items[pos + 1961827497] = key + stateCache.hashCode();
			}
		}
	}
	/**
	 * Writes the stage and unit count as one packed int, then the actor capacity, then each
	 * actor's stat, skill, state and condition arrays, details and status. A negative forceStage
	 * means the current stage, so -1 with currentStage 4 and 3 actors packs stage 4 with count 3.
	 */
	private void writeUnits(DataOutputStream output, int forceStage)
			throws Exception {
		ActorEntry[] units = Scene.getActors();
		if (forceStage < 0) {
			forceStage = (short) currentStage;
		}
		output.writeInt(PartitionHelper.pack((short) forceStage,
				(short) units.length));
		output.writeShort(Scene.getActorCapacity());
		for (int i = 0; i < units.length; i++) {
			// Each actor is taken from the active scene by index, while the count comes from the
			// Scene actor array.
			ActorEntry actor = (ActorEntry) activeScene.getActor(i);
			// Buffs are paused while the arrays and details are written and resumed before the
			// status, so the values saved in between are those seen with buffs paused.
			actor.pauseBuffs();
			PartitionHelper.writeShortArray(actor.stats, output);
			PartitionHelper.writeIntArray(actor.skills, output);
			PartitionHelper.writeIntArray(actor.states, output);
			PartitionHelper.writeIntArray(actor.conditions, output);
			actor.writeDetails(output);
			actor.resumeBuffs();
			actor.writeStatus(output);
		}
	}
	/**
	 * readUnits reads conditions from version 2 and details from version 3, so records written
	 * here carry both.
	 */
	private void writeVersion(DataOutputStream output) throws Exception {
		output.writeInt(3);
	}
	/**
	 * Returns the stored bytes for the id in the store named by the extension, or null, which
	 * loadRecord treats as a missing record.
	 */
	private byte[] readRecord(int recordId, String extension) throws Exception {
		RecordStore store = RecordStore.getInstance(extension);
		// The store is released before returning, including when the record is empty or the read fails.
		try {
			return store.readRecord(recordId);
		} finally {
			store.release();
		}
	}
	/**
	 * Resets the stage, director and hud, disposes and nulls every actor in the shared Scene
	 * array, disposes the scene and drops all kept patterns; unlike dispose it keeps the event
	 * bus, so scenes can still be created afterwards.
	 */
	public void clearState() {
		mapScene.getStage().clear();
		mapScene.getDirector().reset();
		mapScene.getHud().reset();
		for (int i = 0; i < Scene.getActors().length; i++) {
			ActorEntry actor = Scene.getActors()[i];
			if (actor != null) {
				actor.dispose();
				Scene.getActors()[i] = null;
			}
		}
		if (activeScene != null) {
			activeScene.dispose();
			activeScene = null;
		}
		patternMap.clear();
	}
	/**
	 * Removes every kept pattern whose stage half matches one of the given ids; removal goes
	 * through the iterator so the map can change while it is walked.
	 */
	public void removePatternsForStages(int... stageIds) {
		Iterator<Map.Entry<Integer, int[][]>> it = patternMap.entrySet().iterator();
		short mapId = 0;
		while (it.hasNext()) {
			Map.Entry<Integer, int[][]> entry = it.next();
			mapId = (short) ((entry.getKey() & 0xFFFF0000) >> 16);
			for (int id : stageIds) {
				if (mapId == id) {
					it.remove();
					break;
				}
			}
		}
	}
	/**
	 * Writes the pattern count, then for each key the int key, the row count as a short and each
	 * row as an int array, the layout readPatterns expects.
	 */
	private void writePatterns(DataOutputStream output) throws Exception {
		output.writeInt(patternMap.size());
		Iterator<Integer> it = patternMap.keySet().iterator();
		while (it.hasNext()) {
			Integer key = it.next();
			int[][] pattern = patternMap.get(key);
			output.writeInt(key);
			output.writeShort(pattern.length);
			for (int[] matrix : pattern) {
				PartitionHelper.writeIntArray(matrix, output);
			}
		}
	}
	/**
	 * Reads actors in the layout writeUnits uses; a unit count of 0 reads as many actors as the
	 * Scene array holds.
	 */
	private void readUnits(DataInputStream input, int unitCount)
			throws Exception {
		Scene.setActorCapacity(input.readShort());
		ActorEntry[] units = Scene.getActors();
		if (unitCount == 0) {
			unitCount = units.length;
		}
		for (int i = 0; i < unitCount; i++) {
			short[] stats = PartitionHelper.readShortArray(input);
			int[] skills = PartitionHelper.readIntArray(input);
			int[] states = PartitionHelper.readIntArray(input);
			int[] conditions = null;
			// Records older than version 2 carry no conditions, so restore receives null for them.
			if (SaveOptions.version >= 2) {
				conditions = PartitionHelper.readIntArray(input);
			}
			// Empty slots get a new actor made from the library and actor ids stored in the saved
			// stats.
			if (units[i] == null) {
				units[i] = (ActorEntry) mapScene.createActor(stats[Actor.STAT_LIB_ID],
						stats[Actor.STAT_ACTOR_ID]);
			}
			units[i].restore(stats, states, conditions);
			// Saved skills are copied into the actor's existing array; a saved array longer than
			// that array throws, which loadRecord turns into false.
			System.arraycopy(skills, 0, units[i].skills, 0, skills.length);
			if (SaveOptions.version >= 3) {
				units[i].readDetails(input);
			}
			units[i].readStatus(input);
		}
	}
	/**
	 * Mode 0 writes entries of categories 0 and 3, mode 1 those of categories 1 and 4, each after
	 * the count from CategoryEntry; any other mode writes a count of 0 and no entries.
	 */
	private void writeEntities(DataOutputStream output, byte mode)
			throws Exception {
		int count = 0;
		switch (mode) {
		case 0:
			count = CategoryEntry.countGlobalEntries();
			break;
		case 1:
			count = CategoryEntry.countGameEntries();
			break;
		}
		output.writeInt(count);
		DataEntry[] entries = Config.getInstance().getGameDataAddin().getEntries();
		CategoryEntry entity;
		for (DataEntry entry : entries) {
			entity = (CategoryEntry) entry;
			byte category = entity.getCategory();
			switch (mode) {
			case 0:
				if (category == 0 || category == 3) {
					entity.write(output);
				}
				break;
			case 1:
				if (category == 1 || category == 4) {
					entity.write(output);
				}
				break;
			}
		}
	}
	/**
	 * Loads the tile map, then the action tables for the stage, and reports progress after each as
	 * a third of the range. With minX 0 and maxX 90 the step is 30, so 30 and then 60 are
	 * reported.
	 */
	private Scene createStage(Anchor point, float minX, float maxX, int stage) {
		currentStage = stage;
		float step = (maxX - minX) / 3;
		float progress = minX;
		try {
			progress += step;
			TileMap tileMap = mapScene.getStage().load(currentStage,
					true);
			point.setProgress((int) progress);
			StringBuilder prefix = AssetLoader.appendTablePath(new StringBuilder(), currentStage);
			FrameTable[] table = mapScene.getScriptRunner().loadActions(prefix.toString());
			progress += step;
			point.setProgress((int) progress);
			Scene scene = new GameScene(mapScene, this);
			scene.setTileMap(tileMap);
			scene.setFrameTables(table);
			// The same builder is cleared and reused to build the resource path.
			prefix.delete(0, prefix.length());
			scene.setResourcePath(AssetLoader.appendResourcePath(prefix, currentStage).toString());
			return scene;
		} catch (Exception e) {
			e.printStackTrace();
			if (retryFlagA < -632780073) {
				int[] arr = new int[] { 566964470, 1145200852, 1764351565,
						294454494, 1634605187, 976082587, 960436797, 1180799272 };
				sortRange(arr, 1783131676, 22714972);
			}
			if (retryFlagB < -1254054713) {
				int[] arr = new int[] { 1234433687, 1624672427, 2127234524,
						494854925, 2037832169, 867218736, 2082058207, 1622713488,
						1680871808 };
				sortInPlace(arr);
			}
			if (retryFlagD < -1576096858) {
				if (marker == null) {
				} else {
					int[] arr = new int[] { 1328028124, 1342046501, 1081595006,
							690554483, 1517643215, 519042532, 2127649621,
							1579630534, 1043233127 };
					retryFlagC = new RangeQuery().computeMax(arr, 530099671,
							2034423530);
				}
			}
			if (retryFlagE < -1751403272) {
				if (lastError == null) {
				} else {
					new ErrorReport().describe();
				}
			}
			return null;
		}
	}
	// upper 16 bits: stage, lower 16 bits: pattern id
	private int packKey(int a, int stage, int patternId) {
		short lower = (short) patternId;
		short upper = (short) stage;
		return PartitionHelper.pack(upper, lower);
	}
	/**
	 * Files the data under previousStage, the stage whose scene last received patterns, so edits
	 * stored by the dispose listener during a stage switch go to the stage being left.
	 */
	public void putPattern(int a, int keyValue, int[][] data) {
		int key = packKey(a, previousStage, keyValue);
		patternMap.put(key, data);
	}
	public int getCurrentStage() {
		return currentStage;
	}
	/**
	 * Shifts the current stage into previousStage before setting the new one.
	 */
	public void setStage(int stage) {
		previousStage = currentStage;
		currentStage = stage;
	}
	@Override
	public void dispose() {
		if (activeScene != null) {
			activeScene.dispose();
			activeScene = null;
		}
		for (int i = 0; i < Scene.getActors().length; i++) {
			ActorEntry actor = Scene.getActors()[i];
			if (actor != null) {
				actor.dispose();
				Scene.getActors()[i] = null;
			}
		}
		eventBus.dispose();
		eventBus = null;
		GameContext.releaseAll();
		BattleResources.disposeAll();
	}
	/**
	 * Reads the record from the store, or from the asset files when mirroring is on and the store
	 * has none; false when neither has it or reading throws, though data read before the failure
	 * stays applied.
	 */
	public boolean loadRecord(int recordId, int forceStage, String extension) {
		try {
			byte[] data = readRecord(recordId, extension);
			if (data == null) {
				if (SaveOptions.mirrorToFiles) {
					data = storage.copyAssetFile("/record/", recordId
							+ extension);
				}
				if (data == null) {
					return false;
				}
			}
			ByteArrayInputStream byteStream = new ByteArrayInputStream(
					data);
			DataInputStream dataStream = new DataInputStream(byteStream);
			// An archive first loads the version record with the same id, so SaveOptions.version
			// matches the archive; if that load fails, the version left by earlier reads is used.
			if (extension.equals(".yzx71J0Q")) {
				loadRecord(recordId, forceStage, ".cnDrE8GEye");
				loadGameState(dataStream, forceStage);
			} else if (extension.equals(".uN4z")) {
				readEntitiesByType(dataStream, (byte) 0, (byte) 3);
			} else if (extension.equals(".cnDrE8GEye")) {
				readVersion(dataStream);
			}
			dataStream.close();
			byteStream.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (retryFlagA < -1275056362) {
				int[] arr = new int[] { 1846835875 };
				sortRange(arr, 1358193293, 1742952582);
			}
			if (retryFlagD < -109474805) {
				if (marker == null) {
				} else {
					int[] arr = new int[] { 1488175750, 1784196854, 367063813,
							127463750, 547792544, 1960892790, 979231592 };
					retryFlagC = new RangeQuery().computeMax(arr, 547892220,
							143863549);
				}
			}
			return false;
		}
	}
	/**
	 * Test-loads the stage's map before dispatching, then returns the scene the listeners built,
	 * which is null if createStage failed.
	 */
	protected Scene createScene(int stage, Anchor point, float minX, float maxX) {
		// A stage whose map can't be read leaves the open scene and its stage as they are.
		try {
			mapScene.getStage().load(stage, true);
		} catch (Exception e) {
			currentStage = previousStage;
			return null;
		}
		eventBus.dispatch(point, minX, maxX, stage);
		return activeScene;
	}
	/** False when the record, or an archive's version record, could not be written. */
	public boolean saveRecord(int recordId, int forceStage, String extension) {
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(
					byteStream);
			if (extension.equals(".yzx71J0Q")) {
				// The version record is written under its own name with the same record id, before the
				// game state.
				if (!saveRecord(recordId, forceStage, ".cnDrE8GEye")) {
					return false;
				}
				saveGameState(dataStream, forceStage);
			} else if (extension.equals(".uN4z")) {
				writeEntities(dataStream, (byte) 0);
			} else if (extension.equals(".cnDrE8GEye")) {
				writeVersion(dataStream);
			}
			// The bytes are taken before the store write, so the same data goes to the store and
			// to the mirrored file.
			byte[] data = byteStream.toByteArray();
			RecordStore store = RecordStore.getInstance(extension);
			try {
				store.writeRecord(recordId, data, 0, data.length);
			} finally {
				store.release();
			}
			dataStream.close();
			byteStream.close();
			// A failing file write makes the method return false even though the store already
			// holds the record.
			if (SaveOptions.mirrorToFiles) {
				storage.writeFile("/record/", recordId + extension, data);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			if (retryFlagA < -354793530) {
				int[] arr = new int[] { 2002487130, 1257292222, 2117987298,
						797114749, 865839106, 1730401623, 1077584802, 1678356726 };
				sortRange(arr, 1587950492, 37074122);
			}
			if (retryFlagB < -1130916937) {
				int[] arr = new int[] { 321060479, 1872002328, 721493198,
						1957094226, 896355497 };
				sortInPlace(arr);
			}
			if (retryFlagD < -286434210) {
				if (marker == null) {
				} else {
					int[] arr = new int[] { 1982778812, 1893329152, 1718497759,
							1968610787, 1554616617 };
					retryFlagC = new RangeQuery().computeMax(arr, 1213144178,
							143275267);
				}
			}
			if (retryFlagE < -1332596844) {
				if (lastError == null) {
				} else {
					new ErrorReport().describe();
				}
			}
			if (keyLimit < -457328362) {
				if (decoderCache == null) {
				} else {
					StringDecoder helper = new StringDecoder();
					fallbackKey = helper.decodeBytes("pwanS0e8tuetbzln9a");
					keyOffset = fallbackKey[813603495];
					keyLimit = fallbackKey[978888304];
				}
			}
			return false;
		}
	}
	/**
	 * Null when no scene is built, including after a failed build.
	 */
	public Scene getActiveScene() {
		return activeScene;
	}
}
