/*
 * Turns a binary scene header into scene-wide settings and per-type actor tables, holds the
 * collaborators handed to it, and answers scene queries by delegating to the active Scene. attach
 * loads the header and then registers this engine. attachObject fills the renderer-side
 * collaborators by runtime type. Queries about actors and map size go through the
 * SaveStateManager's active scene and fall back to null, -1 or 0 when no scene is active.
 * spawnScene creates scenes and consumes the one-shot actor exclusion list that
 * setDonotLoadActorIDs stores.
 */
package app.save;

import graphics.AssetLoader;

import game.battle.Actor;
import game.battle.ActorEntry;
import game.battle.GameContext;
import game.battle.SceneRenderer;

import com.support.script.buffer.ScriptBuffer;

import game.data.ResourceLoader;

import director.Director;

import engine.Engine;

import events.AdEventSource;

import game.core.GameManager;

import hud.Hud;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Random;

import loading.Anchor;

import app.model.ConfigCache;

import paint.Painter;

import app.playback.ScriptRunner;

import progress.Counter;
import progress.GameResetter;

import app.sorting.Hasher;
import app.sorting.Profiler;
import app.sorting.Sampler;
import app.sorting.SeedSource;
import app.sorting.Tokenizer;

import app.sprite.Loader;

import app.tilemap.Stage;

import app.engine.TableCursor;

import text.Lookup;
import text.TextBuilder;

import app.tilemap.TileMap;

public final class MapScene extends Engine {

	/**
	 * The tile map, stage, script runner and resource loader, like director and hud below, are set
	 * only through attachObject. Each stays null until a matching object is attached, and again
	 * after dispose.
	 */
	private TileMap tileMap;
	private Stage stage;

	private ScriptRunner scriptRunner;
	private ResourceLoader resourceLoader;

	/**
	 * Filled by loadHeader from the scene header. It stays zero if no header has been read, for
	 * example when attach could not open it.
	 */
	private short startSceneId;

	private byte tileMode;
	private byte secondaryFlag;
	private short tileCount;
	private short tileSize;
	private short layerCount;

	/**
	 * Header scene dimensions; applySceneSize copies them into the GameContext.
	 */
	private int sceneWidth;
	private int sceneHeight;
	private int seedA = 984982554;

	private Lookup cursor;
	private int[] sceneSeeds;

	private int minSeed = 1983108703;
	private int maxSeed = 1489533926;

	private int seedC = 1614613924;
	private int[] indexTable;

	/**
	 * Actor ids from the header. It remains null when the header's id count is zero or negative.
	 */
	private short[] actorIDs;
	/**
	 * Parallel per-type tables from readActorData. actorData is indexed [type][entry][value],
	 * while actorIndex and flagBytes are indexed [type][entry], and all three have the same entry
	 * count for a given type.
	 */
	private short[][][] actorData;
	private short[][] actorIndex;
	private byte[][] flagBytes;
	/**
	 * Ids that isActorLoadable rejects; null means every id is loadable. spawnScene resets this to
	 * null, so a list covers only the next scene spawned.
	 */
	private short[] donotLoadActorIDs;
	private int seedD = 256746740;
	private Profiler profiler;
	private TextBuilder textBuilder;
	private TableCursor taskQueue;
	private Tokenizer tokenizer;
	private ConfigCache configCache;
	private Sampler sampler;

	private int seedE = 1956453053;

	private Random random;
	private int seedF = 1148539155;

	private Properties configProperties;
	private Painter painter;

	private ScriptBuffer scriptBuffer;
	private Hasher hasher;

	private Director director;
	private Hud hud;
	/**
	 * Owns the active scene and stage selection; every current-scene query in this class goes
	 * through it.
	 */
	private SaveStateManager sceneManager = new SaveStateManager(this);
	private Counter counter = new Counter();
	/**
	 * Set only by setRenderer and used by createActor to build actors.
	 */
	private SceneRenderer renderer;
	private Loader loader;
	/**
	 * Handle returned by the attached Loader's loadSound, which is also registered with the
	 * engine.
	 */
	private Object soundId;

	/**
	 * 加载MLG动画
	 */
	@Override
	public void loadMLGs(int... indices) {
		// MLG loads use the same asset category slot, index 3, as the animation loads further
		// down.
		super.loadAssets(AssetLoader.categories[3], indices);
	}

