package com.mirevik.boris;

import android.support.v4.app.FragmentActivity;

// The Battery tab's screen that BT_Charge starts; nothing in the app says yet what it shows.
public class MainActivity extends FragmentActivity {
  // Counts the openings of the screens that show ads; BT_Charge asks for an interstitial at 2.
  public static int ad_count;
}
