package app.telnelio.answer.normalstuff;

import android.app.Activity;

import app.telnelio.answer.R;

/**
 * Screen helpers that every screen calls: its slide transition, and the screen count that decides
 * when the next house interstitial is due.
 */
public class Splash_Call_Activity extends Activity
{
	/** The User-Agent that ConnectionHandler sends to the ad server. */
	public static final String AD_USERAGENT = "Mozilla/5.0 (Linux; Android) app.telnelio.answer/1.0";

	/** One interstitial is due for every this many screens opened. */
	static final int SCREENS_PER_AD = 3;

	public void showSlider(Activity activity)
	{
		activity.overridePendingTransition(R.anim.inleft, R.anim.outright);
	}

	public void Adcounter(Activity activity)
	{
		Ad_Manager adManager = Ad_Manager.getAdInstance(activity);
		adManager.screensOpened++;
		if (adManager.screensOpened % SCREENS_PER_AD == 0)
		{
			adManager.adDue = true;
		}
	}
}
