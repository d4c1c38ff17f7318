/*
 * Binds the ten view fields of TaiHeZiActivity when ButterKnife.bind(this) runs in its onCreate.
 * Each required view is looked up by id in the given root and cast to the field type.
 * findRequiredViewAsType fails when an id is missing or has the wrong type, and the string naming
 * the field goes into that error message. unbind nulls every field and the target, so a second
 * call throws IllegalStateException.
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

public class TaiHeZiActivity_ViewBinding implements Unbinder {
  private TaiHeZiActivity target;

  public TaiHeZiActivity_ViewBinding(TaiHeZiActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's content is found.
    this(target, target.getWindow().getDecorView());
  }

  public TaiHeZiActivity_ViewBinding(TaiHeZiActivity target, View source) {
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
    TaiHeZiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks the bindings as released before the fields are nulled.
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
