/*
 * Reads two device identifiers, the Android ID and the wlan0 hardware address, each returned as an
 * empty string rather than null.
 */
package com.zy.advert.polymers.polymer.d;

import android.content.Context;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device identifiers.
 */
public class d {

    /**
     * The device id sent as "imei"; empty when there is none.
     */
    public static String e(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The MAC address of wlan0, empty when it can't be read.
     */
    public static String a(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] address = networkInterface.getHardwareAddress();
                // Skips every interface but wlan0, and any without a hardware address; when none
                // matches, the loop ends and the empty fallback is returned.
                if (!"wlan0".equals(networkInterface.getName()) || address == null) {
                    continue;
                }
                StringBuilder mac = new StringBuilder();
                for (byte value : address) {
                    // Masking with 0xff stops negative bytes from printing as long negatives; each
                    // byte becomes two upper-case hex digits joined by colons, so bytes 10 and -1
                    // give 0A:FF.
                    mac.append(mac.length() > 0 ? ":" : "").append(String.format("%02X", value & 0xff));
                }
                return mac.toString();
            }
        } catch (Exception e) {
            // Failures such as a missing permission or a null interface list are printed and fall
            // through to the empty result.
            e.printStackTrace();
        }
        return "";
    }
}
