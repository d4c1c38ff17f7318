/*
 * Base screen the app's activities extend. onCreate opens the private "info" preferences into sp
 * and shows the action bar's up arrow. onOptionsItemSelected turns a tap on that arrow into
 * finish(). Subclasses must call super.onCreate first so that sp is ready, and may hide the arrow
 * again with HiddenBtnBack.
 */
package com.wh.dianci;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;

import com.yanzhenjie.nohttp.rest.Request;

public class BaseActivity extends Activity {

    public SharedPreferences sp;
    public Request<String> mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same "info" file the tests write adminid and token into, so every subclass
        // reads one shared store.
        sp = getSharedPreferences("info", MODE_PRIVATE);
        ActionBar actionBar = getActionBar();
        // getActionBar returns null under a theme without an action bar, so the arrow is only set
        // when a bar exists.
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void changTitle(String title) {
        setTitle(title);
    }

    public void HiddenBtnBack() {
        ActionBar actionBar = getActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
