/*
 * Shows the charging screen of a battery app: a fill bar sized to the battery level, the
 * percentage, the plug source and three charging stages (fast, full, trickle), each marked as
 * waiting, ongoing or finished. onCreate binds the views, saves the fill bar's layout width and
 * wires the tab buttons. onResume draws the last reading kept in ConstantData.btInfo_Data and
 * registers a battery-change receiver, which onPause unregisters. Each broadcast copies its extras
 * into that shared object and calls batterylevel, which redraws the screen from it. Touching a
 * stage icon calls pop_up_view, which shows a tip under the icon and dismisses it about 1.5
 * seconds later through a Timer and the main-thread handler.
 */
package com.mirevik.boris;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mirevik.boris.Utilities.Utils;
import com.mirevik.boris.data.ConstantData;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

public class BT_Charge extends FragmentActivity {
  private TextView txtCharge;
  private LinearLayout llCharge,llBattery,llMode,llbatttery_Details,llTask_Killer;
  private ImageView imgbtnCharge,imgbtnbatttery_Details,imgbtnMode,imgbtnBattery,imgbtnTask_Killer;
  private Handler handler;
  /**
   * Latest raw level and scale from the battery broadcast. The percentage is level * 100 / scale.
   */
  private int level = 0, scale;
  private SharedPreferences preferences;
  private SharedPreferences.Editor editor;
  private ImageView imgfastcharge_circle,imgfastcharge,imgfullcharge,imgfullcharge_circle;
  private ImageView imgtricklecharge,imgtricklecharge_circle;
  private TextView txtfastcharge_title,txtfastcharge,txtfullcharge,txtfullcharge_title;
  private TextView txttricklecharge,txttricklecharge_title,txtbattery_text;
  private Animation rotate;
  private FrameLayout llfillrect;
  /**
   * Read from the default preferences in onCreate, with 0 when nothing is stored. pop_up_view
   * compares it with 3 to pick the arrow margin.
   */
  private int devicesize_flag;
  /**
   * Width of llfillrect as set in its layout params, saved once in onCreate. batterylevel treats
   * it as the width for a full battery and scales it down, so it must be read before the first
   * batterylevel call overwrites params.width.
   */
  private int paramswidthvalue;
  private int temperature;



  private View popupView;
  /**
   * Holds the dismissal timer of the popup now showing. pop_up_view cancels it before scheduling a
   * new one, and onDestroy cancels it.
   */
  private Timer timer;
  private TimerTask timerTask;
  float dp;
  private PopupWindow popupWindow;
  private Animation slideRight,fade_in_fade_out;
  private LinearLayout llbetteryimage,llbtcharge;
  private ImageView imgchargeicon;
  private TextView txtimgchargeicon;

  /**
   * Written by both the receiver and batterylevel, and used by batterylevel to choose the charging
   * stage.
   */
  private int currentPercent;

  //use for battery information into Broadcast information
  private boolean  present;
  private int health,status,icon_small,voltage,plugged;
  private String technology;
  private Intent charge_serviceIntent;
  //use for battery information into Broadcast information

  private Intent intentBatteryUsage;


