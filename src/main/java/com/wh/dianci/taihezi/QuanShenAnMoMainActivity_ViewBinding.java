/*
 * Binds seven views of QuanShenAnMoMainActivity, five body-area tiles, the ID label and the
 * content area, by looking each one up by resource id and assigning it to the activity field of
 * the same name. unbind sets the fields back to null. The one-argument constructor searches the
 * window's decor view, so it must run after setContentView.
 */
package com.wh.dianci.taihezi;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wh.dianci.R;

public class QuanShenAnMoMainActivity_ViewBinding implements Unbinder {
  private QuanShenAnMoMainActivity target;

  public QuanShenAnMoMainActivity_ViewBinding(QuanShenAnMoMainActivity target) {
    // The layout lives in the decor view only after setContentView, so the tile lookups depend on
    // that order.
    this(target, target.getWindow().getDecorView());
  }

  public QuanShenAnMoMainActivity_ViewBinding(QuanShenAnMoMainActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a LinearLayout; the quoted description appears in that
    // error.
    target.layBeibu = Utils.findRequiredViewAsType(source, R.id.lay_beibu, "field 'layBeibu'", LinearLayout.class);
    target.layTuibu = Utils.findRequiredViewAsType(source, R.id.lay_tuibu, "field 'layTuibu'", LinearLayout.class);
    target.layShoubu = Utils.findRequiredViewAsType(source, R.id.lay_shoubu, "field 'layShoubu'", LinearLayout.class);
    target.layTunbu = Utils.findRequiredViewAsType(source, R.id.lay_tunbu, "field 'layTunbu'", LinearLayout.class);
    target.layJingbu = Utils.findRequiredViewAsType(source, R.id.lay_jingbu, "field 'layJingbu'", LinearLayout.class);
    target.tvUid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tvUid'", TextView.class);
    target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    QuanShenAnMoMainActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layBeibu = null;
    target.layTuibu = null;
    target.layShoubu = null;
    target.layTunbu = null;
    target.layJingbu = null;
    target.tvUid = null;
    target.layContent = null;
  }
}
