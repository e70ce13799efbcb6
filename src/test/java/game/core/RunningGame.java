package game.core;

import static org.junit.Assert.fail;

import com.game.core.activity.MainActivity;

import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import graphics.RecordStore;
import run.FrameDriver;

/** The game as the start command runs it: MainActivity set up, frames driven by run.FrameDriver. */
class RunningGame {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GameManager gm;
    final FrameDriver driver;

    /** With clearRecords, the record store starts empty; records written before are kept otherwise. */
    RunningGame(boolean clearRecords) {
        if (clearRecords)
            RecordStore.reset();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        gm = activity.getGame();
        driver = new FrameDriver(activity, null);
        driver.start();
    }

    /** Evaluates script text in the main script's scope, as the main script's own code runs. */
    Object js(String code) {
        return gm.getEngineAddin().call("eval", code);
    }

    int jsInt(String code) {
        Object v = js(code);
        return v == null ? Integer.MIN_VALUE : ((Number) v).intValue();
    }

    int state() {
        return FrameDriver.stateOf(gm);
    }

    /** Runs frames until the condition holds (loads and net replies arrive on other threads). */
    void framesUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                fail("no frame brought: " + what);
            driver.frame();
        }
    }

    /**
     * The script's load handler (a7) keeps the last code it was told in lastLoad. Frames run only
     * once the load's worker thread has ended: a frame during the load may step a script whose
     * scene the worker is replacing.
     */
    void loadAndWait(String call, int code) {
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        js("lastLoad = null; " + call);
        for (Thread t : Thread.getAllStackTraces().keySet())
            if (!before.contains(t))
                try {
                    t.join(20000);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
        framesUntil("load code " + code, () -> js("lastLoad") != null);
        org.junit.Assert.assertEquals(code, jsInt("lastLoad"));
    }
}
