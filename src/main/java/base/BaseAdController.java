package base;

import android.view.ViewGroup;

import com.applovin.sdk.AppLovinSdk;
import com.app.core.request.Request;
import com.game.core.activity.BaseGameActivity;

import events.AdEventSource;
import lifecycle.PromoContract;

/**
 * The ad layer as the host activity sees it. The host makes one controller, hands it its
 * activity and the two containers with start(), then forwards its lifecycle, the game's
 * messages (onMessage) and commands (handleCommand).
 */
public abstract class BaseAdController implements PromoContract {

    protected BaseGameActivity activity;

    // The banner container comes first: initAds adds the banner to it.
    public void start(BaseGameActivity activity, ViewGroup bannerContainer, ViewGroup listContainer) {
        this.activity = activity;
        attachBanner(bannerContainer);
        setListContainer(listContainer);
        initAds(new AppLovinSdk());
        onLoadComplete();
        onStarted();
    }

    public abstract void initAds(AppLovinSdk sdk);

    public abstract String getBannerAdUnit();

    public abstract void onLoadComplete();

    public abstract void onStarted();

    public abstract void onStop();

    public abstract void onBackground();

    public abstract void onForeground();

    public abstract void setListContainer(ViewGroup container);

    public abstract void onPause();

    public abstract void onEvent(AdEventSource source, Object e);

    public abstract Object handleCommand(Object command, Object... args);

    public abstract void onMessage(String message);

    public abstract void attachBanner(ViewGroup container);

    public void attachRequest(Request request) {
    }

    public void setValue(String command, boolean value) {
        handleCommand(command, value);
    }

    @Override
    public abstract void dispose();
}