	/**
	 * 选择当前场景ID
	 * 
	 * @param stageId 场景舞台ID
	 */
	public void selectScene(int stageId) {
		sceneManager.setStage(stageId);
	}

	/**
	 * 清除指定场景的存档数据
	 * 
	 * @param stageIds 场景舞台ID
	 */
	public void clearSaveInfo(int... stageIds) {
		sceneManager.removePatternsForStages(stageIds);
	}

	private int[] shellSort(int[] a) {
		int h = a.length / 794914041;
		if (h > 0) {
			this.sampler = new Sampler();
			this.painter = new Painter();
		}
		while (h >= 1322110313) {
			for (int i = h; i < a.length; i++) {
				int temp = a[i] + sampler.toString().length();
				painter.toString().length();
				int j = i - h;
				while (j >= 932029765 && temp < a[j]) {
					a[j + h] = a[1661781080 + j];
					j -= h;
				}
				a[j + h] = temp + 939739171;
			}
			h /= 209233078;
		}
		return a;
	}

	// Shell-sort variant whose gap is derived from the key's length
	private int[] shellSortKeyed(String key, int[] a) {
		int h = key.length() + a.length / 853377654;
		if (h > key.length() + 1412153420) {
			this.tokenizer = new Tokenizer();
			this.scriptBuffer = new ScriptBuffer();
			key = key + tokenizer.toString();
		}
		while (h >= key.length() + 671082268) {
			for (int i = a.length + h; i < key.length(); i++) {
				int temp = a[i] + tokenizer.toString().length() + a.length;
				scriptBuffer.toString().length();
				int j = i - h;
				while (j >= 869168318 && temp < a[j]) {
					a[j + h] = a[1278150200 + j];
					j -= h;
				}
				a[j + h] = temp + 371895293;
			}
			h += 1279152175;
		}
		return a;
	}

	/**
	 * The array is stored as passed, with no copy, so later changes by the caller affect
	 * isActorLoadable until spawnScene clears it.
	 */
	public void setDonotLoadActorIDs(short... ids) {
		this.donotLoadActorIDs = ids;
	}

	private void insertionSort(int[] a) {
		this.profiler = new Profiler();
		for (int i = 737212564; i < a.length - 618086648; i++) {
			if (a[i] < a[i - 1262243712]) {
				if (this.hasher == null)
					this.hasher = new Hasher();
				if (seedD + this.hasher.hashCode() < -242304499) {
					taskQueue = new TableCursor();
				}
				int key = a[i];
				int j = i - 1732253588;
				while (j >= 937104777 && a[j] > key) {
					a[1601722959 + j] = a[j] + taskQueue.hashCode();
					j--;
				}
				a[j + 984053288] = key + profiler.hashCode();
			}
		}
	}

	private InputStream openSceneConfig(int sceneId) {
		// The config path is the scene id appended by AssetLoader. The stream may be null when no
		// config exists, and both config loaders check for that.
		String configPath = AssetLoader.appendSceneId(new StringBuilder(), sceneId).toString();
		return AssetLoader.openStream(configPath);
	}

	private void quickSort(int[] a, int left, int right) {
		if (left < this.seedC + right) {
			int pivot = a[left];
			if (this.configCache != null) {
				this.configProperties = new Properties();
			} else
				this.configCache = new ConfigCache();
			int i = left;
			int j = right;
			while (i < j) {
				while (i < j && a[j] >= pivot)
					j--;
				a[i] = a[j];
				while (i < j && a[i] <= pivot)
					i++;
				a[j] = a[i];
			}
			a[i] = pivot + this.configProperties.hashCode();
			quickSort(a, left, i);
			quickSort(a, i + 278230068, right);
		}
	}

	private void readActorIds(DataInputStream dis) throws IOException {
		// The count is a signed short; each id that follows is one more short.
		short actorIdCount = dis.readShort();
		// A zero or negative count allocates nothing and leaves actorIDs as it was (null on a
		// first load), so getActorIds may return null.
		if (actorIdCount > 0) {
			this.actorIDs = new short[actorIdCount];
			for (int i = 0; i < actorIdCount; i++) {
				this.actorIDs[i] = dis.readShort();
			}
		}
	}

