/*
 * Fills the view fields of a CeShiActivity and later clears them. The two-argument constructor
 * looks up each view under the given root by its resource id, casts it to TextView, LinearLayout
 * or MyProcess, and stores it in the activity field of the same name. The one-argument constructor
 * uses the activity window's decor view as that root. unbind nulls the same fields and may run
 * only once for each binding.
 */
package com.wh.dianci.tice;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wh.dianci.R;
import com.wh.dianci.view.MyProcess;

public class CeShiActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a second unbind is detected.
   */
  private CeShiActivity target;

  public CeShiActivity_ViewBinding(CeShiActivity target) {
    // Searches the whole window's view tree, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public CeShiActivity_ViewBinding(CeShiActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent under source or the view is not of the given
    // class; the quoted field text names the field in that error.
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvTizhong = Utils.findRequiredViewAsType(source, R.id.tv_tizhong, "field 'tvTizhong'", TextView.class);
    target.proTizhong = Utils.findRequiredViewAsType(source, R.id.pro_tizhong, "field 'proTizhong'", MyProcess.class);
    target.tvZhifang = Utils.findRequiredViewAsType(source, R.id.tv_zhifang, "field 'tvZhifang'", TextView.class);
    target.proZhifang = Utils.findRequiredViewAsType(source, R.id.pro_zhifang, "field 'proZhifang'", MyProcess.class);
    target.tvQuzhizhong = Utils.findRequiredViewAsType(source, R.id.tv_quzhizhong, "field 'tvQuzhizhong'", TextView.class);
    target.proQuzhifang = Utils.findRequiredViewAsType(source, R.id.pro_quzhifang, "field 'proQuzhifang'", MyProcess.class);
    target.tvShuifen = Utils.findRequiredViewAsType(source, R.id.tv_shuifen, "field 'tvShuifen'", TextView.class);
    target.proShuifen = Utils.findRequiredViewAsType(source, R.id.pro_shuifen, "field 'proShuifen'", MyProcess.class);
    target.layYundongyuan = Utils.findRequiredViewAsType(source, R.id.lay_yundongyuan, "field 'layYundongyuan'", LinearLayout.class);
    target.layXianshou = Utils.findRequiredViewAsType(source, R.id.lay_xianshou, "field 'layXianshou'", LinearLayout.class);
    target.layJunyun = Utils.findRequiredViewAsType(source, R.id.lay_junyun, "field 'layJunyun'", LinearLayout.class);
    target.layFeipang = Utils.findRequiredViewAsType(source, R.id.lay_feipang, "field 'layFeipang'", LinearLayout.class);
    target.layYanzhongfeipang = Utils.findRequiredViewAsType(source, R.id.lay_yanzhongfeipang, "field 'layYanzhongfeipang'", LinearLayout.class);
    target.tvTizhilv = Utils.findRequiredViewAsType(source, R.id.tv_tizhilv, "field 'tvTizhilv'", TextView.class);
    target.tvNeizangzhifang = Utils.findRequiredViewAsType(source, R.id.tv_neizangzhifang, "field 'tvNeizangzhifang'", TextView.class);
    target.tvBmi = Utils.findRequiredViewAsType(source, R.id.tv_bmi, "field 'tvBmi'", TextView.class);
    target.tvJichudaixie = Utils.findRequiredViewAsType(source, R.id.tv_jichudaixie, "field 'tvJichudaixie'", TextView.class);
    target.tvShentinianling = Utils.findRequiredViewAsType(source, R.id.tv_shentinianling, "field 'tvShentinianling'", TextView.class);
    target.layLoad = Utils.findRequiredViewAsType(source, R.id.lay_load, "field 'layLoad'", LinearLayout.class);
    target.proLoad = Utils.findRequiredViewAsType(source, R.id.pro_load, "field 'proLoad'", MyProcess.class);
  }

  @Override
  public void unbind() {
    CeShiActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks this binding as used, and the local copy still lets the fields
    // below be nulled.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views; any later use of
    // these fields throws NullPointerException.
    target.tvPhone = null;
    target.tvSex = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvTizhong = null;
    target.proTizhong = null;
    target.tvZhifang = null;
    target.proZhifang = null;
    target.tvQuzhizhong = null;
    target.proQuzhifang = null;
    target.tvShuifen = null;
    target.proShuifen = null;
    target.layYundongyuan = null;
    target.layXianshou = null;
    target.layJunyun = null;
    target.layFeipang = null;
    target.layYanzhongfeipang = null;
    target.tvTizhilv = null;
    target.tvNeizangzhifang = null;
    target.tvBmi = null;
    target.tvJichudaixie = null;
    target.tvShentinianling = null;
    target.layLoad = null;
    target.proLoad = null;
  }
}
