/*
 * Shows a short toast; call it from a thread that has a Looper.
 */
package com.wh.dianci.utils;

import android.content.Context;
import android.widget.Toast;

public class Utils {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
