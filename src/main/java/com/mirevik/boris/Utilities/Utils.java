package com.mirevik.boris.Utilities;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {
  private static final Utils instance = new Utils();

  public static void Logutils(String tag, String message) {
    Log.d(tag, message);
  }

  public static Utils getInstance(Context context) {
    return instance;
  }

  // Asks the ad network for a banner to show in adView.
  public void onBanner(AdView adView) {
    adView.loadAd(new AdRequest.Builder().build());
  }

  // Asks the ad network for a full-screen ad and shows it over activity once it has loaded.
  public void onInterstitial(Activity activity) {
    final InterstitialAd interstitialAd = new InterstitialAd(activity);
    interstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdLoaded() {
        interstitialAd.show();
      }
    });
    interstitialAd.loadAd(new AdRequest.Builder().build());
  }
}
