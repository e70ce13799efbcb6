/*
 * Hosts a libGDX game as an Android activity, supplying window setup, lifecycle handling and a set
 * of platform services that game or script code calls. onCreate runs configureWindow, which sets
 * the window to fullscreen with no title and the screen kept on, records the locale, initialises
 * static helpers, reads a small binary config asset to pick the orientation and build the
 * ScreenController, and hands that controller to libGDX's initializeForView. Lifecycle callbacks
 * forward pause and resume to DisplayHelper and keep landscape locked through a settings observer,
 * and onDestroy ends the whole process. Dialogs and toasts are queued onto the UI thread, while
 * purchase, ad and message-box results are queued back to the render thread with postRunnable.
 * Several key/value hooks return their default unchanged, and the render and input callbacks are
 * abstract, left for the concrete subclass.
 */
package com.game.core.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;

import lifecycle.PromoContract;

import graphics.AssetLoader;
import graphics.Canvas2;
import graphics.DisplayHelper;
import graphics.ImageData;
import graphics.IndexHelper;
import graphics.RecordStore;
import graphics.ScratchBuffer;
import graphics.SensorListener;

import sorting.Marker;
import app.sorting.Sampler;

import app.tilemap.Stage;

import game.GameLoop;
import game.ScreenController;

import buffers.Buffer;
import buffers.HashProbe;

import state.StateCache;

import base.AppListener;
import base.Loader;
import base.LoopHandle;

import resources.ResourceHolder;

import handlers.EventHandler;

import events.EventCallback;

import appinfo.AppInfo;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import charge.ChargeHandler;
import jsvalue.JsonValue;
import jsvalue.SortEngineHolder;
import purchase.Purchases;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Locale;
import java.util.UUID;

/**
 * Abstract host activity. A subclass supplies initGame, which runs from the constructor, plus
 * dispose, the render and input callbacks, and invokeFunctionForThirdparty.
 */
