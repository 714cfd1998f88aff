/*
 * Keeps a single interstitial manager for the application context and launches
 * PotraitWebViewActivity only when five conditions hold together: ads started, showing allowed,
 * app in the foreground, a page loaded and an ad due. loadSelfIntertital fetches the page on a
 * worker thread. It then posts back to the main thread to store the page and its first link.
 * Splash_Call_Activity.Adcounter sets adDue on every third screen opened. showAdsNow clears adDue,
 * so each due flag yields at most one launch.
 */
package app.telnelio.answer.normalstuff;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.telnelio.answer.R;

/**
 * The house interstitial: fetched from the ad server named by R.string.ad_server_url and shown in
 * PotraitWebViewActivity. One instance per application.
 */
public class Ad_Manager
{
	private static Ad_Manager adInstance;
	private static final Pattern AD_LINK = Pattern.compile("href=\"([^\"]+)\"");

	private final Context context;
	private boolean adsStarted = false;
	private boolean showAds = false;
	private boolean background = true;
	private String interstitialData;
	private String interstitialUrl;
	int screensOpened = 0;
	boolean adDue = false;

	private Ad_Manager(Context context)
	{
		this.context = context;
	}

	public static synchronized Ad_Manager getAdInstance(Context context)
	{
		Context app = context.getApplicationContext();
		// The instance is rebuilt when the application context differs, so counters and loaded
		// data never carry over from a different Application object.
		if (adInstance == null || adInstance.context != app)
		{
			adInstance = new Ad_Manager(app);
		}
		return adInstance;
	}

	public void start_Ads()
	{
		adsStarted = true;
	}

	public void stopAdsNow()
	{
		adsStarted = false;
	}

	public void showAds(boolean show)
	{
		showAds = show;
	}

	public void isBackground(boolean inBackground)
	{
		background = inBackground;
	}

	/** Fetches the interstitial off the main thread; with showWhenLoaded it is shown once loaded. */
	public void loadSelfIntertital(final boolean showWhenLoaded)
	{
		// The resource is read on the calling thread, before the worker thread starts.
		final String adUrl = context.getString(R.string.ad_server_url);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				final String data = ConnectionHandler.getAppDataFrmUrl(adUrl);
				// A null fetch result stores nothing and shows nothing, so any page loaded earlier
				// stays in place.
				if (data == null)
				{
					return;
				}
				mainHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						// These fields are assigned inside the posted runnable, so they change on
						// the main thread, the same thread that runs the showAdsNow call below.
						interstitialData = data;
						Matcher link = AD_LINK.matcher(data);
						interstitialUrl = link.find() ? link.group(1) : null;
						if (showWhenLoaded)
						{
							showAdsNow();
						}
					}
				});
			}
		}).start();
	}

	public void showAdsNow()
	{
		if (!adsStarted || !showAds || background || interstitialData == null || !adDue)
		{
			return;
		}
		// The flag is cleared before launching, so another launch needs Adcounter to reach the
		// next multiple of three.
		adDue = false;
		Intent intent = new Intent(context, PotraitWebViewActivity.class);
		// NEW_TASK is needed because the context here is the application context, not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("data", interstitialData);
		if (interstitialUrl != null)
		{
			intent.putExtra("url", interstitialUrl);
		}
		context.startActivity(intent);
	}
}
