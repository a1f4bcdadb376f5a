package com.mirevik.boris;

import android.support.v4.app.FragmentActivity;

// A tab's screen that BT_Charge starts; nothing in the app says yet what it shows.
public class BT_Mode_Setting_List extends FragmentActivity {
}
