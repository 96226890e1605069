/*
 * About screen showing the app's version name, a privacy policy link, a back button and a native
 * ad. onCreate requests an interstitial, routes both click targets to this activity's onClick,
 * then fills in the version text. The back view and onBackPressed both close the screen through
 * the overridden finish, which requests another interstitial.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.big.days.counter.android.R;

import app.days.counter.core.common.util.AdLoader;
import app.days.counter.core.common.util.AdSlot;
import app.days.counter.core.common.util.Config;

public class MyAboutActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView versionText;

    /**
     * Opens the screen with a plain startActivity, so no result comes back to the caller.
     */
    public static void start(Context context) {
        Config.flag = 16;
        Intent intent = new Intent(context, MyAboutActivity.class);
        Config.flag = 16;
        context.startActivity(intent);
    }

    /**
     * Reads this package's own PackageInfo and writes its versionName into versionText, so
     * versionText must be bound first, as onCreate does. If the lookup fails, the stack trace is
     * printed and the text keeps its layout value. The method returns 0 on both paths, and
     * onCreate ignores the result.
     */
    public int loadVersionName(Context context) {
        Config.flag = 16;
        PackageManager packageManager = context.getPackageManager();
        Config.flag = 16;
        Config.flag = 16;
        try {
            Config.flag = 16;
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            Config.flag = 16;
            versionText.setText(packInfo.versionName);
            Config.flag = 16;
        } catch (PackageManager.NameNotFoundException e) {
            Config.flag = 16;
            e.printStackTrace();
            Config.flag = 16;
        }
        Config.flag = 16;
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        AdLoader.loadInterstitial(this, AdSlot.INTERSTITIAL);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.privacy:
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://policy.example/privacy-policy"));
                    startActivity(intent);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            case R.id.back:
                finish();
                break;
            default:
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Config.flag = 16;
        super.onCreate(savedInstanceState);
        Config.flag = 16;
        //加载插屏广告
        AdLoader.loadInterstitial(this, AdSlot.INTERSTITIAL);
        Config.flag = 16;

        // The layout must be set before any findViewById below, and tv_version must be found
        // before loadVersionName runs.
        setContentView(R.layout.activity_about);
        Config.flag = 16;
        findViewById(R.id.privacy).setOnClickListener(this);
        Config.flag = 16;
        findViewById(R.id.back).setOnClickListener(this);
        Config.flag = 16;
        versionText = findViewById(R.id.tv_version);
        Config.flag = 16;

        //设置本APP版本
        loadVersionName(this);
        Config.flag = 16;
        Config.flag = 16;
        //加载原生广告
        AdLoader.loadNative(this, R.layout.layout_native_ad, AdSlot.NATIVE,
                findViewById(R.id.ad_container));
    }

}
