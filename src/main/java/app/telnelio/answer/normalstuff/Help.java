/*
 * Shows the help screen with its body and title text set in fonts loaded from the app's assets,
 * and tells Ad_Manager whether the screen is in the foreground.
 */
package app.telnelio.answer.normalstuff;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import app.telnelio.answer.R;

public class Help extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState) 
  {
   
   super.onCreate(savedInstanceState);
   setContentView(R.layout.help);
   
   TextView helpData = (TextView) findViewById(R.id.textView2);
   
   Typeface regular = Typeface.createFromAsset(getAssets(), "proxomanova_light.otf");
   helpData.setTypeface(regular);
   
   TextView helpTitle = (TextView) findViewById(R.id.textView1);
   
   Typeface title = Typeface.createFromAsset(getAssets(), "robotocondensed_regular.ttf");
   helpTitle.setTypeface(title);
   
   new Splash_Call_Activity().showSlider(Help.this);
   new Splash_Call_Activity().Adcounter(Help.this);
   
  }
  
  @Override
protected void onResume() 
  {
	super.onResume();
	// Marks the screen as foreground and enables ads before asking for them to be shown now;
	// onPause reverses the first two steps before the activity pauses.
	Ad_Manager.getAdInstance(Help.this).isBackground(false);
	Ad_Manager.getAdInstance(Help.this).showAds(true);
	Ad_Manager.getAdInstance(Help.this).showAdsNow();
}
  
  @Override
protected void onPause() 
  {
	Ad_Manager.getAdInstance(Help.this).isBackground(true);
	Ad_Manager.getAdInstance(Help.this).showAds(false);
	super.onPause();
}

}
