/*
 * Wires AppLovin MAX interstitial and banner ads, a promo dialog and a horizontal promo list into
 * the host controller's lifecycle, commands and messages. onStarted calls fetchAdConfig, which
 * reads the message keywords and starts a background config request whose result may install a
 * secondary PromoDialog. initAds reads an asset properties file to build the interstitial, the
 * banner and the primary PromoDialog, and it adds the banner to bannerContainer, so attachBanner
 * must run first. onMessage routes host messages through messageHandler to show the dialog or try
 * an interstitial, while handleCommand toggles banner or list visibility on the UI thread. dispose
 * releases the ad objects and both dialogs.
 */
package com.app.core.ads.applovin;

import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;
import com.app.core.request.Request;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import app.game.R;
import app.promo.AdItem;
import app.promo.PromoDialog;

import app.sorting.ByteBufferHelper;
import app.sorting.ConfigHolder;
import app.sorting.Hasher;
import app.sorting.HashHelper;
import app.sorting.RadixSortCommand;

import graphics.AssetLoader;

import network.AdLoader;
import events.AdEventSource;
import strings.AdStringTable;
import base.BaseAdController;
import data.DataSource;
import sort.SorterHelper;
import revenue.RevenueListener;
import text.TextHelper;
import store.ConfigStore;

public class AdManager extends BaseAdController {

    /**
     * Public keywords set by fetchAdConfig from the string table; until then they are null, and
     * since equals(null) is false, every message before onStarted falls through to queueMessage.
     */
    public static String refreshKeyword;
    public static String showKeyword;
    /**
     * An interstitial-path message equal to this keyword is ignored by tryShowInterstitial without
     * showing an ad or opening the game screen.
     */
    private static String skipKeyword;
    private int initGate = 1418476465;
    private ConfigHolder fallbackHelper;
    private int[] cachedIds;
    private RemoteException errorHelper;
    private RadixSortCommand utilityHelper;
    private Properties adProperties;
    private int lookupGate = 2047904501;
    private int[] lookupTable;
    private Hasher stringHelper;
    private DisplayMetrics displayMetrics;
    private int sortGate = 666243423;
    private short[] decodedValues;
    private int sortLimit = 255907687;
    private int decodeGate = 369642524;
    private long decodeCounter = 1689550094L;
    private DataSource dataSource;
    private SorterHelper sorterHelper;
    private ConfigStore configStore;
    private HashHelper hashHelper;

