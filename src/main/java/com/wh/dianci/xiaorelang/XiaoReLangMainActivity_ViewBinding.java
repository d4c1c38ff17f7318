/*
 * ButterKnife view binding for XiaoReLangMainActivity. The constructor looks up each view by id
 * under a root view and assigns it to the matching activity field, and unbind clears those fields
 * again. The activity's ButterKnife.bind(this) call runs after setContentView, so every id must
 * already be in the content view.
 */
package com.wh.dianci.xiaorelang;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.king.view.circleprogressview.CircleProgressView;
import com.wh.dianci.R;

public class XiaoReLangMainActivity_ViewBinding implements Unbinder {
  private XiaoReLangMainActivity target;

  /**
   * Searches from the window's decor view, which contains the layout set by setContentView.
   */
  public XiaoReLangMainActivity_ViewBinding(XiaoReLangMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public XiaoReLangMainActivity_ViewBinding(XiaoReLangMainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is absent or the view has
    // another type, so a mismatched layout fails at bind time.
    target.proview = Utils.findRequiredViewAsType(source, R.id.proview, "field 'proview'", CircleProgressView.class);
    target.btnStartstop = Utils.findRequiredViewAsType(source, R.id.btn_startstop, "field 'btnStartstop'", Button.class);
    target.layPinlv = Utils.findRequiredViewAsType(source, R.id.lay_pinlv, "field 'layPinlv'", LinearLayout.class);
    target.layShijian = Utils.findRequiredViewAsType(source, R.id.lay_shijian, "field 'layShijian'", LinearLayout.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.imgShang = Utils.findRequiredViewAsType(source, R.id.img_shang, "field 'imgShang'", ImageView.class);
    target.imgXia = Utils.findRequiredViewAsType(source, R.id.img_xia, "field 'imgXia'", ImageView.class);
    target.imgHome = Utils.findRequiredViewAsType(source, R.id.img_home, "field 'imgHome'", ImageView.class);
  }

  @Override
  public void unbind() {
    XiaoReLangMainActivity target = this.target;
    // Unbinding works once: target is cleared first, so a second call reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.proview = null;
    target.btnStartstop = null;
    target.layPinlv = null;
    target.layShijian = null;
    target.tvData = null;
    target.tvTag = null;
    target.imgShang = null;
    target.imgXia = null;
    target.imgHome = null;
  }
}