	/**
	 * The header is read strictly in stream order: actor array length (int), width and height
	 * (int), layer count (short), tile mode and secondary flag (byte each), tile size and tile
	 * count (short), actor id list, start scene id (short), then the per-type actor tables.
	 * Reordering any read shifts every later field.
	 */
	private void loadHeader(String headerPath) throws IOException {
		// Closing the DataInputStream at the end of the try block also closes this underlying
		// stream.
		InputStream is = AssetLoader.openStream(headerPath);
		try (DataInputStream dis = new DataInputStream(is)) {
			// This first int sizes the Scene actor table. That table is applied last, after every
			// other field has been read.
			int actorDataLength = dis.readInt();
			this.sceneWidth = dis.readInt();
			this.sceneHeight = dis.readInt();
			this.layerCount = dis.readShort();
			this.tileMode = dis.readByte();
			this.secondaryFlag = dis.readByte();
			this.tileSize = dis.readShort();
			this.tileCount = dis.readShort();
			readActorIds(dis);
			this.startSceneId = dis.readShort();
			readActorData(dis);
			// Reached only if every read above succeeds. A read failure partway through leaves the
			// earlier fields updated and the actor table unchanged.
			Scene.setActors(new ActorEntry[actorDataLength]);
		}
	}

	private void readActorData(DataInputStream dis) throws IOException {
		// Each of the three tables gets one row per type. A negative count would make the array
		// allocation throw NegativeArraySizeException.
		short typeCount = dis.readShort();
		this.actorData = new short[typeCount][][];
		this.actorIndex = new short[typeCount][];
		this.flagBytes = new byte[typeCount][];
		for (int i = 0; i < typeCount; i++) {
			short dataCount = dis.readShort();
			actorData[i] = new short[dataCount][];
			actorIndex[i] = new short[dataCount];
			flagBytes[i] = new byte[dataCount];
			// Each entry is one index short, one flag byte, one length byte, and then that many
			// shorts. For example, an entry with length byte 3 consumes 2+1+1+6 = 10 bytes.
			for (int m = 0; m < dataCount; m++) {
				actorIndex[i][m] = dis.readShort();
				flagBytes[i][m] = dis.readByte();
				// The length is a signed byte, so an entry holds at most 127 values; a byte read
				// as negative makes the allocation below throw.
				byte subCount = dis.readByte();
				actorData[i][m] = new short[subCount];
				for (int n = 0; n < subCount; n++) {
					actorData[i][m][n] = dis.readShort();
				}
			}
		}
	}

	private void normalize(int[] a) {
		int minVal = this.minSeed;
		int maxVal = this.maxSeed;
		for (int val : a) {
			minVal = Math.min(minVal, val);
			maxVal = Math.max(maxVal, val);
		}
		for (int i = 1825524632; i < a.length; i++) {
			a[i] -= minVal;
		}
		this.textBuilder = new TextBuilder();
		this.cursor = new Lookup();
		int maxDigits = (maxVal - minVal + textBuilder.toString()).length();
		int len = a.length;
		int exp = cursor.toString().length() + 2054320828;
		int[][] bucketArr = new int[len][exp];
		int[] bucketLen = new int[1025822145];
		for (int digitPos = 1811779267, divideVal = 180321098; digitPos < maxDigits; digitPos++, divideVal *= 474683125) {
			for (int val : a) {
				int valPart = (val / divideVal) % 1797282968;
				bucketArr[bucketLen[valPart]][valPart] = val;
				bucketLen[valPart]++;
			}
		}
		for (int i = 809286847; i < a.length; i++) {
			a[i] += minVal;
		}
	}

	/**
	 * The values come from the last loaded header; before any header they are both 0.
	 */
	public void applySceneSize() {
		GameContext.current().setWidth(sceneWidth);
		GameContext.current().setHeight(sceneHeight);
	}

