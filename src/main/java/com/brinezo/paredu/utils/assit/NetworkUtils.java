/*
 * Reads the active network from ConnectivityManager to report whether the device is connected and
 * whether that connection is Wi-Fi, and walks the network interfaces for an IPv4 address. A
 * missing ConnectivityManager or no active network makes both checks false.
 */
package com.brinezo.paredu.utils.assit;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * 是否有可用的网络连接
     */
    public static boolean isConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A non-null network may still be connecting, so isConnected must hold too.
        return info != null && info.isConnected();
    }

    /**
     * 当前连接是否为WiFi
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // Only the active network counts: if Wi-Fi is on but mobile data is active, this is false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 获取本机的IPv4地址（非回环地址），取不到时返回null
     */
    public static String getLocalIPAddress() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null when there are no interfaces, which ends the
            // loop at once.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // The first non-loopback IPv4 address in enumeration order is returned; IPv6
                    // addresses are skipped.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Reached when no such address exists or the interfaces could not be read.
        return null;
    }

    /**
     * Shared by both checks; null when the service is missing or nothing is active.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        return manager.getActiveNetworkInfo();
    }
}
