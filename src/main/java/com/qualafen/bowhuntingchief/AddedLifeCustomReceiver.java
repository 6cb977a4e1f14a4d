/*
 * Posts the lives-refilled notification when the refill alarm's broadcast arrives, and a tap on it
 * reopens AndroidLauncher. onReceive builds a PendingIntent to the launcher and attaches it to an
 * auto-cancelling notification with ticker, text, both icons and the default notification sound.
 * It then posts that notification under NOTIFICATION_ID.
 */
package com.qualafen.bowhuntingchief;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.support.v4.app.NotificationCompat;

/**
 * Fired by the life-refill alarm that AndroidLauncher sets when it leaves the screen with fewer
 * than 5 lives: tells the player the lives are back and opens the game on a tap.
 */
public class AddedLifeCustomReceiver extends BroadcastReceiver {
    /**
     * Used as both the PendingIntent request code and the notification id, so a later refill
     * replaces the earlier notification instead of adding a second one.
     */
    static final int NOTIFICATION_ID = 2000;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intents = new Intent(context, AndroidLauncher.class);
        // A receiver's Context is not an Activity, so starting an activity from it needs a new
        // task.
        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intents, 0);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setAutoCancel(true);
        mBuilder.setTicker("Lives Refilled!");
        mBuilder.setContentTitle("Bow Hunting Chief");
        mBuilder.setContentText("Your lives are refilled. Come back and hunt!");
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                R.drawable.ic_launcher));
        mBuilder.setSmallIcon(R.drawable.iconsmall);
        mBuilder.setContentIntent(pIntent);
        mBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
