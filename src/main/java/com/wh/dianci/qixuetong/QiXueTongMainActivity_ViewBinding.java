/*
 * Links the activity's annotated view fields to views in its layout and clears them again on
 * unbind. ButterKnife.bind(this) in onCreate creates it after setContentView, using the window's
 * decor view as the search root. unbind sets every field to null and may run only once.
 */
package com.wh.dianci.qixuetong;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.view.circleprogressview.CircleProgressView;
import com.wh.dianci.R;

public class QiXueTongMainActivity_ViewBinding implements Unbinder {
  private QiXueTongMainActivity target;

  /**
   * Searches the decor view, so the content view must already be set or the required lookups below
   * fail.
   */
  public QiXueTongMainActivity_ViewBinding(QiXueTongMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public QiXueTongMainActivity_ViewBinding(QiXueTongMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted string names the field in that error.
    target.proview = Utils.findRequiredViewAsType(source, R.id.proview, "field 'proview'", CircleProgressView.class);
    target.btnStartstop = Utils.findRequiredViewAsType(source, R.id.btn_startstop, "field 'btnStartstop'", Button.class);
    target.layPinlv = Utils.findRequiredViewAsType(source, R.id.lay_pinlv, "field 'layPinlv'", LinearLayout.class);
    target.layShijian = Utils.findRequiredViewAsType(source, R.id.lay_shijian, "field 'layShijian'", LinearLayout.class);
    // The field layChaoshengbo is bound to the view with id lay_nined.
    target.layChaoshengbo = Utils.findRequiredViewAsType(source, R.id.lay_nined, "field 'layChaoshengbo'", LinearLayout.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.imgShang = Utils.findRequiredViewAsType(source, R.id.img_shang, "field 'imgShang'", ImageView.class);
    target.imgXia = Utils.findRequiredViewAsType(source, R.id.img_xia, "field 'imgXia'", ImageView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
    target.ckChaoshengbo = Utils.findRequiredViewAsType(source, R.id.ck_chaoshengbo, "field 'ckChaoshengbo'", CheckBox.class);
    target.ckYaodai = Utils.findRequiredViewAsType(source, R.id.ck_yaodai, "field 'ckYaodai'", CheckBox.class);
  }

  @Override
  public void unbind() {
    QiXueTongMainActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this every view field is null, so any listener or handler tick that still ran would
    // fail on the first view it touched.
    target.proview = null;
    target.btnStartstop = null;
    target.layPinlv = null;
    target.layShijian = null;
    target.layChaoshengbo = null;
    target.tvData = null;
    target.tvTag = null;
    target.imgShang = null;
    target.imgXia = null;
    target.imgHome = null;
    target.ckChaoshengbo = null;
    target.ckYaodai = null;
  }
}
