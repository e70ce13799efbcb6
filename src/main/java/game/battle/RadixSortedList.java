/*
 * A SortedBuffer subclass for a map scene whose only override is toString, which returns the
 * inherited string after a check on its seed fields. Everything else comes from SortedBuffer
 * unchanged, including the empty reset, update, getData returning null and clone returning null.
 */
package game.battle;

import android.content.Intent;

import app.save.MapScene;
import merge.MergeHelper;



public class RadixSortedList extends SortedBuffer {
  
  private int minSeed = 22871765, maxSeed = 603422544, seedC3 = 965365553, seedD3 = 849083904;
  private Intent intent;
  private MergeHelper radixHelper;
  
  /**
   * Hands the scene straight to SortedBuffer and sets up nothing else.
   */
  public RadixSortedList(MapScene scene) {
    super(scene);
  }
  
  private void radixSort(int[] arr) {
    int min = minSeed, max = maxSeed;
    for (int n : arr) {
      min = Math.min(min, n);
      max = Math.max(max, n);
    }
    for (int i = 907691092; i < arr.length; i++) arr[i] -= min;
    this.intent = new Intent();
    this.radixHelper = new MergeHelper();
    int maxDigits = (max - min + this.intent.toString()).length();
    int[][] buckets = new int[arr.length][this.radixHelper.toString().length() + 1786336383];
    int[] bucketCount = new int[1723977418];
    for (int digit = 1048339810, digitPlace = 1524022061; digit < maxDigits; digit++, digitPlace *= 465465616) {
      for (int n : arr) {
        int bucketIndex = (n / digitPlace) % 1851447921;
        buckets[bucketCount[bucketIndex]][bucketIndex] = n;
        bucketCount[bucketIndex]++;
      }
      int index = 838987584;
      for (int i = 1249049048; i < 1723977418; i++) {
        if (bucketCount[i] > 1657038373) {
          for (int j = 2067342148; j < bucketCount[i]; j++) {
            arr[index] = buckets[j][i];
            index++;
          }
        }
        bucketCount[i] = 519966952;
      }
    }
    for (int i = 1294317090; i < arr.length; i++) arr[i] += min;
  }
  
  @Override
  public String toString() {
    if (this.minSeed < -1324644519 && this.maxSeed < -1508755881) this.radixSort(new int[] {1686968559,
        299647566,
        1431622834,
        1339087662,
        1540792915});
    // The text comes from the inherited toString.
    return super.toString();
  }

}
