/*
 * Fills InputInfoActivity's @BindView fields from its layout and clears them again. The
 * one-argument constructor searches the activity's decor view. unbind nulls the same seven fields
 * and may be called only once.
 */
package com.wh.dianci.tice;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wh.dianci.R;

public class InputInfoActivity_ViewBinding implements Unbinder {
  private InputInfoActivity target;

  public InputInfoActivity_ViewBinding(InputInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InputInfoActivity_ViewBinding(InputInfoActivity target, View source) {
    this.target = target;

    // Unlike the keypad screens, etPhone here must be an EditText to match the field's declared
    // type; a view of another class throws IllegalStateException.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.rbNan = Utils.findRequiredViewAsType(source, R.id.rb_nan, "field 'rbNan'", RadioButton.class);
    target.rbNv = Utils.findRequiredViewAsType(source, R.id.rb_nv, "field 'rbNv'", RadioButton.class);
    target.etAge = Utils.findRequiredViewAsType(source, R.id.et_age, "field 'etAge'", EditText.class);
    target.etHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'etHeight'", EditText.class);
    target.etZhong = Utils.findRequiredViewAsType(source, R.id.et_zhong, "field 'etZhong'", EditText.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.btn_start, "field 'btnStart'", Button.class);
  }

  @Override
  public void unbind() {
    InputInfoActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the start button's click handler would fail if it ran.
    target.etPhone = null;
    target.rbNan = null;
    target.rbNv = null;
    target.etAge = null;
    target.etHeight = null;
    target.etZhong = null;
    target.btnStart = null;
  }
}
