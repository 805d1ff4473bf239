/*
 * Draws a rotating banner ad that picks a random entry from one of SplashActivity's static ad
 * lists and shows its icon, name, description, abbreviated download count and a random star image.
 * Tapping the banner opens the store page for the shown ad's package. init shows one ad from all
 * ads right away; a repeat every refreshTime starts only through showLASBannerAds(group, time)
 * once the view is in a window, and it stops when the view is detached. The view hides itself
 * while the ad lists are not filled.
 */
package melvinex.gallarynew.basiccommon.adformat;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lib.json.JSONGroupAppsDetail;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Random;

import melvinex.gallarynew.R;
import melvinex.gallarynew.basiccommon.laservices.LASUtils;
import melvinex.gallarynew.basiccommon.laservices.MyApp;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_BitmapUtils;
import melvinex.gallarynew.basiccommon.laservices.Photovidzone_Utils;
import melvinex.gallarynew.basiccommon.laservices.SplashActivity;

public class LASBannerAdView extends RelativeLayout {
	ImageView img_icon;
	String[] bgcolor = { "#145A32", "#0E6251", "#154360", "#512E5F", "#78281F" };
	TextView txt_name;
	TextView txt_desc;
	ArrayList<JSONGroupAppsDetail> listAd;
	ImageView img_playicon;
	/**
	 * Index into listAd of the ad on screen; the click handler reads it, so a tap targets
	 * whichever ad is shown now.
	 */
	int adIdx = 0;
	Random rand = new Random();
	/**
	 * Delay between rotations in milliseconds, so 30000 is 30 seconds.
	 */
	int refreshTime = 30000;
	Handler hand = new Handler();
	ImageView img_top_app_rate;
	TextView txt_top_app_download_count;
	/**
	 * Reposts itself after each rotation, so once started it repeats every refreshTime until its
	 * callbacks are removed from hand, which happens when the view leaves its window.
	 */
	Runnable run = new Runnable() {
		@Override
		public void run() {
			setRandomAd();
			hand.postDelayed(run, refreshTime);
		}
	};
	int AdGroup;
	Context context;
	LayoutInflater mInflater;
	RelativeLayout rl_bannerview;

	public LASBannerAdView(Context context) {
		super(context);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		init();
	}

