/*
 * Robolectric tests that drive the BT_Charge screen through its lifecycle, battery broadcasts,
 * touches and clicks, then check its views, ad requests and started activities. Before each test,
 * reset clears the static state that BT_Charge reads and writes: the shared reading, the ad count
 * and the last interstitial request. Helpers open a resumed screen, deliver a reading and run the
 * main looper, then read text, drawable ids and the fill bar's width. No test depends on another,
 * as each opens its own screen.
 */
package com.mirevik.boris;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.mirevik.boris.data.BtInfo_Data;
import com.mirevik.boris.data.ConstantData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BT_ChargeTest {
  private static final int USB = BatteryManager.BATTERY_PLUGGED_USB;
  private static final int AC = BatteryManager.BATTERY_PLUGGED_AC;
  private Application app;

  /**
   * Static fields outlive a single test, so each is set back here: a blank reading with every
   * value 0, a zero ad count and no recorded interstitial request.
   */
  @Before
  public void reset() {
    app = RuntimeEnvironment.getApplication();
    ConstantData.btInfo_Data = new BtInfo_Data();
    MainActivity.ad_count = 0;
    InterstitialAd.lastRequest = null;
  }

  /**
   * setup() runs create, start and resume, so the screen has registered its battery receiver and
   * drawn the stored reading before a test looks at it.
   */
  private ActivityController<BT_Charge> open() {
    return Robolectric.buildActivity(BT_Charge.class).setup();
  }

  /**
   * Only level, scale and plugged are sent; idling the main looper delivers the broadcast to the
   * screen's receiver before the caller asserts.
   */
  private void battery(int level, int scale, int plugged) {
    app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level)
        .putExtra("scale", scale).putExtra("plugged", plugged));
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /**
   * Gives the resource id that the ImageView's current drawable was made from, so a test can tell
   * the USB icon from the plug icon.
   */
  private static int drawableOf(Activity activity, int id) {
    return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
  }

  private static void assertStages(Activity activity, String fast, String full, String trickle) {
    assertEquals(fast, text(activity, R.id.txtfastcharge));
    assertEquals(full, text(activity, R.id.txtfullcharge));
    assertEquals(trickle, text(activity, R.id.txttricklecharge));
  }

  /**
   * Reads the width set in the fill bar's layout params, in pixels; the width read right after
   * opening is the base that a reading's percent scales down.
   */
  private static int fillWidth(Activity activity) {
    return activity.findViewById(R.id.llfillrect).getLayoutParams().width;
  }

  @Test
  public void openingHighlightsTheChargeTabAndRequestsTheBanner() {
    BT_Charge activity = open().get();
    assertEquals(R.drawable.gradient_header_tab_click,
        shadowOf(activity.findViewById(R.id.llCharge).getBackground()).getCreatedFromResId());
    assertEquals(R.drawable.gradient_header_tab,
        shadowOf(activity.findViewById(R.id.llMode).getBackground()).getCreatedFromResId());
    assertEquals(Color.WHITE, ((TextView) activity.findViewById(R.id.txtCharge)).getCurrentTextColor());
    AdView adView = activity.findViewById(R.id.adView);
    assertNotNull(adView.getLastRequest());
    assertEquals(View.VISIBLE, adView.getVisibility());
  }

  /**
   * A purchased value of 1 in the Battery preferences must hide the banner and stop both ad
   * requests, even with ad_count at 1, where the next opening would otherwise reach 2.
   */
  @Test
  public void adsFollowThePurchase() {
    app.getSharedPreferences("Battery", 0).edit().putInt("purchased", 1).commit();
    MainActivity.ad_count = 1;
    AdView adView = open().get().findViewById(R.id.adView);
    assertEquals(View.GONE, adView.getVisibility());
    assertNull(adView.getLastRequest());
    assertNull(InterstitialAd.lastRequest);

    app.getSharedPreferences("Battery", 0).edit().putInt("purchased", 0).commit();
    MainActivity.ad_count = 0;
    // With no purchase and a count of 0, the first opening asks for no interstitial, the second,
    // reaching 2, asks for one, and the third asks for none.
    open();
    assertNull(InterstitialAd.lastRequest);
    open();
    assertNotNull(InterstitialAd.lastRequest);
    // Clearing the recorded request lets the third opening show whether it asks again.
    InterstitialAd.lastRequest = null;
    open();
    assertNull(InterstitialAd.lastRequest);
  }

  @Test
  public void chargingReadoutShowsPercentFillAndPlug() {
    BT_Charge activity = open().get();
    int width = fillWidth(activity);
    // At 45 of 100 the text reads 45% and the bar keeps 45% of its base width by integer
    // arithmetic, e.g. 400 px becomes 400 * 45 / 100 = 180 px.
    battery(45, 100, USB);
    assertEquals("45%", text(activity, R.id.txtbattery_text));
    assertEquals(width * 45 / 100, fillWidth(activity));
    assertEquals("USB", text(activity, R.id.txtimgchargeicon));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.imgchargeicon).getVisibility());
    assertEquals(R.drawable.usb_32, drawableOf(activity, R.id.imgchargeicon));
    // A USB reading at 45 counts as charging, so the first stage reads Ongoing.
    assertEquals("Ongoing", text(activity, R.id.txtfastcharge));
  }

  @Test
  public void stagesFollowTheChargeAndThePlug() {
    BT_Charge activity = open().get();
    // These readings bracket the stage limits: 80 of 100 is still fast charge, 81 moves to full
    // charge, and 100 reaches trickle; earlier stages then read Finished and later ones Waiting.
    battery(80, 100, USB);
    assertStages(activity, "Ongoing", "Waiting", "Waiting");
    battery(81, 100, USB);
    assertStages(activity, "Finished", "Ongoing", "Waiting");
    battery(100, 100, USB);
    assertStages(activity, "Finished", "Finished", "Ongoing");
    // Each pass first sends a charging AC reading so the stages are not already Waiting; the next
    // reading, with plugged 0 or 3, must then set all three back to Waiting and hide the charge
    // icon.
    for (int plugged : new int[] {0, 3}) {
      battery(100, 100, AC);
      battery(100, 100, plugged);
      assertStages(activity, "Waiting", "Waiting", "Waiting");
      assertEquals(View.GONE, activity.findViewById(R.id.imgchargeicon).getVisibility());
    }
    // A dock reading shows the name from ConstantData's table and the general plug icon rather
    // than the USB one.
    battery(50, 100, BatteryManager.BATTERY_PLUGGED_DOCK);
    assertEquals("Dock", text(activity, R.id.txtimgchargeicon));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.imgchargeicon).getVisibility());
    assertEquals(R.drawable.plug_32, drawableOf(activity, R.id.imgchargeicon));
  }

  @Test
  public void resumeDrawsTheStoredReadingUnlessLevelOrScaleIsZero() {
    // Setting the shared reading before opening checks that resume draws it without any broadcast.
    ConstantData.btInfo_Data.setLevel(60);
    ConstantData.btInfo_Data.setScale(100);
    ConstantData.btInfo_Data.setPlugged(AC);
    BT_Charge activity = open().get();
    assertEquals("60%", text(activity, R.id.txtbattery_text));
    assertEquals("Ongoing", text(activity, R.id.txtfastcharge));

    // A level of 0 or a scale of 0 must leave the percent text empty and the fast stage Waiting,
    // as with no reading at all; a fresh screen is opened for each case.
    for (int[] reading : new int[][] {{0, 100}, {60, 0}}) {
      ConstantData.btInfo_Data.setLevel(reading[0]);
      ConstantData.btInfo_Data.setScale(reading[1]);
      activity = open().get();
      assertEquals("", text(activity, R.id.txtbattery_text));
      assertEquals("Waiting", text(activity, R.id.txtfastcharge));
    }
  }

  @Test
  public void stageTouchShowsItsHintUntilOneAndAHalfSecondsAfterTheLastTouch() throws Exception {
    BT_Charge activity = open().get();
    int[] images = {R.id.imgfastcharge, R.id.imgfullcharge, R.id.imgtricklecharge};
    int[] hints = {R.string.Use_Constant, R.string.Reduce_charge, R.string.Use_Trickle};
    PopupWindow previous = null;
    for (int i = 0; i < images.length; i++) {
      // Touching each stage's image in turn must show that stage's hint in a popup and close the
      // hint left by the touch before.
      touch(activity, images[i]);
      PopupWindow popup = shadowOf(app).getLatestPopupWindow();
      assertTrue(popup.isShowing());
      assertEquals(activity.getString(hints[i]),
          ((TextView) popup.getContentView().findViewById(R.id.custom_toast_message)).getText());
      assertTrue(previous == null || !previous.isShowing());
      previous = popup;
    }
    // The waits show that the timer restarts at the last touch: one second after the retouch the
    // hint still shows, though two seconds have passed since the earlier touch, and two seconds
    // after it the hint is gone, bracketing the 1.5 s in the name.
    Thread.sleep(1000);
    touch(activity, R.id.imgfastcharge);
    PopupWindow last = shadowOf(app).getLatestPopupWindow();
    Thread.sleep(1000);
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(last.isShowing());
    Thread.sleep(1000);
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(last.isShowing());

    // Activities opened after this use a 420dpi screen, to check the hint still opens with the
    // right text at a higher density; that screen is then taken through to destroy.
    RuntimeEnvironment.setQualifiers("420dpi");
    ActivityController<BT_Charge> dense = open();
    touch(dense.get(), R.id.imgfullcharge);
    assertEquals(activity.getString(R.string.Reduce_charge), ((TextView) shadowOf(app).getLatestPopupWindow()
        .getContentView().findViewById(R.id.custom_toast_message)).getText().toString());
    dense.pause().stop().destroy();
  }

  /**
   * A lone ACTION_DOWN at 0,0 is sent and no up event follows, so the hints must react to the
   * press itself.
   */
  private static void touch(Activity activity, int id) {
    activity.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
  }

  @Test
  public void eachTabStartsItsScreenAndFinishesCharge() {
    // Tab ids and expected screens pair by index; a fresh screen is opened for each, since a click
    // must also finish it.
    int[] tabs = {R.id.llBattery, R.id.llbatttery_Details, R.id.llTask_Killer, R.id.llMode};
    Class<?>[] screens = {MainActivity.class, BT_Details.class, BT_Task_Killer.class, BT_Mode_Setting_List.class};
    for (int i = 0; i < tabs.length; i++) {
      BT_Charge activity = open().get();
      activity.findViewById(tabs[i]).performClick();
      assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
      assertTrue(activity.isFinishing());
    }
  }

  @Test
  public void batteryImageOpensTheSystemBatteryUsageWhereTheDeviceHasIt() {
    BT_Charge activity = open().get();
    // With no handler for ACTION_POWER_USAGE_SUMMARY on the device, a click must start nothing.
    activity.findViewById(R.id.llbetteryimage).performClick();
    assertNull(shadowOf(activity).getNextStartedActivity());
    ResolveInfo usage = new ResolveInfo();
    usage.activityInfo = new ActivityInfo();
    // Registering a resolver entry for that intent gives the device a handler, so a screen opened
    // afterwards must start the intent on click.
    shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_POWER_USAGE_SUMMARY), usage);
    activity = open().get();
    activity.findViewById(R.id.llbetteryimage).performClick();
    assertEquals(Intent.ACTION_POWER_USAGE_SUMMARY, shadowOf(activity).getNextStartedActivity().getAction());
  }

  @Test
  public void backFinishesAndDestroyUnregistersTheBatteryReceiver() {
    ActivityController<BT_Charge> controller = open();
    // Back finishes the screen, but the battery receiver stays registered until destroy, which
    // must unregister it.
    controller.get().onBackPressed();
    assertTrue(controller.get().isFinishing());
    Intent change = new Intent(Intent.ACTION_BATTERY_CHANGED);
    assertTrue(shadowOf(app).hasReceiverForIntent(change));
    controller.pause().stop().destroy();
    assertFalse(shadowOf(app).hasReceiverForIntent(change));
  }
}
