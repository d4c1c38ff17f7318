// Stands in for com.weigan.loopview.LoopView (a wheel picker), which is not served. The app binds
// it in the two-hand controller's layout but never calls it, so a plain View is enough.
package com.weigan.loopview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LoopView extends View {
    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
