/*
 * Shows one stored event full screen: the id arrives in the intent, the row is loaded from the
 * database, and the text and background color show how many days it lies ahead of or behind the
 * date captured at creation. onCreate must run initViews, then initDate, then loadEvent, because
 * loadEvent needs the id and views from the first and the calendar and today's fields from the
 * second. The toolbar menu deletes through a confirm dialog, opens UpdateDataActivity with the
 * event's fields, asks for storage permission before picking a background image, or goes back. The
 * chosen image path is kept under one SharedPreferences key that loadEvent reads each time.
 */
package com.fennobex.matter.pro.android.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.db.Events;

import java.io.File;
import java.util.Calendar;

import org.litepal.crud.DataSupport;

import app.days.counter.core.common.util.AdLoader;
import app.days.counter.core.common.util.AdSlot;
import app.days.counter.core.common.util.FileUtils;

public class ZoomActivity extends AppCompatActivity {

    private TextView eventsNameText;

    private TextView daysLeftText;

    private TextView beforeDayText;

    private TextView dateText;

    private RelativeLayout zoomLayout;

    /**
     * Read by DeleteConfirmListener, so it is not private; it falls back to 0 when the intent
     * carries no id.
     */
    int eventsId;

    private Events event;

    private Intent intent;

    private Toolbar toolbar;

    private AlertDialog.Builder dialogBuilder;

    private ActionBar actionBar;

    private ImageView backgroundImage;

    /**
     * Shared by initDate and daysBetween; daysBetween sets new dates on it, so after a call it no
     * longer holds the current time.
     */
    private Calendar calendar;

    /**
     * Today's year, 1-based month and day, captured once in initDate and used as the second date
     * in daysBetween.
     */
    private int year;

    private int month;

    private int day;

    /**
     * Serves both as the fallback event id and as the zero point that decides whether the event is
     * ahead, today or behind.
     */
    private final int initialValue = 0;