	public LASBannerAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		init();
	}

	public LASBannerAdView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		init();
	}

	/**
	 * Attaching the inflated layout to this view makes it the banner's content; the first ad shows
	 * here, but nothing repeats yet.
	 */
	public void init() {
		View view = mInflater.inflate(R.layout.ad_las_banneradview, this, true);
		img_icon = (ImageView) view.findViewById(R.id.img_icon);
		txt_name = (TextView) view.findViewById(R.id.txt_name);
		txt_desc = (TextView) view.findViewById(R.id.txt_desc);
		img_playicon = (ImageView) view.findViewById(R.id.img_playicon);
		rl_bannerview = (RelativeLayout) view.findViewById(R.id.rl_bannerview);
		img_top_app_rate = (ImageView) view.findViewById(R.id.img_top_app_rate);
		txt_top_app_download_count = (TextView) view.findViewById(R.id.txt_top_app_download_count);
		showLASBannerAds(LASUtils.LAS_AD_ALL);
		rl_bannerview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Opens the package of the ad currently shown, since setRandomAd updates adIdx on
				// every rotation.
				GoToAPP(listAd.get(adIdx).getPackage());
			}
		});
		adPlayIconAnimation();
	}

	private void adPlayIconAnimation() {
		// Fades the play icon from opaque to clear over one second and back, repeating forever:
		// one full cycle takes two seconds.
		Animation ada = new AlphaAnimation(1, 0);
		ada.setDuration(1000);
		ada.setInterpolator(new LinearInterpolator());
		ada.setRepeatCount(Animation.INFINITE);
		ada.setRepeatMode(Animation.REVERSE);
		img_playicon.startAnimation(ada);
	}

	/**
	 * Each call replaces the pending rotation, so calling it twice keeps one rotation. A view no
	 * longer in a window (its screen already closed) starts none.
	 */
	public void showLASBannerAds(int AdGroup, int refreshTime) {
		this.AdGroup = AdGroup;
		this.refreshTime = refreshTime;
		showLASBannerAds(this.AdGroup);
		// Dropping any pending run first keeps at most one rotation scheduled.
		hand.removeCallbacks(run);
		if (SplashActivity.isLADAdListFill() && getWindowToken() != null) {
			hand.postDelayed(run, this.refreshTime);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		hand.removeCallbacks(run);
	}

	/**
	 * Maps the group constant to its list, with any unknown value meaning all ads.
	 */
	public void showLASBannerAds(int AdGroup) {
		if (SplashActivity.isLADAdListFill()) {
			setVisibility(View.VISIBLE);
			if (AdGroup == LASUtils.LAS_AD_SPECIAL) {
				listAd = SplashActivity.list_special_apps;
			} else if (AdGroup == LASUtils.LAS_AD_TOP) {
				listAd = SplashActivity.list_top_apps;
			} else if (AdGroup == LASUtils.LAS_AD_HOT) {
				listAd = SplashActivity.list_hot_apps;
			} else if (AdGroup == LASUtils.LAS_AD_RECOMANDED) {
				listAd = SplashActivity.list_recomm_apps;
			} else if (AdGroup == LASUtils.LAS_AD_OTHER) {
				listAd = SplashActivity.list_asending_order_list;
			}else {
				listAd = SplashActivity.list_all_ads;
			}
			// An absent or empty group list falls back to all ads.
			if (listAd == null || listAd.size() == 0) {
				listAd = SplashActivity.list_all_ads;
			}
			setRandomAd();
		} else {
			setVisibility(View.GONE);
		}

	}

	private void setRandomAd() {
		// nextInt needs a positive bound, so listAd must hold at least one ad here; the new index
		// may repeat the previous one.
		adIdx = rand.nextInt(listAd.size());
		// The icon image is requested by the ad's icon name.
		String uri = "http://ads.example/APICall/GetImageData.aspx?ImageName=" + listAd.get(adIdx).getIcon()
				+ "&Type=Exit";
		// The icon loads asynchronously, so the text below updates first and the old icon stays
		// until the new one arrives; a null result leaves it unchanged.
		ImageLoader.getInstance()
				.loadImage(uri, ((MyApp) ((Activity) context).getApplication()).optionsUIL,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								Bitmap image = loadedImage;
								if (loadedImage != null) {
									// A mutable ARGB_8888 copy is made before the resize.
									image = loadedImage.copy(Bitmap.Config.ARGB_8888, true);

									image = Photovidzone_BitmapUtils.getResizeApp(image, context, 1620);
									img_icon.setImageBitmap(image);
								}
							}
						});

		txt_name.setText(listAd.get(adIdx).getName());
		txt_desc.setText(listAd.get(adIdx).getShortDescription());
		// The download count arrives as a string and is parsed to an int before being abbreviated.
		int downcount = Integer.parseInt(listAd.get(adIdx).getDownload());
		txt_top_app_download_count.setText(numberFormating(downcount));
		// A random star image from rate_stars is shown at half size, e.g. 200x40 becomes 100x20.
		Bitmap stars = BitmapFactory.decodeResource(this.getResources(),
				Photovidzone_Utils.rate_stars[rand.nextInt(Photovidzone_Utils.rate_stars.length)]);
		stars = Bitmap.createScaledBitmap(stars, stars.getWidth() / 2, stars.getHeight() / 2, true);
		img_top_app_rate.setImageBitmap(stars);
	}

	private String numberFormating(int count) {
		try {
			// Counts below 1000 are shown as they are, so 500 shows as "500".
			if (count < 1000)
				return "" + String.valueOf(count);
			float value;
			String df;
			// Values keep at most one decimal, e.g. 1500 gives "1.5K" and 2500000 gives "2.5M";
			// counts of one billion and above use "B".
			if (count >= 1000 && count < 1000000) {
				value = count / 1000f;
				df = new DecimalFormat("#.#").format(value) + "K";
			} else if (count >= 1000000 && count < 1000000000) {
				value = count / 1000000f;
				df = new DecimalFormat("#.#").format(value) + "M";
			} else {
				value = count / 1000000000f;
				df = new DecimalFormat("#.#").format(value) + "B";
			}
			return df;
		} catch (Exception e) {

		}
		// Reached only when formatting throws, giving the plain number.
		return "" + String.valueOf(count);
	}

	/**
	 * Tries the store app's market link first; if no activity handles it, falls back to the web
	 * store page.
	 */
	private void GoToAPP(String appname) {
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appname)));
		} catch (ActivityNotFoundException anfe) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + appname)));
		}
	}
}
