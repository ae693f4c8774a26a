/*
 * Shows a full-screen splash dialog while an interstitial ad loads, then hides it. With
 * splashEnabled true, the constructor builds the ad, the non-cancelable dialog (shown only when a
 * network is connected) and a listener, then starts loading. A loaded ad is shown and the splash
 * is dismissed a second later; a failed load dismisses it at once. After a close or a failure, the
 * listener asks the main activity for fine location permission when it is not granted.
 * scheduleDismiss adds a ten-second fallback that cancelDismiss removes; the dialog, ad, timer and
 * handler are static, so each new instance replaces them.
 */
package app.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

import app.AdConfig;
import lame.game.fakeGPS.MainActivity;
import lame.game.fakeGPS.R;

public class SplashAdController {
	private ViewGroup container = null;
	private AdConfig adConfig = null;
	private boolean active = true;
	public static Dialog splashDialog;
	public static InterstitialAd interstitialAd;	
	private static Timer timer;
	public static Handler handler;
	public static Runnable hideRunnable;
	public static boolean adsEnabled;
	private static Activity activity;
	private boolean splashEnabled = false;
	private static long splashDeadline;

	public SplashAdController( MainActivity mainActivity, ViewGroup container,boolean splashEnabled) {
		this.container = container;
		// Stored statically before any call to isNetworkAvailable, which reads it.
		activity = mainActivity;
		this.splashEnabled = splashEnabled;
		if(splashEnabled) {
			interstitialAd = new InterstitialAd(mainActivity);
			interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			splashDialog = new Dialog(mainActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
			splashDialog.setContentView(R.layout.splash);
			splashDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				public void onDismiss(DialogInterface dialog) {
				}
			});
			// The back key does not close the splash; it stays until dismiss() is called on it.
			splashDialog.setCancelable(false);
			if (isNetworkAvailable())
				splashDialog.show();



			interstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
					Log.v("TAG", "onAdClosed");
					if (!mainActivity.hasFineLocationPermission ()) {
						mainActivity.requestLocationPermission();
					}
				}

				@Override
				public void onAdFailedToLoad(int error) {
					Log.v("TAG", "onAdFailedToLoad");
					// The splash may already be gone, for example after the ten-second fallback,
					// so the dismiss is guarded.
					if (splashDialog != null && splashDialog.isShowing()) {
						splashDialog.dismiss();
					}
					if (!mainActivity.hasFineLocationPermission ()) {
						mainActivity.requestLocationPermission();
					}
				}

				@Override
				public void onAdOpened() {
					Log.v("TAG", "onAdOpened");
				}

				@Override
				public void onAdLeftApplication() {
					Log.v("TAG", "onAdLeftApplication");
				}

				@Override
				public void onAdLoaded() {
					Log.v("TAG", "onAdLoaded");
					super.onAdLoaded();
					interstitialAd.show();
					// Close the splash shortly after the ad is shown
					timer = new Timer();
					// The task runs on the Timer's own thread, one second after show() is called,
					// and then ends that thread.
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							if (splashDialog != null && splashDialog.isShowing()) {
								splashDialog.dismiss();
							}
							timer.cancel();
						}
					}, 1000);
				}
			});

			loadAd();
			// 6000 ms after the load request.
			splashDeadline = System.currentTimeMillis() + 1000*6;
		}
		adConfig = new AdConfig(mainActivity, "FakeGPSAds");
	}

	// Hides the splash after ten seconds in case the ad never appears
	public void scheduleDismiss() {
		// Without a connection the splash was never shown, and without splashEnabled no dialog
		// exists, so nothing is scheduled and handler keeps its earlier value.
		if (isNetworkAvailable() && splashEnabled) {

			// The Handler binds to the calling thread's Looper, so this must run on a thread that
			// has one, normally the main thread.
			handler = new Handler();
			hideRunnable = new Runnable() {
				public void run() {
					if (splashDialog != null && splashDialog.isShowing())
						splashDialog.dismiss();
				}

			};
			handler.postDelayed(hideRunnable, 10*1000);
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) activity
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when no network is active, which yields false.
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Requires interstitialAd to be set, which the constructor does only when splashEnabled is
	 * true.
	 */
	private static void loadAd() {
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest);
	}

	public void dismissSplash() {
		if (splashDialog != null && splashDialog.isShowing())
			splashDialog.dismiss();
	}

	public void cancelDismiss() {
		// Removes only the runnable from the latest scheduleDismiss; if no runnable was ever
		// posted, handler is null and nothing happens.
		if (handler != null)
			handler.removeCallbacks(hideRunnable);
	}
}
