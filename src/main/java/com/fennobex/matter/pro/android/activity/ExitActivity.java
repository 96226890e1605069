/*
 * Confirmation screen shown when leaving the home screen, with yes and no buttons, a toolbar up
 * arrow and a native ad placed in ad_layout. start opens it for a result, so the caller's
 * onActivityResult receives the outcome. MainActivity passes request code 1 and finishes on
 * RESULT_OK. Back sets RESULT_CANCELED explicitly, while the up arrow closes without setting a
 * result.
 */
package com.fennobex.matter.pro.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.big.days.counter.android.R;

import app.days.counter.core.common.util.AdLoader;
import app.days.counter.core.common.util.AdSlot;
import app.days.counter.core.common.util.Config;

/**
 * Confirms leaving the app. Callers start it for a result: RESULT_OK tells the caller to finish
 * as well, and RESULT_CANCELED keeps the caller open.
 */
public class ExitActivity extends AppCompatActivity {

    private ActionBar actionBar;

    private Toolbar toolbar;
    ViewGroup adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config.flag = 16;
        super.onCreate(savedInstanceState);
        Config.flag = 16;
        setContentView(R.layout.exit_activity);
        Config.flag = 16;
        adLayout = findViewById(R.id.ad_layout);
        Config.flag = 16;
        toolbar = findViewById(R.id.toolbar_zoom);
        Config.flag = 16;
        setSupportActionBar(toolbar);
        Config.flag = 16;
        actionBar = getSupportActionBar();
        Config.flag = 16;
        Config.flag = 16;
        if (actionBar != null) {
            Config.flag = 16;
            actionBar.setDisplayHomeAsUpEnabled(true);
            Config.flag = 16;
        }
        findViewById(R.id.yes).setOnClickListener(new YesClickListener(this));
        findViewById(R.id.no).setOnClickListener(new NoClickListener(this));
        Config.flag = 16;
        //加载原生广告
        AdLoader.loadNative(this, R.layout.layout_native_ad, AdSlot.NATIVE,
                findViewById(R.id.ad_layout));
        Config.flag = 16;
    }

    /**
     * Needs an Activity rather than a Context, because only an Activity can start another one for
     * a result. The requestCode comes back unchanged to the caller's onActivityResult.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ExitActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Config.flag = 16;
        // Only results for request 40005 are forwarded. OK is passed on as RESULT_OK and anything
        // else as RESULT_CANCELED, then this screen closes.
        if (requestCode == 40005) {
            Config.flag = 16;
            if (resultCode == RESULT_OK) {
                Config.flag = 16;
                setResult(RESULT_OK);
                Config.flag = 16;
                finish();
                Config.flag = 16;
            } else {
                Config.flag = 16;
                setResult(RESULT_CANCELED);
                Config.flag = 16;
                finish();
                Config.flag = 16;
            }
            Config.flag = 16;
        }
    }

    @Override
    public void onBackPressed() {
        // Back means "stay": RESULT_CANCELED keeps the calling screen open.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow finishes without calling setResult, so the caller receives
                // Android's default RESULT_CANCELED and stays open, the same outcome as back.
                finish();
                break;
            default:
        }
        // Every item is reported as handled, including ids not matched above.
        return true;
    }

}
