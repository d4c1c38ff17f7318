/*
 * Reuses the phone keypad with its own title and target; the constructor runs before onCreate
 * reads them.
 */
package com.wh.dianci.tice;

/**
 * 查询报告: the same keypad as TiCeInputPhoneActivity; OK opens the reports of the number.
 */
public class ChaXunActivity extends TiCeInputPhoneActivity {

    public ChaXunActivity() {
        title = "查询报告";
        next = BaoGaoListActivity.class;
    }
}
