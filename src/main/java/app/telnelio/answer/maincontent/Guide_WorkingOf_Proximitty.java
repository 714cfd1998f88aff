/*
 * Demonstrates the proximity sensor. Each reading of 0 from the default proximity sensor counts
 * one detection and shows a toast with the running total. The listener is registered in onCreate
 * and again in onResume and removed in onPause, so detections are counted only while the screen is
 * in the foreground. Ad display follows the same resume and pause steps.
 */
package app.telnelio.answer.maincontent;

import android.app.Activity;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.telnelio.answer.R;
import app.telnelio.answer.normalstuff.Ad_Manager;
import app.telnelio.answer.normalstuff.Splash_Call_Activity;

public class Guide_WorkingOf_Proximitty extends Activity implements SensorEventListener{
	
	
	private SensorManager mSensorManager;
	/**
	 * This grows by one for each near reading and is not reset while the activity instance lives.
	 */
	int senseCount_proximity = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.guide_proximity_working);
		new Splash_Call_Activity().showSlider(Guide_WorkingOf_Proximitty.this);
		
		//Typeface for TextView
		TextView title =(TextView) findViewById(R.id.textView_proximity_guide_title);
		Typeface titleType = Typeface.createFromAsset(getAssets(), "robotocondensed_regular.ttf");
		title.setTypeface(titleType);

		TextView textData = (TextView) findViewById(R.id.textView_proximity_guide_dialog);
		Typeface textType = Typeface.createFromAsset(getAssets(), "proxomanova_light.otf");
		textData.setTypeface(textType);
		
		
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		mSensorManager.registerListener(mSensorListener,
		mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
		SensorManager.SENSOR_DELAY_NORMAL);
		
		new Splash_Call_Activity().Adcounter(Guide_WorkingOf_Proximitty.this);
		
	}
	
	private final SensorEventListener mSensorListener = new SensorEventListener() {

		public void onSensorChanged(SensorEvent proximity_event) {

				// a reading of 0 means an object is near the sensor
				if (proximity_event.values[0] == 0) {

				 // Only an exact 0 counts; any nonzero reading is treated as far and ignored, so
				 // each far-to-near change that the sensor reports adds one.
				 nearCall();

				}

		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
		}

	};
	
	

	@Override
	protected void onResume() {
		super.onResume();
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(Guide_WorkingOf_Proximitty.this).showAds(true);
		mSensorManager.registerListener(mSensorListener,
		mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
		SensorManager.SENSOR_DELAY_NORMAL);
		Ad_Manager.getAdInstance(Guide_WorkingOf_Proximitty.this).showAdsNow();
	}

	@Override
	protected void onPause() {
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(Guide_WorkingOf_Proximitty.this).showAds(false);
		// Unregistering with only the listener drops it from all sensors, so pausing stops
		// counting however many times it was registered.
		mSensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		
	}

	protected void nearCall() {
		
		senseCount_proximity++;
		// The toast shows the running total, so two near readings in a row show 1 and then 2.
		Toast.makeText(Guide_WorkingOf_Proximitty.this, "Object Detected, " + senseCount_proximity + " Times ", Toast.LENGTH_SHORT).show();
		
	}
	
	
	
	

}
