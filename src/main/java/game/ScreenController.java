/*
 * All input passes through one InputMultiplexer. Registered handlers come first, newest first,
 * then this view, then a GestureDetector that create appends. The created flag, set in create,
 * decides two things: whether setLoader waits for create or posts the loader at once, and whether
 * refresh may ask for a frame. The canvas exists only from create until dispose, and render uses
 * it without a check. Only pointer 0 is reported as the single touch.
 */
package game;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.game.core.activity.BaseGameActivity;

import base.Loader;
import graphics.GdxCanvas;
import handlers.EventHandler;

/**
 * The game view: the libGDX listener the activity hands to initializeForView. Each frame it
 * calls the activity's onRender and then onInputEvent with the canvas; libGDX input goes to the
 * activity's touch, key and gesture callbacks in screen pixels.
 */
public class ScreenController implements ApplicationListener, InputProcessor, GestureDetector.GestureListener {
    private final BaseGameActivity activity;
    private final int gameWidth;
    private final int gameHeight;
    /**
     * A processor that returns true stops the event there; this view's touch callbacks return
     * false, so the gesture detector behind it still sees the same touches.
     */
    private final InputMultiplexer input = new InputMultiplexer();
    private GdxCanvas canvas;
    private Loader loader;
    /**
     * False until create; while false, a loader is only stored and refresh does nothing.
     */
    private boolean created;

    /**
     * mode is not read; the short sizes are widened to int for the getters.
     */
    public ScreenController(BaseGameActivity activity, short gameWidth, short gameHeight, byte mode) {
        this.activity = activity;
        this.gameWidth = gameWidth;
        this.gameHeight = gameHeight;
        input.addProcessor(this);
    }

    public int getGameWidth() {
        return gameWidth;
    }

    public int getGameHeight() {
        return gameHeight;
    }

    public GdxCanvas getCanvas() {
        return canvas;
    }

    /** Handlers see input before the view; the latest registered comes first. */
    public void registerHandler(EventHandler handler) {
        // Index 0 puts the new handler ahead of this view and of earlier handlers; if it returns
        // true, nothing after it sees the event.
        input.addProcessor(0, handler);
    }

    /** Runs the loader when the view is created, or on the render thread now if it already is. */
    public void setLoader(final Loader loader) {
        this.loader = loader;
        // Once created, create will not run again, so the new loader is queued with postRunnable
        // to run on the render thread.
        if (created && loader != null) {
            activity.postRunnable(new Runnable() {
                @Override
                public void run() {
                    loader.load();
                }
            });
        }
    }

    /** Asks for a frame, e.g. after the window regains focus. */
    public void refresh() {
        // Gdx.graphics is null until libGDX has started; requestRendering only has an effect when
        // continuous rendering is off.
        if (created && Gdx.graphics != null) {
            Gdx.graphics.requestRendering();
        }
    }

    @Override
    public void create() {
        // Set before load runs, so any setLoader call from here on posts its loader instead of
        // only storing it.
        created = true;
        canvas = new GdxCanvas(gameWidth, gameHeight);
        // The gesture detector needs Gdx.app, which exists only once the view is made.
        input.addProcessor(new GestureDetector(this));
        // Replaces any processor set earlier, so every event reaches the multiplexer and its
        // order.
        Gdx.input.setInputProcessor(input);
        // Catching BACK keeps Android from handling the key itself; keyDown passes it to
        // onKeyPress instead.
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
        // The activity learns the real surface size, which differs from the fixed game size.
        activity.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        if (loader != null) {
            loader.load();
        }
    }

    @Override
    public void resize(int width, int height) {
        activity.setSize(width, height);
        // Both the new surface size and the fixed game size go to the activity, which can scale
        // between them; MainActivity ignores zero sizes.
        activity.onViewSizeChanged(width, height, gameWidth, gameHeight);
    }

    @Override
    public void render() {
        activity.onRender();
        // onRender runs outside the frame; drawing belongs in onInputEvent, the only call made
        // between begin and endFrame.
        canvas.begin();
        activity.onInputEvent(canvas);
        canvas.endFrame();
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void dispose() {
        // The activity goes first; nulling the canvas afterwards makes a second dispose skip it.
        activity.dispose();
        if (canvas != null) {
            canvas.dispose();
            canvas = null;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        activity.onKeyPress(keycode);
        // Every key-down counts as consumed, so no later processor in the multiplexer receives it.
        return true;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /** The first finger is the touch; a further finger is reported by its pointer index. */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // Example: a thumb down (pointer 0) becomes onTouchDown; a second finger (pointer 1)
        // becomes onTouchFinger(1), which MainActivity uses to cancel the touch. Returning false
        // lets the gesture detector see it too.
        if (pointer == 0) {
            activity.onTouchDown(screenX, screenY, pointer);
        } else {
            activity.onTouchFinger(pointer);
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Lifts of any finger but the first are dropped, so only pointer 0 ends the touch.
        if (pointer == 0) {
            activity.onTouchUp(screenX, screenY, pointer);
        }
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        // A drag of pointer 0 is sent on through onKeyDown, which MainActivity forwards as a drag;
        // drags of other fingers are dropped.
        if (pointer == 0) {
            activity.onKeyDown(screenX, screenY, pointer);
        }
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        // Mouse-wheel amounts go to onScroll and are consumed.
        activity.onScroll(amountX, amountY);
        return true;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // The raw touchDown above has already reported this touch, so the detector's own
        // touch-down adds nothing.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // The third value is the tap count, not a pointer: a double tap passes 2.
        activity.onPointerEvent(x, y, count);
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        activity.onTouchMove(x, y);
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        activity.onFling(velocityX, velocityY, 0, button);
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Passes the pan position and its change since the last pan event.
        activity.onViewport(x, y, deltaX, deltaY);
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        // Zoom is not reported; pinch delivers the four finger points instead.
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        // Eight floats in this order: the two start points, then the two current points.
        activity.onDrawFrame(initialPointer1.x, initialPointer1.y, initialPointer2.x, initialPointer2.y,
                pointer1.x, pointer1.y, pointer2.x, pointer2.y);
        return false;
    }

    @Override
    public void pinchStop() {
    }
}
