/*
 * Binds MainActivity's views. The constructor looks up each view by resource id inside a root
 * view, checks its type and assigns it to the matching activity field; unbind later sets every
 * field back to null. The one-argument form uses the window's decor view, so it only works after
 * the activity has called setContentView. An unbind call is good for one use.
 */
package com.wh.dianci.sijiao;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weigan.loopview.LoopView;
import com.wh.dianci.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs. Setting it to null is what marks the bindings as cleared.
   */
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view contains the layout only after setContentView, so binding earlier makes every
    // required lookup fail.
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error that is thrown when the id is missing
    // or the view has the wrong type. A layout change therefore fails here at bind time, not later
    // at use.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextClock.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
    target.layZuoshousetting = Utils.findRequiredViewAsType(source, R.id.lay_zuoshousetting, "field 'layZuoshousetting'", LinearLayout.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    target.layYoushousetting = Utils.findRequiredViewAsType(source, R.id.lay_youshousetting, "field 'layYoushousetting'", LinearLayout.class);
    target.tvZuoyoutag = Utils.findRequiredViewAsType(source, R.id.tv_zuoyoutag, "field 'tvZuoyoutag'", TextView.class);
    target.layDingshi = Utils.findRequiredViewAsType(source, R.id.lay_dingshi, "field 'layDingshi'", LinearLayout.class);
    target.layDianliuqiangdu = Utils.findRequiredViewAsType(source, R.id.lay_dianliuqiangdu, "field 'layDianliuqiangdu'", LinearLayout.class);
    target.layDianliumoshi = Utils.findRequiredViewAsType(source, R.id.lay_dianliumoshi, "field 'layDianliumoshi'", LinearLayout.class);
    target.layZhendongqiangdu = Utils.findRequiredViewAsType(source, R.id.lay_zhendongqiangdu, "field 'layZhendongqiangdu'", LinearLayout.class);
    target.layZhendongmoshi = Utils.findRequiredViewAsType(source, R.id.lay_zhendongmoshi, "field 'layZhendongmoshi'", LinearLayout.class);
    target.layDengguang = Utils.findRequiredViewAsType(source, R.id.lay_dengguang, "field 'layDengguang'", LinearLayout.class);
    // LoopView comes from an external library. The layout must declare exactly this class at
    // R.id.loopView, or the type check fails.
    target.loopView = Utils.findRequiredViewAsType(source, R.id.loopView, "field 'loopView'", LoopView.class);
    target.laySwitch = Utils.findRequiredViewAsType(source, R.id.lay_switch, "field 'laySwitch'", LinearLayout.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    target.layJian = Utils.findRequiredViewAsType(source, R.id.lay_jian, "field 'layJian'", LinearLayout.class);
    target.layJia = Utils.findRequiredViewAsType(source, R.id.lay_jia, "field 'layJia'", LinearLayout.class);
    target.layExit = Utils.findRequiredViewAsType(source, R.id.lay_exit, "field 'layExit'", LinearLayout.class);
    target.tvShengyu = Utils.findRequiredViewAsType(source, R.id.tv_shengyu, "field 'tvShengyu'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the reference to a local before clearing the field, so the lines below can still
    // reach the activity.
    MainActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every field to null drops the activity's references to views from a layout that is
    // going away.
    target.tvDate = null;
    target.tvLeft = null;
    target.layZuoshousetting = null;
    target.tvRight = null;
    target.layYoushousetting = null;
    target.tvZuoyoutag = null;
    target.layDingshi = null;
    target.layDianliuqiangdu = null;
    target.layDianliumoshi = null;
    target.layZhendongqiangdu = null;
    target.layZhendongmoshi = null;
    target.layDengguang = null;
    target.loopView = null;
    target.laySwitch = null;
    target.tvData = null;
    target.layJian = null;
    target.layJia = null;
    target.layExit = null;
    target.tvShengyu = null;
  }
}
