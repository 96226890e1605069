/*
 * Posts a single reminder: it gets the system NotificationManager, makes sure the channel exists,
 * builds the notification with NotificationCompat and posts it.
 */
package com.fennobex.matter.pro.android.utils.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.big.days.counter.android.R;

public class NotificationUtils {

    /**
     * Posts content as a notification titled with the app's name on the channel channelId,
     * which is created first on API 26 and up.
     */
    public static void sendNotification(Context context, String channelId, String content) {
        NotificationManager manager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists adds no second channel, so this runs on
            // every call. The id also serves as the channel name the user sees.
            manager.createNotificationChannel(new NotificationChannel(channelId, channelId,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(content)
                .setSmallIcon(R.drawable.ic_launcher)
                .setAutoCancel(true);
        // The fixed id 1 means each call replaces the previous notification instead of adding
        // another; setAutoCancel removes it once tapped.
        manager.notify(1, builder.build());
    }
}
