// Stand-in for the Mobile Ads SDK's ad listener; the stand-in ads never load, so it is never told.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdLoaded() {
  }
}
