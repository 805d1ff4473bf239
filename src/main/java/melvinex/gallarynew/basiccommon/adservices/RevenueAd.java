/*
 * Loads and shows interstitial, banner and native ads, choosing between the Facebook Audience
 * Network SDK and Google Mobile Ads by the isFacebookInstall argument of each call. Every public
 * entry point first checks RevenueSetting.isStoreVersion and the revenue-ad flag from LASPrefbs.
 * When either check fails, banner and native containers are hidden and showInterstitial reports a
 * close at once. loadInterstitial must run before showInterstitial with the same flag value,
 * because show only uses the ad object that load created and otherwise calls the listener straight
 * away. The request code saved by showInterstitial is passed back through
 * OnInterstitialCloseListener.
 */
package melvinex.gallarynew.basiccommon.adservices;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import melvinex.gallarynew.R;

public class RevenueAd {
    Context context;
    private InterstitialAd interstitialFbAd = null;
    boolean isFacebookInstall = false;
    NativeAd nativeAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob = null;
    OnInterstitialCloseListener onInterstitialCloseListener;
    /**
     * Set by showInterstitial and read by both close callbacks, so the listener gets the code of
     * the most recent show request.
     */
    int requestCode;

    LinearLayout adNfbView;


    public RevenueAd(Context context, OnInterstitialCloseListener onInterstitialCloseListener) {
        this.onInterstitialCloseListener = onInterstitialCloseListener;
        this.context = context;
    }

