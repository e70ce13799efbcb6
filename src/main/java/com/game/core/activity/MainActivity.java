package com.game.core.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.badlogic.gdx.Input;
import com.app.core.ads.applovin.AdManager;

import app.model.TimerProbe;
import game.ScreenController;
import game.core.Config;
import game.core.GameManager;
import graphics.Canvas2;
import graphics.SpriteSheet;
import jsvalue.JsonValue;

/**
 * The launcher activity: it starts the engine after the base has set up the window and the game
 * view, and hands the view's callbacks to GameManager.
 */
public class MainActivity extends BaseGameActivity {
    private GameManager game;

    @Override
    public void initGame() {
        // Runs in the base constructor, before any field here is set and before the window
        // exists: the engine is started in onCreate.
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        startAds();
        ScreenController view = this.getGameView();
        if (view == null) {
            // No startup header: there is no game view to run.
            return;
        }
        // The fonts the canvas draws text with need GL: the game view loads them when it is created.
        setLoader(() -> SpriteSheet.loadAll(getLanguageCode()));
        game = new GameManager();
        Config.setInstance(game);
        game.setApplication(this);
        // Touches arrive in screen pixels; the game runs in the header's size.
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        game.initialize(metrics.widthPixels, metrics.heightPixels, view.getGameWidth(), view.getGameHeight());
        TimerProbe form = new TimerProbe(0, 0, view.getGameWidth(), view.getGameHeight());
        game.setGameForm(form);
        form.showDialog();
    }

    // The ad layer, with a banner strip over the bottom of the game view and the promo list (hidden
    // until the list command shows it) over its top.
    private void startAds() {
        FrameLayout banner = new FrameLayout(this);
        this.addContentView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        RecyclerView list = new RecyclerView(this);
        list.setVisibility(View.GONE);
        this.addContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        AdManager ads = new AdManager();
        ads.start(this, banner, list);
        adController = ads;
    }

    public GameManager getGame() {
        return game;
    }

    @Override
    public void onViewSizeChanged(int viewWidth, int viewHeight, int baseWidth, int baseHeight) {
        super.onViewSizeChanged(viewWidth, viewHeight, baseWidth, baseHeight);
        if (game != null && viewWidth > 0 && viewHeight > 0) {
            game.updateDesignSize(viewWidth, viewHeight);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adController != null) {
            adController.onPause();
        }
        if (game != null) {
            game.gamePause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adController != null) {
            adController.onForeground();
        }
        if (game != null) {
            game.gameResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (adController != null) {
            adController.onBackground();
            adController.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The base kills the process, so the engine saves and closes first.
        if (adController != null) {
            adController.dispose();
            adController = null;
        }
        dispose();
        super.onDestroy();
    }

    @Override
    public void dispose() {
        if (game != null) {
            GameManager closing = game;
            game = null;
            closing.dispose();
        }
    }

    @Override
    public void onRender() {
        // The frame's work is done in onInputEvent (GameManager.drawFrame).
    }

    @Override
    public void onInputEvent(Canvas2 canvas) {
        if (game != null) {
            game.drawFrame(canvas);
        }
    }

    @Override
    public void onTouchDown(int x, int y, int pointer) {
        if (game != null) {
            game.sendPress(x, y, pointer);
        }
    }

    @Override
    public void onTouchUp(int x, int y, int pointer) {
        if (game != null) {
            game.sendTap(x, y, pointer);
        }
    }

    // Called with a drag of the first finger (x, y, pointer).
    @Override
    public void onKeyDown(int x, int y, int pointer) {
        if (game != null) {
            game.sendDrag(x, y, pointer);
        }
    }

    // A further finger went down: the single touch in progress is cancelled.
    @Override
    public void onTouchFinger(int pointer) {
        if (game != null) {
            game.cancelTouch();
        }
    }

    @Override
    public void onViewport(float x, float y, float width, float height) {
        if (game != null) {
            game.sendRegion(x, y, width, height);
        }
    }

    @Override
    public void onFling(float velocityX, float velocityY, int x, int y) {
        if (game != null) {
            game.onFling(velocityX, velocityY, x, y);
        }
    }

    @Override
    public void onDrawFrame(float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        if (game != null) {
            game.onPinch(x1, y1, x2, y2, x3, y3, x4, y4);
        }
    }

    @Override
    public void onPointerEvent(float x, float y, int pointer) {
        if (game != null) {
            game.onTap(x, y, pointer);
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
        if (game != null) {
            game.onLongPress(x, y);
        }
    }

    @Override
    public void onScroll(float deltaX, float deltaY) {
        if (game != null) {
            game.onDoubleTap(deltaX, deltaY);
        }
    }

    @Override
    public void onKeyPress(int keyCode) {
        if (keyCode != Input.Keys.BACK) {
            return;
        }
        // The script's exit callback (GameManager.setExitGameCallback) decides when it is set.
        if (this.getAppListener() instanceof JsonValue) {
            ((JsonValue) this.getAppListener()).call();
        } else {
            this.showExitDialog();
        }
    }

    // The game's ad commands (hs_main.invokeThirdpartyInterface) go to the ad layer.
    @Override
    public Object invokeHandler(Object target, Object... args) {
        return adController == null ? null : adController.handleCommand(target, args);
    }

    @Override
    public Object invokeFunctionForThirdparty(String name, Object... args) throws Exception {
        return game == null ? null : game.invokeThirdpartyInterface(name, args);
    }
}
