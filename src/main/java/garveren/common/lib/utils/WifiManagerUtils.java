package garveren.common.lib.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * Utility class for Wifi management.
 */
public class WifiManagerUtils {

    private final Context context;

    /**
     * Constructs context of class with given context
     *
     * @param context that is required in operations
     */
    public WifiManagerUtils(Context context) {
        this.context = context;
    }

    /**
     * Looks the current state of wifi manager, if it is on
     *
     * @return true if wifi manager is on, else, false
     */
    public boolean isWiFiOn() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager == null)
            return false;

        // When the permission is missing, it is requested only from an Activity. The request is
        // asynchronous, so the list below is read before any answer arrives.
        if (context instanceof Activity && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) context,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 1);
        }
        List<WifiConfiguration> configurationList = wifiManager.getConfiguredNetworks();
        if (configurationList != null) {
            for (int i = 0; i < configurationList.size(); i++) {
                // A configured network in current use means Wi-Fi is on.
                if (configurationList.get(i).status == WifiConfiguration.Status.CURRENT) {
                    return true;
                }
            }
        }

        // Otherwise the radio's own state tells, connected or not.
        return wifiManager.isWifiEnabled();
    }

    /**
     * Sets the wifi manager state to given state
     *
     * @param isOn boolean value to set the Wifi state, as true it is set to ON, else OFF
     */
    public void setWiFi(boolean isOn) {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null)
            wifiManager.setWifiEnabled(isOn);
    }

    /**
     * Gets MAC address of network
     *
     * @return String of MAC address
     */
    public String getMACAddress() {
        WifiManager wifiManager = getWifiManager();
        if (wifiManager != null &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Returns null when there is no WifiManager or the location permission is not granted.
            return wifiManager.getConnectionInfo().getMacAddress();
        }
        return null;
    }

    /**
     * Gets the serial number of SIM card
     *
     * @return String of serial number
     */
    public String getSIMId() {
        TelephonyManager telephonyManager =
                (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        String simSerialNumber = null;
        // getSimSerialNumber needs phone-state permission. Without it, or on a platform that keeps
        // the serial from normal apps, it throws SecurityException and null is returned.
        try {
            if (telephonyManager != null)
                simSerialNumber = telephonyManager.getSimSerialNumber();
        } catch (SecurityException e) {
            simSerialNumber = null;
        }
        return simSerialNumber;
    }


    @Nullable
    private WifiManager getWifiManager() {
        // The application context is used so the service does not hold on to an Activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
