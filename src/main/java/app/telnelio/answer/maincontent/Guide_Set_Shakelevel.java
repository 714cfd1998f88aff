/*
 * A practice screen for the shake gesture. It listens to the accelerometer, turns each reading
 * into a filtered change in acceleration magnitude, and counts a shake with a toast when that
 * value reaches the threshold for the shake level stored in preferences. The spinner writes the
 * chosen level index into the same preferences, and every sensor event reads it back, so a new
 * choice applies from the next reading. Listening starts in onCreate and again in onResume and
 * ends in onPause, and ads are switched on and off alongside it.
 */
package app.telnelio.answer.maincontent;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.telnelio.answer.R;
import app.telnelio.answer.normalstuff.Ad_Manager;
import app.telnelio.answer.normalstuff.Splash_Call_Activity;

public class Guide_Set_Shakelevel extends Activity implements SensorEventListener{
	
	private SensorManager sensorManager;
	private float mAccel; // acceleration apart from gravity
	private float mAccelCurrent; // current acceleration including gravity
	private float mAccelLast; // last acceleration including gravity

	private Spinner spinner_ShakeLevel_values;

	SharedPref_AppSettingsStatus sharedPref_AppSettingsStatus;
	
	int threshHold_shakeValue;
	int count_ShakeNO = 0;
	
	/**
	 * This is set when the activity is constructed, so a shake within 400 ms of that moment is not
	 * counted.
	 */
	long current_ShakeTime = System.currentTimeMillis();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.guide_shake_set_working);
		
		new Splash_Call_Activity().showSlider(Guide_Set_Shakelevel.this);
		
		sharedPref_AppSettingsStatus = new SharedPref_AppSettingsStatus(getApplicationContext());
		
		//Typeface for TextView
		TextView title =(TextView) findViewById(R.id.textView1_shake_guide_title);
		Typeface titleType = Typeface.createFromAsset(getAssets(), "robotocondensed_regular.ttf");
		title.setTypeface(titleType);

		TextView textData = (TextView) findViewById(R.id.textView_shake_level_test_content);
		Typeface textType = Typeface.createFromAsset(getAssets(), "proxomanova_light.otf");
		textData.setTypeface(textType);
		
		// get an instance of the SensorManager
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		
		sensorManager.registerListener(mSensorListener, sensorManager
		.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
		SensorManager.SENSOR_DELAY_FASTEST);
		
		// Both magnitudes start at standard gravity, so the first reading from a phone at rest
		// gives a delta near 0 rather than about 9.8.
		mAccel = 0.00f;
		mAccelCurrent = SensorManager.GRAVITY_EARTH;
		mAccelLast = SensorManager.GRAVITY_EARTH;
		
		//spinner setting
		spinner_ShakeLevel_values = (Spinner)findViewById(R.id.spinner_shake_level_test_value);
		
		//spinner listener
		spinner_ShakeLevel_values.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner position is stored directly as the level index, so the item order in
				// the spinner must match the 0 to 4 thresholds in the listener.
				int selectedPosition = parent.getSelectedItemPosition();
				sharedPref_AppSettingsStatus.setShakeLevelStatus(selectedPosition);
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				Toast.makeText(parent.getContext(), "Select Shake Level", Toast.LENGTH_SHORT).show();
			}
			
			
		});
		
		
		new Splash_Call_Activity().Adcounter(Guide_Set_Shakelevel.this);
		
		
	}
	
	private final SensorEventListener mSensorListener = new SensorEventListener() {
		
		public void onSensorChanged(SensorEvent se) {
			
			float x = se.values[0];
			float y = se.values[1];
			float z = se.values[2];
			mAccelLast = mAccelCurrent;
			mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
			float delta = mAccelCurrent - mAccelLast;
			// Each reading, mAccel keeps 90% of its old value and adds the latest change in
			// magnitude, so steady motion fades out. For example, at rest (9.81) a reading of
			// 17.81 gives delta 8 and mAccel 8, which is enough for level 1; dropping back to 9.81
			// then gives 7.2 − 8 = −0.8.
			mAccel = mAccel * 0.9f + delta; // perform low-cut filter
			
			//set threshHold Value
			if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 0){
				
				// Level indexes 0 to 4 map to thresholds 5, 8, 12, 16 and 18. Any other stored
				// index keeps the previous threshold, which starts at 0.
				threshHold_shakeValue = 5;
			}
			
			else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 1){
				
				threshHold_shakeValue = 8;
			}
			
			else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 2){
				
				threshHold_shakeValue = 12;
			}
			
			else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 3){
				
				threshHold_shakeValue = 16;
			}
			
			else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 4){
				
				threshHold_shakeValue = 18;
			}
			
			
			// count a shake when it is strong enough and at least 400 ms after the last one
			if (mAccel >= threshHold_shakeValue) {
				
				long shakeSenseTime = System.currentTimeMillis();
				// Only a counted shake moves the timestamp. For example, after a count at 600 ms,
				// a shake at 1000 counts, one at 1300 is only 300 ms later and is dropped, and one
				// at 1450 is 450 ms after 1000 and counts.
				if(shakeSenseTime - current_ShakeTime >= 400){
					
					current_ShakeTime = shakeSenseTime;
					pickCall();
				}

			}
		}
		
		
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

	};
	
	
	private void pickCall(){
		
		// The count lives only as long as this activity instance and is never saved.
		count_ShakeNO++;
		Toast.makeText(this, "Shake detected " + count_ShakeNO + " times" , Toast.LENGTH_SHORT).show();
	}
	
	
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// The spinner is set to the stored level before sensing resumes, so its shown value
		// matches the threshold being applied.
		spinner_ShakeLevel_values.setSelection(sharedPref_AppSettingsStatus.getShakeLevelStatus());
		
		sensorManager.registerListener(mSensorListener, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
		
		// Ad Manager
		Ad_Manager.getAdInstance(this).isBackground(false);
		Ad_Manager.getAdInstance(Guide_Set_Shakelevel.this).showAds(true);	
		Ad_Manager.getAdInstance(Guide_Set_Shakelevel.this).showAdsNow();		

	}

	@Override
	protected void onPause() {
		
		Ad_Manager.getAdInstance(this).isBackground(true);
		Ad_Manager.getAdInstance(Guide_Set_Shakelevel.this).showAds(false);
		// Unregistering with only the listener removes it from every sensor it was registered for,
		// which covers both the onCreate and onResume registrations.
		sensorManager.unregisterListener(mSensorListener);
		super.onPause();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	
	
	

}