  public String TAG = "BatteryApp";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.bt_charge);

    // The "Battery" preferences file, opened in private mode 0. Its "purchased" value decides
    // whether ads are shown, and 1 means they are not.
    SharedPreferences settings = getSharedPreferences("Battery", 0);


    Utils.Logutils(TAG, "coming");
    int purchased = settings.getInt("purchased", 0);
    Log.d("purchased : ", "" + purchased);


    AdView adView = (AdView) findViewById(R.id.adView);

    if (purchased == 1) {
      adView.setVisibility(View.GONE);
      Log.i("purchased", "true");
    }
    else {
      Log.i("purchased", "false");
      Utils.getInstance(BT_Charge.this).onBanner(adView);
    }
    // ad_count is a static counter on MainActivity that every opening of this screen raises. The
    // interstitial is requested only on the opening that brings it to exactly 2, and only without
    // a purchase.
    MainActivity.ad_count++;
    // Ad Mob
    if (MainActivity.ad_count == 2) {
      if (purchased!=1) {
        Utils.getInstance(BT_Charge.this).onInterstitial(BT_Charge.this);
      }
    }

    llbtcharge=(LinearLayout)findViewById(R.id.llbtcharge);

    slideRight = AnimationUtils.loadAnimation(this,R.anim.slide_in_right);
    rotate = AnimationUtils.loadAnimation(this,R.anim.rotate);
    llbtcharge.startAnimation(slideRight);

    handler = new Handler();
    preferences = PreferenceManager.getDefaultSharedPreferences(this);
    editor = preferences.edit();

    // A missing value reads as 0, which puts pop_up_view in the narrower-margin case.
    devicesize_flag=preferences.getInt("devicesize_flag", 0);

    //Start icon set
    txtbattery_text= (TextView) findViewById(R.id.txtbattery_text);



    txtimgchargeicon= (TextView) findViewById(R.id.txtimgchargeicon);
    imgchargeicon = (ImageView) findViewById(R.id.imgchargeicon);
    imgbtnBattery = (ImageView) findViewById(R.id.imgbtnBattery);
    imgbtnCharge = (ImageView) findViewById(R.id.imgbtnCharge);
    imgbtnMode = (ImageView) findViewById(R.id.imgbtnMode);
    imgbtnbatttery_Details = (ImageView) findViewById(R.id.imgbtnbatttery_Details);
    imgbtnTask_Killer = (ImageView) findViewById(R.id.imgbtnTask_Killer);

    txtCharge = (TextView) findViewById(R.id.txtCharge);
    llCharge = (LinearLayout) findViewById(R.id.llCharge);
    llBattery = (LinearLayout) findViewById(R.id.llBattery);
    llMode = (LinearLayout) findViewById(R.id.llMode);
    llbatttery_Details = (LinearLayout) findViewById(R.id.llbatttery_Details);
    llTask_Killer = (LinearLayout) findViewById(R.id.llTask_Killer);

    // The Charge tab gets the clicked background and the other four tabs the plain one, marking
    // this screen as the current tab.
    llCharge.setBackgroundResource(R.drawable.gradient_header_tab_click);
    llBattery.setBackgroundResource(R.drawable.gradient_header_tab);
    llMode.setBackgroundResource(R.drawable.gradient_header_tab);
    llbatttery_Details.setBackgroundResource(R.drawable.gradient_header_tab);
    llTask_Killer.setBackgroundResource(R.drawable.gradient_header_tab);

    imgfastcharge_circle = (ImageView) findViewById(R.id.imgfastcharge_circle);
    imgfastcharge = (ImageView) findViewById(R.id.imgfastcharge);
    imgfullcharge_circle = (ImageView) findViewById(R.id.imgfullcharge_circle);
    imgfullcharge = (ImageView) findViewById(R.id.imgfullcharge);
    imgtricklecharge_circle = (ImageView) findViewById(R.id.imgtricklecharge_circle);
    imgtricklecharge = (ImageView) findViewById(R.id.imgtricklecharge);

    txtfastcharge_title = (TextView) findViewById(R.id.txtfastcharge_title);
    txtfastcharge= (TextView) findViewById(R.id.txtfastcharge);
    txtfullcharge_title= (TextView) findViewById(R.id.txtfullcharge_title);
    txtfullcharge= (TextView) findViewById(R.id.txtfullcharge);
    txttricklecharge_title= (TextView) findViewById(R.id.txttricklecharge_title);
    txttricklecharge= (TextView) findViewById(R.id.txttricklecharge);


    imgbtnCharge.setImageResource(R.drawable.charge);
    txtCharge.setTextColor(ContextCompat.getColor(this, R.color.textwhitecolor));


    // Every touch event (down, move, up) calls pop_up_view, so one tap can rebuild the tip several
    // times, each time replacing the one before. The top-left corner of the drawable's bounds is
    // the drop-down offset. Returning false leaves the event unconsumed.
    imgfastcharge.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Rect r = imgfastcharge.getDrawable().getBounds();
        int x = r.left;
        int y = r.top;
        pop_up_view(imgfastcharge, x, y, "fastcharge");
        return false;
      }
    });
    imgfullcharge.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Rect rfullcharge = imgfullcharge.getDrawable().getBounds();
        int x = rfullcharge.left;
        int y = rfullcharge.top;
        pop_up_view(imgfullcharge, x, y, "fullcharge");
        return false;
      }
    });

    imgtricklecharge.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        Rect r = imgtricklecharge.getDrawable().getBounds();
        int x = r.left;
        int y = r.top;
        pop_up_view(imgtricklecharge, x, y, "tricklecharge");
        return false;
      }
    });

    // Each tab starts its screen and finishes this one, so tabs replace each other instead of
    // piling up on the back stack. overridePendingTransition(0, 0) turns off the switch animation.
    llBattery.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent int_charge = new Intent(BT_Charge.this, MainActivity.class);
        startActivity(int_charge);
        finish();
        overridePendingTransition(0, 0);
      }
    });

    llbatttery_Details.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent int_charge = new Intent(BT_Charge.this, BT_Details.class);
        startActivity(int_charge);
        finish();
        overridePendingTransition(0, 0);
      }
    });
    llTask_Killer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent int_charge = new Intent(BT_Charge.this, BT_Task_Killer.class);
        startActivity(int_charge);
        finish();
        overridePendingTransition(0, 0);

      }
    });

    llMode.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent int_charge = new Intent(BT_Charge.this, BT_Mode_Setting_List.class);
        startActivity(int_charge);
        finish();
        overridePendingTransition(0, 0);
      }
    });


    // background img

    llfillrect=(FrameLayout)findViewById(R.id.llfillrect);
    llbetteryimage=(LinearLayout)findViewById(R.id.llbetteryimage);

   // Read here, before onResume or a broadcast can call batterylevel and resize the bar. Saving
   // the value in paramswidthvalue keeps every later resize based on the full width and not on the
   // last resized one.
   ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
    paramswidthvalue=params.width;


  }


  @Override
  protected void onResume() {
    super.onResume();
    // Draws the last known reading right away, before any broadcast arrives. It is skipped while
    // level or scale is still zero, which keeps batterylevel from dividing by a zero scale.
    if (ConstantData.btInfo_Data.getLevel() != 0 && ConstantData.btInfo_Data.getScale() != 0) {
      batterylevel(ConstantData.btInfo_Data.getLevel(), ConstantData.btInfo_Data.getScale());
    }

    /*
   * Battery Information Button
   */
    intentBatteryUsage = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
    // resolveActivity gives null when no installed activity handles the battery usage action.
    // Checking once here means a click on such a device does nothing instead of failing in
    // startActivity.
    final boolean batteryUsageFound = getPackageManager().resolveActivity(intentBatteryUsage, 0) != null;
    // Opens the system battery usage screen, where the device has one.
    llbetteryimage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (batteryUsageFound) {
          startActivity(intentBatteryUsage);
        }
      }
    });
    // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
    // state to the receiver right away, and later changes follow while the screen is resumed.
    registerReceiver(mBatchargeReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

  }


  @Override
  protected void onPause() {
    // Pairs with the registration in onResume, so updates stop arriving while the screen is not in
    // front.
    unregisterReceiver(mBatchargeReceiver);
    super.onPause();
  }

  @Override
  protected void onDestroy() {
    // The service and receiver steps each have their own try block, so a failure in one still lets
    // the receiver be unregistered and super.onDestroy run.
    try {
      if (charge_serviceIntent != null) {
        stopService(charge_serviceIntent);
      }
    } catch (Exception e) {
      Log.e("batteryInfoReceiver unregisterReceiver Exception", e.toString());
    }
    // Cancelling the timer stops a pending dismissal from posting to the handler after teardown.
    // Dismissing the popup keeps its window from outliving the activity.
    if (timer != null) {
      timer.cancel();
    }
    if (popupWindow != null) {
      popupWindow.dismiss();
    }
    try {
      if(mBatchargeReceiver!=null){
        // onPause has already unregistered it, so unregisterReceiver throws here. The exception is
        // caught and logged so teardown can finish.
        unregisterReceiver(mBatchargeReceiver);
      }
    } catch (Exception e) {
      Log.e("batteryInfoReceiver unregisterReceiver Exception", e.toString());
    }
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    finish();

  }

  /*
   * Battery Information Broadcast
   */

 private BroadcastReceiver mBatchargeReceiver = new BroadcastReceiver() {
    // Registered without its own handler, so it runs on the main thread and can update views
    // directly through batterylevel.
    @Override
    public void onReceive(Context context, Intent intent) {
      // Missing extras read as 0, which batterylevel treats as not plugged.
      health = intent.getIntExtra("health", 0);
      Log.e("health",""+health);

      icon_small = intent.getIntExtra("icon-small", 0);
      Log.e("icon_small",""+icon_small);
      plugged = intent.getIntExtra("plugged", 0);
      Log.e("plugged",""+plugged);

      present = intent.getExtras().getBoolean("present");
      Log.e("present",""+present);

      technology = intent.getExtras().getString("technology");
      Log.e("technology",""+technology);

      temperature = intent.getIntExtra("temperature", 0);
      Log.e("temperature",""+temperature);

      voltage = intent.getIntExtra("voltage", 0);
      Log.e("voltage",""+voltage);

      level = intent.getIntExtra("level", 0);
      Log.e("level",""+level);

      status = intent.getIntExtra("status", 0);
      Log.e("status",""+status);

      scale = intent.getIntExtra("scale", 0);
      Log.e("scale",""+scale);
      // Integer division rounds down. With level 57 and scale 100 the result is 57. With level 199
      // and scale 200 it is 99, not 99.5.
      currentPercent = (level * 100) / (scale);

      // Stored in the shared ConstantData.btInfo_Data so that onResume can redraw the last reading
      // at once. present and icon_small are read above but are not stored.
      ConstantData.btInfo_Data.setHealth(health);
      ConstantData.btInfo_Data.setLevel(level);
      ConstantData.btInfo_Data.setPlugged(plugged);
      ConstantData.btInfo_Data.setScale(scale);
      ConstantData.btInfo_Data.setStatus(status);
      ConstantData.btInfo_Data.setTechnology(technology);
      ConstantData.btInfo_Data.setTemperature(temperature);
      ConstantData.btInfo_Data.setVoltage(voltage);

      // Passes the values just stored, which equal level and scale here. batterylevel then reads
      // the plug state from the same object.
      batterylevel(ConstantData.btInfo_Data.getLevel(), ConstantData.btInfo_Data.getScale());


    }
  };
  /*
     * Battery Information Broadcast
     */
  /*
   * Updates the battery fill, percentage and charging stages
   */
  private void batterylevel(int level,int scale) {
// Resizes the fill bar, sets the percentage text, shows or hides the plug indicator and marks the
// three stages. Everything depends on btInfo_Data, so the caller must store a reading there first.
Log.e("level",""+level);
    Log.e("scale2",""+scale);
    ViewGroup.LayoutParams params = llfillrect.getLayoutParams();
    Log.e("params width",""+paramswidthvalue);
    // Multiplying before dividing keeps integer precision. With a saved width of 600, level 45 and
    // scale 100, the width is 600 * 45 / 100 = 270. A full battery gives back the saved width.
    int batlevel=(paramswidthvalue*level)/scale;
    params.width = batlevel;
    Log.e("params width",""+params.width);
    llfillrect.setLayoutParams(params);

    // At level 0 the text is not updated, so the percentage from an earlier reading stays on
    // screen.
    if (level != 0 && scale != 0) {
      currentPercent = (level * 100) / (scale);
      txtbattery_text.setText("" + currentPercent + "%");
    }
    if (ConstantData.btInfo_Data != null && ConstantData.bat_plugged_hashTable != null) {
      // Plug codes 0 and 3 both take the branch that hides the indicator and sets every stage to
      // waiting. Any other code counts as charging.
      if (ConstantData.btInfo_Data.getPlugged() != 0 && ConstantData.btInfo_Data.getPlugged() != 3) {

        txtimgchargeicon.setVisibility(View.VISIBLE);
        imgchargeicon.setVisibility(View.VISIBLE);
        int intplugged = ConstantData.btInfo_Data.getPlugged();
        // The table is keyed by the plug code as a string, so code 2 looks up the key "2". Its
        // label is shown as text and chooses the icon. A label other than AC, USB or Wireless
        // leaves the icon it had before.
        String strplugged = ConstantData.bat_plugged_hashTable.get("" + intplugged);
        txtimgchargeicon.setText(strplugged);
        if (strplugged.equalsIgnoreCase("AC")) {
          imgchargeicon.setImageResource(R.drawable.plug_32);
        } else if (strplugged.equalsIgnoreCase("USB")) {
          imgchargeicon.setImageResource(R.drawable.usb_32);
        } else if (strplugged.equalsIgnoreCase("Wireless")) {
          imgchargeicon.setImageResource(R.drawable.wifi36);
        }

        // The fade animation is loaded again and restarted on every broadcast while plugged in.
        fade_in_fade_out = AnimationUtils.loadAnimation(this, R.anim.fade_in_fade_out);
        imgchargeicon.startAnimation(fade_in_fade_out);


        // Stage thresholds: up to 80% the fast stage is running. From 81 to 99% fast is finished
        // and the full stage is running. At 100% the trickle stage is running. Stages after the
        // running one wait, also when the charge drops.
        if (currentPercent <= 80) {
          txtfastcharge.setText("" + getString(R.string.Ongoing));
          txtfullcharge.setText("" + getString(R.string.Waiting));
          txttricklecharge.setText("" + getString(R.string.Waiting));
          // Only the running stage's circle should spin, so the rotation is removed from the
          // circles of the full and trickle stages.
          imgfullcharge_circle.setAnimation(null);
          imgtricklecharge_circle.setAnimation(null);
          imgfastcharge_circle.setImageResource(R.drawable.circle_32);
          imgfastcharge_circle.setAnimation(rotate);
          imgfastcharge.setImageResource(R.drawable.fast_charge_32);
        } else if (currentPercent < 100) {
          txtfastcharge.setText("" + getString(R.string.Finished));
          txtfullcharge.setText("" + getString(R.string.Ongoing));
          txttricklecharge.setText("" + getString(R.string.Waiting));
          imgtricklecharge_circle.setAnimation(null);
          imgfastcharge_circle.setImageResource(R.drawable.circle_32);
          imgfullcharge_circle.setImageResource(R.drawable.circle_32);
          imgfullcharge_circle.setAnimation(rotate);
          imgfastcharge.setImageResource(R.drawable.fast_charge_32);
          imgfullcharge.setImageResource(R.drawable.full_charge_32);
        } else {
          txtfastcharge.setText("" + getString(R.string.Finished));
          txtfullcharge.setText("" + getString(R.string.Finished));
          txttricklecharge.setText("" + getString(R.string.Ongoing));
          imgfastcharge_circle.setImageResource(R.drawable.circle_32);
          imgfullcharge_circle.setImageResource(R.drawable.circle_32);
          imgtricklecharge_circle.setImageResource(R.drawable.circle_32);
          imgtricklecharge_circle.setAnimation(rotate);
          imgfastcharge.setImageResource(R.drawable.fast_charge_32);
          imgfullcharge.setImageResource(R.drawable.full_charge_32);
          imgtricklecharge.setImageResource(R.drawable.trickle_32);
        }

      } else {

        // Hides the source and resets all three stages to waiting with their base images. All
        // rotations are stopped, since no stage is running.
        txtimgchargeicon.setVisibility(View.GONE);
        imgchargeicon.setVisibility(View.GONE);

        txtfastcharge.setText("" +getString(R.string.Waiting));
        txtfullcharge.setText("" +getString(R.string.Waiting));
        txttricklecharge.setText("" +getString(R.string.Waiting));
        imgfastcharge_circle.setImageResource(R.drawable.circle_32);
        imgfullcharge_circle.setImageResource(R.drawable.circle_32);
        imgtricklecharge_circle.setImageResource(R.drawable.circle_32);
        imgfastcharge.setImageResource(R.drawable.fast_charge_32);
        imgfullcharge.setImageResource(R.drawable.full_charge_32);
        imgtricklecharge.setImageResource(R.drawable.trickle_32);

        imgfastcharge_circle.setAnimation(null);
        imgfullcharge_circle.setAnimation(null);
        imgtricklecharge_circle.setAnimation(null);
      }
    } else {
      // With no shared data or no plug table, only the plug indicator is hidden. The stage texts
      // and animations keep whatever they showed before.
      txtimgchargeicon.setVisibility(View.GONE);
      imgchargeicon.setVisibility(View.GONE);
    }

  }
  @SuppressLint("NewApi")
  public  void pop_up_view(View view, int x_value, int y_value, String toast_message) {
    // Inflates a fresh tip view on each call. toast_message chooses the text, and the arrow is
    // right-aligned with margins. A message other than the three stage names leaves the layout's
    // default text and zero margins.
    final LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    popupView = inflater.inflate(R.layout.pop_up_text, null);
    LinearLayout layout = (LinearLayout) popupView.findViewById(R.id.custom_toast_main_layout);

    TextView custom_toast_message = (TextView) popupView.findViewById(R.id.custom_toast_message);
    ImageView imageView_up_arrow = (ImageView) popupView.findViewById(R.id.imageView_up_arrow);

    LinearLayout.LayoutParams layoutParams_imageview = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // A density of 1.5 takes the first branch and 3.0 takes the second. setMargins takes pixels,
    // so the margins below are not scaled by density.
    dp = getBaseContext().getResources().getDisplayMetrics().density;
    Log.e("dp",""+dp);
    // Densities below 2 use the smaller margins, 2 and above the wider ones.
    if (dp < 2) {
      if (toast_message.equalsIgnoreCase("fastcharge")) {
        custom_toast_message.setText(getString(R.string.Use_Constant));
        layoutParams_imageview.gravity = Gravity.RIGHT;
        // A flag of 3 or more gives a right margin of 55 pixels. A smaller flag, including the
        // default 0, gives 30.
        if (devicesize_flag >= 3) {
          layoutParams_imageview.setMargins(0, 0, 55, 0);
        } else {
          layoutParams_imageview.setMargins(0, 0, 30, 0);
        }
      } else if (toast_message.equalsIgnoreCase("fullcharge")) {
        custom_toast_message.setText(getString(R.string.Reduce_charge));
        layoutParams_imageview.gravity = Gravity.RIGHT;
        if (devicesize_flag >= 3) {
          layoutParams_imageview.setMargins(0, 0, 55, 0);
        } else {
          layoutParams_imageview.setMargins(0, 0, 30, 0);
        }
      } else if (toast_message.equalsIgnoreCase("tricklecharge")) {
        custom_toast_message.setText(getString(R.string.Use_Trickle));
        layoutParams_imageview.gravity = Gravity.RIGHT;
        if (devicesize_flag >= 3) {
          layoutParams_imageview.setMargins(0, 0, 55, 0);
        } else {
          layoutParams_imageview.setMargins(0, 0, 30, 0);
        }
      }
    } else {
      // At densities of 2 and above both branches use the same margins, so devicesize_flag has no
      // effect here.
      if (toast_message.equalsIgnoreCase("fastcharge")) {
        custom_toast_message.setText(getString(R.string.Use_Constant));
        layoutParams_imageview.gravity = Gravity.RIGHT;
        if (devicesize_flag >= 3) {
          layoutParams_imageview.setMargins(40, 0, 55, 0);
        } else {
          layoutParams_imageview.setMargins(40, 0, 55, 0);
        }
      } else if (toast_message.equalsIgnoreCase("fullcharge")) {
        custom_toast_message.setText(getString(R.string.Reduce_charge));
        layoutParams_imageview.gravity = Gravity.RIGHT;
        if (devicesize_flag >= 3) {
          layoutParams_imageview.setMargins(40, 0, 55, 0);
        } else {
          layoutParams_imageview.setMargins(40, 0, 55, 0);
        }
      } else if (toast_message.equalsIgnoreCase("tricklecharge")) {
        custom_toast_message.setText(getString(R.string.Use_Trickle));
        layoutParams_imageview.gravity = Gravity.RIGHT;
        if (devicesize_flag >= 3) {
          layoutParams_imageview.setMargins(40, 0, 55, 0);
        } else {
          layoutParams_imageview.setMargins(40, 0, 55, 0);
        }
      }
    }
    imageView_up_arrow.setLayoutParams(layoutParams_imageview);
    // Dismisses the previous tip before a new one is made, so at most one tip shows at a time.
    if (popupWindow != null) {
      popupWindow.dismiss();
      popupWindow = null;
    }
    // WRAP_CONTENT sizes the window to the inflated view.
    popupWindow = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    if (popupWindow != null) {
      // Anchors the window below the touched icon, shifted by the given x and y offsets in pixels.
      popupWindow.showAsDropDown(view, x_value, y_value);
      // Cancelling the previous timer drops its pending run. Its popup was already dismissed
      // above.
      if (timer != null) {
        timer.cancel();
      }
      // The timer and popup are captured in finals, so the task acts on the ones it was made with
      // even after the fields point to newer ones.
      final Timer ownTimer = new Timer();
      final PopupWindow ownPopup = popupWindow;
      timerTask = new TimerTask() {
        @Override
        public void run() {
          // The task cancels its own timer on the first run, so although a 100 ms period is
          // scheduled the dismissal happens only once. It leaves a newer timer and popup alone.
          ownTimer.cancel();
          // TimerTask runs on the timer's background thread. The popup work is posted to the
          // handler made on the main thread in onCreate, because windows must be dismissed on the
          // UI thread.
          handler.post(new Runnable() {
            @Override
            public void run() {
              if(ownPopup.isShowing()){
                ownPopup.dismiss();
              }
              // The field is cleared only when it still holds this popup. This stops a late task
              // from removing a tip shown by a later touch.
              if (popupWindow == ownPopup) {
                popupWindow = null;
              }
            }
          });
        }
      };
      timer = ownTimer;
      // The first run comes after 1500 ms, so a tip stays on screen for about a second and a half.
      timer.schedule(timerTask, 1500, 100);
    }

  }


}
