/*
 * Exercises the platform services MainActivity offers the game: opening a URL, network state, file
 * storage, text input and exit dialogs, sensor listening across pause and resume, the sound
 * switch, purchases, and the toast, share and message box that GameManager triggers. Each test
 * gets its own activity, because JUnit makes a new instance of the class for every test method.
 * Callback results go into heard as strings and are compared in order. The tests read heard only
 * after idling the main looper and draining FrameDriver's runnables.
 */
package com.game.core.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.EditText;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import access.AccessHelper;
import game.core.GameManager;

import graphics.DisplayHelper;
import graphics.ScratchBuffer;
import run.FrameDriver;

@RunWith(RobolectricTestRunner.class)
public class PlatformServicesTest {
    /**
     * setup() runs the activity through create, start and resume before any test body runs.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity app = controller.get();
    /**
     * Each entry joins a callback's arguments with spaces, for example "true typed".
     */
    private final List<String> heard = new ArrayList<>();

    @Test
    public void urlNetworkAndFiles() throws Exception {
        app.openUrl("http://example.org/a");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("http://example.org/a"), intent.getData());

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric's default active network is a mobile one; clearing it makes the activity
        // report -1 and no network.
        assertEquals(ConnectivityManager.TYPE_MOBILE, app.getNetworkState());
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals(-1, app.getNetworkState());
        assertFalse(app.isNetworkAvailable());

        byte[] bytes = {1, 2, 3};
        // getFilesDirPath is joined straight to "d/f.bin" below, so that expected path works only
        // if it ends with a separator.
        app.writeFile("d/", "f.bin", bytes);
        // copyAssetFile returns the bytes just written under the files directory.
        assertArrayEquals(bytes, app.copyAssetFile("d/", "f.bin"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(app.getFilesDirPath() + "d/f.bin").toPath()));
    }

    @Test
    public void textInputReportsTypedTextAndCancel() {
        app.showInputDialog("title", "", (ok, text) -> heard.add(ok + " " + text));
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("typed");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        app.showInputDialog("title", "", (ok, text) -> heard.add(ok + " " + text));
        ShadowLooper.idleMainLooper();
        // Cancel reports false with a null text, as the second entry shows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        FrameDriver.drainRunnables();
        // The first dialog's result comes before the second's.
        assertEquals(List.of("true typed", "false null"), heard);
    }

    @Test
    public void pauseAndResumeReachSensorsAndGameAndReadingsArrive() throws Exception {
        // GameManager has no getter for its pause flag
        Field paused = GameManager.class.getDeclaredField("paused");
        AccessHelper.getInstance().makeAccessible(paused);
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // The accelerometer must be registered with the shadow before getDefaultSensor can return
        // it and setSensorListener can listen to it.
        shadow.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        app.setSensorListener(Sensor.TYPE_ACCELEROMETER, (type, values) -> heard.add(type + " " + values[2]));
        assertEquals(1, helpers(shadow));

        // Pausing must unregister the listener and set the game's paused flag; resuming reverses
        // both.
        controller.pause();
        assertEquals(0, helpers(shadow));
        assertTrue(paused.getBoolean(app.getGame()));
        controller.resume();
        assertEquals(1, helpers(shadow));
        assertFalse(paused.getBoolean(app.getGame()));

        shadow.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] {2f, 0f, 9f}).build());
        FrameDriver.drainRunnables();
        assertEquals(List.of(Sensor.TYPE_ACCELEROMETER + " 9.0"), heard);
    }

    // libGDX's own input registers its sensor listeners too
    private static long helpers(ShadowSensorManager shadow) {
        // Counting by type keeps the total at 0 or 1 whatever libGDX registers itself.
        return shadow.getListeners().stream().filter(l -> l instanceof DisplayHelper).count();
    }

    @Test
    public void soundSwitchPurchasesAndExitDialog() {
        assertTrue(app.isSoundEnabledOnEntry());
        app.setSoundEnabled(false);
        ScratchBuffer.init(app);
        // The disabled state is read back only after ScratchBuffer.init(app) has run.
        assertFalse(app.isSoundEnabledOnEntry());

        // Under the test the charge is reported unpaid: the item and the "p" argument come back as
        // item and param.
        app.charge("item", "", "", (paid, item, param) -> heard.add(paid + " " + item + " " + param), 1, "p", false);
        FrameDriver.drainRunnables();
        assertEquals(List.of("false item p"), heard);

        app.showExitDialog();
        ShadowLooper.idleMainLooper();
        // OK on the exit dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(app.isFinishing());
    }

    @Test
    public void toastShareAndMessageBoxFromTheScript() throws Exception {
        GameManager game = app.getGame();
        game.show("saved");
        // The toast appears only once the main looper has run the queued work.
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());

        game.share();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is a fixed prefix followed by the package name.
        assertEquals("a36a35" + app.getPackageName(), send.getStringExtra(Intent.EXTRA_TEXT));

        // the box's OK calls the script function named
        game.getEngineAddin().call("eval", "var boxed = 0; function onBox() { boxed++; }");
        game.showMessageBox("title", "text", "onBox");
        ShadowLooper.idleMainLooper();
        AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("text", shadowOf(box).getMessage().toString());
        box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        FrameDriver.drainRunnables();
        // A count of 1 shows that OK ran onBox exactly once.
        assertEquals(1, ((Number) game.getEngineAddin().call("eval", "boxed")).intValue());
    }
}
