/*
 * Stand-in for the ad service, which is not rebuilt here: every call is accepted and no ad is
 * shown, so the screens that ask for ads open and work as they would without a fill.
 */
package app.days.counter.core.common.util;

import android.app.Activity;
import android.view.ViewGroup;

public class AdLoader {

    public static void loadBanner(Activity activity, ViewGroup container, AdSlot slot) {
    }

    public static void loadInterstitial(Activity activity, AdSlot slot) {
    }

    public static void showInterstitial(Activity activity, AdSlot slot) {
    }

    public static void loadNative(Activity activity, int layoutId, AdSlot slot, ViewGroup container) {
    }
}