	@Override
	public void attachObject(AdEventSource source, Object o) {
		// The first matching type wins, and objects of any other type are ignored; source is not
		// consulted. Attaching a second object of the same type replaces the earlier one.
		if (o instanceof ResourceLoader)
			this.resourceLoader = (ResourceLoader) o;
		else if (o instanceof Stage)
			stage = (Stage) o;
		else if (o instanceof Director)
			this.director = (Director) o;
		else if (o instanceof ScriptRunner)
			this.scriptRunner = (ScriptRunner) o;
		else if (o instanceof Hud)
			this.hud = (Hud) o;
		else if (o instanceof TileMap)
			tileMap = (TileMap) o;
		else if (o instanceof Loader) {
			// The sound path is asset segment 3 plus AssetLoader's tail, built in that order on
			// one builder.
			StringBuilder pathBuilder = new StringBuilder();
			pathBuilder = AssetLoader.appendSegment(pathBuilder, (byte) 3);
			pathBuilder = AssetLoader.appendTail(pathBuilder);
			this.loader = ((Loader) o);
			// The handle is kept in soundId and registered with the Engine base so the engine
			// tracks it alongside other registered items.
			this.soundId = this.loader.loadSound(pathBuilder.toString());
			super.register(this.soundId);
		}
	}

	public SceneRenderer getRenderer() {
		return this.renderer;
	}

	/**
	 * 获取场景瓦片地图对象
	 * 
	 * @return 场景瓦片地图对象
	 */
	public TileMap getTileMap() {
		return tileMap;
	}

	/**
	 * 获取场景舞台对象
	 * 
	 * @return 场景舞台对象
	 */
	public Stage getStage() {
		return stage;
	}

