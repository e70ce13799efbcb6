/*
 * A callback interface that is passed the AppLovin MaxAd whose revenue is reported as paid.
 */
package revenue;

import com.applovin.mediation.MaxAd;

public interface RevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
