/*
 * Displays the privacy policy bundled as an HTML asset in a WebView, and asks Ad_Manager to show
 * ads each time the screen resumes, before super.onResume runs.
 */
package app.telnelio.answer.normalstuff;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import app.telnelio.answer.R;

public class PrivacyActivity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privacypolicy);
		WebView privacyWeb=(WebView)findViewById(R.id.privacyweb);
		privacyWeb.loadUrl("file:///android_asset/privacypolicy.html");
	}
	
	@Override
protected void onResume() 
	{
		Ad_Manager.getAdInstance(PrivacyActivity.this).showAdsNow();
		super.onResume();
}
	
}
