/*
 * Starts whichever activity the manifest names as this package's launcher entry, as a home screen
 * would, feeds it one ACTION_BATTERY_CHANGED reading and prints the percent, fill width, plug,
 * charge icon and three stages it then shows. The reading comes from the system properties level,
 * scale and plugged, defaulting to 45, 100 and 2, which is BatteryManager.BATTERY_PLUGGED_USB. It
 * asserts nothing; it fails only when the launch or a view lookup throws.
 */
package com.mirevik.boris;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

// Does what the phone's launcher does: starts the app's launcher activity, hands it one battery
// reading (-Dlevel, -Dscale, -Dplugged) and prints what the screen then shows.
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        .setPackage(context.getPackageName());
    // resolveActivity gives null when the package declares no launcher activity, and the next line
    // would then throw.
    ResolveInfo info = context.getPackageManager().resolveActivity(launch, 0);
    // The class is loaded by the name in the manifest entry; asSubclass throws if it is not an
    // Activity.
    Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

    // Integer.getInteger returns the default when a property is absent or not a number, e.g.
    // -Dlevel=80 alone gives 80 of 100 on USB.
    context.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
        .putExtra("level", Integer.getInteger("level", 45))
        .putExtra("scale", Integer.getInteger("scale", 100))
        .putExtra("plugged", Integer.getInteger("plugged", 2)));
    // Running the main looper delivers the broadcast before the views are read.
    shadowOf(Looper.getMainLooper()).idle();

    System.out.println("Screen: " + info.activityInfo.name);
    System.out.println("Battery: " + text(activity, R.id.txtbattery_text)
        + ", fill width " + activity.findViewById(R.id.llfillrect).getLayoutParams().width + " px");
    System.out.println("Plug: " + text(activity, R.id.txtimgchargeicon) + ", charge icon "
        + (activity.findViewById(R.id.imgchargeicon).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
    System.out.println("Fast charge: " + text(activity, R.id.txtfastcharge));
    System.out.println("Full charge: " + text(activity, R.id.txtfullcharge));
    System.out.println("Trickle charge: " + text(activity, R.id.txttricklecharge));
  }

  private static CharSequence text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText();
  }
}
