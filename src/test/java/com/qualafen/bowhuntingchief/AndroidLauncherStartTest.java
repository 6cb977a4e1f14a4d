/*
 * Launches AndroidLauncher once and checks what launch sets up. The activity must reach RESUMED,
 * with the game's SurfaceView and then the AdView banner inside its content layout. The local
 * score database must store a row and return it, and launch must register exactly one Parse
 * installation.
 */
package com.qualafen.bowhuntingchief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.SurfaceView;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.google.android.gms.ads.AdView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseInstallation;
import com.qualafen.database.LocalDataBase;
import com.qualafen.database.ModelUserDatas;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class AndroidLauncherStartTest extends LauncherTestBase {

    @Test
    public void launchShowsGameAndBannerAndOpensLocalAndServerStores() {
        launch();
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(launcher));

        // The launcher's layout is the first child of the window's content view, and the game view
        // and the banner sit inside it in that order.
        ViewGroup content = (ViewGroup) ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(content.getChildAt(0) instanceof SurfaceView);
        assertTrue(content.getChildAt(1) instanceof AdView);

        LocalDataBase localData = new LocalDataBase(launcher);
        localData.addLevelScore(new ModelUserDatas("NEW_USER_ID", "NEW_USER_NAME", 1, 420));
        assertEquals(420, localData.getUserData("NEW_USER_ID", 1).getScore());

        // The installation query answers through a callback, so idle() runs before the
        // installations are counted.
        final List<ParseInstallation> installations = new ArrayList<ParseInstallation>();
        ParseInstallation.getQuery().findInBackground(new FindCallback<ParseInstallation>() {
            @Override
            public void done(List<ParseInstallation> list, ParseException e) {
                installations.addAll(list);
            }
        });
        idle();
        assertEquals(1, installations.size());
    }
}
