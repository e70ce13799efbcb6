package com.app.core.ads.applovin;

public class ListAdapter {
}
