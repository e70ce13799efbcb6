// Stand-in for the AppLovin SDK (ad service): loadAd reports loaded later on the main looper, as a real load completes; showAd reports displayed then hidden; destroy drops the listeners; nothing is shown.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.sdk.AppLovinSdk;

import revenue.RevenueListener;

public class MaxInterstitialAd {
    private MaxAdListener listener;
    private RevenueListener revenueListener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, AppLovinSdk sdk, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(RevenueListener listener) {
        this.revenueListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null)
                listener.onAdLoaded(new MaxAd());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        if (!ready)
            return;
        ready = false;
        MaxAd ad = new MaxAd();
        if (listener != null)
            listener.onAdDisplayed(ad);
        if (revenueListener != null)
            revenueListener.onAdRevenuePaid(ad);
        if (listener != null)
            listener.onAdHidden(ad);
    }

    public void destroy() {
        ready = false;
        listener = null;
        revenueListener = null;
    }
}
