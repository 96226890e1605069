/*
 * Stand-in for the ad service's ad slots; see AdLoader. Not the real service.
 */
package app.days.counter.core.common.util;

public enum AdSlot {
    BANNER,
    INTERSTITIAL,
    NATIVE
}