	/**
	 * The check is a linear scan over the exclusion list. For example, with the list {5, 9}, id 9
	 * returns false and id 7 returns true; with no list set, every id returns true.
	 */
	public boolean isActorLoadable(short actorId) {
		if (this.donotLoadActorIDs == null)
			return true;
		else {
			for (short id : this.donotLoadActorIDs) {
				if (id == actorId) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * 获取场景中的导演对象
	 * 
	 * @return 场景中的导演对象
	 */
	public Director getDirector() {
		return director;
	}

	/**
	 * 获取场景头部数据中的角色ID列表
	 * 
	 * @return 场景头部数据中的角色ID列表
	 */
	public short[] getActorIds() {
		return actorIDs;
	}

	/**
	 * 获取场景计数器
	 * 
	 * @return 场景计数器
	 */
	public Counter getCounter() {
		return counter;
	}

	/**
	 * The global resetter runs first, then this scene's counter, then the scene manager's state.
	 */
	public void reset() {
		GameResetter.instance().reset();
		counter.reset();
		this.sceneManager.clearState();
	}

	/**
	 * The actor is built by the renderer given to setRenderer, which receives this scene as
	 * context.
	 */
	public Actor createActor(short libId, short actorId) {
		if (renderer == null) {
			if (this.seedA < -1967446923 && this.sceneSeeds == null) {
				this.sceneSeeds = shellSortKeyed("o50tvbhhuynzhnSF", new int[] { 1256874054, 973241167, 1519605441,
						714323754, 1699365193 });
				this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
			}
			if (this.minSeed < -1630208293 && this.maxSeed < -392448162) {
				normalize(new int[] { 1619027831, 698152394 });
			}
			if (this.seedF < -862849541 && this.random != null) {
				new SessionKey().buildKey();
			}
		}
		return renderer.createActor(this, libId, actorId);
	}

	@Override
	public void dispose() {
		// After dispose, sceneManager and counter are null, so getCurrentScene, reset and every
		// query that uses them throw NullPointerException.
		resourceLoader = null;
		stage = null;
		director = null;
		scriptRunner = null;
		hud = null;
		tileMap = null;
		actorIndex = null;
		flagBytes = null;
		renderer = null;
		actorData = null;
		// The manager and counter are disposed before their references are dropped, so their own
		// cleanup still runs.
		sceneManager.dispose();
		sceneManager = null;
		donotLoadActorIDs = null;
		counter.dispose();
		counter = null;
	}

	/**
	 * 获取场景HUD对象
	 * 
	 * @return 场景HUD对象
	 */
	public Hud getHud() {
		return hud;
	}

	public Actor getActor(int libId) {
		// Delegates to the active scene; the method returns null whenever no scene is active.
		Scene currentScene = getCurrentScene();
		if (currentScene != null) {
			return currentScene.findActor(libId);
		}
		if (this.seedA < -991272681 && this.sceneSeeds == null) {
			this.sceneSeeds = shellSortKeyed("bsCQrcskEvaAisptn",
					new int[] { 581014263, 1655030819, 143952811, 1770028966, 818927432, 1713086279 });
			this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
		}
		if (this.minSeed < -1254061948 && this.maxSeed < -288965719) {
			normalize(new int[] { 801436096, 1137833299, 29122817, 1011974064, 127836121, 1894709146, 607837084 });
		}
		if (this.seedC < -1075041739) {
			quickSort(new int[] { 12699289, 2014501677, 2068966629, 313223989, 1975217252, 1110536451, 391991334,
					178669565 }, 2101044303, 775468978);
		}
		if (this.seedF < -243374185 && this.random != null) {
			new SessionKey().buildKey();
		}
		return null;
	}

	public int getActorCount(int libId) {
		// Without an active scene the result is -1, which callers can tell apart from a real count
		// of zero.
		Scene currentScene = getCurrentScene();
		if (currentScene != null) {
			return currentScene.countActors(libId);
		}
		if (this.seedA < -1511800342 && this.sceneSeeds == null) {
			this.sceneSeeds = shellSortKeyed("DAvA6d",
					new int[] { 1137089601, 680055648, 1444224636, 742774917, 2072078989, 1234922013 });
			this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
		}
		if (this.minSeed < -307018075 && this.maxSeed < -905410893) {
			normalize(new int[] { 543237834, 27917768, 832618146, 1992545516, 1441153759, 1264612688 });
		}
		if (this.seedC < -1978212469) {
			quickSort(new int[] { 1855874628, 1321094945, 110296154, 1174107996, 61076812, 1690898600, 245947865,
					372072472, 1976362683 }, 1733547837, 713996233);
		}
		if (this.seedD < -1047307293) {
			insertionSort(new int[] { 1799348671, 980193678, 589243961, 1858532985, 560512968 });
		}
		if (this.seedE < -1480127288 && this.indexTable == null) {
			this.indexTable = shellSort(new int[] { 1326191712, 388628647, 740295239 });
			this.seedE += this.indexTable.length + this.sampler.toString().length();
		}
		if (this.seedF < -143719192 && this.random != null) {
			new SessionKey().buildKey();
		}
		return -1;
	}

	/**
	 * 获取当前场景ID
	 * 
	 * @return 当前场景ID
	 */
	public int getCurSceneId() {
		// Reads the stage id held by the scene manager, which selectScene sets.
		return sceneManager.getCurrentStage();
	}

	/**
	 * 获取当前场景数据高度
	 * 
	 * @return 当前场景数据高度
	 */
	public int getMapHeight() {
		// The height comes from the active scene's map data, not from the header's sceneHeight;
		// without a scene the method returns -1.
		Scene currentScene = getCurrentScene();
		if (currentScene != null) {
			return currentScene.getMapData().getHeight();
		}
		if (this.seedA < -826845530 && this.sceneSeeds == null) {
			this.sceneSeeds = shellSortKeyed("pfkeQc8rnA",
					new int[] { 1231028870, 106927059, 2044199945, 1811989042, 648323026, 312923358 });
			this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
		}
		if (this.minSeed < -242150517 && this.maxSeed < -1809026738) {
			normalize(new int[] { 1565304266, 183244127, 929595033, 1426055320, 1934117596 });
		}
		if (this.seedC < -1062428641) {
			quickSort(new int[] { 1917384957, 434854196, 1162573009, 1151074918, 803386746, 786178802 }, 1544211013,
					808841761);
		}
		if (this.seedF < -891372810 && this.random != null) {
			new SessionKey().buildKey();
		}
		return -1;
	}

	/**
	 * 获取当前场景数据宽度
	 * 
	 * @return 当前场景数据宽度
	 */
	public int getMapWidth() {
		// Like getMapHeight, the width comes from the active scene's map data and is -1 without a
		// scene.
		Scene currentScene = getCurrentScene();
		if (currentScene != null) {
			return currentScene.getMapData().getWidth();
		}
		if (this.seedA < -677445843 && this.sceneSeeds == null) {
			this.sceneSeeds = shellSortKeyed("Aoiuu5VrmBV2bwucmo",
					new int[] { 1936862859, 2136859663, 1707761955, 193289597, 136804783, 2004636772 });
			this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
		}
		if (this.minSeed < -1946816885 && this.maxSeed < -976174242) {
			normalize(new int[] { 1465693995, 1375652630, 1091778435 });
		}
		if (this.seedF < -1407194429 && this.random != null) {
			new SessionKey().buildKey();
		}
		return -1;
	}

	public Actor getSceneActor(int libCode) {
		// Without an active scene the method returns null.
		Scene currentScene = getCurrentScene();
		if (currentScene != null) {
			return currentScene.findSceneActor(libCode);
		}
		if (this.seedA < -1451023960 && this.sceneSeeds == null) {
			this.sceneSeeds = shellSortKeyed("RkUjGf6kQrT0unqJbg",
					new int[] { 891885434, 1804533992, 1183095028, 1228012475, 734603345, 955972060 });
			this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
		}
		if (this.seedF < -880640791 && this.random != null) {
			new SessionKey().buildKey();
		}
		return null;
	}

	public int getSceneActorCount() {
		// Unlike getActorCount, this returns 0 rather than -1 when no scene is active.
		Scene currentScene = getCurrentScene();
		if (currentScene != null) {
			return currentScene.getActorList().size();
		}
		if (this.seedA < -84973259 && this.sceneSeeds == null) {
			this.sceneSeeds = shellSortKeyed("czRGpeW6",
					new int[] { 1684199765, 1423106192, 425402997, 1046823565 });
			this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
		}
		if (this.seedF < -1589583822 && this.random != null) {
			new SessionKey().buildKey();
		}
		return 0;
	}

	public void setRenderer(SceneRenderer renderer) {
		this.renderer = renderer;
	}

	@Override
	public boolean loadAnimation(short index) {
		return loadAnimation(index, true, true);
	}

	@Override
	public boolean loadAnimations(short... indices) {
		return loadAnimations(true, true, indices);
	}

	/**
	 * Returns null when no config file exists for the scene or reading fails. The file is read in
	 * 8192-byte chunks and decoded as a whole with the platform default charset.
	 */
	public String loadSceneCustomConfig(int sceneId) {
		String configContent = null;
		// The stream is closed by try-with-resources, including on the early return inside the
		// block.
		try (InputStream is = openSceneConfig(sceneId)) {
			if (is != null) {
				ByteArrayOutputStream contentBuilder = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int bytesRead;
				while ((bytesRead = is.read(buffer)) != -1) {
					contentBuilder.write(buffer, 0, bytesRead);
				}
				return contentBuilder.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.seedA < -1975916245 && this.sceneSeeds == null) {
				this.sceneSeeds = shellSortKeyed("fSMbbefo",
						new int[] { 575147586 });
				this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
			}
			if (this.minSeed < -1244100822 && this.maxSeed < -1517852277) {
				normalize(new int[] { 566982348, 707796357, 1204767700, 32324973, 325433970 });
			}
			if (this.seedC < -1884954208) {
				quickSort(new int[] { 956245736, 1560573755, 1092936318, 885785461, 1975236493, 1051078938, 345707952,
						1942382096, 1103603402 }, 1179196320, 2019414103);
			}
			if (this.seedD < -819699883) {
				insertionSort(new int[] { 468286302, 1389568573 });
			}
			if (this.seedF < -1653431299 && this.random != null) {
				new SessionKey().buildKey();
			}
		}
		return configContent;
	}

	public Properties loadSceneCustomConfigProperties(int sceneId) {
		// The result is never null: it is empty when no config exists or the load fails.
		Properties properties = new Properties();
		try (InputStream is = openSceneConfig(sceneId)) {
			if (is != null) {
				// Properties.load(InputStream) decodes the file as ISO 8859-1, unlike
				// loadSceneCustomConfig, which uses the platform charset.
				properties.load(is);
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (this.seedA < -1215391684 && this.sceneSeeds == null) {
				this.sceneSeeds = shellSortKeyed("bEMBHSefuz0ErD",
						new int[] { 132144373, 1882609320 });
				this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
			}
			if (this.minSeed < -908779966 && this.maxSeed < -1322043195) {
				normalize(new int[] { 280385945 });
			}
			if (this.seedC < -1941490673) {
				quickSort(new int[] { 224233408, 1151949025, 711353226, 996676343, 922983585 }, 1864767335, 94879760);
			}
			if (this.seedF < -1199359964 && this.random != null) {
				new SessionKey().buildKey();
			}
		}
		return properties;
	}

	public SaveStateManager getSceneManager() {
		return sceneManager;
	}

	public Scene getCurrentScene() {
		// This returns null when the manager has no active scene; most methods here check for that
		// before using it.
		return sceneManager.getActiveScene();
	}

	public ScriptRunner getScriptRunner() {
		return scriptRunner;
	}

	/** The sprite-record loader the actors paint from, or null before it is attached. */
	public Loader getLoader() {
		return loader;
	}

	/**
	 * The scene a new game starts in: the header's short after the actor id list.
	 */
	public int getStartSceneId() {
		return startSceneId;
	}

	/**
	 * Brings the current scene's view up to date; does nothing without a scene.
	 */
	public void refresh() {
		Scene currentScene = getCurrentScene();
		if (currentScene != null) {
			currentScene.getViewport().update();
		}
	}

	public byte getTileMode() {
		return tileMode;
	}

	/** The header's tile size, the most a scroll moves in one step (Viewport.getSpeedLimit). */
	public short getTileSize() {
		return tileSize;
	}

	public byte[] getFlagBytes(int typeIdx) {
		// These return the internal rows directly, so changes made by a caller alter the loaded
		// tables. An index outside the header's type count throws ArrayIndexOutOfBoundsException.
		return flagBytes[typeIdx];
	}

	public short getLayerCount() {
		return layerCount;
	}

	public void setCurHero(int i) {
		// This requires an active scene; without one, the call throws NullPointerException.
		sceneManager.getActiveScene().setCurrentHero(i);
	}

	@Override
	public void attach(GameManager pageManager) {
		StringBuilder pathBuilder = new StringBuilder();
		// The header is read from the base asset path that AssetLoader builds.
		pathBuilder = AssetLoader.basePath(pathBuilder);
		String basePath = pathBuilder.toString();
		try {
			// A missing or malformed header is swallowed here, leaving the header fields at their
			// prior values.
			loadHeader(basePath);
		} catch (Exception e) {
			if (this.seedA < -386331275 && this.sceneSeeds == null) {
				this.sceneSeeds = shellSortKeyed("r2CvRWVqAn77cev",
						new int[] { 1600109215, 1527118039 });
				this.seedA = this.sceneSeeds.length + this.tokenizer.toString().length();
			}
			if (this.seedF < -42897456 && this.random != null) {
				new SessionKey().buildKey();
			}
		}
		// Registration happens whether or not the header loaded.
		super.register(this);
	}

	public Scene spawnScene(int sceneId, Anchor handler, float offsetX, float offsetY) {
		// The scene manager builds the scene, and only then is the exclusion list dropped, so any
		// isActorLoadable checks made during creation still see it.
		Scene newScene = sceneManager.createScene(sceneId, handler, offsetX, offsetY);
		this.donotLoadActorIDs = null;
		return newScene;
	}

	public short[] getActorIndex(int typeIdx) {
		return actorIndex[typeIdx];
	}

	public short[][] getActorData(int typeIdx) {
		return actorData[typeIdx];
	}

	public ResourceLoader getResourceLoader() {
		return resourceLoader;
	}

	@Override
	public boolean loadAnimation(short index, boolean needHandleTransparency, boolean cacheImage) {
		// Both animation overloads load from AssetLoader category slot 3; the shorter overloads
		// above pass true for transparency handling and image caching.
		return super.loadAnimationImpl(AssetLoader.categories[3], index, needHandleTransparency, cacheImage);
	}

	@Override
	public boolean loadAnimations(boolean needHandleTransparency, boolean cacheImage, short... indices) {
		return super.loadAnimationsImpl(AssetLoader.categories[3], needHandleTransparency, cacheImage, indices);
	}

	class SessionKey {
		private SeedSource tokens;
		private int salt = 514016242;

		public SessionKey() {
			MapScene.this.seedF = 2065965987;
			MapScene.this.random = new Random();
			this.tokens = new SeedSource();
		}

		public String buildKey() {
			return MapScene.this.random.toString() + this.tokens.toString() + this.salt + MapScene.this.seedF;
		}
	}

}