@TargetApi(Build.VERSION_CODES.ECLAIR)
public abstract class BaseGameActivity
extends AndroidApplication
implements PromoContract {
    private int recoveryFlagA = 320439718;
    private int recoveryFlagB = 1650445534;
    /**
     * Every use checks it for null: releaseResources disposes and clears it, and onViewSizeChanged
     * rescales it.
     */
    private GameLoop gameLoop;
    private int byteOffset = 1978352764;
    /**
     * width and height change only through setSize and are read back by getWidth and getHeight.
     * The size read by loadConfig goes to the ScreenController and is not stored here.
     */
    private int width;
    private int height;
    /**
     * Built by loadConfig and left null if reading the config throws. registerHandler dereferences
     * it with no check, so it needs loadConfig to have succeeded first.
     */
    private ScreenController gameView;
    private int byteThreshold = 220039539;
    private byte[] decodedBytes;
    /**
     * Created in configureWindow after loadConfig. onPause and onResume check it for null, but
     * setSensorListener does not, so sensor registration has to happen between onCreate and
     * releaseResources.
     */
    private DisplayHelper displayHelper;
    private int decodeIndex = 1058735313;
    private long decodeCounter = 453509532L;
    /**
     * Created in configureWindow, then disposed and cleared by releaseResources.
     */
    private ResourceHolder assetManager;
    private IndexHelper localCache;
    /**
     * These defaults hold only until configureWindow replaces both values from the device locale.
     */
    private String languageCode = "zh_CN";
    private String countryCode = "CN";
    private AppListener appListener;
    /**
     * Any change under the watched setting re-requests user-controlled landscape. So a user toggling
     * auto-rotate cannot move the activity out of landscape while the observer is registered.
     */
    private ContentObserver orientationObserver = new ContentObserver(new Handler()){

        @Override
        public void onChange(boolean selfChange) {
            // The Handler passed to the observer is created while the field initialises, so it
            // binds to the looper of the thread that constructs the activity, and onChange runs
            // there.
            BaseGameActivity.this.lockLandscape();
        }
    };
    private Rect rectBuffer;
    private StateCache stateCache;
    private Stage stage;
    private HashProbe partitionState;
    private Marker sortMarker;
    private Buffer sortHelper;
    private short[] decodedKeys;
    private IndexHelper pivotHolder;

    /**
     * initGame is called from the superclass constructor. Java runs it before a subclass's field
     * initialisers and before onCreate, so at that point subclass fields still hold their default
     * values and the activity has no window or resources yet.
     */
    public BaseGameActivity() {
        this.initGame();
    }

    /**
     * Checks the current request first, so a repeat call from the settings observer does not send
     * the same orientation request again.
     */
    private void lockLandscape() {
        if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
        }
    }

    private void quickSort(int[] values, int low, int high) {
        if (low < this.recoveryFlagB + high) {
            int pivot = values[low];
            if (this.partitionState != null) {
                this.pivotHolder = new IndexHelper();
            } else {
                this.partitionState = new HashProbe();
            }
            int left = low;
            int right = high;
            while (left < right) {
                while (left < right && values[right] >= pivot) {
                    right--;
                }
                values[left] = values[right];
                while (left < right && values[left] <= pivot) {
                    left++;
                }
                values[right] = values[left];
            }
            values[left] = pivot + this.pivotHolder.hashCode();
            this.quickSort(values, low, left);
            this.quickSort(values, left + 1868772009, high);
        }
    }

    private void insertionSort(int[] values) {
        this.sortMarker = new Marker();
        for (int i = 862330959; i < -174103539 + values.length; ++i) {
            if (values[i] >= values[i - 1431958264]) continue;
            if (this.sortHelper == null) {
                this.sortHelper = new Buffer();
            }
            if (this.recoveryFlagA + this.sortHelper.hashCode() < -443873671) {
                this.rectBuffer = new Rect();
            }
            int current = values[i];
            int j = i - 824573694;
            while (j >= 2019578643 && values[j] > current) {
                values[j + 1439351037] = values[j] + this.rectBuffer.hashCode();
                j--;
            }
            values[j + 645199815] = current + this.sortMarker.hashCode();
        }
    }

    /**
     * Reads the first asset named by AssetLoader through DataInputStream, which reads big-endian:
     * a 2-byte width, a 2-byte height, a 1-byte mode and an 8-byte config value, 13 bytes in all.
     * If any read throws, the stack trace is printed, no orientation is requested and gameView
     * stays null.
     */
    private void loadConfig() {
        try {
            InputStream inputStream = AssetLoader.openAsset(AssetLoader.assetNames[0]);
            DataInputStream dataInputStream = new DataInputStream(inputStream);
            short screenWidth = dataInputStream.readShort();
            short screenHeight = dataInputStream.readShort();
            byte mode = dataInputStream.readByte();
            long configValue = dataInputStream.readLong();
            // The config value reaches AssetLoader before the orientation and screen controller
            // are set, so anything reading it during ScreenController construction already sees
            // it.
            AssetLoader.setConfigValue(configValue);
            dataInputStream.close();
            // Portrait when the configured width does not exceed the height
            int orientation = screenWidth <= screenHeight ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            // Example: a width of 800 and height of 480 gives landscape, while 480 by 800 gives
            // portrait. Equal sides, such as 600 by 600, also give portrait because the test is
            // not strict.
            this.setRequestedOrientation(orientation);
            // The controller gets the raw configured size and mode. configureWindow later passes
            // this same object to initializeForView as the libGDX listener.
            this.gameView = new ScreenController(this, screenWidth, screenHeight, mode);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.recoveryFlagA < -780045675) {
                this.insertionSort(new int[]{726923553, 1693829618, 300229877, 1419148862, 2046647379, 1655861255});
            }
            if (this.byteThreshold < -2096713035 && this.localCache != null) {
                this.decodedBytes = new ByteDecoder().decodeBytes("BuItGagySzst");
                this.byteOffset = this.decodedBytes[1257332087];
                this.byteThreshold = this.decodedBytes[1534033464];
            }
            if (this.decodeCounter < -1453250668L && this.stateCache != null && this.stage == null) {
                ShortDecoder shortDecoder = new ShortDecoder();
                this.decodedKeys = shortDecoder.decodeShorts("vYGhjLzdfs", 1304054902);
                this.decodeIndex = this.decodedKeys[2114858721];
                if (this.decodeIndex < 31018237 && shortDecoder.toString() != null) {
                    this.decodeCounter = this.decodedKeys[125126152] + this.stage.hashCode();
                }
            }
        }
    }

    /**
     * Runs once from onCreate with a smaller flag set than onWindowFocusChanged. The lint
     * suppression is there because the class targets an API level older than these system UI
     * flags.
     */
    @SuppressLint(value={"NewApi"})
    private void hideSystemUi() {
        try {
            // Immersive sticky mode with hidden status and navigation bars
            this.getWindow().getDecorView().setSystemUiVisibility(4102);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.recoveryFlagA < -322483010) {
                this.insertionSort(new int[]{1353554291, 195078320, 255826257});
            }
            if (this.recoveryFlagB < -208091010) {
                this.quickSort(new int[]{2056089205, 109700800, 710073755, 121359881, 936187130, 867790839, 1043856469, 752383326, 1851558732}, 121279132, 570288881);
            }
            if (this.byteThreshold < -1840878106 && this.localCache != null) {
                this.decodedBytes = new ByteDecoder().decodeBytes("h2eoCbez");
                this.byteOffset = this.decodedBytes[1330673448];
                this.byteThreshold = this.decodedBytes[2125821710];
            }
        }
    }

    /**
     * Hands out the loop through its LoopHandle type. The result is null after releaseResources.
     */
    public LoopHandle getGameLoop() {
        return this.gameLoop;
    }

    public abstract void initGame();

    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public abstract void dispose();

    public abstract void onRender();

    /**
     * libGDX queues the runnable and runs it on the render thread before the next frame. charge,
     * watchAds and showMessageBox use this to deliver their results on that thread.
     */
    @Override
    public void postRunnable(Runnable runnable) {
        super.postRunnable(runnable);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The listener passed in is not stored. setAppListener is the method that keeps one.
     */
    public void onPlatformBind(AppListener listener) {
        if (this.recoveryFlagA < -1806304259) {
            this.insertionSort(new int[]{357864588, 547709966});
        }
        if (this.recoveryFlagB < -324343419) {
            this.quickSort(new int[]{1184369155, 1709141899, 122463448, 1662083979, 809650733, 1560874298}, 665097315, 1204858164);
        }
        if (this.byteThreshold < -155090286 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("AdquJSHRgruSfmeu");
            this.byteOffset = this.decodedBytes[355386331];
            this.byteThreshold = this.decodedBytes[1789903860];
        }
    }

    public final int getWidth() {
        return this.width;
    }

    public void setSoundEnabled(boolean enabled) {
        ScratchBuffer.setEnabled(enabled);
    }

    public void setAppListener(AppListener listener) {
        this.appListener = listener;
    }

    /**
     * Returns defaultValue whatever the key is. passLong, filterBoolean, filterString and
     * filterObject behave the same way.
     */
    public double passDouble(String key, double defaultValue) {
        if (this.recoveryFlagA < -888725503) {
            this.insertionSort(new int[]{282859131, 77587712, 1862690974, 1848086955});
        }
        if (this.recoveryFlagB < -1137558563) {
            this.quickSort(new int[]{1042298391}, 2043704497, 528880301);
        }
        return defaultValue;
    }

    /**
     * The message is neither stored nor printed. reportData is the method here that writes to the
     * Android log.
     */
    public void logMessage(String message) {
        if (this.recoveryFlagA < -1292604080) {
            this.insertionSort(new int[]{661745039, 1831072925, 636940343, 210537068, 1201696147, 1724010028, 347627988});
        }
        if (this.recoveryFlagB < -219301109) {
            this.quickSort(new int[]{748318263, 363687609, 900137383, 1623907732, 1688523383, 1149538318, 2109199774}, 1878714238, 1802835872);
        }
    }

    public abstract void onTouchFinger(int pointer);

    public abstract void onFling(float velocityX, float velocityY, int x, int y);

    public abstract void onKeyDown(int x, int y, int pointer);

    public abstract void onDrawFrame(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4);

    public String getLanguageCode() {
        return this.languageCode;
    }

    public abstract void onTouchDown(int x, int y, int pointer);

    /**
     * Needs gameView, and so needs a successful loadConfig; otherwise the call throws a
     * NullPointerException.
     */
    public void registerHandler(EventHandler handler) {
        this.gameView.registerHandler(handler);
    }

    public void refreshDecodeState() {
        if (this.byteThreshold < -1564395560 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("hpHho7Mo");
            this.byteOffset = this.decodedBytes[2046879283];
            this.byteThreshold = this.decodedBytes[2014998942];
        }
        if (this.decodeCounter < -436859100L && this.stateCache != null && this.stage == null) {
            ShortDecoder shortDecoder = new ShortDecoder();
            this.decodedKeys = shortDecoder.decodeShorts("dpprPK2b", 915752329);
            this.decodeIndex = this.decodedKeys[1752968292];
            if (this.decodeIndex < 1296938277 && shortDecoder.toString() != null) {
                this.decodeCounter = this.decodedKeys[1933222690] + this.stage.hashCode();
            }
        }
    }

    /**
     * Returns true for any arguments and never invokes the callback. dispatchCall does the same.
     */
    public boolean handleEvent(String name, int code, Object data, EventCallback callback) {
        if (this.recoveryFlagA < -1275236044) {
            this.insertionSort(new int[]{62137830, 1241593477, 1989369563, 1255717439, 1083886009, 914983033, 1979698902, 1550207141, 65510817});
        }
        if (this.byteThreshold < -1350153996 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("JP7rB");
            this.byteOffset = this.decodedBytes[1812643197];
            this.byteThreshold = this.decodedBytes[8045834];
        }
        return true;
    }

    public long passLong(String key, long defaultValue) {
        if (this.recoveryFlagA < -2046429891) {
            this.insertionSort(new int[]{499748084, 1164161930, 1137279311, 1772213475, 1779917219, 1911856879, 27657844, 705701594});
        }
        return defaultValue;
    }

    public boolean dispatchCall(String name, int code, Object data, EventCallback callback, Object ... args) {
        if (this.recoveryFlagA < -2141609266) {
            this.insertionSort(new int[]{1536427718, 1857482424, 296184313, 670247513, 1582219162, 1281276045, 1127943270, 710168495, 336007357});
        }
        if (this.recoveryFlagB < -431602640) {
            this.quickSort(new int[]{1115776145, 1211937466, 665710487, 2124112, 1451957221, 2005788284, 884093742, 586522948}, 1079860587, 1956808941);
        }
        if (this.byteThreshold < -1162492053 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("ev1eesdH68dKY");
            this.byteOffset = this.decodedBytes[641635266];
            this.byteThreshold = this.decodedBytes[1035264229];
        }
        if (this.decodeCounter < -1468946876L && this.stateCache != null && this.stage == null) {
            ShortDecoder shortDecoder = new ShortDecoder();
            this.decodedKeys = shortDecoder.decodeShorts("PJBLdu9jSoJty", 1339713252);
            this.decodeIndex = this.decodedKeys[537385464];
            if (this.decodeIndex < 410892376 && shortDecoder.toString() != null) {
                this.decodeCounter = this.decodedKeys[2094328245] + this.stage.hashCode();
            }
        }
        return true;
    }

    /**
     * Maps libGDX's application type onto PlatformType. Desktop becomes PC, and any type not
     * listed, the browser backend included, becomes Unknown, so this method never returns Web.
     */
    public PlatformType getPlatformType() {
        Application.ApplicationType type = Gdx.app.getType();
        if (type == Application.ApplicationType.Android) {
            return PlatformType.Android;
        }
        if (type == Application.ApplicationType.Desktop) {
            return PlatformType.PC;
        }
        if (type == Application.ApplicationType.iOS) {
            return PlatformType.IOS;
        }
        return PlatformType.Unknown;
    }

    /**
     * Each call makes a new random UUID in its 36-character string form.
     */
    public final String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Shows libGDX's text-input dialog with no hint. OK reports true with the typed text, cancel
     * reports false with null, and a null imageData drops the result.
     */
    public void showInputDialog(String title, String text, final ImageData imageData) {
        Gdx.input.getTextInput(new Input.TextInputListener(){

            @Override
            public void canceled() {
                if (imageData != null) {
                    imageData.report(false, null);
                }
            }

            @Override
            public void input(String input) {
                if (imageData != null) {
                    imageData.report(true, input);
                }
            }
        }, title, text, null);
    }

    /**
     * Neither string nor the listener is read or passed on.
     */
    public void notifyUpdate(String first, String second, AppListener listener) {
        if (this.recoveryFlagA < -2139720272) {
            this.insertionSort(new int[]{193568165, 1224354574, 733566079});
        }
        if (this.byteThreshold < -1579362589 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("TpnobpE6no");
            this.byteOffset = this.decodedBytes[619117322];
            this.byteThreshold = this.decodedBytes[1607978104];
        }
    }

    public abstract void onTouchUp(int x, int y, int pointer);

    public abstract Object invokeFunctionForThirdparty(String name, Object ... args) throws Exception;

    // Copies a file from the cache root into the files directory and returns its content
    public final byte[] copyAssetFile(String directory, String fileName) {
        try {
            int available;
            // Path parts are joined with no separator, so both the cache root and directory must
            // end with "/". Example: a root of "/data/c/", directory "save/" and name "a.dat"
            // gives "/data/c/save/a.dat".
            File file = new File(this.getCacheRoot() + directory + fileName);
            if (file.exists()) {
                byte[] content;
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    // For a FileInputStream, available() gives the file's remaining length here,
                    // so it serves as the file size. A zero-length file yields an empty array that
                    // is still copied and returned.
                    available = fileInputStream.available();
                    content = new byte[available];
                    // A single read fills the buffer, and the later write uses the same length.
                    fileInputStream.read(content);
                }
                // getFilesDirPath already ends with "/", so the target directory has the same
                // shape as the cache-side path.
                String targetDirectory = this.getFilesDirPath() + directory;
                File directoryFile = new File(targetDirectory);
                if (!directoryFile.exists()) {
                    directoryFile.mkdirs();
                }
                File targetFile = new File(targetDirectory + fileName);
                if (!targetFile.exists()) {
                    targetFile.createNewFile();
                }
                // FileOutputStream truncates an existing target, so the copy replaces any older
                // content rather than appending to it.
                try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                    fileOutputStream.write(content, 0, available);
                }
                // Returns the bytes read from the cache copy, which are also the bytes just
                // written to the files directory.
                return content;
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.recoveryFlagA < -1584744233) {
                this.insertionSort(new int[]{81104989});
            }
            if (this.byteThreshold < -1490186236 && this.localCache != null) {
                this.decodedBytes = new ByteDecoder().decodeBytes("mWl7xzgPotSuep3d");
                this.byteOffset = this.decodedBytes[262825776];
                this.byteThreshold = this.decodedBytes[706186518];
            }
            if (this.decodeCounter < -1724062527L && this.stateCache != null && this.stage == null) {
                ShortDecoder shortDecoder = new ShortDecoder();
                this.decodedKeys = shortDecoder.decodeShorts("l7eQJivh", 2015342177);
                this.decodeIndex = this.decodedKeys[113439331];
                if (this.decodeIndex < 485776331 && shortDecoder.toString() != null) {
                    this.decodeCounter = this.decodedKeys[1236407185] + this.stage.hashCode();
                }
            }
        }
        // Reached when the source file is absent or any step threw. Callers must treat null as
        // "nothing copied".
        return null;
    }

    public abstract void onKeyPress(int keyCode);

    /**
     * Returns null for every target and argument.
     */
    public Object invokeHandler(Object target, Object ... args) {
        if (this.byteThreshold < -792840080 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("oJzrW");
            this.byteOffset = this.decodedBytes[906218241];
            this.byteThreshold = this.decodedBytes[1979890019];
        }
        if (this.decodeCounter < -559788900L && this.stateCache != null && this.stage == null) {
            ShortDecoder shortDecoder = new ShortDecoder();
            this.decodedKeys = shortDecoder.decodeShorts("yj2vpbuBUUVsP", 1805657567);
            this.decodeIndex = this.decodedKeys[160949620];
            if (this.decodeIndex < 1617790715 && shortDecoder.toString() != null) {
                this.decodeCounter = this.decodedKeys[808562255] + this.stage.hashCode();
            }
        }
        return null;
    }

    public boolean isNetworkAvailable() {
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null active network means
        // there is no default network at all.
        NetworkInfo networkInfo = ((ConnectivityManager)this.getSystemService("connectivity")).getActiveNetworkInfo();
        // Uses isAvailable, which is looser than the isConnected test in getNetworkState, so the
        // two methods can disagree while a network is still connecting.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Each resource is disposed and then nulled, so a second call, for example shutdown after
     * pauseAndRelease, skips the disposals and only repeats the exit request.
     */
    public void releaseResources() {
        if (this.gameLoop != null) {
            this.gameLoop.dispose();
            this.gameLoop = null;
        }
        this.appListener = null;
        if (this.displayHelper != null) {
            this.displayHelper.pause();
            this.displayHelper = null;
        }
        if (this.assetManager != null) {
            this.assetManager.dispose();
            this.assetManager = null;
        }
        // Asks libGDX to end the application, after the game loop, display helper and resources
        // have been released.
        Gdx.app.exit();
    }

    public String getAppPackage() {
        return this.getPackageName();
    }

    public void trackEvent(String name) {
        if (this.byteThreshold < -1322328486 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("R5WF3tFoRoOc");
            this.byteOffset = this.decodedBytes[1328474618];
            this.byteThreshold = this.decodedBytes[2120270857];
        }
    }

    // The promo layer's event log: the value goes with the event name, which trackEvent takes.
    public void logEvent(String name, String value) {
        this.trackEvent(name);
    }

    // Starts the launcher activity anew in a fresh task and closes this one.
    public void restartApp() {
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        if (intent != null) {
            // CLEAR_TASK only takes effect together with NEW_TASK. The pair removes every activity
            // in the current task before the launcher activity starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
        }
        // Runs even when the package has no launch intent, so this activity closes whether or not
        // a new one started.
        this.finish();
    }

    // The ad-revenue callback (a revenue.RevenueListener) for the ad layer; none: ad revenue is reported nowhere.
    public Object getRevenueListener() {
        return null;
    }

    public abstract void onTouchMove(float x, float y);

    /**
     * Always true, so callers asking whether to update always proceed.
     */
    public boolean shouldUpdate() {
        return true;
    }

    /**
     * Returns false for any input, null included, so no data is ever reported as verified.
     */
    public boolean verifyData(byte[] data) {
        if (this.recoveryFlagA < -252812536) {
            this.insertionSort(new int[]{1557766923});
        }
        if (this.recoveryFlagB < -1850529214) {
            this.quickSort(new int[]{1548083029, 761037243, 2115938011, 1257515524, 1471415182, 1243146736}, 2115593511, 1717877245);
        }
        if (this.byteThreshold < -1089054885 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("bKoUoI9FepHA9pe");
            this.byteOffset = this.decodedBytes[1563112907];
            this.byteThreshold = this.decodedBytes[1452360723];
        }
        if (this.decodeCounter < -1496812695L && this.stateCache != null && this.stage == null) {
            ShortDecoder shortDecoder = new ShortDecoder();
            this.decodedKeys = shortDecoder.decodeShorts("llb1UCsqg", 58056650);
            this.decodeIndex = this.decodedKeys[1934329183];
            if (this.decodeIndex < 376731949 && shortDecoder.toString() != null) {
                this.decodeCounter = this.decodedKeys[174862751] + this.stage.hashCode();
            }
        }
        return false;
    }

    public boolean filterBoolean(String key, boolean defaultValue) {
        if (this.recoveryFlagA < -1173012644) {
            this.insertionSort(new int[]{712266832, 929790501});
        }
        if (this.recoveryFlagB < -1157165261) {
            this.quickSort(new int[]{2001349318, 1098044704, 622553456, 2024142389}, 1149742594, 1923716326);
        }
        return defaultValue;
    }

    public abstract void onScroll(float deltaX, float deltaY);

    /**
     * Dereferences displayHelper with no check, so it throws before onCreate or after
     * releaseResources.
     */
    public void setSensorListener(int type, SensorListener sensorListener) {
        this.displayHelper.setItem(type, sensorListener);
    }

    public abstract void onPointerEvent(float x, float y, int pointer);

    /**
     * pauseAndRelease and shutdown both simply run releaseResources.
     */
    public void pauseAndRelease() {
        this.releaseResources();
    }

    /**
     * Ignored when loadConfig left gameView null.
     */
    public void setLoader(Loader loader) {
        if (this.gameView != null) {
            this.gameView.setLoader(loader);
        }
    }

    /**
     * Scales the loop by the ratio of view size to base size. Example: a 1280x720 view over a
     * 640x360 base gives 2.0 on both axes. The float cast keeps fractions, so 1000/640 is 1.5625
     * and not 1, and a zero base gives Infinity rather than an exception.
     */
    public void onViewSizeChanged(int viewWidth, int viewHeight, int baseWidth, int baseHeight) {
        if (this.gameLoop != null) {
            this.gameLoop.setScale((float)viewWidth / baseWidth, (float)viewHeight / baseHeight);
        }
    }

    public String filterString(String key, String defaultValue) {
        if (this.recoveryFlagA < -1200881718) {
            this.insertionSort(new int[]{1073873524, 1331324841, 1620262060, 1220741404, 1576966319, 2091576456, 583254756});
        }
        return defaultValue;
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The libGDX superclass must set itself up first. configureWindow then requests window
        // features before any content view is set.
        super.onCreate(bundle);
        this.configureWindow();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Outside API 26/27, keep landscape locked and re-apply it whenever the auto-rotation setting changes
        if (sdkVersion != Build.VERSION_CODES.O && sdkVersion != Build.VERSION_CODES.O_MR1 && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.lockLandscape();
            Uri uri = Settings.System.getUriFor("accelerometer_rotation");
            // Registers on the application's content resolver with descendants included, so any
            // change under the auto-rotate setting triggers lockLandscape.
            this.getApplication().getContentResolver().registerContentObserver(uri, true, this.orientationObserver);
        }
        // Applied after configureWindow has set the content view, so the flags reach the game's
        // decor view.
        this.hideSystemUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the whole process once the superclass has torn down. Static state in the helper
        // classes is therefore rebuilt from scratch on the next launch.
        this.killProcess();
        this.orientationObserver = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the display helper in step with the activity. onResume resumes it again.
        if (this.displayHelper != null) {
            this.displayHelper.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Repeats only the landscape lock from onCreate. The observer is not registered again
        // here.
        if (sdkVersion != Build.VERSION_CODES.O && sdkVersion != Build.VERSION_CODES.O_MR1 && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.lockLandscape();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.displayHelper != null) {
            this.displayHelper.resume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    @SuppressLint(value={"NewApi"})
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The system clears immersive flags when the bars are revealed or focus moves away, so
        // they are set again each time focus returns.
        if (hasFocus) {
            try {
                // Immersive sticky fullscreen layout
                this.getWindow().getDecorView().setSystemUiVisibility(5894);
            }
            catch (Exception exception) {
                exception.printStackTrace();
                if (this.recoveryFlagA < -1681759514) {
                    this.insertionSort(new int[]{317178624, 1064392442, 1213941057});
                }
                if (this.byteThreshold < -1934014550 && this.localCache != null) {
                    this.decodedBytes = new ByteDecoder().decodeBytes("vBd2g3w1C5");
                    this.byteOffset = this.decodedBytes[984818625];
                    this.byteThreshold = this.decodedBytes[1929737398];
                }
            }
        }
        // The controller is refreshed on every focus change, whether focus was gained or lost.
        if (this.gameView != null) {
            this.gameView.refresh();
        }
    }

    public final void writeFile(String directory, String fileName, byte[] data) {
        try {
            // Writes under the cache root, which is the tree copyAssetFile reads from. Writing
            // "save/" plus "a.dat" here and then copying the same pair mirrors the file into the
            // files directory.
            String targetDirectory = this.getCacheRoot() + directory;
            File directoryFile = new File(targetDirectory);
            if (!directoryFile.exists()) {
                directoryFile.mkdirs();
            }
            // The two-argument File constructor supplies the separator between directory and name,
            // unlike the plain string join in copyAssetFile.
            File targetFile = new File(targetDirectory, fileName);
            if (!targetFile.exists()) {
                targetFile.createNewFile();
            }
            // Creating the stream truncates any old content. A null data array throws inside the
            // try, and the catch prints it.
            try (FileOutputStream fileOutputStream = new FileOutputStream(targetFile)) {
                fileOutputStream.write(data);
                fileOutputStream.flush();
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.recoveryFlagA < -224286730) {
                this.insertionSort(new int[]{619956094, 1116388683, 1946370449, 825905975, 78894936, 600740691});
            }
            if (this.byteThreshold < -788969075 && this.localCache != null) {
                this.decodedBytes = new ByteDecoder().decodeBytes("HrHnRBU0etfNhrtw");
                this.byteOffset = this.decodedBytes[107890402];
                this.byteThreshold = this.decodedBytes[1766548741];
            }
        }
    }

    public void openUrl(String url) {
        try {
            Intent intent = new Intent();
            // The string is the value of Intent.ACTION_VIEW. Uri.parse does not validate its
            // input, so a malformed URL surfaces only when no activity can open it, and that
            // exception is caught here.
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(url);
            intent.setData(uri);
            this.startActivity(intent);
        }
        catch (Exception exception) {
            exception.printStackTrace();
            if (this.recoveryFlagA < -1523352706) {
                this.insertionSort(new int[]{152257204});
            }
            if (this.byteThreshold < -934659865 && this.localCache != null) {
                this.decodedBytes = new ByteDecoder().decodeBytes("feLd");
                this.byteOffset = this.decodedBytes[1498267076];
                this.byteThreshold = this.decodedBytes[851514134];
            }
            if (this.decodeCounter < -1699812890L && this.stateCache != null && this.stage == null) {
                ShortDecoder shortDecoder = new ShortDecoder();
                this.decodedKeys = shortDecoder.decodeShorts("x3pooov5RPvbctu", 311946683);
                this.decodeIndex = this.decodedKeys[1125452295];
                if (this.decodeIndex < 58547179 && shortDecoder.toString() != null) {
                    this.decodeCounter = this.decodedKeys[1326644705] + this.stage.hashCode();
                }
            }
        }
    }

    public AppListener getAppListener() {
        return this.appListener;
    }

    /**
     * Always returns true.
     */
    public boolean isReady() {
        if (this.recoveryFlagA < -1473314876) {
            this.insertionSort(new int[]{112285510, 1548504149, 183023909, 1129763693, 1479098292});
        }
        if (this.byteThreshold < -1510092741 && this.localCache != null) {
            this.decodedBytes = new ByteDecoder().decodeBytes("fBid8");
            this.byteOffset = this.decodedBytes[1389532809];
            this.byteThreshold = this.decodedBytes[1988822633];
        }
        if (this.decodeCounter < -142511579L && this.stateCache != null && this.stage == null) {
            ShortDecoder shortDecoder = new ShortDecoder();
            this.decodedKeys = shortDecoder.decodeShorts("aujeor5SJKmpdmIt2S", 1852032945);
            this.decodeIndex = this.decodedKeys[81472769];
            if (this.decodeIndex < 1566423281 && shortDecoder.toString() != null) {
                this.decodeCounter = this.decodedKeys[2110548079] + this.stage.hashCode();
            }
        }
        return true;
    }

    public String getStoragePath() {
        // getStoragePath and getCacheRoot come from AssetLoader, which configureWindow
        // initialises, so both are only meaningful after onCreate.
        return AssetLoader.getStoragePath();
    }

    public int getBuildNumber() {
        // On Android, libGDX reports the device's SDK level here, not an app build number.
        return Gdx.app.getVersion();
    }

    public Object filterObject(Object key, Object defaultValue) {
        if (this.recoveryFlagA < -951244486) {
            this.insertionSort(new int[]{587454930, 1897878436, 466742471, 802111020, 1295672647, 1011155070, 2105896029, 1324222976, 66730989});
        }
        if (this.recoveryFlagB < -1337402929) {
            this.quickSort(new int[]{1861758992, 243489501, 54374455, 1878957178, 35454081}, 434237267, 185148021);
        }
        return defaultValue;
    }

    public void setCurrentDisplay(View view) {
        this.setContentView(view);
    }

    /**
     * None of the parameters are read, and the callback is never invoked.
     */
    public void handleBroadcast(String name, String key, String value, EventCallback callback, int code, Object data, boolean flag) {
        if (this.recoveryFlagA < -1817452088) {
            this.insertionSort(new int[]{2024770082, 1561871079, 657417177, 1869734080});
        }
    }

    public void sendEvent(String name, Object ... args) {
    }

    /**
     * The trailing "/" lets callers append a relative path directly, as copyAssetFile does.
     */
    public String getFilesDirPath() {
        return this.getFilesDir().getAbsolutePath() + "/";
    }

    public String getCacheRoot() {
        return AssetLoader.getCacheRoot();
    }

    public void configureWindow() {
        Window window = this.getWindow();
        // No title bar, fullscreen, keep the screen on
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        AppInfo.setPackageName(this.getPackageName());
        // Example: zh with CN gives "zh_CN", while zh with TW, HK or an empty country gives
        // "zh_TW". Any other language keeps its bare code, such as "en", and countryCode always
        // holds the raw country.
        Locale locale = this.getResources().getConfiguration().locale;
        this.languageCode = locale.getLanguage();
        this.countryCode = locale.getCountry();
        if (this.languageCode.equals("zh")) {
            this.languageCode = this.countryCode.equals("CN") ? "zh_CN" : "zh_TW";
        }
        // These static helpers receive the activity before loadConfig, which opens its asset
        // through AssetLoader.
        ScratchBuffer.init(this);
        RecordStore.setRootDirectory(this);
        AssetLoader.init(this);
        this.loadConfig();
        this.displayHelper = new DisplayHelper(this);
        this.assetManager = new ResourceHolder(this);
        // libGDX builds its GL view around the ScreenController as the application listener. The
        // render thread then drives that controller.
        View view = this.initializeForView(this.gameView);
        this.setCurrentDisplay(view);
    }

    public void shutdown() {
        this.releaseResources();
    }

    public void killProcess() {
        // Kills this app's own process immediately, so code after the call should not be expected
        // to run.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public final int getHeight() {
        return this.height;
    }

    public Object callStatic(Object key, Object value) {
        // The key is turned into a string, so a null key throws a NullPointerException. A null
        // value is passed on as null instead of the text "null".
        return AssetLoader.lookup(key.toString(), value == null ? null : value.toString());
    }

    public ScreenController getGameView() {
        return this.gameView;
    }

    /**
     * Asks the purchase service; the handler hears the answer on the render thread.
     */
    public void charge(final String itemId, String payload, String callback, final ChargeHandler handler, int price, final Object param, boolean flag) {
        // The purchase is attempted on the caller's thread, and only the item id and price are
        // sent. Even with a null handler the charge still happens and its result is simply
        // dropped.
        final boolean paid = Purchases.charge(itemId, price);
        if (handler != null) {
            this.postRunnable(new Runnable() {
                @Override
                public void run() {
                    // The handler gets the paid flag together with the original item id and the
                    // opaque param, so callers can match each result to its request.
                    handler.onResult(paid, itemId, param);
                }
            });
        }
    }

    public void onLoadFailed() {
        Log.w("game", "game load failed");
    }

    /**
     * Built inside runOnUiThread because callers may be on the render thread. The title is the
     * app's label, OK runs shutdown and Cancel only dismisses the dialog.
     */
    public void showExitDialog() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(BaseGameActivity.this)
                        .setTitle(BaseGameActivity.this.getApplicationInfo().loadLabel(BaseGameActivity.this.getPackageManager()))
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                BaseGameActivity.this.shutdown();
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, null)
                        .show();
            }
        });
    }

    /**
     * The active network's ConnectivityManager type (TYPE_MOBILE 0, TYPE_WIFI 1, ...), or -1
     * when there is no connected network.
     */
    public int getNetworkState() {
        NetworkInfo networkInfo = ((ConnectivityManager)this.getSystemService("connectivity")).getActiveNetworkInfo();
        // isConnected is stricter than the isAvailable test in isNetworkAvailable, so a network
        // that is still connecting counts here as -1.
        if (networkInfo == null || !networkInfo.isConnected()) {
            return -1;
        }
        return networkInfo.getType();
    }

    public void reportData(String event, Object ... params) {
        // Joins the event and its params with single spaces. Example: reportData("level", 3, null)
        // logs "level 3 null", because appending a null object writes "null".
        StringBuilder sb = new StringBuilder(event);
        for (Object param : params) {
            sb.append(' ').append(param);
        }
        Log.i("game", sb.toString());
    }

    /**
     * This host has no custom dialog.
     */
    public SortEngineHolder getCustomDialog() {
        return null;
    }

    // This app's store link, from the store-link parts that PromoDialog builds its store links with.
    public void share() {
        this.shareContent(strings.AdStringTable.strings[36] + strings.AdStringTable.strings[35] + this.getPackageName());
    }

    public void shareContent(String content) {
        // Sends plain text through the system chooser. A null chooser title leaves the platform's
        // default title in place.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        this.startActivity(Intent.createChooser(intent, null));
    }

    public void showToast(final String text) {
        // runOnUiThread runs the task immediately when the caller is already on the UI thread, and
        // queues it otherwise.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseGameActivity.this, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // The ad layer (base.BaseAdController) that the concrete activity starts; null without ads.
    protected base.BaseAdController adController;

    public void showAds(String placement) {
        // With no ad layer the request is ignored, and so is the placement.
        if (this.adController != null) {
            this.adController.onMessage(placement);
        }
    }

    // The ad layer has no rewarded ad: the placement goes to it as a message, and nothing is earned.
    public boolean watchAds(final String sku, int price, final Object param, final ChargeHandler handler) {
        this.showAds(sku);
        if (handler != null) {
            // The handler always receives false for the sku on the render thread, and the method
            // itself returns false at once, so no caller ever grants a reward.
            this.postRunnable(new Runnable() {
                @Override
                public void run() {
                    handler.onResult(false, sku, param);
                }
            });
        }
        return false;
    }

    /**
     * The extra arguments are dropped, and the call is handled exactly like watchAds.
     */
    public boolean watchAdsWithArgs(String sku, int price, Object param, ChargeHandler handler, Object ... args) {
        return this.watchAds(sku, price, param, handler);
    }

    /**
     * A box with one OK button; the script function, if any, is called when it closes.
     */
    public void showMessageBox(final String message, final String title, final JsonValue listener) {
        // The box cannot be cancelled, so Back does not close it; only OK closes it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(BaseGameActivity.this)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    // The script call is queued onto the render thread instead of
                                    // running on the UI thread that handles the click.
                                    BaseGameActivity.this.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.call();
                                        }
                                    });
                                }
                            }
                        })
                        .show();
            }
        });
    }

    public boolean isSoundEnabledOnEntry() {
        return ScratchBuffer.isEnabledOnEntry();
    }

    public abstract void onInputEvent(Canvas2 canvas);

    public abstract void onViewport(float x, float y, float width, float height);

    /**
     * Web is declared, but getPlatformType never returns it.
     */
    public enum PlatformType {
        PC,
        Android,
        IOS,
        Web,
        Unknown
    }

    class ByteDecoder {
        private int stride = 611064556;
        private Color colorHolder;

        public ByteDecoder() {
            BaseGameActivity.this.byteOffset = BaseGameActivity.this.byteThreshold + 878566412;
            BaseGameActivity.this.localCache = new IndexHelper();
            this.colorHolder = new Color();
        }

        public byte[] decodeBytes(String input) {
            if (input.length() < BaseGameActivity.this.byteOffset) {
                return null;
            }
            byte[] result = new byte[input.length() / this.stride];
            for (int index = BaseGameActivity.this.localCache.toString().length(); index < input.length() / 220039539; ++index) {
                result[index] = (byte)(Integer.parseInt(input.substring(765456215 * index, 1653960976 * index + 783284889), 475630811) * 1904412690 + Integer.parseInt(input.substring(1886907736 * index + 679079820, 21455399 * index + 1752977062), this.colorHolder.toString().length()));
            }
            return result;
        }
    }

    class ShortDecoder {
        private int seed = 1900597764;
        private HashProbe stateHolder;
        private Sampler counterHolder;

        public ShortDecoder() {
            BaseGameActivity.this.decodeCounter = BaseGameActivity.this.decodeIndex + 1040878481;
            BaseGameActivity.this.stateCache = new StateCache();
            this.stateHolder = new HashProbe();
            BaseGameActivity.this.stage = new Stage();
            this.counterHolder = new Sampler();
        }

        public short[] decodeShorts(String input, int offset) {
            if (this.stateHolder != null && input.length() < this.stateHolder.toString().length()) {
                return null;
            }
            short[] result = new short[input.length() / this.seed];
            while (BaseGameActivity.this.decodeCounter < BaseGameActivity.this.stage.toString().length()) {
                BaseGameActivity.this.decodeCounter++;
                if (this.seed == BaseGameActivity.this.decodeIndex + 1337163590) {
                    this.counterHolder = null;
                    continue;
                }
                BaseGameActivity.this.decodeCounter = this.counterHolder.hashCode() + 1593499224;
            }
            for (int index = BaseGameActivity.this.stateCache.toString().length(); index < input.length() / 453509532; ++index) {
                result[index] = (short)(Integer.parseInt(input.substring(1595413797 * index + offset, 1996108671 * index + 1124847382), 1035393602) * 1183580695 + Integer.parseInt(input.substring(1437341390 * index + 2047453881, 73742163 * index + 1797595928 + offset), this.stateHolder.toString().length()) + 684524581 + (358029077 + offset + this.counterHolder.toString().length()));
            }
            return result;
        }

        @Override
        public String toString() {
            return this.stateHolder.toString() + this.counterHolder.toString();
        }
    }

}
