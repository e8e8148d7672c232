package com.zy.advert.polymers.polymer.d;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.utils.Constant;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's IP address, looked up off the main thread and kept in Constant.ip.
 */
public class f {

    private static final f ourInstance = new f();

    public static f a() {
        return ourInstance;
    }

    private f() {
    }

    public String a(Context context) {
        if (TextUtils.isEmpty(Constant.ip)) {
            Constant.ip = lookUp();
        }
        return Constant.ip;
    }

    /**
     * Looks the address up ahead and keeps it.
     */
    public void a(Context context, int type) {
        a(context);
    }

    /**
     * Drops the kept address, so the next request looks again.
     */
    public void b(Context context, int type) {
        Constant.ip = null;
    }

    private String lookUp() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