    /**
     * 显示删除提示框
     */
    private void showDeleteDialog() {
        // A new builder is made on each call, so the dialog always takes its buttons from fresh
        // listeners bound to this activity.
        dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.ok_text);
        dialogBuilder.setMessage(R.string.sure_detele_text);
        // Not cancelable, so the dialog closes only through one of its two buttons, never through
        // Back or a tap outside.
        dialogBuilder.setCancelable(false);
        dialogBuilder.setPositiveButton(R.string.ok_text, new DeleteConfirmListener(this));
        dialogBuilder.setNegativeButton(R.string.cancel_text, new DeleteCancelListener(this));
        dialogBuilder.show();
    }


    /**
     * 初始化日期
     */
    private void initDate() {
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        // Stored 1-based to match the stored event months; daysBetween subtracts 1 again before
        // setting the calendar.
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DATE);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        intent = getIntent();
        eventsId = intent.getIntExtra("events_id", initialValue);
        toolbar = findViewById(R.id.toolbar_zoom);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // FLAG_TRANSLUCENT_STATUS exists only from KitKat onward, so older devices skip this step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
        eventsNameText = findViewById(R.id.events_name_zoom);
        daysLeftText = findViewById(R.id.days_left_zoom);
        beforeDayText = findViewById(R.id.before_day_zoom);
        dateText = findViewById(R.id.show_date);
        zoomLayout = findViewById(R.id.zoom_layout);
        backgroundImage = findViewById(R.id.zoom_bg);
    }

    /**
     * 加载事件
     */
    private void loadEvent() {
        event = DataSupport.find(Events.class, eventsId);
        // The numbers are joined without padding, so month 3 and day 7 show as 3 and 7, not 03 and
        // 07.
        dateText.setText(event.getYear() + "-" + event.getMonth() + "-" + event.getDay());
        eventsNameText.setText(FileUtils.formatName(event.getEventsname()));
        long differenceBetween = daysBetween(event.getYear(), event.getMonth(), event.getDay());
        // A positive gap means the event is still ahead, so the raw count is shown with the
        // primary color.
        if (differenceBetween > initialValue) {
            beforeDayText.setText(R.string.still_text);
            daysLeftText.setText(String.valueOf(differenceBetween));
            zoomLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        } else if (differenceBetween == initialValue) {
            beforeDayText.setText(R.string.is_text);
            daysLeftText.setText(R.string.zoom_today_text);
            zoomLayout.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

        } else {
            beforeDayText.setText(R.string.past_text);
            // Negative gaps are flipped for display: a gap of -5 shows as 5, next to the past
            // label and on an orange background.
            daysLeftText.setText(String.valueOf(initialValue - differenceBetween));
            zoomLayout.setBackgroundColor(getResources().getColor(R.color.orange));

        }
        SharedPreferences pref =
                getSharedPreferences("data", MODE_PRIVATE);

        // The key is not tied to the event id, so one chosen image serves as the background for
        // every event.
        String imagePath = pref.getString("imageUri", null);
        if (imagePath != null) {
            Uri imageUri = Uri.fromFile(new File(imagePath));
            backgroundImage.setImageURI(imageUri);
        } else {
            backgroundImage.setImageDrawable(getResources().getDrawable(R.drawable.image));
        }
    }

    private void openImagePicker(){
        // Request code 0 here must match the code onActivityResult checks.
        FileUtils.pickImage(this, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == RESULT_OK) {
            Uri imageUri = data.getData();
            // The resolved file path is stored for later loads, while the current screen uses the
            // returned URI directly.
            String imagePath = FileUtils.getPath(this, imageUri);
            Log.i("测试", "路径"+imagePath);
            backgroundImage.setImageURI(imageUri);
            // 将图片路径记录到 SharedPreferences 中
            SharedPreferences.Editor editor =
                    getSharedPreferences("data", MODE_PRIVATE).edit();
            editor.putString("imageUri", imagePath);
            editor.apply();
            Toast.makeText(this, getString(R.string.set_up_successfully), Toast.LENGTH_SHORT).show();

        } else if (resultCode != RESULT_OK && requestCode == 0) {
            Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zoom_data);
        initViews();
        initDate();
        loadEvent();
        FrameLayout adContainer = findViewById(R.id.ad_container);
        // The native ad is loaded after the event is shown, into the container taken from the zoom
        // layout.
        AdLoader.loadNative(
                this,
                R.layout.layout_native_ad,
                AdSlot.NATIVE,
                adContainer
        );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_zoom, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Deleting goes through the confirm dialog; DeleteConfirmListener performs the actual
            // removal.
            case R.id.delete:
                showDeleteDialog();
                break;
            case R.id.update:
                AdLoader.showInterstitial(this, AdSlot.INTERSTITIAL);
                // The event's name, id and date are passed as extras so the update screen starts
                // from the current values.
                Intent intent = new Intent(this, UpdateDataActivity.class);
                intent.putExtra("events_name", event.getEventsname());
                intent.putExtra("events_id", eventsId);
                intent.putExtra("events_year", event.getYear());
                intent.putExtra("events_month", event.getMonth());
                intent.putExtra("events_day", event.getDay());
                startActivity(intent);
                break;
            case android.R.id.home:
                AdLoader.showInterstitial(this, AdSlot.INTERSTITIAL);
                finish();
                break;
            case R.id.imageChange:
                // The picker opens only once read access is granted; otherwise permission is
                // requested with code 1 and onRequestPermissionsResult continues from there.
                if (ContextCompat.checkSelfPermission(ZoomActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(ZoomActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                } else {
                    openImagePicker();
                }
                break;
            default:
                break;
        }
        // Every item, unknown ones included, is reported as handled.
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // An empty result array counts as denied, so the picker opens only on an explicit
            // grant.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            } else {
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the row when the user comes back, for instance from UpdateDataActivity, so edits
        // show; initDate is not called again, so the comparison still uses the date captured in
        // onCreate.
        loadEvent();
    }

    /**
     * 计算日期之间相差的天数
     *
     * @param year  年份
     * @param month 月份
     * @param day   日期
     * @return 相差天数
     */
    private long daysBetween(int year, int month, int day) {
        // Calendar months are 0-based, so the stored month is shifted down. Unset fields keep the
        // time of day from getInstance, so both timestamps share it and the difference is whole
        // days. For example, 3 days ahead gives 259200000 / 86400000 = 3. A clock change in
        // between moves the gap by an hour, so it is rounded to whole days.
        calendar.set(year, month - 1, day);
        long time1 = calendar.getTimeInMillis();
        calendar.set(this.year, this.month - 1, this.day);
        long time2 = calendar.getTimeInMillis();
        return Math.round((time1 - time2) / (1000.0 * 3600 * 24));
    }


}
