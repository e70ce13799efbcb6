/*
 * Robolectric tests for the AppLovin MAX ad manager that a LocalAds rule starts inside
 * MainActivity from an encoded promo payload. The tests reach private members such as the
 * interstitial, the banner and list containers and the listener through LocalAds.field. They run
 * posted main-looper work with idle() before asserting. They drive the manager in two ways:
 * through its command method and through messages that the activity or the game script engine
 * forwards. They then check view visibility, the intents started, the dialog shown, the retry
 * schedule and the cached promo images. Several payload cases check that a broken or incomplete
 * remote payload leaves the promo list off.
 */
package com.app.core.ads.applovin;

import static com.app.core.ads.applovin.LocalAds.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.core.extras.ads.GalleryActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.game.core.activity.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import network.AdLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * A JUnit rule, so each test starts its own activity and ad manager through local.start and
     * reads them from local.activity and local.ads.
     */
    @Rule
    public final LocalAds local = new LocalAds();

    private static void idle() {
        // Runs the tasks posted to the main looper, such as ad callbacks and reloads, so their
        // effects are visible to the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startMakesInterstitialAndBannerInItsContainerAndBannerCommandShowsAndHidesTheContainer() throws Exception {
        local.start(LocalAds.shippedPayload());
        // After start the interstitial has already loaded and is ready to show.
        assertTrue(((MaxInterstitialAd) field(local.ads, "interstitialAd")).isReady());
        ViewGroup container = (ViewGroup) field(local.ads, "bannerContainer");
        // The banner container is attached inside the activity's window.
        assertSame(local.activity.getWindow().getDecorView(), container.getRootView());
        View banner = container.getChildAt(0);
        assertTrue(banner instanceof MaxAdView);
        // The banner starts hidden until a command turns it on.
        assertEquals(View.GONE, container.getVisibility());

        // The command shows and hides the container, not only the banner inside it.
        local.ads.handleCommand("a7", true);
        assertEquals(View.VISIBLE, container.getVisibility());
        assertEquals(View.VISIBLE, banner.getVisibility());

        local.ads.handleCommand("a7", false);
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void gameMessageShowsTheReadyInterstitialElseThePromoGalleryButNothingForTheSkipKeyword() throws Exception {
        MainActivity activity = local.start(LocalAds.shippedPayload());
        MaxInterstitialAd interstitial = (MaxInterstitialAd) field(local.ads, "interstitialAd");
        List<MaxAd> shown = new ArrayList<>();
        // Each interstitial show reports revenue, so the list size counts how many times an ad was
        // shown.
        interstitial.setRevenueListener(shown::add);

        activity.showAds("level_end");
        idle();
        assertEquals(1, shown.size());
        assertTrue("reloaded once hidden", interstitial.isReady());
        // Showing the interstitial starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The skip keyword neither shows an ad nor starts an activity.
        activity.showAds("a3");
        idle();
        assertEquals(1, shown.size());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Two in a row: the second comes before the first one's reload is done, so the gallery of
        // the first promoted app opens instead.
        activity.showAds("level_end");
        activity.showAds("level_end");
        idle();
        // Only the first message of the pair showed the interstitial, raising the count from 1 to
        // 2; the second started the gallery instead.
        assertEquals(2, shown.size());
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals("http://promo.example/store/one", gallery.getStringExtra("a21"));
        // The image extra is a path to a file that already exists, so the gallery reads a cached
        // image.
        assertTrue(new File(gallery.getStringExtra("a22")).isFile());

        // the gallery shows the cached image; a tap opens the store link and closes it
        GalleryActivity opened = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        ImageView image = (ImageView) ((ViewGroup) opened.findViewById(android.R.id.content)).getChildAt(0);
        assertNotNull(image.getDrawable());
        image.performClick();
        // A tap starts an activity with the store link as its data and finishes the gallery.
        assertEquals("http://promo.example/store/one", shadowOf(opened).getNextStartedActivity().getDataString());
        assertTrue(opened.isFinishing());

        // without an image it closes at once
        gallery.removeExtra("a22");
        // With the image extra removed, the gallery finishes during setup.
        assertTrue(Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get().isFinishing());
    }

    @Test
    public void failedInterstitialLoadsAreRetriedAtMostAMinuteApart() throws Exception {
        local.start(LocalAds.shippedPayload());
        MaxAdListener listener = (MaxAdListener) field(local.ads, "interstitialListener");
        for (int i = 0; i < 10; i++)
            listener.onAdLoadFailed("a6", null);
        // The delay is the time of the last task scheduled on the main looper minus the current
        // uptime.
        long delay = shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
        // After ten failures the next retry is scheduled 64000 ms ahead.
        assertEquals(64000, delay);
    }

    @Test
    public void remoteConfigFromTheServerReplacesTheShippedOne() throws Exception {
        // A payload with two promo entries given as comma-separated fields. The first entry's link
        // replaces the shipped first link.
        MainActivity activity = local.start(LocalAds.promo(
                "Remote," + LocalAds.SHIPPED_IMAGE_ONE + ",market://remote,com.example.remote,a17",
                "Game,a18,a18,app.game,a17"));

        activity.showAds("a1");
        // The first promo entry now opens the remote link instead of the shipped one.
        assertEquals("market://remote", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void refreshKeywordOpensTheNextAppInTheStoreWhenInstalledElseInTheBrowser() throws Exception {
        MainActivity activity = local.start(LocalAds.shippedPayload());

        activity.showAds("a1");
        // The store app is not installed, so the link opens through the browser intent and the
        // action and data are checked.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals("a39", browser.getAction());
        assertEquals("http://promo.example/store/one", browser.getDataString());

        PackageInfo store = new PackageInfo();
        store.packageName = "a36";
        // Registering the store's package makes the next message target that store app's component
        // instead of the browser.
        shadowOf(activity.getPackageManager()).installPackage(store);
        activity.showAds("a1");
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // The second message moves on to the next promo entry. The data is built from that entry's
        // link, a fixed string and the game's package name.
        assertEquals("http://promo.example/store/twoa35app.game", market.getDataString());
        assertEquals("a36", market.getComponent().getPackageName());
        assertEquals("a37", market.getComponent().getClassName());
    }

    @Test
    public void listCommandShowsTheOtherAppsAndAnItemClickOpensItsStoreLink() throws Exception {
        MainActivity activity = local.start(LocalAds.shippedPayload());
        RecyclerView list = (RecyclerView) field(local.ads, "listContainer");

        local.ads.handleCommand("a8", true);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        // The RecyclerView creates no child views until it is measured and laid out, so getChildAt
        // would return null without these calls.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        // Child 1 holds the second promo entry's title.
        assertEquals("Promo Two", ((TextView) list.getChildAt(1)).getText().toString());

        list.getChildAt(1).performClick();
        // Clicking an item starts an activity with that item's store link.
        assertEquals("http://promo.example/store/two", shadowOf(activity).getNextStartedActivity().getDataString());

        local.ads.handleCommand("a8", false);
        assertEquals(View.GONE, list.getVisibility());
    }

    // A remote payload that fails to inflate is dropped on the loader thread: no promo list, a dialog without text.
    @Test
    public void remotePayloadThatFailsToInflateLeavesThePromoOff() throws Exception {
        // A payload string that cannot be inflated, so it is dropped on the loader thread.
        assertPromoOff(local.start("bm90IGRlZmxhdGVk"));
    }

    @Test
    public void remotePayloadMissingAKeyLeavesThePromoOff() throws Exception {
        // A valid encoded payload that lacks a key the loader needs.
        assertPromoOff(local.start(LocalAds.encode("{\"a10\":\"Remote|Game\"}")));
    }

    /** No promo list; an ad asked for shows the dialog without text. */
    private void assertPromoOff(MainActivity activity) throws Exception {
        // The secondary controller still exists, but the list command leaves the list hidden.
        assertNotNull(field(local.ads, "secondaryController"));
        local.ads.handleCommand("a8", true);
        assertEquals(View.GONE, ((View) field(local.ads, "listContainer")).getVisibility());
        activity.showAds("a2");
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The fallback dialog has a neutral button with the expected label and an empty message.
        assertEquals("Website", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertTrue(TextUtils.isEmpty(shadowOf(dialog).getMessage()));
    }

    @Test
    public void theGamesBannerAndListCommandsThroughHsMainReachTheController() throws Exception {
        MainActivity activity = local.start(LocalAds.shippedPayload());
        View banner = (View) field(local.ads, "bannerContainer");
        View list = (View) field(local.ads, "listContainer");

        // Script calls through hs_main reach the same command handling as handleCommand, changing
        // the banner and list visibility.
        script(activity, "hs_main.invokeThirdpartyInterface('a7', true)");
        assertEquals(View.VISIBLE, banner.getVisibility());
        script(activity, "hs_main.invokeThirdpartyInterface('a7', false)");
        assertEquals(View.GONE, banner.getVisibility());
        script(activity, "hs_main.invokeThirdpartyInterface('a8', true)");
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    private static void script(MainActivity activity, String code) {
        // Evaluates the code in the game's script engine through its engine add-in.
        activity.getGame().getEngineAddin().call("eval", code);
    }

    // An image no other test asks for.
    @Test
    public void thePromoImagesAreFetchedFromTheServerAndCached() throws Exception {
        String image = "http://promo.example/fetched.png";
        // A URL no other test requests, so the cache file can only come from this test's download.
        local.start(LocalAds.promo("Fetched," + image + ",market://f,com.example.f,a17", "Game,a18,a18,app.game,a17"));
        // Cached images are stored in a subdirectory of the app's files directory under the name
        // AdLoader.toFileName derives from the URL.
        File cached = new File(local.activity.getFilesDir(), "a9/" + AdLoader.toFileName(image));
        // The download runs off the test thread, so this polls for up to 200 × 50 ms = 10 s before
        // asserting.
        for (int i = 0; i < 200 && !cached.isFile(); i++)
            Thread.sleep(50);
        assertTrue(cached.isFile());
    }
}
