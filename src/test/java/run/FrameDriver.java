package run;

import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.Array;
import com.game.core.activity.MainActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import game.ScreenController;
import game.core.GameManager;
import standin.StandInGL20;

/**
 * The GL thread's part of a run, and no more: the GL stand-in, the game view's create() and
 * resize(), then per frame what AndroidGraphics' frame does: libGDX's queued runnables, libGDX's
 * queued input, render(). A frame's touches reach the window first, as MotionEvents, so that the
 * game view's touch listener (libGDX's input) queues them as on a device.
 * Touches: "F:x,y" taps at frame F; "F:down:x,y", "F:drag:x,y", "F:up:x,y" one event each;
 * entries separated by ';', coordinates in screen pixels.
 */
public class FrameDriver {
    private final MainActivity activity;
    private final ScreenController view;
    private final List<String[]> touches = new ArrayList<>();
    private int frame;
    private long downTime;

    public FrameDriver(MainActivity activity, String touchSpec) {
        this.activity = activity;
        this.view = activity.getGameView();
        for (String entry : touchSpec == null ? new String[0] : touchSpec.split(";")) {
            if (!entry.isBlank()) {
                String[] parts = entry.trim().split(":");
                touches.add(parts.length == 2 ? new String[] {parts[0], "tap", parts[1]} : parts);
            }
        }
    }

    public void start() {
        Gdx.gl = Gdx.gl20 = new StandInGL20();
        view.create();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        view.resize(metrics.widthPixels, metrics.heightPixels);
    }

    /** Runs one frame and returns its touches, as applied. */
    public String frame() {
        frame++;
        StringBuilder applied = new StringBuilder();
        for (String[] touch : touches) {
            if (Integer.parseInt(touch[0]) == frame) {
                String[] xy = touch[2].split(",");
                int x = Integer.parseInt(xy[0].trim());
                int y = Integer.parseInt(xy[1].trim());
                switch (touch[1]) {
                    case "down" -> touch(MotionEvent.ACTION_DOWN, x, y);
                    case "drag" -> touch(MotionEvent.ACTION_MOVE, x, y);
                    case "up" -> touch(MotionEvent.ACTION_UP, x, y);
                    case "tap" -> {
                        touch(MotionEvent.ACTION_DOWN, x, y);
                        touch(MotionEvent.ACTION_UP, x, y);
                    }
                    default -> throw new IllegalArgumentException("touch: " + String.join(":", touch));
                }
                applied.append(' ').append(touch[1]).append('@').append(x).append(',').append(y);
            }
        }
        drainRunnables();
        ((AndroidApplication) Gdx.app).getInput().processEvents();
        view.render();
        return applied.toString().trim();
    }

    /** One finger's event, delivered to the window's views as Android delivers it. */
    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN) {
            downTime = now;
        }
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        activity.getWindow().getDecorView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** What AndroidGraphics.onDrawFrame does with Gdx.app's runnables before render(). */
    public static void drainRunnables() {
        AndroidApplication app = (AndroidApplication) Gdx.app;
        Array<Runnable> executed = app.getExecutedRunnables();
        synchronized (app.getRunnables()) {
            executed.clear();
            executed.addAll(app.getRunnables());
            app.getRunnables().clear();
        }
        for (Runnable runnable : executed) {
            runnable.run();
        }
    }

    public List<String> lastFrame() {
        return view.getCanvas().getLastFrame();
    }

    /** GameManager's current state index (it has no getter). */
    public static int stateOf(GameManager game) {
        try {
            Field field = GameManager.class.getDeclaredField("sceneState");
            field.setAccessible(true);
            return field.getInt(game);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public int getFrame() {
        return frame;
    }
}
