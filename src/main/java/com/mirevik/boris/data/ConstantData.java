package com.mirevik.boris.data;

import android.os.BatteryManager;

import java.util.Hashtable;

public class ConstantData {
  // The last battery reading, shared by the screens.
  public static BtInfo_Data btInfo_Data = new BtInfo_Data();
  // BatteryManager's plugged value, as a string, to the name of its power source.
  public static Hashtable<String, String> bat_plugged_hashTable = new Hashtable<String, String>();

  static {
    bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_AC, "AC");
    bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_USB, "USB");
    bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_WIRELESS, "Wireless");
    bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_DOCK, "Dock");
  }
}
