/*
 * Runs a game session around a fixed table of addins and twelve state objects. initialize builds
 * the addins through a loader, keeps typed references to chosen slots, creates the states and
 * loads the system record, while setApplication supplies the activity that most forwarding methods
 * call. Each painted frame passes through onPaint, which updates the current state, follows any
 * state it switched to and paints the last one. New-game, continue and scene-switch loads run on a
 * worker thread, build the scene through createScene, then post a success or failure runnable to
 * the activity. Touch input is scaled by virtual over design size before it reaches the UI addin,
 * and dispose saves the runtime counter before releasing everything.
 */
package game.core;

import addin.Addin;
import addin.AddinLoader;
import app.config2.DataEntry;
import app.config2.GameDatabase;
import app.config2.ResettableEntry;
import app.engine.AbstractSorter;
import app.engine.PointerEvent;
import app.engine.PointerListener;
import app.engine.Timer;
import app.engine.SortEngine;
import app.engine.SortListener;
import app.engine.SortResult;
import app.engine.SortTaskListener;
import app.engine.TipOptions;
import app.engine.UiTextTarget;
import app.model.ConfigCache;
import app.model.DialogCallback;
import app.model.ErrorTracker;
import app.model.IntArraySorter;
import app.model.KeyHelper;
import app.model.TimerProbe;
import app.playback.Callback;
import app.playback.ScriptRunner;
import app.save.MapScene;
import app.save.SaveStateManager;
import app.save.Scene;
import app.sorting.Profiler;
import app.sorting.SortCache;
import app.sorting.SortIndex;
import app.sorting.SortState;
import app.sorting.SortStats;
import charge.ChargeHandler;
import game.battle.Actor;
import game.battle.ActorEntry;
import graphics.AssetLoader;
import graphics.Canvas2;
import graphics.ImageData;
import graphics.RecordStore;
import graphics.SensorListener;
import guide.GuideAddin;
import helpers.BattleHelper;

import com.game.core.activity.BaseGameActivity;

import counting.StepCounter;

import defaults.DefaultAddinLoader;
import defaults.DefaultResourceHandler;
import defaults.DefaultSceneFactory;
import defaults.ViewCallback;

import jsbridge.JsGameLoadHandler;
import jsbridge.JsUpdateTask;

import jsvalue.JsonValue;
import jsvalue.SortEngineHolder;

import label.LabelName;
import label.LabelText;

import lifecycle.PromoContract;

import loading.Anchor;

import logging.DefaultLogger;

import marker.SortMarker;

import merge.MergeHelper;

import net.NetAddin;

import netrequest.NetRequest;

import partition.PartitionBuffer;

import persist.StateHolder;

import render.StringProbe;

import game.data.ResourceLoader;

import scripting.HostBridge;
import scripting.ScriptHost;

import state.BattleState;
import state.DialogHelper;
import state.LoadingState;
import state.MapState;
import state.MenuState;
import state.MessageState;
import state.PauseState;
import state.RunState;
import state.SceneContext;
import state.ShopHelper;
import state.StoreHelper;
import state.SwitchSceneState;
import state.TitleState;

import system.SystemHelper;
import system.SystemLogger;

import text.TextHelper;

import timer.TimerAddin;

import uiupdate.DigitalTextHandler;
import uiupdate.ProgressBarHandler;
import uiupdate.TextHandler;
import uiupdate.UpdateHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the host object that scripts reach under the name hs_main and that each non-null addin
 * is attached to; the states, addins and handlers it holds are all released in dispose.
 */
public class GameManager implements PromoContract {
	public boolean enabled = false;
	/**
	 * Index into sceneContexts of the active state; it starts at 0, the running-game state that
	 * isInStateGameRun tests, and only switchScene changes it, after the target's enter() has run.
	 */
	private int sceneState;
	private BaseGameActivity application;
	private Anchor gameLoadHandler;
	private UpdateHandler notifyUpdateHandler;
	private StringProbe renderAddin;
	private String[] stringCache;
	protected HostBridge dataAddin;
	private GameDatabase gameDataAddin;
	private NetAddin netAddin;
	private ChargeHandler chargeCallback;
	/**
	 * Load kind exposed through getGameLoadType; the scene-switch paths set it to 2, and other
	 * values come only through the public setter.
	 */
	private byte gameLoadType;
	/**
	 * Incremented once per drawFrame and written and read as one long by SaveState, so its value
	 * is what saveRuntime and dispose store.
	 */
	protected long runtime = 0;
	/**
	 * Incremented on every onPaint, paused or not, unlike runtime, which only drawFrame advances.
	 */
	public int frameCount = 0;
	/**
	 * Record id of the system variables; 0 until setSuperSystemVariatesRecordID changes it, which
	 * reloads game data and the record.
	 */
	private short superSystemRecordId = 0;
	/**
	 * Record id of the game archive used by continueGameLoad and saveGameArchive; a change
	 * notifies every registered record listener.
	 */
	private short gameArchiveRecordId = 0;
	private MapScene sceneAddin;
	/**
	 * Filled by the loader in addinsInit; initialize casts fixed slots (0, 2, 4, 5, 6, 7, 10, 11,
	 * 13, 14, 15) to their addin types, so a loader that puts another type in one of them makes
	 * initialize throw ClassCastException.
	 */
	private Addin[] addins;
	private ScriptRunner scriptAddin;
	private ScriptHost engineAddin;
	private KeyHelper uiAddin;
	private GuideAddin guideAddin;
	private TimerAddin timerAddin;
	private TextHelper textAddin;
	private TimerProbe defaultDialog;
	private StateHolder saveState;
	/**
	 * Twelve state objects created by instantiatePages; sceneState, previousState and nextState
	 * all index into it.
	 */
	private SceneContext[] sceneContexts;
	private boolean drawDebug;
	
	/**
	 * Virtual size divided by design size, e.g. a 640 by 360 design on a 1280 by 720 screen gives
	 * 2.0 on both axes; every touch coordinate is multiplied by these.
	 */
	private float scaleX, scaleY;
	private int designWidth,  designHeight;
	private int virtualWidth, virtualHeight;
	
	/**
	 * Notified through onRecordChanged whenever the game archive record id changes to a different
	 * value.
	 */
	private List<StateHolder> listeners = new ArrayList<StateHolder>();
	/**
	 * Whole milliseconds per frame from setFps, e.g. 1000 / 60 = 16 after integer division, so 60
	 * fps actually paces at about 62.5 frames a second.
	 */
	private int frameDelayMs;
	/**
	 * Starts at 0, so the first drawFrame measures an interval as long as the whole epoch time and
	 * does not sleep.
	 */
	private long lastFrameTime;

