/*
 * Turns a push payload into a system notification. onReceive parses the JSON carried in the
 * com.parse.Data extra and reads its type field, which picks the title, the text, the notification
 * id and where a tap leads. Update opens the app's store page, beat opens the AndroidLauncher
 * activity, and every other type sends a broadcast carrying the full JSON to
 * NotificationClickReciever. All cases share the icon, sound and posting steps after the switch,
 * and only beat advances a counter kept in the notificationIds preferences.
 */
package com.qualafen.bowhuntingchief;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import org.json.JSONException;
import org.json.JSONObject;

public class BowHuntingChiefReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notificationIds",Context.MODE_PRIVATE);
        // Only the "beat" case uses and advances this stored id, which defaults to 1. Every other
        // type uses a fixed id, so a new push of that type replaces the earlier one.
        int notificationId = sharedPreferences.getInt("id", 1);
        JSONObject jsonObject = null;
        try {
            // An unparsable payload, or a field the chosen type reads but the JSON lacks, throws
            // JSONException, which the catch below logs; then nothing is posted and the stored id
            // is left unchanged.
            jsonObject = new JSONObject(intent.getExtras().getString("com.parse.Data"));
            System.out.println("push Response " + jsonObject.toString());

            NotificationManager mNotificationManager;
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context);
            PendingIntent pIntent = null;
            // Auto-cancel removes the notification when it is tapped; only the contest case turns
            // it off below, so that notification stays after a tap.
            mBuilder.setAutoCancel(true);
            Intent intents;
            String msgType = jsonObject.getString("type");
            System.out.println(jsonObject.toString());

        switch (msgType) {
            case "update":
                    notificationId=1000;
                    String appPackageName = context.getPackageName();
                    System.out.println("appPackageName  == " + appPackageName); // package name
                    intents = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    mBuilder.setTicker("Update Available!");
                    mBuilder.setContentTitle("Update Available!");
                    mBuilder.setContentText(jsonObject.getString("message"));
                    // Here the request code is 0 and no flags are passed, unlike the other cases,
                    // which tie the request code to the notification id.
                    pIntent = PendingIntent.getActivity(context, 0, intents, 0);
                    break;
            case "contest":
                    notificationId=1001;
                    intents = new Intent(context, NotificationClickReciever.class);
                    intents.setAction("notification");
                    mBuilder.setTicker("Join Contest");
                    mBuilder.setContentTitle("Join Contest");
                    mBuilder.setContentText(jsonObject.getString("message"));
                    mBuilder.setAutoCancel(false);
                    intents.putExtra("jsondata", jsonObject.toString());
                    // The request code equals the notification id, so each fixed type keeps its
                    // own PendingIntent, updated with the newest push's data.
                    pIntent = PendingIntent.getBroadcast(context, notificationId , intents, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            case "general":
                    notificationId=1002;
                    intents = new Intent(context, NotificationClickReciever.class);
                    intents.setAction("notification");
                    mBuilder.setTicker("Bow Hunting Chief");
                    mBuilder.setContentTitle("Bow Hunting Chief");
                    mBuilder.setContentText(jsonObject.getString("message"));
                    intents.putExtra("jsondata", jsonObject.toString());
                    pIntent = PendingIntent.getBroadcast(context,notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            case "beat":
                    // Beat opens the launcher activity directly instead of going through the click
                    // receiver. It uses the stored counter as both notification id and request
                    // code, so each beat notification keeps its own data.
                    intents = new Intent(context, AndroidLauncher.class);
                    intents.setAction("notification");
                    mBuilder.setTicker(jsonObject.getString("friendName") + " Beat You");
                    mBuilder.setContentTitle(jsonObject.getString("friendName"));
                    // Level and score are read as strings and put into the text as they are; level
                    // 3 and score 1200 show as Beat you on Level 3 and With score : 1200.
                    mBuilder.setContentText(" Beat you on Level " + jsonObject.getString("level"));
                    mBuilder.setSubText("With score : " + jsonObject.getString("score"));
                    intents.putExtra("jsondata", jsonObject.toString());
                    pIntent = PendingIntent.getActivity(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
            // Any other type, including an unknown one, gets the same layout as general but a
            // separate id, so the two never replace each other.
            default:
                    notificationId=1003;
                    intents = new Intent(context, NotificationClickReciever.class);
                    intents.setAction("notification");
                    mBuilder.setTicker("Bow Hunting Chief");
                    mBuilder.setContentTitle("Bow Hunting Chief");
                    mBuilder.setContentText(jsonObject.getString("message"));
                    intents.putExtra("jsondata", jsonObject.toString());
                    pIntent = PendingIntent.getBroadcast(context,notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
                    break;
        }

            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher));
            mBuilder.setSmallIcon(R.drawable.iconsmall);
            mBuilder.setContentIntent(pIntent);
            Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            mBuilder.setSound(alarmSound);
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.notify(notificationId, mBuilder.build());


            // The editor commits for every type, but only a beat changes what is stored. With the
            // stored id at 1, a first beat posts id 1 and saves 2, and a second beat posts 2 and
            // saves 3.
            SharedPreferences.Editor editor = sharedPreferences.edit();
           // After a "beat", stores the id just used plus one, so consecutive "beat" pushes stack
           // apart from the fixed ids.
           if (msgType.equals("beat")) editor.putInt("id", ++notificationId);
           editor.commit();

        } catch (JSONException e) {
            System.out.println("Recieved jsonException = " + e);
        }
    }



}
