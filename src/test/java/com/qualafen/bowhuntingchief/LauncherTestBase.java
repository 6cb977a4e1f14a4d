package com.qualafen.bowhuntingchief;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.facebook.SocialGraph;
import com.parse.ParseObject;
import com.qualafen.bowhuntingchief.entities.Assets;
import com.qualafen.bowhuntingchief.entities.ConstantsCore;
import com.qualafen.bowhuntingchief.graphstory.ConstantAndroid;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Launches AndroidLauncher as a phone would: the package is signed, and the game's preferences are
 * loaded as BowHuntingChief.create does on the GL thread (which never runs without a GPU).
 * Statics of the game and the stand-ins outlive a test, so each test starts from a clean slate.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LauncherTestBase {
    protected ActivityController<AndroidLauncher> controller;
    protected AndroidLauncher launcher;

    @Before
    public void cleanSlate() {
        ParseObject.clearStore();
        SocialGraph.clear();
        ConstantsCore.isconnecttofb = false;
        ConstantsCore.isNeedToPlay = false;
        ConstantsCore.isNeedToPlayAgain = false;
        ConstantsCore.isInMenuScreen = false;
        ConstantsCore.isInPlayScreen = false;
        ConstantsCore.isShowingInterstitial = true;
        ConstantAndroid.notificationActionNeeded = false;
        ConstantAndroid.notificationsonData = null;
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).getInternalMutablePackageInfo("com.qualafen.bowhuntingchief").signatures =
                new Signature[]{new Signature("0123456789abcdef")};
    }

    protected AndroidLauncher launch() {
        return launch(null);
    }

    /** Launches with the intent that started the activity (e.g. one a receiver started). */
    protected AndroidLauncher launch(Intent intent) {
        controller = Robolectric.buildActivity(AndroidLauncher.class, intent).create();
        // the game's create() (GL thread) loads its preferences long before a server answers
        Assets.loadPreferences();
        controller.start().postCreate(null).resume().visible().topActivityResumed(true);
        launcher = controller.get();
        idle();
        return launcher;
    }

    protected static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
