// Stand-in for the Supersonic mediation SDK's Supersonic agent: only the lifecycle calls the game makes.
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

public interface Supersonic {

    void onPause(Activity activity);

    void onResume(Activity activity);
}
