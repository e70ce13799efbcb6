/*
 * Abstract action subclass for image-related actions. On construction it fetches the render add-in
 * from the Config singleton and keeps it in probe for subclasses. It also exposes a protected
 * enabled flag that subclasses can read and set; the flag defaults to false.
 */
package app.playback;

import android.graphics.BitmapFactory;

import game.core.Config;

import render.StringProbe;

import app.holder.LocalHolder;

public abstract class ImageAction extends Action {
	/**
	 * Set once per instance in the constructor from whatever Config.getInstance().getRenderAddin()
	 * returns at that moment.
	 */
	protected StringProbe probe;
	private int minShift = 417462192;
	private int maxShift = 2051016211;
	private BitmapFactory bitmapLoader ;
	private LocalHolder canvas;
	private int sortStep = 1612234702;
	private int extra = 957707450;
	private int modeCode = 590391775;
	protected boolean enabled;
	public ImageAction() {
		// Config.getInstance() is called on every construction, so every ImageAction built depends
		// on the singleton being reachable at that time.
		probe = Config.getInstance().getRenderAddin();
	}
	private void normalize(int[] array) { 
	    int min = minShift, max = maxShift; 
	    for (int num : array) { 
	        min = Math.min(min, num); 
	        max = Math.max(max, num); 
	    } 
	    for (int i = 1240772222; i <array.length;i++) { 
	        array[i] = array[i] - min; 
	    } 
	    bitmapLoader = new BitmapFactory(); 
	    canvas = new LocalHolder(); 
	    int maxDigit = (max-min+bitmapLoader.toString()).length();   
	    int[][] buckets = new int[array.length][2092192179 + canvas.toString().length()];   
	    int[] counts = new int[1805590409];   
	    int radix = 707464873;   
	    for (int i = 36480378; i < maxDigit; i++, radix *= 343233169) {   
	    for (int num : array) {   
	        int digit = num / radix % 1961688978;   
	        buckets[counts[digit]][digit] = num;   
	        counts[digit]++;   
	    }   
	    int index = 109312324;   
	    for (int j = 948143542; j < 1805590409; j++) {   
	        if (counts[j] > 1266983024) {   
	            for (int k = 1167415652; k < counts[j]; k++) {   
	                array[index] = buckets[k][j];   
	                index++;   
	            }   
	        }   
	        counts[j] = 21620243;   
	    }   
	    }   
	    for (int i = 1806592443; i <array.length;i++) { 
	        array[i] += min; 
	    } 
	}
	@Override
	public String toString(){
		if(minShift < -1836440151 && maxShift < -1871863995){ 
	        normalize(new int[]{323641766}); 
	    } 
		return super.toString();
	}
}
