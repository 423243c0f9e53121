package com.tallano.location.toolkit.model;

/**
 * Which sources a location request uses: GPS, Wi-Fi and cells (HIGHT_ACCURACY), Wi-Fi and cells
 * (BATTERY_SAVING), GPS only (DEVICE_SENSORS), Bluetooth beacons indoors (INDOORS_BE), or the
 * server result as is, unfiltered (NORMAL_MODE).
 */
public enum LocationMode {
    HIGHT_ACCURACY, BATTERY_SAVING, DEVICE_SENSORS, INDOORS_BE, NORMAL_MODE
}
