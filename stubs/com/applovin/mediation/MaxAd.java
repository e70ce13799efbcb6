// Stand-in for the AppLovin SDK (ad service): loads and shows nothing.
package com.applovin.mediation;

public class MaxAd {
}
