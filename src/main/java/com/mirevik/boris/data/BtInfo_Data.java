/*
 * Holds one battery reading as plain fields with no checks: each setter stores its value as given,
 * and only level, scale and plugged can be read back.
 */
package com.mirevik.boris.data;

// One battery reading, as ACTION_BATTERY_CHANGED reports it.
public class BtInfo_Data {
  /**
   * Each int starts at 0 until set; BT_ChargeTest expects a level or scale of 0 to leave the
   * percent text blank.
   */
  private int health, level, plugged, scale, status, temperature, voltage;
  private String technology;

  public int getLevel() {
    return level;
  }

  public int getScale() {
    return scale;
  }

  public int getPlugged() {
    return plugged;
  }

  public void setHealth(int health) {
    this.health = health;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setPlugged(int plugged) {
    this.plugged = plugged;
  }

  public void setScale(int scale) {
    this.scale = scale;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setTechnology(String technology) {
    this.technology = technology;
  }

  public void setTemperature(int temperature) {
    this.temperature = temperature;
  }

  public void setVoltage(int voltage) {
    this.voltage = voltage;
  }
}
