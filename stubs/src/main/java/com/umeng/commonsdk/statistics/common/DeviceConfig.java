/*
 * Stand-in for the Umeng common SDK's DeviceConfig (part of an outside analytics SDK that is not
 * served). Reads the two device values the app asks for from the platform: the Android id from
 * Settings.Secure and the hardware address of the wlan0 interface ("" where the device has none).
 */
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.net.SocketException;

public class DeviceConfig {

    public static String getDeviceIdForGeneral(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getMac(Context context) {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte part : address) {
                if (mac.length() > 0) {
                    mac.append(':');
                }
                mac.append(String.format("%02x", part & 0xff));
            }
            return mac.toString();
        } catch (SocketException e) {
            return "";
        }
    }
}
