/*
 * Full-screen, portrait-only screen that renders the HTML passed in the launching intent's "data"
 * extra. Any tap on the page opens the "url" extra in an external viewer, or defaultAd_ClickUrl
 * when that extra is absent, and then closes the screen. A close button ends the screen without
 * opening anything.
 */
package app.telnelio.answer.normalstuff;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import app.telnelio.answer.R;

public class PotraitWebViewActivity extends Activity
{
	private WebView web_View;
	private String url= null;
	private String data=null;
	public String defaultAd_ClickUrl="http://www.publisher.example";

	@Override
	protected void onCreate(Bundle savedInstanceState) 
		{
			// Window features and flags are set before setContentView, because
			// requestWindowFeature fails once content has been added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
								 WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
			super.onCreate(savedInstanceState);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
								
			setContentView(R.layout.vertical_layout);
			
			Bundle extras=getIntent().getExtras();
		// Without extras nothing is loaded and neither listener is attached, so the screen stays
		// empty.
		if (extras!=null)
			{
				url=extras.getString("url");
				data=extras.getString("data");
				WebView web_View = (WebView) findViewById(R.id.webView_intertital);
				web_View.loadDataWithBaseURL(null,data, "text/html", "UTF-8", null);
				configure_interstitalWebViews(web_View);
				web_View.setOnTouchListener(touch_Listener);
				
				Button close=(Button)findViewById(R.id.closebutton);
				close.setOnTouchListener(closeListener);
			}
		}
		
		public OnTouchListener touch_Listener = new OnTouchListener()
		 {
		 	@Override
			public boolean onTouch(View view, MotionEvent evnt) 
			{
				if(evnt.getAction() == MotionEvent.ACTION_DOWN)
				{
					try
					{
						
						String _url = url; 
						if (_url == null)
						{
							_url = defaultAd_ClickUrl;
						}
						
						Intent inten = new Intent(Intent.ACTION_VIEW, Uri.parse(_url));
						startActivity(inten);
						finish();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

				// Returning true for every action consumes all touches, so the WebView never
				// handles a touch itself.
				return true;
			}
	};

			
	public OnTouchListener closeListener=new OnTouchListener() 
		{
		
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			// Finishes on any touch action, then still lets the button handle the event.
			finish();
			return v.onTouchEvent(event);
		}
	};
	


		
	@SuppressLint("NewApi")
	private void configure_interstitalWebViews(WebView wViews) 
		{

			WebSettings web_Settings = wViews.getSettings(); 
			web_Settings.setSupportZoom(false);  
			web_Settings.setJavaScriptEnabled(true); 
			web_Settings.setCacheMode(WebSettings.LOAD_NO_CACHE);



			// WebViewClient is installed only above KITKAT (API 19), and it sends link loads out
			// to an external viewer.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) 
			{
				wViews.setWebViewClient(new WViewClient());


			}
			// 0x000000 has a zero alpha byte, so the background is fully transparent rather than
			// black.
			wViews.setBackgroundColor(0x000000);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) 
			{
				wViews.setLayerType(View.LAYER_TYPE_SOFTWARE, null); 
			}


		}
	
		private class WViewClient extends WebViewClient
		{
			/**
			 * Returning true stops the WebView from loading url itself after the url is handed to
			 * an ACTION_VIEW intent.
			 */
			@Override
			 public boolean shouldOverrideUrlLoading(WebView view, String url) 
			{


			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)); 
			 startActivity(intent);
			return true;
			}
		}
		
		
		
}
