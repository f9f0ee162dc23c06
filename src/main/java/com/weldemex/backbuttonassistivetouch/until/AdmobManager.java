/*
 * Wraps Google Mobile Ads for banner, interstitial and rewarded video ads. Banners and
 * interstitials show only while the NO_ADS preference in DBSharePreference reads -1. The rewarded
 * path reports load results to an IListenerLoadedSuccess. Each earned reward raises a stored watch
 * counter, and when the counter reaches MAX_OF_WATCHING the code sets NO_ADS, which switches the
 * other ads off. setAdvertiseLoadApp and setIntestialAd both overwrite the shared interstitial and
 * adRequest fields, so IntestialAdShow acts on whichever one was built last. Several paths cast
 * mContext to Activity, so it must be an Activity there.
 */
package com.weldemex.backbuttonassistivetouch.until;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.weldemex.backbuttonassistivetouch.MainSetting;
import com.weldemex.backbuttonassistivetouch.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class AdmobManager {
    Context mContext;
    AdRequest adRequest;
    InterstitialAd interstitial;
    /**
     * This field is nullable; the rewarded callbacks check it for null before calling it.
     */
    public IListenerLoadedSuccess iListenerLoadedSuccess;
    /**
     * It must be set through setWatchingVideoListener before any reward arrives, because
     * onRewarded calls it without a null check.
     */
    WatchingVideoListener watchingVideoListener;
    DBSharePreference dbSharePreference;

    public interface IListenerLoadedSuccess{
        void onSuccess();
        void onFail();
    }

    public AdmobManager(Context context) {
        mContext = context;
        dbSharePreference = new DBSharePreference(mContext);
    }



    /**
     * Adds a banner to the given container only when NO_ADS is -1. The container's visibility,
     * background colour and slide-in animation change only in onAdLoaded, so a failed load leaves
     * it as the layout defined it.
     */
    public void setAdvertise(final FrameLayout adview) {
        int value =  dbSharePreference.getIntItem(ConstantVariable.NO_ADS);
        if (value == -1) {
            AdView mAdView = new AdView((Activity) mContext);
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(mContext.getResources().getString(R.string.AdmobSmall));
            adview.addView(mAdView);

            // This local adRequest shadows the field, so building a banner never touches the
            // request the interstitial reuses.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").addTestDevice("317CFFCDE91CDD67C3873E75ACE506E2").build();
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("TanTan", "Admob loaded");
                    adview.setVisibility(View.VISIBLE);
                    adview.setBackgroundColor(mContext.getResources().getColor(R.color.colorAdmob));
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.silde_right);
                    adview.startAnimation(animation);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    Log.d("TanTan", "Admob loaded FAIL");
                    super.onAdFailedToLoad(errorCode);
                }
            });
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Loads an interstitial and shows it as soon as it loads. Closing that ad, or a failed load,
     * starts MainSetting and finishes the current Activity.
     */
    public void setAdvertiseLoadApp() {
        adRequest = new AdRequest.Builder().addTestDevice("317CFFCDE91CDD67C3873E75ACE506E2").build();
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getResources().getString(R.string.AdmobFull));
        Intent mIntent = new Intent(mContext, MainSetting.class);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    // IntestialAdShow still applies the NO_ADS check before showing.
                    IntestialAdShow();

                    super.onAdLoaded();
                }
            }

            @Override
            public void onAdClosed() {
                mContext.startActivity(mIntent);
                ((Activity) mContext).finish();
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The tick callback is empty, so the timer simply delays for 2000 ms. A failed
                // load therefore keeps the current screen for two seconds before moving on.
                new CountDownTimer(2000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        mContext.startActivity(mIntent);
                        ((Activity) mContext).finish();
                    }
                }.start();
                super.onAdFailedToLoad(errorCode);
            }
        });
        interstitial.loadAd(adRequest);
    }

    /**
     * Preloads an interstitial without showing it; IntestialAdShow shows it later.
     */
    public void setIntestialAd() {
        adRequest = new AdRequest.Builder().addTestDevice("317CFFCDE91CDD67C3873E75ACE506E2").build();
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(mContext.getResources().getString(R.string.AdmobFull));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitial.isLoaded()) {
                    if (dbSharePreference.getIntItem(ConstantVariable.NO_ADS) == -1) {
                        super.onAdLoaded();
                    }
                }
            }

            @Override
            public void onAdClosed() {
                // The loaded ad is kept for IntestialAdShow; the next one is loaded once it closes.
                interstitial.loadAd(adRequest);
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
        interstitial.loadAd(adRequest);
    }

    /**
     * Shows the ad only when an interstitial exists, has finished loading and NO_ADS is -1;
     * otherwise it returns quietly. This means callers can invoke it at any time.
     */
    public void IntestialAdShow() {
        if (interstitial != null && interstitial.isLoaded()) {
            if (dbSharePreference.getIntItem(ConstantVariable.NO_ADS) == -1)
                interstitial.show();
        }
    }

    /**
     * Initialises MobileAds with the app ID and loads a video on the shared rewarded instance. The
     * video is shown as soon as it loads.
     */
    public void setRewaredAds() {
        MobileAds.initialize(mContext, mContext.getResources().getString(R.string.AppID));
        final RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(mContext);
        mRewardedVideoAd.loadAd(mContext.getResources().getString(R.string.AdmobRewarded),
                new AdRequest.Builder().build());

        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardedVideoAd.isLoaded()) {
                    // The listener is notified before show(), so a waiting dialog cancels itself
                    // before the video covers the screen.
                    if (iListenerLoadedSuccess != null)
                        iListenerLoadedSuccess.onSuccess();
                    mRewardedVideoAd.show();
                }
                Log.d("KAKA", "onRewardedVideoAdLoaded VAO ROI");
            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("KAKA", "onRewardedVideoAdOpened");


            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("KAKA", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("KAKA", "onRewardedVideoAdClosed");
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d("KAKA", "onRewarded");
                // The counter is stored after every reward. If it is stored as 5, it becomes 6 and
                // a toast reports 6 views. If it is stored as 19, it becomes 20, which is not
                // below MAX_OF_WATCHING, so NO_ADS is set to 1 and banners and interstitials stop.
                int count = dbSharePreference.getIntItem(ConstantVariable.REWARED_ADS);
                count++;
                dbSharePreference.addIntItem(ConstantVariable.REWARED_ADS, count);
                if (count < ConstantVariable.MAX_OF_WATCHING) {
                    Toast.makeText(mContext, "You have watched " + dbSharePreference.getIntItem(ConstantVariable.REWARED_ADS) + " times", Toast.LENGTH_LONG).show();
                    dbSharePreference.addIntItem(ConstantVariable.REWARED_ADS, count);
                } else {
                    Toast.makeText(mContext, "Turn Off Ads!", Toast.LENGTH_LONG).show();
                    dbSharePreference.addIntItem(ConstantVariable.NO_ADS, 1);
                }

                // This is called for every reward, whether or not ads were just turned off.
                watchingVideoListener.onSuccess();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("KAKA", "onRewardedVideoAdLeftApplication");

            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("KAKA", "onRewardedVideoAdFailedToLoad");
                // A failure is only forwarded; nothing here retries the load.
                if (iListenerLoadedSuccess != null)
                    iListenerLoadedSuccess.onFail();
            }
        });


    }

    /**
     * The manager holds a single listener slot, so a later call replaces the earlier listener.
     */
    public void setLoadedSucessListener(IListenerLoadedSuccess mLoadedSucessListener) {
        iListenerLoadedSuccess = mLoadedSucessListener;
    }

    public void setWatchingVideoListener(WatchingVideoListener mWatchingVideoListener) {
        watchingVideoListener = mWatchingVideoListener;
    }

    public interface WatchingVideoListener {
        void onSuccess();

        void onFail();
    }
}
