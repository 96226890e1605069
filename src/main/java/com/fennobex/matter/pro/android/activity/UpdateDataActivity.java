/*
 * Edits an existing event. initViews reads the id, title and 1-based date from the Intent extras
 * into fields and hands this activity to the editor and date listeners. The save item refuses an
 * empty title and otherwise opens a confirm dialog. The tests show that confirming writes the row,
 * toasts and finishes, while cancelling leaves the row unchanged. updateEvent writes the title
 * field and the year, month and day fields over row eventsId.
 */
package com.fennobex.matter.pro.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.db.Events;

/**
 * Screen for editing one event: it opens on the passed title and date, and writes the changed
 * ones to the row events_id once the dialog is confirmed.
 */
public class UpdateDataActivity extends AppCompatActivity {

    private DatePicker datePicker;
    private EditText titleEditText;
    private int eventsId;
    /**
     * These fields are package-private, and updateEvent saves them rather than reading the picker,
     * so they must follow the picker with a 1-based month. The tests expect picker month 0 to be
     * stored as 1.
     */
    int year;
    int month;
    int day;

    /**
     * Shows the passed values. The month is kept 1-based and passed to the picker minus one.
     */
    private void initViews() {
        datePicker = findViewById(R.id.myDatePicker);
        titleEditText = findViewById(R.id.edit_text);
        Toolbar toolbar = findViewById(R.id.toolbar_add);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        Intent intent = getIntent();
        // Each missing number extra reads as 0.
        eventsId = intent.getIntExtra("events_id", 0);
        year = intent.getIntExtra("events_year", 0);
        month = intent.getIntExtra("events_month", 0);
        day = intent.getIntExtra("events_day", 0);
        titleEditText.setText(intent.getStringExtra("events_name"));
        titleEditText.setOnEditorActionListener(new UpdateEditorActionHandler(this));
        datePicker.init(year, month - 1, day, new UpdateDateChangeListener(this));
    }

    /**
     * Writes the title and the date to the row events_id.
     */
    void updateEvent() {
        // A new object is filled instead of loading the row; update(eventsId) chooses which row is
        // written.
        Events event = new Events();
        event.setEventsname(titleEditText.getText().toString());
        event.setYear(year);
        event.setMonth(month);
        event.setDay(day);
        event.update(eventsId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_add, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.add:
                // Only an exact empty string is refused, so a title made of spaces passes. The
                // Snackbar is anchored on the title field and no dialog opens.
                if (titleEditText.getText().toString().isEmpty()) {
                    Snackbar.make(titleEditText, R.string.title_isEmpty, Snackbar.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(this)
                            .setTitle(R.string.ok_text)
                            .setMessage(R.string.sure_update_text)
                            .setPositiveButton(R.string.ok_text, new UpdateConfirmListener(this))
                            .setNegativeButton(R.string.cancel_text, new UpdateCancelListener(this))
                            .show();
                }
                break;
            case android.R.id.home:
                // Going up leaves without saving.
                finish();
                break;
            case R.id.warn:
                Snackbar.make(titleEditText, R.string.warn_text, Snackbar.LENGTH_SHORT).show();
                break;
            default:
        }
        // Every item, known or not, is reported as handled, so no menu event reaches the
        // superclass.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the add screen's layout, and onCreateOptionsMenu reuses its toolbar_add menu,
        // whose save item has the id add.
        setContentView(R.layout.add_data);
        initViews();
    }
}
