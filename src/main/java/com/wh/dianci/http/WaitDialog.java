/*
 * A dialog whose only content is a ProgressBar, styled by the theme resource the caller passes.
 */
package com.wh.dianci.http;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 请求时的等待框。
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}
