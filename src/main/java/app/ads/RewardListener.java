/*
 * Receives the outcome of a rewarded ad: either watched to completion or skipped.
 */
package app.ads;

public interface RewardListener {

    void onAdCompleted();

    void onAdSkipped();

}
