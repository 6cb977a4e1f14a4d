// Stand-in for the Chartboost SDK's Chartboost facade (rewarded videos only). State is in memory:
// cacheRewardedVideo(location) caches one video for the location, hasRewardedVideo says whether one
// is cached, showRewardedVideo plays (consumes) the cached one: the delegate then gets, posted on
// the main thread, didCompleteRewardedVideo(location, reward) and then didCloseRewardedVideo(location).
// While a video is showing, onBackPressed() closes it (no reward, only didCloseRewardedVideo) and
// returns true; otherwise it returns false. startWithAppId starts a fresh session (nothing cached,
// nothing showing). The activity lifecycle calls do nothing.
package com.chartboost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.chartboost.sdk.Libraries.CBLogging;

import java.util.HashSet;

public class Chartboost {
    /** Reward reported for a fully watched video. */
    static final int REWARD_PER_VIDEO = 1;

    private static ChartboostDelegate delegate;
    private static final HashSet<String> cachedVideos = new HashSet<String>();
    /** Location of the video on screen, or null. */
    private static String showingLocation;
    /** Counts plays, so a play closed early (back key, new session) is not completed later. */
    private static int playNumber = 0;

    private Chartboost() {
    }

    public static synchronized void startWithAppId(Activity activity, String id, String signature) {
        cachedVideos.clear();
        showingLocation = null;
        playNumber++;
    }

    public static void setLoggingLevel(CBLogging.Level level) {
    }

    public static synchronized void setDelegate(ChartboostDelegate newDelegate) {
        delegate = newDelegate;
    }

    public static void onCreate(Activity activity) {
    }

    public static void onStart(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onStop(Activity activity) {
    }

    public static void onDestroy(Activity activity) {
    }

    public static synchronized boolean hasRewardedVideo(String location) {
        return cachedVideos.contains(location);
    }

    public static synchronized void cacheRewardedVideo(String location) {
        cachedVideos.add(location);
    }

    public static synchronized void showRewardedVideo(final String location) {
        if (showingLocation != null || !cachedVideos.remove(location)) {
            return;
        }
        showingLocation = location;
        final int play = ++playNumber;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChartboostDelegate current;
                synchronized (Chartboost.class) {
                    if (play != playNumber || showingLocation == null) {
                        return; // closed before it finished
                    }
                    showingLocation = null;
                    current = delegate;
                }
                if (current != null) {
                    current.didCompleteRewardedVideo(location, REWARD_PER_VIDEO);
                    current.didCloseRewardedVideo(location);
                }
            }
        });
    }

    public static boolean onBackPressed() {
        final String location;
        synchronized (Chartboost.class) {
            if (showingLocation == null) {
                return false;
            }
            location = showingLocation;
            showingLocation = null;
            playNumber++;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ChartboostDelegate current;
                synchronized (Chartboost.class) {
                    current = delegate;
                }
                if (current != null) {
                    current.didCloseRewardedVideo(location);
                }
            }
        });
        return true;
    }
}
