// Stand-in for the Chartboost SDK's ChartboostDelegate: rewarded-video callbacks, empty by default.
package com.chartboost.sdk;

public abstract class ChartboostDelegate {

    public void didCloseRewardedVideo(String location) {
    }

    public void didCompleteRewardedVideo(String location, int reward) {
    }
}
