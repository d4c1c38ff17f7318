/*
 * Butter Knife binding that fills four Button fields of a HomeActivity from its view tree and
 * clears them again on unbind.
 */
package com.wh.dianci;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Binds against the window's decor view, so the content layout must already be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.btnTice = Utils.findRequiredViewAsType(source, R.id.btn_tice, "field 'btnTice'", Button.class);
    target.btnQuanshen = Utils.findRequiredViewAsType(source, R.id.btn_quanshen, "field 'btnQuanshen'", Button.class);
    target.btnQixuetong = Utils.findRequiredViewAsType(source, R.id.btn_qixuetong, "field 'btnQixuetong'", Button.class);
    target.btnXiaorelang = Utils.findRequiredViewAsType(source, R.id.btn_xiaorelang, "field 'btnXiaorelang'", Button.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Unbinding a second time throws rather than doing nothing, because the target reference is
    // dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnTice = null;
    target.btnQuanshen = null;
    target.btnQixuetong = null;
    target.btnXiaorelang = null;
  }
}
