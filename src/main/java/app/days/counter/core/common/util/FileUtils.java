/*
 * Static helpers for events and background images: they trim a name for display, start a picker
 * for any image type, and turn the Uri the picker returns into a file path through the content
 * resolver.
 */
package app.days.counter.core.common.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {

    /**
     * The event name as shown, without the spaces around it.
     */
    public static String formatName(String name) {
        // A null name throws NullPointerException; " Moved in " becomes "Moved in".
        return name.trim();
    }

    /**
     * Opens the system's image picker. The picked image comes back in the activity's
     * onActivityResult under requestCode.
     */
    public static void pickImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file path behind uri: a file Uri's own path, or for a content Uri the path that the
     * media store holds for it. Null when there is none.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Only the DATA column is requested, so the path is column 0 of the first row. An empty
        // cursor gives null, and the finally block closes the cursor on every path.
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
