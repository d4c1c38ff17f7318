/*
 * Binds TiCeMainActivity's two buttons from the decor view and clears them on unbind, which throws
 * if called twice.
 */
package com.wh.dianci.tice;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wh.dianci.R;

public class TiCeMainActivity_ViewBinding implements Unbinder {
  private TiCeMainActivity target;

  public TiCeMainActivity_ViewBinding(TiCeMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiCeMainActivity_ViewBinding(TiCeMainActivity target, View source) {
    this.target = target;

    // Both buttons are required; a missing btn_ceshi or btn_baogao id throws IllegalStateException
    // naming the field.
    target.btnCeshi = Utils.findRequiredViewAsType(source, R.id.btn_ceshi, "field 'btnCeshi'", Button.class);
    target.btnBaogao = Utils.findRequiredViewAsType(source, R.id.btn_baogao, "field 'btnBaogao'", Button.class);
  }

  @Override
  public void unbind() {
    TiCeMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulled so the activity no longer holds these views.
    target.btnCeshi = null;
    target.btnBaogao = null;
  }
}
