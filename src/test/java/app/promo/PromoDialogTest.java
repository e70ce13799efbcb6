/*
 * Starts MainActivity through the LocalAds rule over a local promo payload, opens the promo dialog
 * with showAds, and checks its layout, buttons and the intents its clicks start. Items are given
 * as lines of five comma-separated fields. The other tests build PromoDialog directly: with a
 * config that switches this app off, the store link falls back to the website. With a payload cut
 * in half, the read ends with no items instead of blocking.
 */
package app.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.app.core.ads.applovin.LocalAds;
import com.game.core.activity.MainActivity;

import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PromoDialogTest {
    /**
     * The JUnit rule runs around each test; its start method launches the activity over a given
     * payload, and its ads field is the ad object handed to PromoDialog.
     */
    @Rule
    public final LocalAds local = new LocalAds();

    private static AlertDialog showKeyword(MainActivity activity) {
        activity.showAds("a2");
        // Idling the main looper runs the work that showAds queued, so the dialog exists before
        // the latest one is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String button(AlertDialog dialog, int which) {
        return dialog.getButton(which).getText().toString();
    }

    @Test
    public void showKeywordOpensThePromoWithItsImageWhenCachedElseAsText() throws Exception {
        // Plain's image is on a closed local port: it is never cached.
        MainActivity activity = local.start(LocalAds.promo(
                "Pictured," + LocalAds.SHIPPED_IMAGE_ONE + ",market://one,com.example.one,a17",
                "Plain,http://localhost:9/plain.png,market://two,com.example.two,a17",
                "Game,a18,a18,app.game,a17"));

        // The first showing uses the item whose image is cached, placing it as an ImageView in the
        // custom view; clicking the picture starts an intent for that item's store link.
        AlertDialog image = showKeyword(activity);
        View picture = ((ViewGroup) image.findViewById(android.R.id.custom)).getChildAt(0);
        assertTrue(picture instanceof ImageView);
        assertEquals("Website", button(image, AlertDialog.BUTTON_NEUTRAL));
        assertEquals("Restart", button(image, AlertDialog.BUTTON_POSITIVE));
        assertEquals("Cancel", button(image, AlertDialog.BUTTON_NEGATIVE));
        picture.performClick();
        assertEquals("market://one", shadowOf(activity).getNextStartedActivity().getDataString());

        // The next showing moves on to the item whose image was never cached, so the dialog
        // carries a title and message instead of a picture.
        AlertDialog text = showKeyword(activity);
        assertEquals("More games", shadowOf(text).getTitle().toString());
        assertEquals("a27Plain", shadowOf(text).getMessage().toString());
        assertEquals("Store", button(text, AlertDialog.BUTTON_NEUTRAL));
        text.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Queued main-thread work from the click must run before the started intent can be read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://two", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void configThatDisablesThisAppHidesTheBannerAndSendsTheStoreLinkToTheWebsite() throws Exception {
        MainActivity activity = local.start(LocalAds.shippedPayload());
        // After this command the banner container is hidden and the promo built next reports
        // itself disabled.
        local.ads.handleCommand("a7", true);

        PromoDialog promo = new PromoDialog(local.ads, activity, LocalAds.promo(
                "One," + LocalAds.SHIPPED_IMAGE_ONE + ",market://one,com.example.one,a17",
                "Game,a18,a18,app.game,off"));
        assertEquals(View.GONE, ((View) LocalAds.field(local.ads, "bannerContainer")).getVisibility());
        assertFalse(promo.isEnabled());

        // When disabled, the store action opens the website with ACTION_VIEW instead of a store
        // link, and openGameScreen starts nothing and returns false.
        promo.openStoreOrSite();
        Intent site = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("http://promo.example", site.getDataString());
        assertFalse(promo.openGameScreen());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // A cut-off deflate stream ends the read with no items, within the time limit.
    @Test
    public void cutOffPayloadLeavesThePromoOffInsteadOfHanging() throws Exception {
        MainActivity activity = local.start(LocalAds.shippedPayload());
        byte[] deflated = Base64.getDecoder().decode(LocalAds.shippedPayload());
        // The payload is Base64 of deflated bytes; keeping the first half and re-encoding gives a
        // stream that ends mid-block.
        String payload = Base64.getEncoder().encodeToString(Arrays.copyOf(deflated, deflated.length / 2));
        // The dialog is built on a daemon thread so that a blocked read fails get's ten-second
        // limit instead of stalling the run, and a stuck thread can't keep the JVM alive.
        FutureTask<PromoDialog> make = new FutureTask<>(() -> new PromoDialog(local.ads, activity, payload));
        Thread maker = new Thread(make);
        maker.setDaemon(true);
        maker.start();
        PromoDialog promo = make.get(10, TimeUnit.SECONDS);
        // A cut-off stream leaves the item list null, and the game screen then can't be opened.
        assertNull(promo.getItems());
        assertFalse(promo.openGameScreen());
    }
}
