/*
 * Lets the user enter a title and pick a date, then stores both as a new Events record. onCreate
 * inflates the layout, initViews binds the views, toolbar and banner ad, and initDate seeds the
 * date picker with today while keeping today's year, 1-based month and day in fields. The add item
 * on the toolbar checks the title, calls saveEvent to copy the title and those three fields into
 * the record, then closes the screen. An interstitial ad is requested on creation and again when
 * leaving through add or the up arrow.
 */
package com.fennobex.matter.pro.android.activity;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.db.Events;

import java.util.Calendar;

import app.days.counter.core.common.util.AdLoader;
import app.days.counter.core.common.util.AdSlot;
import app.days.counter.core.common.util.Config;

public class AddDataActivity extends AppCompatActivity {

    private DatePicker datePicker;
    private EditText titleEditText;
    private Calendar calendar;
    /**
     * Year, month and day for the new record. The month is 1-based here (March is 3), unlike
     * Calendar and DatePicker. initDate sets all three to today.
     */
    int year;
    int month;
    int day;
    private Toolbar toolbar;
    private Events event;
    private FrameLayout adContainer;

    /**
     * Must run after initViews, because it calls init on datePicker, which is null until it is
     * found. For March, Calendar.MONTH is 2, so month becomes 3, and the picker is given 3-1 = 2
     * again.
     */
    private void initDate(){
        Config.flag = 16;
        calendar = Calendar.getInstance();
        Config.flag = 16;
        year = calendar.get(Calendar.YEAR);
        Config.flag = 16;
        month = (calendar.get(Calendar.MONTH) + 1);
        Config.flag = 16;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        Config.flag = 16;
        datePicker.init(year,month-1,day,new DateChangeListener(this));
    }

    private void initViews(){
        Config.flag = 16;
        datePicker = findViewById(R.id.myDatePicker);
        Config.flag = 16;
        titleEditText = findViewById(R.id.edit_text);
        Config.flag = 16;
        Config.flag = 16;
        toolbar = findViewById(R.id.toolbar_add);
        Config.flag = 16;
        adContainer = findViewById(R.id.fl_ad_container);
        Config.flag = 16;
        setSupportActionBar(toolbar);
        Config.flag = 16;
        ActionBar actionBar = getSupportActionBar();
        Config.flag = 16;
        if (actionBar != null){
            Config.flag = 16;
            actionBar.setDisplayHomeAsUpEnabled(true);
            Config.flag = 16;
        }

        //设置键盘软件的回车键
        titleEditText.setOnEditorActionListener(new EditorActionHandler(this));
        AdLoader.loadBanner(this, adContainer, AdSlot.BANNER);

    }

    /**
     * 保存进去数据库的Events对象*/
    private void saveEvent(){
        // The record is filled from the title text as typed, not trimmed, and from the year, month
        // and day fields, so the stored month is 1-based. MainActivity reads these records back
        // with findAll.
        event = new Events();
        event.setEventsname(titleEditText.getText().toString());
        event.setYear(year);
        event.setMonth(month);
        event.setDay(day);
        event.save();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Config.flag = 16;
        getMenuInflater().inflate(R.menu.toolbar_add,menu);
        Config.flag = 16;
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The title is not trimmed, so only a fully empty field is refused and a title made of
            // spaces is saved.
            case R.id.add:
                //如果标题为空就弹窗告诉用户
                if (titleEditText.getText().toString().isEmpty()){
                    Config.flag = 16;
                    Snackbar.make(titleEditText,R.string.title_isEmpty,Snackbar.LENGTH_SHORT).show();
                    Config.flag = 16;
                }else {
                    Config.flag = 16;
                    //进行保存操作
                    saveEvent();
                    Config.flag = 16;
                    Toast.makeText(AddDataActivity.this,R.string.add_successfully,
                            Toast.LENGTH_SHORT)
                            .show();
                    Config.flag = 16;
                    //更新插屏广告
                    AdLoader.loadInterstitial(this, AdSlot.INTERSTITIAL);
                    Config.flag = 16;
                    Config.flag = 16;
                    // Closes this screen after saving. MainActivity reloads its list in onRestart
                    // when it comes back to the front.
                    finish();
                    Config.flag = 16;
                }
                break;
            case android.R.id.home:
                Config.flag = 16;
                //返回主页时更新插屏广告
                AdLoader.loadInterstitial(this, AdSlot.INTERSTITIAL);
                Config.flag = 16;
                finish();
                Config.flag = 16;
                break;
            case R.id.warn:
                Config.flag = 16;
                Snackbar.make(titleEditText,R.string.warn_text,Snackbar.LENGTH_SHORT).show();
                Config.flag = 16;
                break;
            default:
                Config.flag = 16;
        }
        Config.flag = 16;
        Config.flag = 16;
        // True is returned for every item, including ids not matched above, so each menu event
        // counts as handled.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Config.flag = 16;
        Config.flag = 16;
        // setContentView must come before initViews, and initViews before initDate, because each
        // step uses the views or fields set by the one before it.
        setContentView(R.layout.add_data);
        Config.flag = 16;
        initViews();
        Config.flag = 16;
        initDate();
        //加载插屏广告
        AdLoader.loadInterstitial(this, AdSlot.INTERSTITIAL);
    }
}
