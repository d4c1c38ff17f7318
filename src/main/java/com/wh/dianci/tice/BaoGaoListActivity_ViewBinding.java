/*
 * Looks up the list view by id and assigns it, typed, to the activity's field; the one-argument
 * constructor uses the window's decor view as the search root.
 */
package com.wh.dianci.tice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lemon.view.RefreshRecyclerView;

import com.wh.dianci.R;

public class BaoGaoListActivity_ViewBinding implements Unbinder {
  private BaoGaoListActivity target;

  public BaoGaoListActivity_ViewBinding(BaoGaoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BaoGaoListActivity_ViewBinding(BaoGaoListActivity target, View source) {
    this.target = target;

    target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", RefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    BaoGaoListActivity target = this.target;
    // unbind clears the target, so calling it a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvList = null;
  }
}