    public void loadInterstitial(boolean isFacebookInstall) {
        LASPrefbs laSsPref = LASPrefbs.getInstance(context);
        // When this gate fails nothing is created and both interstitial fields stay null, so
        // showInterstitial falls through to onClose.
        if (RevenueSetting.isStoreVersion(context) && laSsPref.getIsRevenewAd()) {
            if (isFacebookInstall) {
                this.interstitialFbAd = new InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial_id));
                // The load starts before the listener is attached. Its dismissal handler reports
                // the close and loads the next ad, so a later show finds one ready instead of
                // skipping straight to onClose.
                this.interstitialFbAd.loadAd();
                try {
                    this.interstitialFbAd.setAdListener(new InterstitialAdListener() {
                        @Override
                        public void onInterstitialDismissed(Ad ad) {
                            onInterstitialCloseListener.onClose(requestCode);
                            interstitialFbAd.loadAd();
                        }

                        @Override
                        public void onError(Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(Ad ad) {

                        }

                        @Override
                        public void onAdClicked(Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {

                        }

                        @Override
                        public void onInterstitialDisplayed(Ad ad) {

                        }
                    });
                } catch (Exception e) {
                    Log.e("Ads", e.getMessage());
                }
            } else {
                // The AdMob interstitial gets its ad unit and close listener before the first
                // request, so each close triggers a fresh request as well as onClose.
                this.mInterstitialAdMob = new com.google.android.gms.ads.InterstitialAd(context);
                this.mInterstitialAdMob.setAdUnitId(context.getString(R.string.admob_interstitial_id));
                this.mInterstitialAdMob.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        requestNewInterstitial();
                        onInterstitialCloseListener.onClose(requestCode);
                    }
                });
                requestNewInterstitial();
            }
        }
    }

    /**
     * Stores requestCode first so a later close callback can report it. It then shows a loaded ad,
     * or calls onClose immediately when gating fails, the ad object was never created, or it
     * hasn't finished loading, so the caller continues through onClose whether or not an ad
     * appears.
     */
    public void showInterstitial(int requestCode, boolean isFacebookInstall) {
        this.requestCode = requestCode;
        LASPrefbs laSsPref = LASPrefbs.getInstance(context);
        if (RevenueSetting.isStoreVersion(context) && laSsPref.getIsRevenewAd()) {
            if (isFacebookInstall) {
                if (this.interstitialFbAd == null || !this.interstitialFbAd.isAdLoaded())
                    this.onInterstitialCloseListener.onClose(requestCode);
                else {
                    this.interstitialFbAd.show();
                }
            } else {
                if (this.mInterstitialAdMob == null || !this.mInterstitialAdMob.isLoaded())
                    this.onInterstitialCloseListener.onClose(requestCode);
                else {
                    this.mInterstitialAdMob.show();
                }
            }
        } else
            this.onInterstitialCloseListener.onClose(requestCode);
    }

    /**
     * Precondition: loadInterstitial has already created the AdMob interstitial on its
     * non-Facebook path; otherwise mInterstitialAdMob is null here.
     */
    public void requestNewInterstitial() {
        this.mInterstitialAdMob.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows one banner slot: the AdMob view when isFacebookInstall is false, or a new 320x50
     * Facebook banner added to fbBannerContainer when true. Both are hidden when gating fails.
     * Each Facebook call adds another banner view to the container rather than replacing one.
     */
    public void selectBannerAd(AdView mMAdView, RelativeLayout fbBannerContainer, boolean isFacebookInstall) {
        LASPrefbs laSsPref = LASPrefbs.getInstance(context);
        if (RevenueSetting.isStoreVersion(context) && laSsPref.getIsRevenewAd()) {
            if (!isFacebookInstall) {
                mMAdView.loadAd(new AdRequest.Builder().build());
                mMAdView.setVisibility(View.VISIBLE);
                fbBannerContainer.setVisibility(View.GONE);
            } else {
                com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, context.getResources().getString(R.string.fb_banner_id), AdSize.BANNER_320_50);
                fbBannerContainer.addView(adView);
                adView.loadAd();
                mMAdView.setVisibility(View.GONE);
            }
        } else {
            fbBannerContainer.setVisibility(View.GONE);
            mMAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Native ads have only a Facebook path here, whatever SDK the other methods choose; the
     * container is hidden when gating fails.
     */
    public void selectNativeAd(LinearLayout nativeAdContainer) {
        LASPrefbs laSsPref = LASPrefbs.getInstance(context);
        if (RevenueSetting.isStoreVersion(context) && laSsPref.getIsRevenewAd()) {
            showFBNativeAd(nativeAdContainer);
        } else {
            nativeAdContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces the nativeAd field on each call. The layout is inflated and filled only inside
     * onAdLoaded, so nothing is added to the container until a load succeeds, and an error leaves
     * the container unchanged.
     */
    private void showFBNativeAd(final LinearLayout nativeAdContainer) {
        nativeAd = new NativeAd(context, context.getResources().getString(R.string.fb_native_id));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Drops any earlier view registration of this ad before the new layout is bound to
                // it below.
                if (nativeAd.isAdLoaded()) {
                    nativeAd.unregisterView();
                }

                LayoutInflater inflater = LayoutInflater.from(context);


                // Inflated with attachToRoot false so the container supplies the layout params,
                // then added explicitly on the next line.
                adNfbView = (LinearLayout) inflater.inflate(R.layout.ad_unit, nativeAdContainer, false);
                nativeAdContainer.addView(adNfbView);

                ImageView adIcon = adNfbView.findViewById(R.id.native_ad_icon);
                TextView adTitle = adNfbView.findViewById(R.id.native_ad_title);
                MediaView adMedia = adNfbView.findViewById(R.id.native_ad_media);
                TextView adSocialContext = adNfbView.findViewById(R.id.native_ad_social_context);

                TextView adBody = adNfbView.findViewById(R.id.native_ad_body);
                Button adCallToAction = adNfbView.findViewById(R.id.native_ad_call_to_action);
                adTitle.setText(nativeAd.getAdTitle());
                adSocialContext.setText(nativeAd.getAdSocialContext());
                adBody.setText(nativeAd.getAdBody());
                adCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.downloadAndDisplayImage(nativeAd.getAdIcon(), adIcon);
                adMedia.setNativeAd(nativeAd);
                LinearLayout adChoicesContainer = adNfbView.findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
                adChoicesContainer.addView(adChoicesView);

                // Only the title and the call-to-action button are registered as clickable; the
                // other views in the unit don't trigger the ad click.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(adCallToAction);

                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        nativeAd.loadAd();
    }


    /**
     * Receives the code given to showInterstitial, either right away when no ad is shown or after
     * a shown ad is closed.
     */
    public interface OnInterstitialCloseListener {
        void onClose(int requestCode);
    }
}
