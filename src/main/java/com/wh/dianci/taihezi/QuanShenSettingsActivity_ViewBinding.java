/*
 * Connects the activity's annotated view fields to views in its layout and clears them again. The
 * one-argument constructor uses the window's decor view as the search root. The two-argument one
 * looks up each ID, casts it to the field's type and assigns it, using the quoted field name in
 * the error when a view is missing or has another type. unbind sets every field back to null and
 * may run only once.
 */
package com.wh.dianci.taihezi;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.view.circleprogressview.CircleProgressView;
import com.wh.dianci.R;

public class QuanShenSettingsActivity_ViewBinding implements Unbinder {
  private QuanShenSettingsActivity target;

  public QuanShenSettingsActivity_ViewBinding(QuanShenSettingsActivity target) {
    // Needs the content view already set, since the views are found under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public QuanShenSettingsActivity_ViewBinding(QuanShenSettingsActivity target, View source) {
    this.target = target;

    target.proview = Utils.findRequiredViewAsType(source, R.id.proview, "field 'proview'", CircleProgressView.class);
    target.btnStartstop = Utils.findRequiredViewAsType(source, R.id.btn_startstop, "field 'btnStartstop'", Button.class);
    target.layPinlv = Utils.findRequiredViewAsType(source, R.id.lay_pinlv, "field 'layPinlv'", LinearLayout.class);
    target.layShijian = Utils.findRequiredViewAsType(source, R.id.lay_shijian, "field 'layShijian'", LinearLayout.class);
    target.layNined = Utils.findRequiredViewAsType(source, R.id.lay_nined, "field 'layNined'", LinearLayout.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.imgShang = Utils.findRequiredViewAsType(source, R.id.img_shang, "field 'imgShang'", ImageView.class);
    target.imgXia = Utils.findRequiredViewAsType(source, R.id.img_xia, "field 'imgXia'", ImageView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
  }

  @Override
  public void unbind() {
    QuanShenSettingsActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // activity.
    this.target = null;

    target.proview = null;
    target.btnStartstop = null;
    target.layPinlv = null;
    target.layShijian = null;
    target.layNined = null;
    target.tvData = null;
    target.tvTag = null;
    target.imgShang = null;
    target.imgXia = null;
    target.imgHome = null;
  }
}
