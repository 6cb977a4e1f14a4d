/*
 * Handles taps on notifications that are routed through a broadcast. For the notification action
 * it copies the tap's JSON extra into static fields of ConstantAndroid and marks that a
 * notification needs handling. It then starts AndroidLauncher.
 */
package com.qualafen.bowhuntingchief;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.qualafen.bowhuntingchief.graphstory.ConstantAndroid;

public class NotificationClickReciever extends BroadcastReceiver {

    final String  notificationAction = "notification";
    final String jsondata = "jsondata";
    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("++++++++++++++++++++++++++++++++++ NotificationClickReciever +++++++++++++++++++");


        // Tests whether the action is contained in the string notification, so the exact action
        // set on this app's notifications passes.
        if(notificationAction.contains(intent.getAction())){
            ConstantAndroid.notificationActionNeeded = true;
            ConstantAndroid.notificationsonData = intent.getStringExtra(jsondata);
            System.out.println("+++++++++ jsondata " + ConstantAndroid.notificationsonData + " +++++++++");
            System.out.println("ConstantAndroid.notificationActionNeeded = " + ConstantAndroid.notificationActionNeeded);
            setAppLauchingType(context);
        }

    }


    private void setAppLauchingType(Context context){
        Intent intent = new Intent(context, AndroidLauncher.class);
        intent.setClassName("com.qualafen.bowhuntingchief", "com.qualafen.bowhuntingchief.AndroidLauncher");
        // NEW_TASK is required because the activity is started from a receiver's Context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
