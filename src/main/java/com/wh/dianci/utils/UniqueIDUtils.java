/*
 * Returns the system's ANDROID_ID setting as this device's identifier, read through the context's
 * content resolver.
 */
package com.wh.dianci.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备唯一标识：ANDROID_ID。
 */
public class UniqueIDUtils {

    public static String getUniqueID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
