/* Stand-in for the ad service's SDK (see AdRequest): the reward of a watched video. */
package com.google.android.gms.ads.reward;

/**
 * The SDK's RewardItem also has getType and getAmount, absent here.
 */
public interface RewardItem {
}
