/*
 * Butter Knife binding that fills the splash image field of a SplishActivity from its decor view
 * and nulls it on unbind.
 */
package com.wh.dianci;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SplishActivity_ViewBinding implements Unbinder {
  private SplishActivity target;

  public SplishActivity_ViewBinding(SplishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplishActivity_ViewBinding(SplishActivity target, View source) {
    this.target = target;

    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplishActivity target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
  }
}
