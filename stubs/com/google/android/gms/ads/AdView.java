// Stand-in for the Mobile Ads SDK's banner view: there is no ad network here, so no ad ever
// loads and the view stays empty. It keeps the last request, so that a run can see the app asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
  private AdRequest lastRequest;

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void loadAd(AdRequest request) {
    lastRequest = request;
  }

  public AdRequest getLastRequest() {
    return lastRequest;
  }
}
