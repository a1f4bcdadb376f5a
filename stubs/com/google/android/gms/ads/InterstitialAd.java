// Stand-in for the Mobile Ads SDK's full-screen ad: there is no ad network here, so it never
// loads, its listener is never told and show() has nothing to show. The last request that any
// interstitial was given is kept, so that a run can see the app asked.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
  public static AdRequest lastRequest;

  public InterstitialAd(Context context) {
  }

  public void setAdListener(AdListener adListener) {
  }

  public void loadAd(AdRequest request) {
    lastRequest = request;
  }

  public void show() {
  }
}
