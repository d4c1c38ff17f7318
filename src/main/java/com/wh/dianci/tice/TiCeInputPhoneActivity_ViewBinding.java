/*
 * Binds TiCeInputPhoneActivity's number display and keypad buttons to its layout and releases them
 * on unbind. The one-argument constructor takes the decor view as its search root, and the
 * two-argument constructor fills each field. unbind may be called only once.
 */
package com.wh.dianci.tice;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wh.dianci.R;

public class TiCeInputPhoneActivity_ViewBinding implements Unbinder {
  private TiCeInputPhoneActivity target;

  /**
   * Valid only after the activity's content is set, because every lookup walks the decor view.
   */
  public TiCeInputPhoneActivity_ViewBinding(TiCeInputPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TiCeInputPhoneActivity_ViewBinding(TiCeInputPhoneActivity target, View source) {
    this.target = target;

    // et_phone only needs to be a TextView. The buttons bound after it form a keypad of btn0 to
    // btn9, btnDel and btnOk, and each one must be present.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.btn1 = Utils.findRequiredViewAsType(source, R.id.btn_1, "field 'btn1'", Button.class);
    target.btn2 = Utils.findRequiredViewAsType(source, R.id.btn_2, "field 'btn2'", Button.class);
    target.btn3 = Utils.findRequiredViewAsType(source, R.id.btn_3, "field 'btn3'", Button.class);
    target.btn4 = Utils.findRequiredViewAsType(source, R.id.btn_4, "field 'btn4'", Button.class);
    target.btn5 = Utils.findRequiredViewAsType(source, R.id.btn_5, "field 'btn5'", Button.class);
    target.btn6 = Utils.findRequiredViewAsType(source, R.id.btn_6, "field 'btn6'", Button.class);
    target.btn7 = Utils.findRequiredViewAsType(source, R.id.btn_7, "field 'btn7'", Button.class);
    target.btn8 = Utils.findRequiredViewAsType(source, R.id.btn_8, "field 'btn8'", Button.class);
    target.btn9 = Utils.findRequiredViewAsType(source, R.id.btn_9, "field 'btn9'", Button.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", Button.class);
    target.btn0 = Utils.findRequiredViewAsType(source, R.id.btn_0, "field 'btn0'", Button.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btnOk'", Button.class);
  }

  @Override
  public void unbind() {
    TiCeInputPhoneActivity target = this.target;
    // Throws if unbind runs twice, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views; touching them afterward
    // throws NullPointerException.
    target.etPhone = null;
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.btn7 = null;
    target.btn8 = null;
    target.btn9 = null;
    target.btnDel = null;
    target.btn0 = null;
    target.btnOk = null;
  }
}
