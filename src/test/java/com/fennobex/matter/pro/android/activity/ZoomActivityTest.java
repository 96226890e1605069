/*
 * Covers ZoomActivity as reached from the list: showing and deleting an event, counting days
 * across a clock change, editing through UpdateDataActivity, and choosing a background image.
 * openFirstEvent taps the first row of a freshly built MainActivity and builds ZoomActivity from
 * the intent that tap started, so each test saves its event first. Dialog buttons are clicked
 * through answerDialog. MediaStoreProvider stands in for the media store when a picked image's
 * content Uri is turned into a file path, and NATIVE graphics mode lets the test encode a real PNG
 * and the activity decode it.
 */
package com.fennobex.matter.pro.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.big.days.counter.android.R;
import com.fennobex.matter.pro.android.db.Events;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

import app.days.counter.core.common.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZoomActivityTest {

    /**
     * Opens ZoomActivity as a user does: by tapping the first row of the list.
     */
    private static ActivityController<ZoomActivity> openFirstEvent() {
        // Needs at least one saved event, because getChildAt(0) is null on an empty list.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        RecyclerView list = main.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();
        // This intent carries events_id from the adapter's click listener.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ZoomActivity.class, intent).setup();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answerDialog(int button) {
        // Idling first lets the dialog show so its button exists; idling afterwards runs whatever
        // the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheTappedEventAndDeletesItOnceConfirmed() {
        Events saved = SavedEvents.save("Exam", 4);
        ZoomActivity zoom = openFirstEvent().get();

        // eventsId is read directly from the same package and must equal the id that save
        // assigned.
        assertEquals(saved.getId(), zoom.eventsId);
        // The date shows as year-month-day, with the 1-based month and no zero padding.
        assertEquals(saved.getYear() + "-" + saved.getMonth() + "-" + saved.getDay(), text(zoom, R.id.show_date));
        assertEquals("Exam", text(zoom, R.id.events_name_zoom));
        assertEquals("4", text(zoom, R.id.days_left_zoom));

        shadowOf(zoom).clickMenuItem(R.id.delete);
        // Cancelling keeps both the row and the screen.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertNotNull(DataSupport.find(Events.class, saved.getId()));
        assertFalse(zoom.isFinishing());

        shadowOf(zoom).clickMenuItem(R.id.delete);
        // Confirming deletes the row, shows a toast and finishes the screen.
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        assertNull(DataSupport.find(Events.class, saved.getId()));
        assertEquals(zoom.getString(R.string.delete_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void countsWholeDaysAcrossAClockChange() {
        TimeZone timeZone = TimeZone.getDefault();
        try {
            int days = SavedEvents.acrossClockChange();
            SavedEvents.save("Trip", days);
            assertEquals(String.valueOf(Math.abs(days)), text(openFirstEvent().get(), R.id.days_left_zoom));
        } finally {
            // Restored here rather than in an @After hook, because this class has none.
            TimeZone.setDefault(timeZone);
        }
    }

    /**
     * Opens the edit screen from ZoomActivity's update item, checks that it shows the event's
     * values, changes them and presses the save item.
     */
    private static UpdateDataActivity edit(ZoomActivity zoom, Events saved) {
        shadowOf(zoom).clickMenuItem(R.id.update);
        Intent intent = shadowOf(zoom).getNextStartedActivity();
        UpdateDataActivity update = Robolectric.buildActivity(UpdateDataActivity.class, intent).setup().get();
        EditText title = update.findViewById(R.id.edit_text);
        DatePicker date = update.findViewById(R.id.myDatePicker);
        assertEquals(saved.getEventsname(), title.getText().toString());
        // The picker must show the saved 1-based month minus one.
        assertEquals(saved.getMonth() - 1, date.getMonth());
        assertEquals(saved.getDay(), date.getDayOfMonth());
        title.setText("Final exam");
        // January 9, 2031, given with a 0-based month.
        date.updateDate(2031, 0, 9);
        // This only opens the confirm dialog; the callers answer it.
        shadowOf(update).clickMenuItem(R.id.add);
        return update;
    }

    @Test
    public void editsTheEventOnceConfirmed() {
        Events saved = SavedEvents.save("Exam", -2);
        ActivityController<ZoomActivity> zoom = openFirstEvent();

        edit(zoom.get(), saved);
        // Cancelling leaves the stored name as it was.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        assertEquals("Exam", DataSupport.find(Events.class, saved.getId()).getEventsname());

        // A second edit from the same ZoomActivity still sees the original values, since nothing
        // was written.
        UpdateDataActivity update = edit(zoom.get(), saved);
        answerDialog(AlertDialog.BUTTON_POSITIVE);
        Events row = DataSupport.find(Events.class, saved.getId());
        assertEquals("Final exam", row.getEventsname());
        assertEquals(2031, row.getYear());
        // Picker month 0 is stored as 1.
        assertEquals(1, row.getMonth());
        assertEquals(9, row.getDay());
        assertEquals(update.getString(R.string.update_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(update.isFinishing());

        // Resuming ZoomActivity again makes it reread the row, so it shows the edited name and
        // date.
        zoom.pause().stop().restart().start().resume();
        assertEquals("Final exam", text(zoom.get(), R.id.events_name_zoom));
        assertEquals("2031-1-9", text(zoom.get(), R.id.show_date));
    }

    @Test
    public void editRefusesAnEmptyTitle() {
        Events saved = SavedEvents.save("Exam", 2);
        UpdateDataActivity update = edit(openFirstEvent().get(), saved);
        // The first dialog is cancelled before the title is cleared.
        answerDialog(AlertDialog.BUTTON_NEGATIVE);
        ((EditText) update.findViewById(R.id.edit_text)).setText("");
        shadowOf(update).clickMenuItem(R.id.add);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(update.getString(R.string.title_isEmpty),
                ((TextView) update.findViewById(R.id.snackbar_text)).getText().toString());
        // The latest dialog is still the cancelled one, which shows that an empty title opens no
        // new dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Exam", DataSupport.find(Events.class, saved.getId()).getEventsname());
    }

    /**
     * Stands in for the media store: it holds one image's file path.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Static so the test can set it before the provider is created and change it between
         * tests; a null path makes the cursor's value null.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Returns one row with the requested columns whatever the Uri or selection.
            // FileUtils.getPath asks only for DATA, so the path is column 0.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        /**
         * The provider is only ever queried; the other operations do nothing.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void setsThePickedImageAsTheBackground() throws Exception {
        SavedEvents.save("Exam", 1);
        ZoomActivity zoom = openFirstEvent().get();

        shadowOf(zoom).clickMenuItem(R.id.imageChange);
        // Changing the image first asks for READ_EXTERNAL_STORAGE while that permission is not
        // granted.
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(zoom).getLastRequestedPermission().requestedPermissions[0]);
        // The test answers with request code 1 and a denial, after which the activity must show
        // permission_denied.
        zoom.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(zoom.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the same item goes straight to the picker, started for a
        // result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        shadowOf(zoom).clickMenuItem(R.id.imageChange);
        Intent picker = shadowOf(zoom).getNextStartedActivityForResult().intent;
        assertEquals("image/*", picker.getType());

        File image = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A 7 by 5 PNG, whose width is checked at the end to prove the file was decoded.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MediaStoreProvider.path = image.getAbsolutePath();
        // Registered under the authority media.test, so the content Uri below resolves to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media.test");
        shadowOf(zoom).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media.test/images/1")));
        assertEquals(zoom.getString(R.string.set_up_successfully), ShadowToast.getTextOfLatestToast());
        // The resolved file path is stored under imageUri in the data preferences.
        assertEquals(image.getAbsolutePath(), zoom.getSharedPreferences("data", Activity.MODE_PRIVATE).getString("imageUri", null));

        ZoomActivity next = openFirstEvent().get();
        // A new ZoomActivity loads the stored file as its background, and a width of 7 shows it is
        // the picked image.
        assertEquals(7, ((ImageView) next.findViewById(R.id.zoom_bg)).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void getPathReadsFileUrisAndTheMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media.test");
        MediaStoreProvider.path = null;
        // A null stored path gives null.
        assertNull(FileUtils.getPath(RuntimeEnvironment.getApplication(), Uri.parse("content://media.test/images/2")));
        // A file Uri skips the resolver and returns its own path.
        assertEquals("/sdcard/a.png", FileUtils.getPath(RuntimeEnvironment.getApplication(), Uri.parse("file:///sdcard/a.png")));
    }
}