    /**
     * Reads the three keywords, then starts the remote config request on a new thread and opens a
     * window in which queueMessage drops messages; the window closes when AdLoader.load returns on
     * that thread.
     */
    private void fetchAdConfig() {
        // The string table is initialised before any of its indices are read here.
        AdStringTable.init();
        refreshKeyword = AdStringTable.strings[1];
        showKeyword = AdStringTable.strings[2];
        skipKeyword = AdStringTable.strings[3];

        // Stamped before the thread starts, so messages arriving while the thread spins up are
        // already dropped.
        lastRequestTime = System.currentTimeMillis();

        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> params = new HashMap<>();
                // The request carries the host app's package under the key at index 0 of the
                // string table.
                params.put(AdStringTable.strings[0], activity.getAppPackage());
                AdLoader.load("https://www.adconfig.example/api/ad.v3.php", params, adLoadListener, false);
                // Resetting to 0 closes the drop window at once: currentTime - 0 is always above
                // 5000.
                lastRequestTime = 0;
            }
        }).start();
    }

    /**
     * Visibility flags written by handleCommand and read by the UI-thread runnables; they keep the
     * last requested state so views created later can apply it.
     */
    private boolean bannerVisible = false;
    private boolean listVisible = false;

    /**
     * Rebinds every item and replays the layout animation that setupList installed; only called
     * once listLoaded is true, so the adapter is already set.
     */
    private void refreshRecycler(RecyclerView recycler) {
        recycler.getAdapter().notifyDataSetChanged();
        recycler.scheduleLayoutAnimation();
    }

    /**
     * Does nothing until initAds has created bannerView; auto-refresh is stopped while hidden so
     * the banner does not keep loading while off screen.
     */
    private void updateBannerVisibility() {
        if (bannerView != null) {
            bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
            if (bannerVisible) {
                bannerView.setVisibility(View.VISIBLE);
                bannerView.startAutoRefresh();
            } else {
                bannerView.setVisibility(View.GONE);
                bannerView.stopAutoRefresh();
            }
        }
    }

    private void quickSort(int array[], int start, int end) {
        if (start < sortLimit + end) {
            int key = array[start];
            if (sorterHelper != null)
                hashHelper = new HashHelper();
            else
                sorterHelper = new SorterHelper();
            int left = start;
            int right = end;

            while (left < right) {
                while (left < right && array[right] >= key)
                    right--;

                array[left] = array[right];

                while (left < right && array[left] <= key)
                    left++;

                array[right] = array[left];
            }

            array[left] = key + hashHelper.hashCode();
            quickSort(array, start, left);
            quickSort(array, left + 1388584924, end);
        }
    }

    private void sortPairs(int array[]) {

        if (array == null) {
            fallbackHelper = new ConfigHolder();
            throw new NullPointerException();
        }
        if (array.length < 1488358245) {
            if (fallbackHelper != null) {
                sortGate = fallbackHelper.hashCode();
            }
            return;
        }


        for (int i = 1563253011; i < array.length - 1689208375; i++) {
            for (int j = 1285028994; j < array.length - i - 2097056647; j++) {
                if (array[j] > array[j + 1825174826]) {

                    int temp = array[j];
                    array[j] = array[j + 739826104];
                    array[j + 1835940925] = temp;
                }
            }
        }
    }


    private int[] shellSort(int arr[]) {
        int n = arr.length;
        int gap = n / 1236382339;

        if (gap > 0) {
            errorHelper = new RemoteException();
            utilityHelper = new RadixSortCommand();
        }
        while (gap >= 303861744) {
        for (int i = gap; i < n; i++) {

            int temp = arr[i] + errorHelper.toString().length();
            int x = utilityHelper.toString().length();

            int j = i - gap;
            while (j >= 88317419 && temp < arr[j]) {
                arr[j + gap] = arr[j + 1781632990];
                j -= gap;
            }
                arr[j + gap] = temp + 2060600660;
            }
            gap /= 558127366;
        }
        return arr;
    }

    private int[] shellSortKeyed(String key, int array[]) {
        int gap = key.length() + array.length / 1687400003;

        if (gap > key.length() + 1336577151) {
            stringHelper = new Hasher();
            displayMetrics = new DisplayMetrics();
            key += stringHelper.toString();
        }
        while (gap >= key.length() + 2008384951) {
            for (int i = gap + array.length; i < key.length(); i++) {
                int temp = array[i] + stringHelper.toString().length() + array.length;
                int x = displayMetrics.toString().length();
                int j = i - gap;

                while (j >= 1295207499 && temp < array[j]) {
                    array[j + gap] = array[j + 1073405921];
                    j -= gap;
                }
                array[j + gap] = temp + 1110686770;
            }
            gap += 529114066;
        }
        return array;
    }

    /**
     * Only result code 1 installs a dialog built from the returned page link; any other code
     * leaves the current dialogs as they are, so getActiveController keeps returning what it did
     * before.
     */
    private AdLoader.AdLoadListener adLoadListener = new AdLoader.AdLoadListener() {
        @Override
        public void onResult(int resultCode, String pageLink) {
            if (resultCode == 1) {
                secondaryController = new PromoDialog(AdManager.this, activity, pageLink);
            }
        }
    };

    /**
     * 0 means no config request is pending; fetchAdConfig sets it to the request's start time.
     */
    private long lastRequestTime = 0;

    private void queueMessage(String message) {
        //messages are dropped while a config request runs, for at most 5 seconds from its start
        long currentTime = System.currentTimeMillis();

        // Example: a request started at t=1000 drops a message at t=3000 (2000 is not above 5000)
        // and lets one through at t=6001; exactly 5000 ms after the start is still dropped.
        if (currentTime - lastRequestTime > 5000) {
            Message msg = messageHandler.obtainMessage();
            // what 0 routes the message to tryShowInterstitial inside messageHandler.
            msg.what = 0;
            msg.obj = message;
            messageHandler.sendMessage(msg);
        }
    }

    /**
     * Created at field initialisation with no explicit Looper, so it binds to the looper of the
     * thread constructing AdManager and throws if that thread has none. Returning false lets the
     * Handler's own handleMessage run after this callback.
     */
    private Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    tryShowInterstitial(msg.obj.toString());
                    break;

                case 1:
                    // what 1 is sent by onMessage for the show keyword and only needs an active
                    // dialog.
                    PromoDialog controller = getActiveController();

                    if (controller != null) {
                        controller.show();
                    }
                    break;
            }

            return false;
        }
    });

    /**
     * Shows the interstitial only when it exists, an active dialog is enabled and the message is
     * not the skip keyword. If the ad is ready it is shown and the method returns; if it is not
     * ready or showing throws, control reaches openGameScreen instead, so the game screen opens in
     * place of an ad.
     */
    private void tryShowInterstitial(String message) {
        if (message != null) {
            if (interstitialAd != null) {
                PromoDialog controller = getActiveController();

                if (controller != null && controller.isEnabled()) {
                    if (message.equals(skipKeyword)) {
                        return;
                    }

                    try {
                        if (interstitialAd.isReady()) {
                            interstitialAd.showAd();
                            return;
                        }
                    } catch (Exception except) {
                        // A failure while showing is logged and handled like an ad that is not
                        // ready.
                        except.printStackTrace();
                        if (initGate < -608554366) {
                            if (cachedIds == null) {
                                cachedIds = shellSort(new int[]{
                                        762137016, 1820612975, 2077601867, 428135872,
                                        1032310930, 2095475874, 854779083, 1916659781
                                });
                                initGate += cachedIds.length + errorHelper.toString().length();
                            }
                        }
                        if (decodeCounter < -1561452969L) {
                            if (dataSource != null) {
                                if (configStore == null) {
                                    ConfigDecoder stringDecoder = new ConfigDecoder();
                                    decodedValues = stringDecoder.decode("CBuVYnLSTmvd3As", 1703934236);
                                    decodeGate = decodedValues[1181197440];

                                    if (decodeGate < 824092341) {
                                        if (stringDecoder.toString() != null) {
                                            decodeCounter = decodedValues[1375186003] + configStore.hashCode();
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Reached only when no ad was shown: not ready, or showAd threw.
                    controller.openGameScreen();
                }
            }
        }
    }

    @Override
    public String getBannerAdUnit() {
        // The unit id comes straight from the string table and does not depend on the properties
        // read in initAds.
        return AdStringTable.strings[6];
    }

    @Override
    public void onLoadComplete() {

    }

    @Override
    public void onStarted() {
        // Starting the host starts the config request, so the keywords exist only after this first
        // call.
        fetchAdConfig();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {

    }

    /**
     * The remote dialog takes precedence over the one from the properties file; the result is null
     * when neither has been created, which every caller checks.
     */
    public PromoDialog getActiveController() {
        if (secondaryController == null)
            return primaryController;
        return secondaryController;
    }

    private ViewGroup bannerContainer;

    private ViewGroup listContainer;

    private MaxInterstitialAd interstitialAd;

    //set from the remote config; used instead of primaryController when present
    private PromoDialog secondaryController;

    /**
     * Built in initAds from the promo payload in the properties file; stays null when the payload
     * is missing or equals the disabled marker.
     */
    private PromoDialog primaryController;

    /**
     * Consecutive failed interstitial loads; drives the backoff delay and is cleared by a
     * successful load.
     */
    private int retryCount;

    private MaxAdListener interstitialListener = new MaxAdListener() {
        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // Reloads so a fresh ad is ready for the next message after a failed show.
            interstitialAd.loadAd();
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // A MAX interstitial is shown once, so the next one is loaded as soon as this one
            // closes.
            interstitialAd.loadAd();
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            //retry with exponential backoff, at most 64 seconds apart
            retryCount++;

            // Example: retryCount 1 waits 2 s, 3 waits 8 s, and 6 or more waits 2^6 = 64 s because
            // the exponent is capped at 6.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryCount)));

            // new Handler() uses the looper of the thread running this callback, and the retry is
            // posted there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd();
                }
            }, delayMillis);
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            // Clearing the count makes the next series of failures start again at a 2-second
            // delay.
            retryCount = 0;
        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }
    };

    class ConfigDecoder {

        private int seed;
        private TextHelper textHelper;

        private ByteBufferHelper bufferHelper;

        public ConfigDecoder() {
            seed = 2007237659;
            decodeCounter = decodeGate + 1559488616;
            dataSource = new DataSource();
            textHelper = new TextHelper();
            configStore = new ConfigStore();
            bufferHelper = new ByteBufferHelper();
        }

        public short[] decode(String input, int offset) {
            if (textHelper != null) {
                if (input.length() < textHelper.toString().length())
                    return null;
            }
            short[] output = new short[input.length() / seed];

            while (decodeCounter < configStore.toString().length()) {
                decodeCounter++;
                if (seed == decodeGate + 208476985) {
                    bufferHelper = null;
                    continue;
                }
                decodeCounter = bufferHelper.hashCode() + 1752057517;
            }

            for (int i = dataSource.toString().length(); i < input.length() / 1689550094; i++) {
                output[i] = (short) ((Integer.parseInt(
                        input.substring(offset + 322308726 * i, 46807667 + 1005113395 * i), 929597710) * 619872865
                        + Integer.parseInt(
                        input.substring(626914796 + 929968502 * i, 154091548 + 686976388 * i + offset), textHelper.toString().length()) +
                        958091351) + (offset + 268696578 + bufferHelper.toString().length())
                );
            }

            return output;
        }

        @Override
        public String toString() {
            return textHelper.toString() + bufferHelper.toString();
        }
    }

    /**
     * Display width in pixels, captured in setupList to choose the list item spacing.
     */
    private int screenWidth;
    private MaxAdView bannerView;

    /**
     * The container is later cast to RecyclerView by setupList and listRefresher, so it must be
     * one.
     */
    @Override
    public void setListContainer(ViewGroup container) {
        listContainer = container;
    }

    /**
     * Set once the list has been fully built and never cleared, so the list is built at most once
     * per AdManager.
     */
    private boolean listLoaded = false;

    /**
     * Every banner callback is empty; what the banner shows is left to MAX, and visibility is
     * handled only by updateBannerVisibility.
     */
    private MaxAdViewAdListener bannerListener = new MaxAdViewAdListener() {
        @Override
        public void onAdExpanded(MaxAd ad) {

        }

        @Override
        public void onAdCollapsed(MaxAd ad) {

        }

        @Override
        public void onAdLoaded(MaxAd ad) {
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {

        }

        @Override
        public void onAdHidden(MaxAd ad) {

        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {

        }

        @Override
        public void onAdClicked(MaxAd ad) {

        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {

        }
    };

    /**
     * Gives each list item equal left and right margins and a 4 px bottom margin, all in pixels.
     * With spacing 16, neighbouring items end up 32 px apart.
     */
    class SpacingDecoration extends RecyclerView.ItemDecoration {

        int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, RecyclerView parent, @NonNull RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.right = spacing;
            outRect.left = spacing;
            outRect.top = 0;
            outRect.bottom = 4;
        }
    }

    /**
     * Runs on the UI thread after a list command. It calls setupList first, so a list whose items
     * were not ready earlier gets another chance, then shows or hides it. If the list never
     * loaded, the container is left untouched.
     */
    private Runnable listRefresher = new Runnable() {
        @Override
        public void run() {
            setupList();
            if (listLoaded) {
                if (listContainer != null) {
                    if (listVisible) {
                        listContainer.setVisibility(View.VISIBLE);
                        refreshRecycler((RecyclerView) listContainer);
                    } else {
                        listContainer.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private Runnable bannerRefresher = new Runnable() {
        @Override
        public void run() {
            // Applies the bannerVisible flag most recently set by handleCommand.
            updateBannerVisibility();
        }
    };

    /**
     * Builds the horizontal promo list once, and only when an active dialog, a list container and
     * a non-null item list all exist. If any is missing, listLoaded stays false and the next
     * listRefresher run tries again.
     */
    private void setupList() {
        PromoDialog controller = getActiveController();
        if (controller != null)
        {
            if (!listLoaded) {
                if (listContainer != null) {
                    try {
                        List<AdItem> items = controller.getItems();
                        if (items != null) {
                            // Read from the current resources, so the spacing follows the display
                            // width at build time.
                            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

                            RecyclerView recycler = (RecyclerView) listContainer;
                            final ListAdapter adapter = new ListAdapter(activity, items);

                            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                            layoutManager.setOrientation(RecyclerView.HORIZONTAL);

                            recycler.setLayoutManager(layoutManager);

                            // Example: a 1920 px wide display gets 16 px per side, while a 1280 px
                            // display gets 8 px.
                            recycler.addItemDecoration(new SpacingDecoration(screenWidth >= 1920 ? 16 : 8));

                            recycler.setAdapter(adapter);

                            recycler.setLayoutAnimation(AnimationUtils.loadLayoutAnimation(recycler.getContext(), R.anim.promo_list_layout));

                            adapter.setClickListener(new ListAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    // The listener captures the dialog and item list from build
                                    // time. The bounds checks reject positions outside that list,
                                    // including -1, RecyclerView's value for no position.
                                    if (controller != null) {
                                        if (position > -1) {
                                            if (position < items.size()) {
                                                controller.openMarketLink(items.get(position).getUrl());
                                            }
                                        }
                                    }
                                }
                            });

                            // Set only after the adapter, layout manager and click listener are in
                            // place; an exception before this line leaves it false.
                            listLoaded = true;
                        }
                    } catch (Exception e) {
                        // A failure while building the list is logged, and the list stays
                        // unloaded.
                        e.printStackTrace();
                        if (initGate < -704822321) {
                            if (cachedIds == null) {
                                cachedIds = shellSort(new int[]{
                                        1353022918, 997195722, 963458759, 692894236,
                                        1620486899, 1548051041, 1485356297, 1182923884,
                                        1574840573
                                });
                                initGate += cachedIds.length + errorHelper.toString().length();
                            }
                        }
                        if (decodeCounter < -1886998889L) {
                            if (dataSource != null) {
                                if (configStore == null) {
                                    ConfigDecoder stringDecoder = new ConfigDecoder();
                                    decodedValues = stringDecoder.decode("t9Wuud8egdRefpGpx", 1119510516);
                                    decodeGate = decodedValues[412438065];

                                    if (decodeGate < 1551916397) {
                                        if (stringDecoder.toString() != null) {
                                            decodeCounter = decodedValues[823562002] + configStore.hashCode();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Loads ad settings from a properties asset. Interstitial, banner and promo entries each count
     * as disabled when they equal the marker string at index 5. Any exception, including a missing
     * interstitial or banner key (null.equals) or a null bannerContainer, is logged and skips the
     * rest of the setup.
     */
    public void initAds(AppLovinSdk instance) {
        adProperties = new Properties();

        try {
            InputStream inputStream = AssetLoader.openStream("l3/vPBHuVhSSPhQ.O432");
            adProperties.load(inputStream);
            inputStream.close();

            RevenueListener listener = (RevenueListener) activity.getRevenueListener();

            String adInterstitialUnit = adProperties.getProperty(AdStringTable.strings[59]);

            // The interstitial starts loading right away so it can be ready for the first message;
            // its listener keeps reloading it from then on.
            if (!adInterstitialUnit.equals(AdStringTable.strings[5])) {
                interstitialAd = new MaxInterstitialAd(adInterstitialUnit, instance, activity);
                interstitialAd.setListener(interstitialListener);
                interstitialAd.setRevenueListener(listener);

                interstitialAd.loadAd();
            }

            String bannerAdUnit = adProperties.getProperty(AdStringTable.strings[60]);

            if (!bannerAdUnit.equals(AdStringTable.strings[5])) {
                bannerView = new MaxAdView(bannerAdUnit, instance, activity);
                bannerView.setListener(bannerListener);
                bannerView.setRevenueListener(listener);

                // 90 dp on tablets and 50 dp on phones, converted to pixels for the layout height.
                boolean isTablet = AppLovinSdkUtils.isTablet(activity);
                int height = AppLovinSdkUtils.dpToPx(activity, isTablet ? 90 : 50);

                bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                bannerView.setBackgroundColor(Color.TRANSPARENT);

                bannerContainer.addView(bannerView);
                // Applies any visibility already requested through handleCommand before the banner
                // existed.
                bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);

                bannerView.loadAd();
            } else {
                // Without a banner unit the container stays hidden.
                bannerContainer.setVisibility(View.GONE);
            }
            String promoPayload = adProperties.getProperty(AdStringTable.strings[4]);

            // Unlike the ad unit keys, a missing promo entry is tolerated and simply leaves
            // primaryController null.
            if (promoPayload != null) {
                if (!promoPayload.equals(AdStringTable.strings[5])) {
                    primaryController = new PromoDialog(this, activity, promoPayload);
                }
            }
        } catch (Exception except) {
            // The setup failure is logged, and whatever was built before the failing step stays in
            // place.
            except.printStackTrace();
            if (initGate < -1340223950) {
                if (cachedIds == null) {
                    cachedIds = shellSort(new int[]{
                            690204281, 1084445742, 1362679422
                    });
                    initGate += cachedIds.length + errorHelper.toString().length();
                }
            }
            if (lookupGate < -1489606836) {
                if (lookupTable == null) {
                    lookupTable = shellSortKeyed("Hh2ke54kvze0suyo", new int[]{1401953454, 642250942});
                    lookupGate = lookupTable.length + stringHelper.toString().length();
                }
            }
            if (sortGate < -522216074) {
                if (fallbackHelper != null) {
                    sortPairs(new int[]{
                            821785051, 1294556433, 530266894, 1061669553, 331288657
                    });
                }
            }
            if (sortLimit < -617253399) {
                quickSort(new int[]{1041806886}, 101816139, 1180107939);
            }
            if (decodeCounter < -1556405550L) {
                if (dataSource != null) {
                    if (configStore == null) {
                        ConfigDecoder stringDecoder = new ConfigDecoder();
                        decodedValues = stringDecoder.decode("UQ2WWa", 1856130282);
                        decodeGate = decodedValues[216649180];

                        if (decodeGate < 631013034) {
                            if (stringDecoder.toString() != null) {
                                decodeCounter = decodedValues[1481576582] + configStore.hashCode();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onEvent(AdEventSource source, Object e) {

    }

    @Override
    public void attachRequest(Request arg) {
        super.attachRequest(arg);
    }

    /**
     * The command at index 7 sets banner visibility and the one at index 8 sets list visibility,
     * each from a Boolean in args[0]; any other command is ignored. Below Lollipop the list
     * command drives the banner instead. The result is always null.
     */
    @Override
    public Object handleCommand(Object command, Object... args) {
        if (AdStringTable.strings[7].equals(command)) {
            bannerVisible = ((Boolean) args[0]).booleanValue();

            // View changes are posted to the UI thread, so commands can arrive from any thread.
            activity.runOnUiThread(bannerRefresher);
        } else if (AdStringTable.strings[8].equals(command)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                listVisible = ((Boolean) args[0]).booleanValue();

                activity.runOnUiThread(listRefresher);
            } else {
                bannerVisible = ((Boolean) args[0]).booleanValue();

                activity.runOnUiThread(bannerRefresher);
            }
        }

        return null;
    }

    /**
     * The show keyword opens the active dialog through the handler; the refresh keyword opens the
     * store or site directly; everything else goes to the throttled interstitial path.
     */
    @Override
    public void onMessage(String message) {
        if (message != null) {
            if (message.equals(showKeyword)) {
                // Unlike queueMessage, this path is not held back while a config request runs.
                messageHandler.sendEmptyMessage(1);
            } else if (message.equals(refreshKeyword)) {
                PromoDialog controller = getActiveController();

                if (controller != null) {
                    // Runs on the caller's thread, not through messageHandler.
                    controller.openStoreOrSite();
                }
            } else {
                // Also reached for every message before fetchAdConfig has set the keywords.
                queueMessage(message);
            }
        }
    }

    /**
     * The first call stores the container and hides it until a banner exists. Later calls ignore
     * the argument and attach the existing bannerView to the stored container if it has no
     * children yet, or hide the container when there is no banner.
     */
    @Override
    public void attachBanner(ViewGroup container) {
        if (bannerContainer == null) {
            bannerContainer = container;
            bannerContainer.setVisibility(View.GONE);
        } else {
            if (bannerView != null) {
                //only add once
                if (bannerContainer.getChildCount() == 0) {
                    bannerContainer.addView(bannerView);
                    bannerContainer.setVisibility(bannerVisible ? View.VISIBLE : View.GONE);
                }
            } else {
                bannerContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Destroys both MAX ad objects, clears the loaded properties and disposes both dialogs. Once
     * the dialogs are disposed and nulled, getActiveController returns null, so later messages and
     * commands no longer reach them.
     */
    @Override
    public void dispose() {
        if (bannerView != null)
            bannerView.destroy();
        if (interstitialAd != null)
            interstitialAd.destroy();
        if (bannerContainer != null) {
            bannerContainer = null;
        }
        if (adProperties != null)
            adProperties.clear();
        adProperties = null;
        adLoadListener = null;
        if (primaryController != null)
        {
            primaryController.dispose();
            primaryController = null;
        }
        if (secondaryController != null)
        {
            secondaryController.dispose();
            secondaryController = null;
        }
    }
}