	/**
	 * Posted to the render thread; each runnable reports its own load code, and all do nothing without
	 * a load handler.
	 */
	private Runnable newGameLoadRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(gameLoadHandler!=null)
				gameLoadHandler.onLoaded(0, Scene.current());
			
		}
	};

	private Runnable continueLoadRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(gameLoadHandler!=null)
				gameLoadHandler.onLoaded(1, Scene.current());
		}
	};

	private Runnable switchLoadRunnable = new Runnable() {
		
		@Override
		public void run() {
			if(gameLoadHandler!=null)
				gameLoadHandler.onLoaded(2, Scene.current());
		}
	};

	private Runnable loadFailedRunnable = new Runnable() {
		
		@Override
		public void run() {
			// reportLoadFailure is only reached inside this check, so without a load handler the
			// activity never hears of the failure either.
			if (gameLoadHandler!=null) {
				gameLoadHandler.onLoadFailed();
				reportLoadFailure();
			}
		}
	};

	/**
	 * The frame delay is set to 16 ms and the logger installed here, before initialize, so
	 * drawFrame can pace frames even if setFps is never called.
	 */
	public GameManager() {
		setFps(60);
		SystemHelper.init();
		
		SystemLogger.setListener(new DefaultLogger());
	}
	

	/**
	 * Copies each press, move and release into the shared mouseEvent; setGameMouseEventControl
	 * registers this one instance for all three on a target.
	 */
	private PointerListener mouseListenerInstance = new PointerListener() {
		
		@Override
		public void process(Object sender, PointerEvent evt) {
			mouseEvent.set(evt.getX(), evt.getY(), evt.getMouseType());
		}
	};

	/**
	 * The form's focus event clears the rotation back to the -1 unset marker.
	 */
	private SortListener focusListenerInstance =  new SortListener() {
		@Override
		public void onEvent(Object sender, SortEngine engine) {
			rotationShort = -1;
			rotation = -1;
		}
	};

	/**
	 * Routes the form's paint events through onPaint, so each frame takes the same lock that scene
	 * creation holds.
	 */
	private AbstractSorter paintListenerInstance = new AbstractSorter() {

		@Override
		public void process(Object sender, Timer context) {
			onPaint(sender, context);
		}
	};
	
	/**
	 * Each update event refreshes the scene and the update handler; refreshState dereferences
	 * notifyUpdateHandler directly, so setJsNotifyUpdateUIEventHandler must have run before the
	 * form starts updating.
	 */
	private SortTaskListener updateListenerInstance = new SortTaskListener() {
		
		@Override
		public void onResult(Object sender, SortResult e) {
			refreshState();
		}
	};

	/**
	 * Returns null without touching the viewport, entries or states when spawnScene yields
	 * nothing, so callers can report failure with the old scene intact. Loads call this on their
	 * own thread: the states change under the lock onPaint holds, never during a frame.
	 */
	private Scene createScene(int id, boolean newGame, Anchor handler, float progressStart, float progressEnd) {
		// The handler and progress range pass straight to spawnScene; every load here ends its
		// range at 100 and starts it at 1.0 or 2.0.
		Scene nextScene = sceneAddin.spawnScene(id, handler, progressStart, progressEnd);
		if (nextScene != null) {
			synchronized (this) {
				// The bounds are the virtual screen size placed at the origin, so the new viewport
				// covers the whole screen before start() is called.
				nextScene.getViewport().setBounds(virtualWidth, virtualHeight, 0, 0);
				if (renderAddin != null) {
					renderAddin.reset();
				}
				// Entries are reset and every state is told of the new scene before
				// switchScene(0), so both happen before the running state's enter() is called.
				resetEntries(newGame);
				dispatchSceneEvent(nextScene);
				
				// Leaves whatever state was active and enters state 0, the running game, while
				// still holding the lock.
				switchScene(0);
			}
		}
		return nextScene;
	}
	
	/**
	 * Called by the script sequencer's refresh; it stores the active state index in pendingScene
	 * and enters the switch state 1. If state 1 is already active nothing happens, so pendingScene
	 * keeps the state active before the switch instead of becoming 1.
	 */
	private void applyNextScene(){
		if (sceneState!=1) {
			pendingScene = sceneState;
			switchScene(1);
		}
	}

	/**
	 * Returns false without calling the handler when createScene yields null; on success the scene
	 * is given its stage, bound, started and laid out before the handler is told loading is done.
	 */
	private boolean enterScene(int sceneId, int stageId,boolean newGame, Anchor handler, float progressStart, float progressEnd) {

		Scene nextScene = createScene(sceneId, newGame, handler, progressStart, progressEnd);
		
		if (nextScene!=null) {
			

			// The entry point and binding are set before start(), so the scene starts at the
			// requested stage with its binding already in place.
			nextScene.setEntryPoint(stageId);
			nextScene.bind(Scene.current());
			
			nextScene.start();
			nextScene.getViewport().update();
		
			if (handler!=null) {
				handler.finishLoading();
			}
			
			return true;
		}else {
			return false;
		}
		
	}
	
	// types 2 and 5 are always reset, 1 and 4 only on a new game
	private void resetEntries(boolean newGame) {
		// Reads the entries from slot 4, the same object as gameDataAddin, and casts each one, so
		// every entry must be a ResettableEntry.
		DataEntry[] entries = ((GameDatabase) addins[4]).getEntries();
		for(int i =0;i<entries.length;i++){
			ResettableEntry entry = (ResettableEntry) entries[i];
			// Cases 1 and 4 fall through into 2 and 5 when newGame is true. E.g. with newGame
			// false a type-1 entry breaks out unchanged while a type-2 entry resets; a type other
			// than 1, 2, 4 or 5 is never reset.
			switch (entry.getResetType()) {
			case 1:
				if (!newGame) {
					break;
				}
			case 2:
				entry.reset();
				break;
			case 4:
				if (!newGame) {
					break;
				}
			case 5:
				entry.reset();
				break;
			default:
				break;
			}
		}
	}

	
	private int checkSeedA = 673853842,checkSeedB = 201933996,checkSeedC = 2037368841;
	private short rotationShort = -1;
	private double rotation = -1;
	private SortMarker sortMarker;
	private SwitchSceneState spareState;
	private PartitionBuffer partitionHelper;
	private SortEngine spareEvent;

	private void insertionSort(int[] nums) {
		sortMarker = new SortMarker();
		for (int j = 884925759; j < nums.length - 361962152; j++) {
			if (nums[j] < nums[j - 1964861229]) {
				if (spareState == null) {
					spareState = new SwitchSceneState();
				}
				int seed = checkSeedA;
				int n = nums[j];
				if (seed + spareState.hashCode() < -347930189) {
					partitionHelper = new PartitionBuffer();
				}
				int k;
				for (k = j - 977152320; k >= 288253088; k--) {
					int v = nums[k];
					if (v <= n) {
						break;
					}
					nums[199744580 + k] = v + partitionHelper.hashCode();
				}
				nums[k + 543667329] = n + sortMarker.hashCode();
			}
		}
	}

	private void bubbleSort(int[] nums) {
		if (nums == null) {
			this.spareEvent = new SortEngine();
			throw new NullPointerException();
		}
		if (nums.length < 1701148117) {
			SortEngine event = this.spareEvent;
			if (event != null) {
				checkSeedB = event.hashCode();
			}
			return;
		}
		for (int i = 310554235; i < nums.length - 200160567; i++) {
			for (int j = 440239268; j < nums.length - i - 1101419847; j++) {
				int a = nums[j];
				if (a > nums[465759607 + j]) {
					nums[j] = nums[2095204844 + j];
					nums[554919888 + j] = a;
				}
			}
		}
	}
	
	/**
	 * The created array is stored in addins before initAddins receives it; then each non-null slot
	 * is attached to this manager, while null slots are allowed and skipped.
	 */
	private void addinsInit(AddinLoader loader){
		loader.initAddins(addins = loader.createAddins());
		for(int i = 0;i<addins.length;i++){
			Addin addin = addins[i];
			if(addin!=null) addin.attach(this);
		}
	}

	/**
	 * Does nothing until instantiatePages has filled sceneContexts. The old state's leave() runs
	 * before the new state's enter(), and state must lie in 0 to 11.
	 */
	private void switchScene(int state){
		if (sceneContexts != null) {
			// previousState records the state being left, read before sceneState is overwritten.
			sceneContexts[previousState = sceneState].leave();
			// nextState is a field, so a switchScene called from inside enter() overwrites it.
			// E.g. switching from 3 to 0 where 0's enter() switches to 5 leaves sceneState at 5,
			// not 0, because the outer call then copies the nested target.
			nextState = state;
			sceneContexts[state].enter();
			sceneState = nextState;
		}
	}

	// index 0 runs the game, 1 switches scenes, 9 to 11 are the dialogs and the shop
	private void instantiatePages() {
		// Each class is created by reflection with newInstance, so each needs an accessible
		// no-argument constructor. If any creation throws, the exception is printed and the method
		// returns, leaving the later slots of sceneContexts null.
		try {
			Class<?>[] classes = new Class<?>[12];
			classes[0] = RunState.class;
			classes[1] = SwitchSceneState.class;
			classes[2] = LoadingState.class;
			classes[3] = MenuState.class;
			classes[4] = MessageState.class;
			classes[5] = PauseState.class;
			classes[6] = TitleState.class;
			classes[7] = MapState.class;
			classes[8] = BattleState.class;
			classes[9] = DialogHelper.class;
			classes[10] = StoreHelper.class;
			classes[11] = ShopHelper.class;
			sceneContexts = new SceneContext[12];
			for (int i = 0; i < sceneContexts.length; i++) {
				sceneContexts[i] = (SceneContext) classes[i].newInstance();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (checkSeedA < (-1593997310)) {
				insertionSort(new int[] { 1073191526, 1591052645, 1684161479, 1022678199, 938619767, 1091260635 });
			}
			if (checkSeedB < (-2096441602) && spareEvent != null) {
				bubbleSort(new int[] { 798589491, 955552183, 2034452926, 309859386 });
			}
		}
	}

	/**
	 * Called at the start of every load path, and loadGameData calls it again after switchGameLoad
	 * or switchSceneLoad already did. It clears system caches and the log, the battle helper and
	 * the scene counter on the calling thread.
	 */
	private void resetRuntime() {
		SystemHelper.clearCache();
		SystemHelper.flushLog();
		BattleHelper.getInstance().reset();
		sceneAddin.getCounter().reset();
	}
	
	/**
	 * Gives the script runner its registry and matcher, plus a sequencer whose refresh moves the
	 * manager into the scene-switch state through applyNextScene.
	 */
	private void bindScript(ScriptRunner addin){
		addin.setRegistry(new MergeHelper());
		addin.setMatcher(new ViewCallback());
		addin.setSequencer(new Callback() {
			
			@Override
			public void refresh() {
				GameManager.this.applyNextScene();
			}
		});
	}

	/**
	 * No range check: id must lie in 0 to 11, and instantiatePages must have run.
	 */
	public SceneContext getSceneContext(int id) {
		return sceneContexts[id];
	}

	/**
	 * Input is dropped while either design size is 0, since the scale would then be infinite. E.g.
	 * a tap at (100, 40) with scale 2.0 reaches the UI addin as (200, 80) with kind 1; press sends
	 * kind 0, drag 2 and region 6.
	 */
	public void sendTap(int x, int y, int pressure) {
		if (designWidth == 0 || designHeight == 0) return;
		if(uiAddin!=null)
		uiAddin.dispatchTouch(1, (int)(x * scaleX), (int)(y * scaleY), 0, 0, pressure);
	}

	public MapScene getSceneAddin() {
		return sceneAddin;
	}

	public PointerEvent getMouseEvent() {
		return mouseEvent;
	}

	/**
	 * Must run before any input, load or paint call. Typed references are taken only after
	 * addinsInit has filled the table, and the system record is loaded last, after the states
	 * exist.
	 */
	public void initialize(int designWidth, int designHeight, int screenWidth, int screenHeight) {
		// SaveState persists runtime; dispose and saveRuntime call its save().
		saveState = new SaveState();
		
		this.designWidth = designWidth;
		this.designHeight = designHeight;
		this.virtualWidth = screenWidth;
		this.virtualHeight = screenHeight;
		this.scaleX = (float) screenWidth / designWidth;
		this.scaleY = (float) screenHeight / designHeight;
		// The loader is disposed right after it has built and initialised the addins; only the
		// addin table is kept.
		DefaultAddinLoader loader = new DefaultAddinLoader();
		addinsInit(loader);
		loader.dispose();
		renderAddin = (StringProbe) addins[14];
		textAddin = (TextHelper) addins[0];
		sceneAddin = (MapScene) addins[6];
		sceneAddin.setRenderer(DefaultSceneFactory.getInstance());
		ResourceLoader resLoader =  (ResourceLoader) addins[7];
		resLoader.setCatalog(new DefaultResourceHandler());

		scriptAddin = (ScriptRunner) addins[5];
		bindScript(scriptAddin);
		uiAddin = (KeyHelper) addins[2];
		guideAddin = (GuideAddin)addins[13];
		timerAddin = (TimerAddin)addins[15];
		gameDataAddin = (GameDatabase) addins[4];
		engineAddin=(ScriptHost) addins[10];
		// Wraps the script host; later methods resolve script callback ids through it into
		// functions, listeners, loaders and charge handlers.
		dataAddin=new HostBridge(engineAddin);
		
		try {
			// Registers this manager under the name hs_main; a failure is printed and
			// initialization continues without the registration.
			engineAddin.register("hs_main", this);
		} catch (Exception e) {
			e.printStackTrace();
			
			if (checkSeedA<(-1091367600)){
				insertionSort(new int[] { 1281726022, 1387648770, 1112732302 });
			}
			
			
		}
		netAddin = (NetAddin) addins[11];
		instantiatePages();
		
		// Loads the system record for the current id, 0 on a first call, with slot -1 and the
		// system suffix, the same arguments setSuperSystemVariatesRecordID uses.
		sceneAddin.getSceneManager().loadRecord(superSystemRecordId, -1, ".uN4z");
	}
	/**
	 * Changes are dropped until setJsNotifyUpdateUIEventHandler installs a handler.
	 */
	public void notifyUpdate(Actor actor, byte fieldId, int value) {
		if (notifyUpdateHandler!=null) {
			notifyUpdateHandler.notifyChanged(actor, fieldId, value);
		}
	}
	
	public void setApplication(BaseGameActivity activity) {
		this.application = activity;
	}
	
	/**
	 * Both calls are unguarded, so sceneAddin and notifyUpdateHandler must both be set.
	 */
	public void refreshState() {
		sceneAddin.refresh();
		notifyUpdateHandler.refresh();
	}

	/**
	 * The open flag is read right after beginFrame and before any update, so the end and flush
	 * below follow the render state at the start of the frame. Pausing skips only the first
	 * update; the state is still painted every frame.
	 */
	public synchronized void onPaint(Object sender, Timer context) {
		Canvas2 g = context.getGraphics();
		SystemHelper.beginFrame();
		int stateId = sceneState;
		SceneContext state = sceneContexts[stateId];
		renderAddin.beginFrame();
		boolean isOpen = renderAddin.isOpen();
		++frameCount;
			if(!paused)
				state.update();
			// a state may switch to another one while it updates
			while (stateId != sceneState) {
				stateId = sceneState;
				state = sceneContexts[stateId];
				state.update();
			}
			state.paint(g);		

		
		// g.end, renderAddin.end and g.flush run only when the render addin reported open at the
		// start of the frame.
		if (isOpen) {
			g.end();


			renderAddin.end();
			g.flush();
		}
	}

	/**
	 * Recomputes the scale from the stored virtual size; e.g. changing the design width from 640
	 * to 960 on a 1280 screen takes scaleX from 2.0 to about 1.33. A zero size gives an infinite
	 * scale, which the touch methods avoid by returning early.
	 */
	public void updateDesignSize(int newDesignWidth, int newDesignHeight){
		designWidth = newDesignWidth;
		designHeight = newDesignHeight;
		scaleX = (float) virtualWidth / designWidth;
		scaleY = (float) virtualHeight / designHeight;
	}

	public void setSoundVolume(int vol){
		SystemHelper.setVolume(vol);
	}

	/**
	 * Last raw screen position seen by sendPress or sendDrag; sendDrag measures its delta from
	 * here.
	 */
	private int lastPointerX, lastPointerY;

	/**
	 * The raw position is stored before scaling, so drag deltas are taken in screen units and
	 * scaled afterwards.
	 */
	public void sendPress(int x, int y, int pressure) {
		if (designWidth == 0 || designHeight == 0) return;
		if(uiAddin!=null){
			lastPointerX = x;
			lastPointerY = y;
			uiAddin.dispatchTouch(0,(int) (x * scaleX),(int) (y * scaleY), 0, 0, pressure);
		}
	}

	/**
	 * E.g. with scale 2.0, a press at (100, 50) then a drag to (110, 45) gives raw deltas (10,
	 * -5), sent as (20, -10) with position (220, 90). A drag without a prior press measures from
	 * (0, 0) or from the last drag.
	 */
	public void sendDrag(int x, int y, int pressure) {
		if (designWidth == 0 || designHeight == 0) return;
		if(uiAddin!=null){
			int dx = x-lastPointerX;
			int dy = y-lastPointerY;
			float scaleDX = dx * scaleX;
			float scaleDY = dy * scaleY;
			lastPointerX = x;
			lastPointerY = y;
			uiAddin.dispatchTouch(2,(int) (x * scaleX),(int) (y * scaleY), (int)scaleDX, (int)scaleDY, pressure);
		}
	}

	public void onFling(float velocityX, float velocityY, int x, int y) {

	}

	public void onLongPress(float x, float y) {

	}

	public void onTap(float x, float y, int mode) {

	}

	public void onDoubleTap(float x, float y) {

	}

	public void onPinch(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
		
	}

	/**
	 * Position and size are both scaled, and the region is sent as kind 6 with pressure 0.
	 */
	public void sendRegion(float x, float y, float w, float h){
		if (designWidth == 0 || designHeight == 0) return;
		if(uiAddin!=null){
			uiAddin.dispatchTouch(6,(int) (x * scaleX),(int) (y * scaleY),(int) (w * scaleX), (int) (h * scaleY), 0);
		}
	}
	/**
	 * No range check; id indexes the loader's table directly, and after dispose the table is null.
	 */
	public Addin getAddin(int id) {
		return addins[id];
	}
	
	/**
	 * Ignored when no load handler is set.
	 */
	public void addGameLoadExtraEventHandler(String source){		
		if (gameLoadHandler!=null) {
			gameLoadHandler.addExtraEventHandler(source);
		}
	}

	/**
	 * The Actor-source overloads register through addHandler and the short-source overloads
	 * through addIdHandler; each returns the new handler so the caller can keep it.
	 */
	public ProgressBarHandler addUpdateProgressBarHandler(ConfigCache progressBarEvent, Actor source, byte key, int defVal, int maxVal, int curVal) {
		ProgressBarHandler handler = new ProgressBarHandler(progressBarEvent, maxVal, curVal);
		notifyUpdateHandler.addHandler(source, key, defVal, handler);
		return handler;
	}

	public void addUpdateUIDigitalTextHandler(UiTextTarget target, Actor source, byte key, int defVal, short pageId) {
		DigitalTextHandler handler = new DigitalTextHandler(target, pageId);
		notifyUpdateHandler.addHandler(source, key, defVal, handler);
	}

	public void addUpdateUITextHandler(UiTextTarget target, Actor source, byte key, int defVal) {
		TextHandler handler = new TextHandler(target);
		notifyUpdateHandler.addHandler(source, key, defVal, handler);
	}

	/**
	 * -1.0 is kept as the unset marker in both fields. Other values convert to degrees and
	 * truncate toward zero, e.g. 1.0 rad gives 57.29 and stores 57, and -0.5 rad gives -28.6 and
	 * stores -28.
	 */
	public void setRotation(double rad) {
		this.rotation = rad;
		// radians to degrees
		rotationShort = (rad==-1.0)?(short)-1:(short)(rad * 57.29577951308232);
	}

	/**
	 * Called once per frame: it draws the UI with the drawDebug flag, runs timers and counts
	 * runtime, then sleeps out the rest of the frame. E.g. with a 16 ms delay and 10 ms since the
	 * last frame it sleeps 6 ms; after 20 ms it does not sleep.
	 */
	public void drawFrame(Canvas2 g) {
		uiAddin.draw(g, drawDebug);

		timerAddin.execute();
		runtime++;

		// sleep for what is left of the frame
		long timeInterval = (System.currentTimeMillis() - lastFrameTime);
     	long sleepTime = ( frameDelayMs - timeInterval);

		if (sleepTime > 0) {
			try {
				// An interrupt ends the sleep early; it is printed and the frame still completes.
				Thread.sleep(sleepTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Taken after sleeping, so the next interval covers everything done between here and the
		// next call, including painting.
		lastFrameTime = System.currentTimeMillis();
	}
	
	public void clearUpdateUIHandler(UiTextTarget target) {
		notifyUpdateHandler.clearHandlers(target);
	}
	/**
	 * Slot -1 passes through to loadRecord.
	 */
	public void continueGameLoad() {
		continueGameLoad(-1);
	}

	public HostBridge getDataAddin() {
		return dataAddin;
	}
	public double getRotation() {
		return rotation;
	}
	
	/**
	 * Deletes the record first and then the file; if the record store throws, the file is left in
	 * place and false is returned. Returns true only when both steps complete without an
	 * exception.
	 */
	public boolean deleteGameArchive(int recordId){
		try {
			RecordStore.getInstance(".yzx71J0Q").deleteRecord(recordId);
			AssetLoader.delete("record/"+recordId+".yzx71J0Q");
		} catch (Exception e) {
			e.printStackTrace();
			if (checkSeedA<(-1262234934)) {
				insertionSort(new int[] { 1418078199, 183359959, 1539611467, 345945798, 600255911, 1302174357, 496216587,
						217509731 });
			}
			
			
			if (checkSeedB<(-771695742) && spareEvent != null){
				bubbleSort(new int[] { 1929129620, 1227994358 });
			}
			
			
			return false;
		}
		return true;
	}
	/**
	 * Same steps as deleteGameArchive, but under the system-variable suffix.
	 */
	public boolean deleteSuperSystemVariate(int recordId){
		try {
			RecordStore.getInstance(".uN4z").deleteRecord(recordId);
			AssetLoader.delete("record/"+recordId+".uN4z");
		} catch (Exception e) {
			e.printStackTrace();
			
			
			if (checkSeedA<(-1937509617)){
				insertionSort(new int[] { 363284808, 1781380200 });
			}
		
			return false;
		}
		return true;
	}
	
	/**
	 * The runtime is saved first, while saveState and everything else still exist. States and
	 * addins are disposed slot by slot and each slot is nulled; every part is null-checked, so a
	 * second call skips what the first released.
	 */
	@Override
	public void dispose(){
		
		if (saveState != null) {
			saveState.save();
			saveState.dispose();
			saveState = null;
		}
		
		stringCache = null;
		defaultDialog = null;
		renderAddin = null;
		mouseEvent = null;
		
		if (sceneContexts != null) {
			for(int i = 0;i<sceneContexts.length;i++){
				// Each state is disposed through PromoContract, the interface this class also
				// implements.
				PromoContract pageContext = sceneContexts[i];
				if(pageContext!=null){
					pageContext.dispose();
					sceneContexts[i] = null;
				}
			}
			sceneContexts = null;
		}
		
		if (addins!=null) {
			for(int i = 0;i<addins.length;i++){
				Addin addin = addins[i];
				if(addin!=null){
					addin.dispose();
					addins[i] = null;
				}
			}
			addins = null;
		}
		
		chargeCallback = null;
		
		if (gameLoadHandler!=null) {
			gameLoadHandler.dispose();
			gameLoadHandler = null;
		}
		
		if (notifyUpdateHandler!=null) {
			notifyUpdateHandler.dispose();
			notifyUpdateHandler = null;
		}
		
		if (dataAddin!=null) {
			dataAddin.dispose();
			dataAddin = null;
		}
		
		if (listeners != null) {
			listeners.clear();
			listeners = null;
		}
	}


	/**
	 * Passes chargeCallback, which stays null until setJsChargeCallback runs, and false as the
	 * final flag; the overloads below take the flag or resolve a handler from a callback id.
	 */
	public void doCharge(String itemId, String payload, String callback, int price, Object cparam) {
		application.charge(itemId, payload, callback, chargeCallback, price, cparam, false);
	}

	public void reportLoadFailure() {
		application.onLoadFailed();
	}

	/**
	 * Compares against the player UUID up to its first '#'; e.g. player "ab12#7" and uuid "ab12-x"
	 * give true. A player UUID without '#' is used whole.
	 */
	public boolean equalUUID(String uuid) {
		return uuid.startsWith(getPlayerUUID().split("#")[0]);
	}
	
	public void exitGameMessageBox() {
		application.showExitDialog();
	}
	
	/**
	 * A file under record/ is checked first; only when it is absent is the record store asked.
	 */
	public boolean gameArchiveExist(int id) {
		File file = AssetLoader.findFile("record/"+id+".yzx71J0Q");
		if(file!=null&&file.exists())
			return true;
		return RecordStore.getInstance(".yzx71J0Q").hasRecord(id);
	}
	
	public void gamePause(){
		paused = true;
	}

	/**
	 * Set by gamePause and cleared by gameResume and by every load; onPaint reads it to skip the
	 * first update.
	 */
	private boolean paused;
	public void gameResume(){
		paused = false;
	}

	public Actor getActor(int actorId){
		return sceneAddin.getActor(actorId);
	}

	@Deprecated
	public int getActorCount(int faction) {
		return sceneAddin.getActorCount(faction);
	}

	public String getAppPackageName() {
		return application.getAppPackage();
	}

	public BaseGameActivity getApplication() {
		return application;
	}

	
	public String getCountry() {
		return application.getCountryCode();
	}

	@Deprecated
	public int getCurSceneId() {
		return sceneAddin.getCurSceneId();
	}

	public Object getCustomProperties(Object key, Object def) {
		return application.callStatic(key, def);
	}

	public int getDeviceHeight(){
		return application.getHeight();
	}

	public int getDeviceWidth() {
		return application.getWidth();
	}

	public short getGameArchiveRecordID() {
		return gameArchiveRecordId;
	}
	
	public GameDatabase getGameDataAddin() {
		return gameDataAddin;
	}

	public byte getGameLoadType() {
		return gameLoadType;
	}
	
	public GuideAddin getGuideAddin(){
		return guideAddin;
	}
	
	/**
	 * The callback id is resolved into a script function before the net addin is asked for the
	 * array.
	 */
	public void getJSONArray(String key, String callbackId) {

			JsonValue callback = dataAddin.getFunction(callbackId);
			netAddin.getJSONArray(key, callback);
		
	}
	public String getLanguage() {
		return application.getLanguageCode();
	}

	public NetAddin getNetAddin() {
		return netAddin;
	}

	public String getPlatform() {
		return application.getPlatformType().toString();
	}

	public String getPlayerName() {
		return netAddin.getPlayerName();
	}

	public String getPlayerUUID() {
		return netAddin.getPlayerUUID();
	}

	public boolean getRemoteBoolean(String key, boolean defValue){
		return application.filterBoolean(key, defValue);
	}

	public double getRemoteDouble(String key, double defValue) {
		return application.passDouble(key, defValue);
	}

	public long getRemoteLong(String key, long defValue) {
		return application.passLong(key, defValue);
	}

	public String getRemoteString(String key, String defValue) {
		return application.filterString(key, defValue);
	}

	public long getRuntime() {
		return runtime;
	}

	@Deprecated
	public Actor getSceneActor(int originalId){
		return sceneAddin.getSceneActor(originalId);
	}

	public ScriptRunner getScriptAddin() {
		return scriptAddin;
	}
	public short getSuperSystemVariatesRecordID() {
		return superSystemRecordId;
	}

	public TimerProbe getDefaultDialog(){
		return defaultDialog;
	}

	public String getText(int textId) {
		return textAddin.getText(textId);
	}
	
	public Object getThirdpartyData(Object key, Object def){
		return application.filterObject(key, def);
	}

	public TimerAddin getTimerAddin() {
		return timerAddin;
	}
	
	public KeyHelper getUIAddin()
	{
		return uiAddin;
	}
	
	
	public int getVirtualHeight(){
		return virtualHeight;
	}

	public int getVirtualWidth() {
		return virtualWidth;
	}

	public void cancelTouch() {
		if(uiAddin!=null){
			uiAddin.cancelTouch();
		}
	}

	public boolean incentivizedAdIsReady() {
		return application.isReady();
	}

	public Object invokeThirdpartyInterface(Object method, Object... args) {
		return application.invokeHandler(method, args);
	}

	/**
	 * State 0 is the running game that createScene switches to after each scene is built.
	 */
	public boolean isInStateGameRun(){
		return sceneState == 0;
	}

	public boolean isNetworkAvailable() {
		return application.isNetworkAvailable();
	}

	public int getNetworkState() {
		return application.getNetworkState();
	}

	/**
	 * Starts at the scene addin's start scene with the given stage.
	 */
	public void newGameLoad(int stageId) {
		this.newGameLoad(stageId, sceneAddin.getStartSceneId());
	}

	public void notifyDestroyed() {
		application.releaseResources();
	}

	public void postRunnable(Runnable run) {
		application.postRunnable(run);
	}

	public void setSystemMode(int mode){
		SystemHelper.setMode(mode);
	}
	
	public StringProbe getRenderAddin(){
		return renderAddin;
	}

	public void removeUpdateUIHandler(Actor actor, byte key, int defVal) {
		notifyUpdateHandler.removeHandler(actor, key, defVal);
	}

	public void reportingData(String event, Object... params){
		application.reportData(event, params);
	}

	/**
	 * Tears down and rebuilds the script host in the order dispose, reset, init, then registers
	 * this manager again as hs_main; an exception at any step is printed and the later steps are
	 * skipped.
	 */
	public void restart(){
		try {
			engineAddin.dispose();
			engineAddin.reset();
			engineAddin.init();
			engineAddin.register("hs_main", this);
		} catch (Exception e) {
			e.printStackTrace();
			
			
			if (checkSeedA<(-1729170232)){
				insertionSort(new int[] { 676855699, 993741399, 2061065909, 576974939, 1373542914, 912465737, 602290615,
						1156973794 });
			}
			
			
		}
	}

	public SortEngineHolder getCustomDialog() {
		return application.getCustomDialog();
	}

	/**
	 * Slot -1, as continueGameLoad() uses.
	 */
	public boolean saveGameArchive()
	{
		return saveGameArchive(-1);
	}

	public void saveRuntime(){
		saveState.save();
	}


	/**
	 * Saves under the current system record id with slot -1; the result is whatever saveRecord
	 * reports.
	 */
	public boolean saveSuperSystemVariates(){
		return sceneAddin.getSceneManager().saveRecord(
				superSystemRecordId,
				-1,
				".uN4z"
				);
	}

	/**
	 * A null id clears the activity's listener. Otherwise a listener is installed only if none is
	 * set, so the first one registered stays until a null call clears it.
	 */
	public void setExitGameCallback(String gameEventId){
		if (gameEventId==null) {
			application.setAppListener(null);
		}else {
			if (application.getAppListener()==null) {
				JsonValue listener = dataAddin.getFunction(gameEventId);
				application.setAppListener(listener);
			}
		}
	}

	/**
	 * Non-positive values are ignored and keep the old delay. E.g. 60 gives 16 ms and 30 gives 33
	 * ms; any value above 1000 gives 0, and drawFrame then never sleeps.
	 */
	public void setFps(int fps) {
		if (fps > 0) {
			this.frameDelayMs = 1000 / fps;
			SystemLogger.setFrameDelay(frameDelayMs);
		}
	}
	/**
	 * Listeners run only when the id actually changes; setting the same id again notifies nobody.
	 */
	public void setGameArchiveRecordID(short recordId) {
		if (gameArchiveRecordId != recordId) {
			gameArchiveRecordId = recordId;
			for (StateHolder l : listeners) {
				l.onRecordChanged();
			}
		}
	}
	
	public void setGameForm(TimerProbe form){
		setGameForm(form, false);
	}

	public void setGameLoadType(byte gameLoadType) {
		this.gameLoadType = gameLoadType;
	}

	/**
	 * One shared listener instance handles press, move and release alike.
	 */
	public void setGameMouseEventControl(UiTextTarget target) {
		target.setPressListener(mouseListenerInstance);
		target.setMoveListener(mouseListenerInstance);
		target.setReleaseListener(mouseListenerInstance);
	}
	
	/**
	 * Slot 10 holds the StoreHelper created by instantiatePages; the form and both listeners go to
	 * it.
	 */
	public void setInteractiveDialogForm(TimerProbe form, IntArraySorter clickListener, DialogCallback longListener){
		((StoreHelper) sceneContexts[10]).setForm(form, clickListener, longListener);
	}

	/**
	 * Replaces any earlier charge callback; the doCharge and watchIncentivizedAds overloads
	 * without a callback id use this one.
	 */
	public void setJsChargeCallback(String id){
		chargeCallback = new JsonValue(engineAddin, id);
	}
	
	/**
	 * Replaces any earlier load handler. continueGameLoad calls setLoadMode on it without a null
	 * check, so it must be set before that load.
	 */
	public void setJsGameLoadEventHandler(String id, String progressId, String loadedId){
		gameLoadHandler = new JsGameLoadHandler(engineAddin, id, progressId, loadedId);
	}
	
	/**
	 * Required by refreshState and by the add, remove, clear and set methods for UI updates, which
	 * call it without a check.
	 */
	public void setJsNotifyUpdateUIEventHandler(String jsId) {
		notifyUpdateHandler = new UpdateHandler(engineAddin, jsId);
	}

	/**
	 * Slot 9 holds the DialogHelper; the three setNoInteractiveDialogForm overloads also go to it.
	 */
	public void setNoInteractiveDialogClickControls(final UiTextTarget... targets) {
		((DialogHelper) sceneContexts[9]).setClickControls(targets);
	}
	
	public void setNoInteractiveDialogForm(int id, TimerProbe form, final ErrorTracker listener, IntArraySorter disappreListener){
		((DialogHelper) sceneContexts[9]).setForm(id, form, listener, disappreListener);
	}

	public void setPlayerName(String name){
		netAddin.setPlayerName(name);
	}
	
	/**
	 * The script id becomes a sensor listener that the activity registers for the given type.
	 */
	public void setSensorEventListener(int type,String javaScriptId) {
		SensorListener listener = dataAddin.getSensorListener(javaScriptId);
		application.setSensorListener(type, listener);
	}

	/**
	 * Slot 11 holds a ShopHelper, which takes both callbacks and the two integers unchanged.
	 */
	public void setShoppingForm(DialogCallback success, DialogCallback error, int p4, int p5) {
		ShopHelper ponyta = (ShopHelper) sceneContexts[11];
		ponyta.setForm(success, error, p4, p5);
	}

	/**
	 * Only a different id triggers work: the game data reloads first, then the system record for
	 * the new id is loaded.
	 */
	public void setSuperSystemVariatesRecordID(short recordId) {
		if (superSystemRecordId != recordId) {
			superSystemRecordId = recordId;

			gameDataAddin.reload();
			
			sceneAddin.getSceneManager().loadRecord(superSystemRecordId,
					-1, ".uN4z");
		}
	}

	public void setUpdateUIDigitalText(UiTextTarget target, Actor actor, byte key, int value, short formatId) {
		notifyUpdateHandler.setDigitalText(target, actor, key, value, formatId);
	}

	public void share() {
		application.share();
	}

	public void share(String shareId){
		application.shareContent(shareId);
	}

	public void show(String stringId) {
		application.showToast(stringId);
	}


	public void showAds(String s) {
		application.showAds(s);
	}
	
	/**
	 * Builds a new form covering the virtual size and routes its paint through onPaint; unlike
	 * setGameForm it adds no focus, update or pointer handling, and it replaces defaultDialog.
	 */
	public void showGameEngineForm(){

		defaultDialog= new TimerProbe(0, 0, virtualWidth, virtualHeight);
		defaultDialog.removeBasePaintEvent();
		defaultDialog.addPaintListener(new AbstractSorter() {

			@Override
			public void process(Object sender, Timer context) {
				onPaint(sender, context);
			}
		});
		defaultDialog.showDialog();
	}

	public void showInputDialog(String title, String defValue, String callbackId) {
		ImageData inputHandler = dataAddin.getInputHandler(callbackId);
		application.showInputDialog(title, defValue, inputHandler);
	}

	public void showMessageBox(String title, String message, String jsId) {
		JsonValue listener = dataAddin.getFunction(jsId);
		application.showMessageBox(message, title, listener);
	}

	/**
	 * Supplies no options and option id -1. The long ids are narrowed to int below, so values
	 * outside the int range lose their high bits.
	 */
	public void showTips(String tips, int row, long faceId, long titleId, long contentId, long decalId, int event) {
		showTips(tips, row, faceId, titleId, contentId, decalId, event, null, -1);
	}

	/**
	 * Uses type 0 and the plain showTips call; the positioned overloads use showDetailedTips
	 * instead, with anchor -1 where none is given.
	 */
	public void showTips(String tips, int row, long faceId, long titleId, long contentId, long decalId, int event,
			TipOptions options, int optionId) {
		BattleHelper.getInstance().showTips(tips, (byte) 0, row, (int) faceId, (int) titleId, (int) contentId,
				(int) decalId, event, options, optionId);
	}

	public void showTips(String tips, int row, long faceId, long titleId, long contentId, long decalId, int event,
			int x, int y, int width) {
		showTips(tips, row, faceId, titleId, contentId, decalId, event, x, y, width, null, -1);
	}

	public void showTips(String tips, int row, long faceId, long titleId, long contentId, long decalId, int event,
			int x, int y, int width, TipOptions options, int optionId) {
		BattleHelper.getInstance().showDetailedTips(tips, (byte) 0, row, (int) faceId, (int) titleId, (int) contentId,
				(int) decalId, event, -1, x, y, width, options, optionId);
	}

	public void showTips(String tips, int row, long faceId, long titleId, long contentId, long decalId, int event,
			int anchor, int x, int y, int width, TipOptions options, int optionId) {
		BattleHelper.getInstance().showDetailedTips(tips, (byte) 0, row, (int) faceId, (int) titleId, (int) contentId,
				(int) decalId, event, anchor, x, y, width, options, optionId);
	}

	public void showTips(String tips, byte type, int row, long faceId, long titleId, long contentId, long decalId,
			int event, int anchor, int x, int y, int width, TipOptions options, int optionId) {
		BattleHelper.getInstance().showDetailedTips(tips, type, row, (int) faceId, (int) titleId, (int) contentId,
				(int) decalId, event, anchor, x, y, width, options, optionId);
	}

	public boolean soundEnableOnEntry() {
		return application.isSoundEnabledOnEntry();
	}

	/**
	 * Sends the action and label with a null third argument.
	 */
	public void statisticalData(String action, String label){
		netAddin.statistic(action, label, null);
		
		if (checkSeedA<(-2003705962)){
			insertionSort(new int[] { 792522306, 1554689768, 1826371248, 343106255 });
		}
		
		
	}

	/**
	 * The pause flag, runtime reset, scene selection and load type 2 are applied on the caller's
	 * thread; then loadGameData runs on a new thread and reports through the posted runnables.
	 */
	public void switchGameLoad(final int sceneId, final short superSystemRecordId, final short gameArchiveRecordId, final byte loadType) {
		
		paused = false;
		
		resetRuntime();
		sceneAddin.selectScene(sceneId);

		setGameLoadType((byte) 2);
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				loadGameData(sceneId, superSystemRecordId, gameArchiveRecordId, loadType);
			}
		}).start();
	}
	
	/**
	 * Loading does not start here; it runs once the created dialog fires its show event.
	 * Requires defaultDialog to be set, by setGameForm or showGameEngineForm, before the call.
	 */
	public void switchSceneLoad(int sceneId, short superSystemRecordId, short gameArchiveRecordId,
								byte mode, int unitId) {
		// resetRuntime and selectScene run now; loadGameData repeats the reset later, on the
		// worker thread that the dialog's show listener starts.
		resetRuntime();
		sceneAddin.selectScene(sceneId);
		setGameLoadType((byte) 2);
		// The dialog is looked up by unitId followed by ".u", e.g. unit 7 gives "7.u".
		TimerProbe dialog = KeyHelper.getDialogFactory().createDialog(unitId+".u");
		dialog.addShowListener(new SwitchSceneCallback(this, sceneId, superSystemRecordId, gameArchiveRecordId, mode));
		dialog.showDialog();
		// The game form is hidden only after the loading dialog is shown; SwitchSceneTask shows it
		// again after the load.
		defaultDialog.hide();
	}

	public String translateText(String raw) {
		return textAddin.translate(raw);
	}

	/**
	 * Listeners are kept until dispose clears the list; the same listener added twice is notified
	 * twice.
	 */
	public void addRecordListener(StateHolder l) {
		listeners.add(l);
	}

	/**
	 * The script host, URL, event name and save path go into one task handed to the net addin.
	 */
	public void updateResource(String absoluteUrl, String event, final String savePath) {
		netAddin.download(new JsUpdateTask(engineAddin, absoluteUrl, event, savePath));
		
		if (checkSeedA<(-1163774347)){
			insertionSort(new int[] { 1407597457, 922142930, 1954578233, 371172877, 1442319141, 2004898569, 154963075 });
		}
		
		
	}

	/**
	 * The event name is resolved into a loader callback before the upload; pos passes through
	 * unchanged.
	 */
	public void uploadData(HashMap<String, String> args, String event, boolean pos) {
		NetRequest.AdLoader handler = dataAddin.getAdLoader(event);
		netAddin.upload(args, handler, pos);
	}
	
	public void uploadRankingData(String data1, String data2, String event){
		NetRequest.AdLoader handler = dataAddin.getAdLoader(event);
		netAddin.uploadRanking(data1, data2, handler);
	}
	
	/**
	 * Shared pointer state: the pointer listeners write it, loadGameData sets its state to -1, and
	 * dispose sets it to null.
	 */
	private PointerEvent mouseEvent = new PointerEvent();
	
	public ScriptHost getEngineAddin() {
		return engineAddin;
	}

	public void viewRankingData(String id){
		netAddin.viewRanking(id);
	}

	/**
	 * Uses the shared chargeCallback; the overloads with a callback id resolve their own handler
	 * instead.
	 */
	public boolean watchIncentivizedAds(String sku, int price, Object cparm) {
		return application.watchAds(sku, price, cparm, chargeCallback);
	}
	
	/**
	 * Degrees truncated from the last setRotation, or -1 when unset or after a focus event.
	 */
	public short getRotationShort() {
		return rotationShort;
	}

	/**
	 * Every state hears of the scene, in index order, so all twelve slots must be filled.
	 */
	private void dispatchSceneEvent(Scene nextScene) {
		for (int i = 0; i < sceneContexts.length; i++) {
			sceneContexts[i].onSceneChanged(nextScene);
		}
	}
	
	/**
	 * Plain state indices: nextState is the target of the last switch, previousState the one left.
	 */
	private int nextState, previousState;
	/**
	 * The state index applyNextScene recorded before entering the switch state; this class only
	 * writes it.
	 */
	public int pendingScene;

	/**
	 * Runs on its caller's thread, and its callers here start it on a new thread. The current
	 * entry is captured before the new scene is built; afterwards the record ids and load type go
	 * to that entry, which reloads, restores and drops its bindings before the scene starts and
	 * every actor refreshes.
	 */
	public void loadGameData(int sceneId, final short superSystemRecordId,
							 final short gameArchiveRecordId, final byte loadType) {
		paused = false;
		resetRuntime();
		
		final ActorEntry currentScene = Scene.current();
		
		// newGame is false, so only entries of types 2 and 5 are reset; progress runs from 1.0 to
		// 100.
		Scene nextScene = createScene(sceneId, false,  gameLoadHandler, 1.0f, 100f);
		if (nextScene!=null) {
			nextScene.bind(Scene.current());
			currentScene.setRecordIds(superSystemRecordId, gameArchiveRecordId);
			currentScene.setLoadType(loadType, true);
			currentScene.reload();
			currentScene.restore();
			currentScene.clearBindingObjects();
			
			
			nextScene.start();
			
			nextScene.getViewport().update();
			
			
			for (ActorEntry entry : Scene.getActors()) {
				entry.refresh();
			}
			// Set before the report, so the new scene starts with pointer state -1 rather than
			// whatever was pressed before the load.
			mouseEvent.setState(-1);
			
			if (gameLoadHandler!=null) {
				gameLoadHandler.finishLoading();
			}
			// Posting hands the report to the activity instead of calling the load handler from
			// this worker thread.
			application.postRunnable(switchLoadRunnable);
		}else {
			application.postRunnable(loadFailedRunnable);
		}
	}

	/**
	 * x and y are ignored.
	 */
	public void switchScene(int state, int x, int y) {
		switchScene(state);
	}

	public void addUpdateUIDigitalTextHandler(UiTextTarget target, short source, byte key, int defVal, short pageId) {
		notifyUpdateHandler.addIdHandler(source, key, defVal, new DigitalTextHandler(target, pageId));
	}

	public void addUpdateUITextHandler(UiTextTarget target, short source, byte key, int defVal) {
		notifyUpdateHandler.addIdHandler(source, key, defVal, new TextHandler(target));
	}

	/**
	 * Loads the archive record for the current archive id and slot, then enters the stage recorded
	 * in it at the saved entry point; a failed record load and a null scene both post the failure
	 * runnable.
	 */
	public void continueGameLoad(final int slot) {
		paused = false;
		resetRuntime();
		new Thread(new Runnable() {

			@Override
			public void run() {
				SaveStateManager records = sceneAddin.getSceneManager();
				if (sceneAddin.getSceneManager().loadRecord(gameArchiveRecordId, slot, ".yzx71J0Q")) {
					gameLoadHandler.setLoadMode(1);
					// Load mode 1 is set before entering, and progress starts at 2.0 here rather
					// than the 1.0 the other loads use.
					if (enterScene(records.getCurrentStage(), Scene.getEntryPoint(), false, gameLoadHandler, 2.0f, 100f)) {
						application.postRunnable(continueLoadRunnable);
						return;
					}
				}
				application.postRunnable(loadFailedRunnable);
			}
		}).start();
	}

	/**
	 * The flag passes through in place of the false the shorter overload sends.
	 */
	public void doCharge(String itemId, String payload, String callback, int price, Object cparam, boolean flag) {
		application.charge(itemId, payload, callback, chargeCallback, price, cparam, flag);
	}

	/**
	 * Variables are cleared on the worker thread before the scene is entered. newGame true makes
	 * resetEntries also reset entries of types 1 and 4.
	 */
	public void newGameLoad(final int stageId, final int sceneId) {
		paused = false;
		resetRuntime();
		new Thread(new Runnable() {

			@Override
			public void run() {
				sceneAddin.reset();
				// newGame is true, so entries of types 1, 2, 4 and 5 are all reset; progress runs
				// from 1.0 to 100.
				if (enterScene(sceneId, stageId, true, gameLoadHandler, 1.0f, 100f)) {
					application.postRunnable(newGameLoadRunnable);
					return;
				}
				application.postRunnable(loadFailedRunnable);
			}
		}).start();
	}

	public void removeUpdateUIHandler(short source, byte key, int defVal) {
		notifyUpdateHandler.removeIdHandler(source, key, defVal);
	}

	/**
	 * Saves under the current archive id; slot -1 is what saveGameArchive() passes.
	 */
	public boolean saveGameArchive(int slot) {
		return sceneAddin.getSceneManager().saveRecord(gameArchiveRecordId, slot, ".yzx71J0Q");
	}

	/**
	 * Installs the focus, paint and update listeners and a pointer handler, all feeding this
	 * manager, after removing the form's base paint event; flag passes unchanged to
	 * setPointerHandler.
	 */
	public void setGameForm(TimerProbe form, boolean flag) {
		this.defaultDialog = form;
		form.removeBasePaintEvent();
		this.defaultDialog.addFocusListener(focusListenerInstance);
		this.defaultDialog.addPaintListener(paintListenerInstance);
		this.defaultDialog.addUpdateListener(updateListenerInstance);
		this.defaultDialog.setPointerHandler(new TimerProbe.PointerHandler() {

			@Override
			public void onPointer(PointerEvent evt) {
				mouseEvent.set(evt.getX(), evt.getY(), evt.getMouseType());
			}
		}, flag);
	}

	public void setUpdateUIDigitalText(UiTextTarget target, short source, byte key, int value, short formatId) {
		notifyUpdateHandler.setIdDigitalText(target, source, key, value, formatId);
	}

	/**
	 * Resolves its own handler from the callback id instead of using chargeCallback.
	 */
	public boolean watchIncentivizedAds(String sku, int price, Object cparm, String callbackId) {
		ChargeHandler handler = dataAddin.getChargeHandler(callbackId);
		return application.watchAds(sku, price, cparm, handler);
	}

	public ProgressBarHandler addUpdateProgressBarHandler(ConfigCache progressBarEvent, short source, byte key, int defVal, int maxVal, int curVal) {
		ProgressBarHandler handler = new ProgressBarHandler(progressBarEvent, maxVal, curVal);
		notifyUpdateHandler.addIdHandler(source, key, defVal, handler);
		return handler;
	}

	/**
	 * Same call as the doCharge that uses chargeCallback, but the handler comes from the script
	 * callback id.
	 */
	public void doCharge(String itemId, String payload, String callback, int price, Object cparam, String callbackId) {
		ChargeHandler handler = dataAddin.getChargeHandler(callbackId);
		application.charge(itemId, payload, callback, handler, price, cparam, false);
	}

	public void setNoInteractiveDialogForm(int id, TimerProbe form, ErrorTracker listener, IntArraySorter disappreListener,
			IntArraySorter closeListener) {
		((DialogHelper) sceneContexts[9]).setFormWithClose(id, form, listener, disappreListener, closeListener);
	}

	public boolean watchIncentivizedAds(String sku, int price, Object cparm, Object... args) {
		return application.watchAdsWithArgs(sku, price, cparm, chargeCallback, args);
	}

	/**
	 * The maximum is read from another actor's field rather than given as a number; the later
	 * overloads also take the current value from a field.
	 */
	public ProgressBarHandler addUpdateProgressBarHandler(ConfigCache progressBarEvent, Actor source, byte key, int defVal,
			Actor maxSource, byte maxKey, int maxDefVal) {
		ProgressBarHandler handler = new ProgressBarHandler(progressBarEvent, maxSource, maxKey, maxDefVal);
		notifyUpdateHandler.addHandler(source, key, defVal, handler);
		return handler;
	}

	public void setNoInteractiveDialogForm(int id, TimerProbe form, ErrorTracker listener, IntArraySorter disappreListener,
			IntArraySorter closeListener, DialogCallback callback) {
		((DialogHelper) sceneContexts[9]).setFormWithCallback(id, form, listener, disappreListener, closeListener, callback);
	}

	public boolean watchIncentivizedAds(String sku, int price, Object cparm, String callbackId, Object... args) {
		ChargeHandler handler = dataAddin.getChargeHandler(callbackId);
		return application.watchAdsWithArgs(sku, price, cparm, handler, args);
	}

	/**
	 * Same as the Actor form, but with short source ids registered through addIdHandler.
	 */
	public ProgressBarHandler addUpdateProgressBarHandler(ConfigCache progressBarEvent, short source, byte key, int defVal,
			short maxSource, byte maxKey, int maxDefVal) {
		ProgressBarHandler handler = new ProgressBarHandler(progressBarEvent, maxSource, maxKey, maxDefVal);
		notifyUpdateHandler.addIdHandler(source, key, defVal, handler);
		return handler;
	}

	public ProgressBarHandler addUpdateProgressBarHandler(ConfigCache progressBarEvent, Actor source, byte key, int defVal,
			Actor maxSource, byte maxKey, int maxDefVal, Actor curSource, byte curKey, int curDefVal) {
		ProgressBarHandler handler = new ProgressBarHandler(progressBarEvent, maxSource, maxKey, maxDefVal, curSource,
				curKey, curDefVal);
		notifyUpdateHandler.addHandler(source, key, defVal, handler);
		return handler;
	}

	public ProgressBarHandler addUpdateProgressBarHandler(ConfigCache progressBarEvent, short source, byte key, int defVal,
			short maxSource, byte maxKey, int maxDefVal, short curSource, byte curKey, int curDefVal) {
		ProgressBarHandler handler = new ProgressBarHandler(progressBarEvent, maxSource, maxKey, maxDefVal, curSource,
				curKey, curDefVal);
		notifyUpdateHandler.addIdHandler(source, key, defVal, handler);
		return handler;
	}

	/**
	 * Persists only the runtime counter, as one long, under its own suffix.
	 */
	private class SaveState extends StateHolder {
		private SortCache sortCache;
		private SortState sortState;
		private SwitchSceneState spareState;
		private SortIndex sortIndex;
		private PartitionBuffer partitionHelper;
		private byte[] decodedBytes;
		private SortMarker sortMarker;
		private Profiler profiler;
		private int sortGuard = 673853842;
		private int spareSeed = 201933996;
		private int spareLimit = 2037368841;
		private int searchResult = 1507535486;
		private int minLength = 1444465669;
		private int decodeGuard = 486810479;
		private int maxResult = 1566463039;
		private int maxGuard = 1597113779;
		private int labelGuard = 1789121274;
		private int spareOffset = 640170488;
		private long spareStamp = 2095348228L;

		public SaveState() {
		}

		private void insertionSort(int[] nums) {
			sortMarker = new SortMarker();
			for (int j = 884925759; j < nums.length - 361962152; j++) {
				if (nums[j] < nums[j - 1964861229]) {
					if (spareState == null) {
						spareState = new SwitchSceneState();
					}
					int seed = sortGuard;
					int n = nums[j];
					if (seed + spareState.hashCode() < -347930189) {
						partitionHelper = new PartitionBuffer();
					}
					int k;
					for (k = j - 977152320; k >= 288253088; k--) {
						int v = nums[k];
						if (v <= n) {
							break;
						}
						nums[199744580 + k] = v + partitionHelper.hashCode();
					}
					nums[k + 543667329] = n + sortMarker.hashCode();
				}
			}
		}

		/**
		 * write and read must stay in step: one long out and one long in, in the same order.
		 */
		@Override
		public void write(DataOutputStream stream) throws Exception {
			stream.writeLong(GameManager.this.runtime);
		}

		@Override
		public void read(DataInputStream stream) throws Exception {
			GameManager.this.runtime = stream.readLong();
		}

		@Override
		public String toString() {
			if (sortGuard < -58703301) {
				insertionSort(new int[] { 1841547512, 681032263, 658593295, 1119649856, 1883733000, 1911122147,
						1912530191, 1176576845 });
			}
			if (searchResult < -1564895433 && sortIndex != null) {
				searchResult = new BinarySearcher().search(new int[] { 1517268227, 1368648047 }, 416857723);
			}
			if (decodeGuard < -1763919452 && sortState != null) {
				byte[] bytes = new ByteDecoder().decode("DwuXY0Vzz");
				decodedBytes = bytes;
				minLength = bytes[2010372751];
				decodeGuard = bytes[1427875372];
			}
			if (maxGuard < -190207359 && sortCache != null) {
				maxResult = new MaxFinder().findMax(
						new int[] { 1410579296, 1692013332, 552026824, 1986189941, 1200626351 }, 1353870237,
						1942327584);
			}
			if (labelGuard < -814810152 && profiler != null) {
				new LabelBuilder().build();
			}
			return super.toString();
		}

		@Override
		protected String getSuffix() {
			return ".EmpAetm8fP4";
		}

		class LabelBuilder {
			private int seed = 433121858;
			private LabelText text;

			public LabelBuilder() {
				SaveState.this.labelGuard = 1333616108;
				SaveState.this.profiler = new Profiler();
				text = new LabelText();
			}

			public String build() {
				return SaveState.this.profiler.toString() + text.toString() + seed + SaveState.this.labelGuard;
			}
		}

		class MaxFinder {
			private int offset = 212234568;
			private LabelName name;

			public MaxFinder() {
				SaveState.this.maxResult = 2090123700;
				SaveState.this.sortCache = new SortCache();
				name = new LabelName();
			}

			public int findMax(int[] nums, int low, int high) {
				if (low >= SaveState.this.maxGuard + high) {
					return nums[low + offset];
				}
				int mid = (low + high + SaveState.this.maxResult) / 1104524501;
				int left = findMax(nums, low, mid);
				int right = findMax(nums, mid + SaveState.this.sortCache.toString().length(),
						high + name.toString().length());
				return left <= right ? right : left;
			}
		}

		class ByteDecoder {
			private int divisor = 419341807;
			private SortStats stats;

			public ByteDecoder() {
				SaveState.this.minLength = SaveState.this.decodeGuard + 1370579436;
				SaveState.this.sortState = new SortState();
				stats = new SortStats();
			}

			public byte[] decode(String s) {
				if (s.length() < SaveState.this.minLength) {
					return null;
				}
				byte[] bytes = new byte[s.length() / divisor];
				for (int index = SaveState.this.sortState.toString().length(); index < s.length() / 486810479; index++) {
					bytes[index] = (byte) (Integer.parseInt(s.substring(49214707 * index,
							964601156 * index + 1442850448), 1236102777) * 2010872078
							+ Integer.parseInt(s.substring(1935020704 * index + 1583965211,
							49557663 * index + 1196505212), stats.toString().length()));
				}
				return bytes;
			}
		}

		class BinarySearcher {
			private int expectedLength = 2013971502;
			private StepCounter counter;

			public BinarySearcher() {
				SaveState.this.searchResult = 253072726;
				SaveState.this.sortIndex = new SortIndex();
				counter = new StepCounter();
			}

			public int search(int[] nums, int key) {
				if (nums.length != expectedLength) {
					int low = SaveState.this.searchResult;
					int high = nums.length + SaveState.this.sortIndex.hashCode();
					while (low <= high) {
						int mid = (low + high) / counter.toString().length();
						int value = nums[mid];
						if (key > value) {
							low = 361702039 + mid;
							continue;
						}
						if (key >= value) {
							return mid;
						}
						high = mid - 933486833;
					}
				}
				return 1522136720;
			}
		}
	}

}
