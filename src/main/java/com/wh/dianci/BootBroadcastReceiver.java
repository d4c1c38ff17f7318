/*
 * Opens the splash screen for any broadcast it receives, without checking the intent's action.
 */
package com.wh.dianci;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class BootBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("自启动程序即将执行");
        Intent splashIntent = new Intent(context, SplishActivity.class);//你要启动的Activity
        // A receiver context has no task of its own, so the new-task flag is needed to start an
        // activity.
        splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(splashIntent);
    }
}
