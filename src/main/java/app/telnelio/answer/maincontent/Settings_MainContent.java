/*
 * Shows a settings screen of on/off toggles for the shake and proximity features, covering the
 * service, speaker and vibration for each, and writes every change at once to
 * SharedPref_AppSettingsStatus. onResume reads the same stored values back into the toggles, so
 * the preferences, not the widgets, hold the settings between visits. A spinner stores a
 * notification-mode index, and show_Notification uses that index to post or cancel one status-bar
 * notification. onCreate must bind the views through contentControls before onResume runs, because
 * onResume uses every toggle and the spinner. onResume and onPause also tell Ad_Manager whether
 * this screen is in the foreground.
 */
package app.telnelio.answer.maincontent;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.telnelio.answer.R;
import app.telnelio.answer.normalstuff.Ad_Manager;
import app.telnelio.answer.normalstuff.Splash_Call_Activity;

/**
 * Every widget field stays null until contentControls has run from onCreate.
 */
public class Settings_MainContent extends Activity {
	private ToggleButton toggleBtn_shake,toggleButton_shake_Speaker,toggleBtn_Vibration_Shake;
	private ToggleButton toggleBtn_proximity,toggleButton_proximity_Speaker,toggleBtn_Vibration_Proximity;
	private Spinner spinner_Notification_for_appIcon;
	/**
	 * Serves as both the notification id and the PendingIntent request code, so the spinner
	 * listener, show_Notification's notify and both cancel calls all refer to the same single
	 * notification.
	 */
	private int notificationID = 111;
	private ImageView btn_guide_shake_level_set,btn_guide_proximity_working;
	 /**
	  * Filled in onCreate and fetched again inside show_Notification; the spinner listener relies
	  * on the onCreate value.
	  */
	 private NotificationManager notificationManager;
	// Status of Sensor Services 
	SharedPref_AppSettingsStatus sharedPref_AppSettingsStatus;
	TextView textView_EnableDialog_shake,textView_EnableDialog_proximity,textView_enable_speaker_shake,textView_dialog_speaker_shake,textView_key_vibration_shake,textView_dialog_vibration_shake,textView_key_speaker_proximity,textView_dialog_speaker_proximity;
	TextView textView_key_vibration_proximity,textView_dialog_vibration_proximity,textView_dialog_how_proximity_works,textView_dialog_spinner_shake;
   TextView textView_on_proximity_selection,text_notification_icon,textView_statusbar,textView_statusbar_notification;
   TextView textView_ShakeServiceSelection_content,textView_title_sensor_choice;
	// Shake and Proximity Intents. 
	Intent intentShakeService,intentProximityService;
	
	HomePageContent homePageContent;
    
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.settings_main_content);
	
	new Splash_Call_Activity().showSlider(this);
	
	 // Shared Preferences for saving setting status of the sensors
 	sharedPref_AppSettingsStatus  = new SharedPref_AppSettingsStatus(getApplicationContext());
 	
 	homePageContent  = new HomePageContent();
 	
 	// Fetched before contentControls attaches the spinner listener, because that listener can call
 	// cancel through this field once a selection is delivered.
 	notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

	// Binds views and attaches listeners; onResume dereferences these fields, so this call has to
	// come first.
	contentControls();
	// Added for showing Ad.
	new Splash_Call_Activity().Adcounter(this);
}

	/**
	 * Looks up each view, applies the two asset fonts, hides the notification-bar section and
	 * attaches the listeners. Each toggle listener follows one pattern: it stores the new state
	 * under its own preference key, then swaps the background between toggle_on and toggle_off,
	 * because the drawable, not the button's checked state, is what shows the switch position.
	 */
	private void contentControls() {
	     
		// Both font files must exist in the assets folder, or Typeface creation fails with an
		// exception and the screen never finishes setting up.
		Typeface typeFace = Typeface.createFromAsset(getAssets(),"proxomanova_light.otf"); 
		Typeface typeNormal = Typeface.createFromAsset(getAssets(),"robotocondensed_regular.ttf"); 
		
		TextView tv = (TextView) findViewById(R.id.textView_title_settings);
		tv.setTypeface(typeNormal);
		
		textView_EnableDialog_shake = (TextView) findViewById(R.id.textView_EnableDialog_shake);
		textView_EnableDialog_shake.setTypeface(typeFace);
		textView_EnableDialog_proximity = (TextView) findViewById(R.id.textView_EnableDialog_proximity);
		textView_EnableDialog_proximity.setTypeface(typeFace);
		
		textView_enable_speaker_shake = (TextView) findViewById(R.id.textView_enable_speaker_shake);
		textView_enable_speaker_shake.setTypeface(typeFace);
		textView_dialog_speaker_shake = (TextView) findViewById(R.id.textView_dialog_speaker_shake);
		textView_dialog_speaker_shake.setTypeface(typeNormal);
		textView_key_vibration_shake = (TextView) findViewById(R.id.textView_key_vibration_shake);
		textView_key_vibration_shake.setTypeface(typeFace);
		textView_dialog_vibration_shake = (TextView) findViewById(R.id.textView_dialog_vibration_shake);
		textView_dialog_vibration_shake.setTypeface(typeNormal);
		textView_dialog_spinner_shake = (TextView) findViewById(R.id.textView_dialog_spinner_shake);
		textView_dialog_spinner_shake.setTypeface(typeFace);
		
		textView_key_speaker_proximity = (TextView) findViewById(R.id.textView_key_speaker_proximity);
		textView_key_speaker_proximity.setTypeface(typeFace);
		
		textView_dialog_speaker_proximity = (TextView) findViewById(R.id.textView_dialog_speaker_proximity);
		textView_dialog_speaker_proximity.setTypeface(typeNormal);
		
		textView_key_vibration_proximity = (TextView) findViewById(R.id.textView_key_vibration_proximity);
		textView_key_vibration_proximity.setTypeface(typeFace);
		
		textView_dialog_vibration_proximity = (TextView) findViewById(R.id.textView_dialog_vibration_proximity);
		textView_dialog_vibration_proximity.setTypeface(typeNormal);
		
		
		textView_dialog_how_proximity_works = (TextView) findViewById(R.id.textView_dialog_how_proximity_works);
		textView_dialog_how_proximity_works.setTypeface(typeFace);
		
		// In Notification Bar
		
				textView_statusbar_notification = (TextView) findViewById(R.id.textView_statusbar_notification);
				textView_statusbar_notification.setTypeface(typeFace);
				
				textView_statusbar = (TextView) findViewById(R.id.textView_statusbar);
				textView_statusbar.setTypeface(typeFace);
				
				ImageView divider2 = (ImageView) findViewById(R.id.lineSeperatore_after_proximity_service_content);
				text_notification_icon = (TextView) findViewById(R.id.textView_Statusbar_Notification_dialog);
				spinner_Notification_for_appIcon = (Spinner) findViewById(R.id.spinner_notificationbar_app_icon);
				
				
				// The whole notification-bar block is hidden: its header, the description text,
				// the spinner and the divider. The spinner still gets its listener here and a
				// selection in onResume, so the stored index keeps driving it while it is
				// invisible.
				textView_statusbar_notification.setVisibility(View.GONE);
				text_notification_icon.setVisibility(View.GONE);
				spinner_Notification_for_appIcon.setVisibility(View.GONE);
				text_notification_icon.setVisibility(View.GONE);
				divider2.setVisibility(View.GONE);
				textView_statusbar.setVisibility(View.GONE);
		
		
		toggleBtn_shake = (ToggleButton) findViewById(R.id.toggleButton_Service_Shake);
		toggleBtn_proximity = (ToggleButton) findViewById(R.id.toggleButton_Service_Proximity);
		
		toggleButton_shake_Speaker = (ToggleButton) findViewById(R.id.toggleBtn_Speaker_shake);
		toggleButton_proximity_Speaker = (ToggleButton) findViewById(R.id.toggleBtn_Speaker_Proximity);
		
		toggleBtn_Vibration_Shake = (ToggleButton) findViewById(R.id.toggleBtn_Vibration_shake);
		toggleBtn_Vibration_Proximity = (ToggleButton) findViewById(R.id.toggleBtn_Vibration_proximity);
		
		btn_guide_shake_level_set = (ImageView) findViewById(R.id.btn_guide_shake_) ;
		btn_guide_proximity_working = (ImageView) findViewById(R.id.btn_guide_proximity_working);
		
		// The description text gets the regular font here, after its lookup above, unlike the
		// headings that use the light font.
		text_notification_icon.setTypeface(typeNormal);
		
		// On a selection, index 0 shows the "active" description and index 1 shows the "incoming
		// only" description and cancels notification 111. Either index is then saved. For example,
		// picking index 1 removes any posted icon and stores 1, so a later show_Notification takes
		// its cancel branch.
		spinner_Notification_for_appIcon.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				
				 // Reads the spinner's own selected position rather than the callback argument; in
				 // a normal selection callback the two are equal.
				 int positionNotification = parent.getSelectedItemPosition();
				 
				 if(positionNotification==0)
				 {
					 text_notification_icon.setText("Icon at notification bar if application is Active");
				 }
				 else if(positionNotification==1)
				 {
					 text_notification_icon.setText("Icon at notification bar only at Incoming.");
				
					 // Cancelling with the shared notificationID removes only the notification
					 // posted by show_Notification, and does nothing if none is showing.
					 notificationManager.cancel(notificationID);
				 }
				  
					   // To store Index of selected notification.
				 sharedPref_AppSettingsStatus.setNoitificationStatus(positionNotification);
				 
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				  Toast.makeText(parent.getContext(), "Select shake sensor level", Toast.LENGTH_SHORT).show();
		 
			}
			});
		
		
		
		
				// Reads the state from the button itself rather than from isChecked. The listener
				// also fires when onResume's setChecked changes the state, and then it simply
				// writes the stored value back.
				toggleBtn_shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						boolean on = toggleBtn_shake.isChecked();
						
						if (on) {
							sharedPref_AppSettingsStatus.setShakeSensorStatus(true);
							toggleBtn_shake.setBackgroundResource(R.drawable.toggle_on);
							
						  
						} else {
							  
							sharedPref_AppSettingsStatus.setShakeSensorStatus(false);
							toggleBtn_shake.setBackgroundResource(R.drawable.toggle_off);
						}
						
					}
				});
			 	
				// Same pattern as the shake toggle, but it uses the isChecked argument directly.
				toggleBtn_proximity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						if (isChecked) {
							
							sharedPref_AppSettingsStatus.setProximitySensorStatus(true);
							toggleBtn_proximity.setBackgroundResource(R.drawable.toggle_on);
							
						  
						} else {
							
							sharedPref_AppSettingsStatus.setProximitySensorStatus(false);
							toggleBtn_proximity.setBackgroundResource(R.drawable.toggle_off);
						}
						
					}
				});
				
				// Speaker setting for the shake feature, stored separately from the proximity
				// speaker flag, so each feature keeps its own choice.
				toggleButton_shake_Speaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						boolean on = toggleButton_shake_Speaker.isChecked();
						
						if (on) {
							  
							sharedPref_AppSettingsStatus.setShakeSpeakerStatus(true);
							toggleButton_shake_Speaker.setBackgroundResource(R.drawable.toggle_on);
							   
						} else {
							  
							sharedPref_AppSettingsStatus.setShakeSpeakerStatus(false);
							toggleButton_shake_Speaker.setBackgroundResource(R.drawable.toggle_off);
						}
						
					}
				});
				
				// Speaker setting for the proximity feature; onResume logs this value around its
				// restore.
				toggleButton_proximity_Speaker.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						 
						boolean on = toggleButton_proximity_Speaker.isChecked();
						
						if (on) {
							 
							sharedPref_AppSettingsStatus.setProximitySpeakerStatus(true);
							toggleButton_proximity_Speaker.setBackgroundResource(R.drawable.toggle_on);
							
							  
						} else {
							  
							sharedPref_AppSettingsStatus.setProximitySpeakerStatus(false);
							toggleButton_proximity_Speaker.setBackgroundResource(R.drawable.toggle_off);
						}
						
					}
				});
				
				// Vibration setting for the shake feature, kept independent of the proximity
				// vibration flag.
				toggleBtn_Vibration_Shake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						if (isChecked) {
							 
							sharedPref_AppSettingsStatus.setShakeVibrationStatus(true);
							toggleBtn_Vibration_Shake.setBackgroundResource(R.drawable.toggle_on);
							
							
						  
						} else {
							 
							sharedPref_AppSettingsStatus.setShakeVibrationStatus(false);
							toggleBtn_Vibration_Shake.setBackgroundResource(R.drawable.toggle_off);
						}
						
					}
				});
				
				// Vibration setting for the proximity feature; like the others, it saves on every
				// change, with no separate save step.
				toggleBtn_Vibration_Proximity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						
						if (isChecked) {
							 
							sharedPref_AppSettingsStatus.setProximityVibrationStatus(true);
							toggleBtn_Vibration_Proximity.setBackgroundResource(R.drawable.toggle_on);
							
							 
						} else {
							 
							sharedPref_AppSettingsStatus.setProximityVibrationStatus(false);
							toggleBtn_Vibration_Proximity.setBackgroundResource(R.drawable.toggle_off);
						}
						
					}
				});
				
				// Opens the shake-level guide as a new activity on top of this one, so Back
				// returns here and onResume re-reads the stored settings.
				btn_guide_shake_level_set.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Settings_MainContent.this,Guide_Set_Shakelevel.class);
				           startActivity(i);
					}
				});
				
				// Opens the proximity guide the same way; returning from it also re-runs onResume.
				btn_guide_proximity_working.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent i = new Intent(Settings_MainContent.this,Guide_WorkingOf_Proximitty.class);
				           startActivity(i);
					}
				});
				
			
	}
	/**
	 * Posts or removes the status-bar icon according to the stored spinner index. With 0 it shows
	 * a toast, then posts a notification whose tap reopens this settings screen. With 1 it cancels
	 * that notification. Any other stored value does nothing.
	 */
	void show_Notification(){


		if(sharedPref_AppSettingsStatus.getNoitificationStatus()==0)
		{
			
			Toast.makeText(this, "icon enabled", Toast.LENGTH_SHORT).show();

			Context context = getApplicationContext();
			// Fetched again here, so this method does not depend on the field having been set
			// earlier.
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Build notification
			NotificationCompat.Builder mBuilder =new NotificationCompat.Builder(this);
			mBuilder.setSmallIcon(R.drawable.icon_eca_144);
			// Creates an explicit intent for an Activity in your app
			Intent resultIntent = new Intent(this, Settings_MainContent.class);
			// Uses notificationID as the request code as well. With FLAG_UPDATE_CURRENT, a
			// matching PendingIntent that already exists has its extras updated instead of a
			// second one being created.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, notificationID, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			mBuilder.setContentIntent(resultPendingIntent);
			
			// Posting under the same id replaces an existing notification instead of adding
			// another, so at most one icon is shown.
			notificationManager.notify(notificationID, mBuilder.build());
		}
		
		else if(sharedPref_AppSettingsStatus.getNoitificationStatus()==1)
		{
			
			notificationManager.cancel(notificationID); 
		}
	}
/**
 * Only defers to the default behaviour, which finishes this activity.
 */
@Override
public void onBackPressed() {
	super.onBackPressed();
}
	/**
	 * Marks ads as foreground, then restores every toggle from the preferences. The drawable is
	 * set explicitly after each setChecked because setChecked fires the listener only when the
	 * state actually changes. If the layout default already equals the stored value, no listener
	 * runs, and without these lines the background would stay whatever the layout declared.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Ad_Manager.getAdInstance(Settings_MainContent.this).isBackground(false);
	Ad_Manager.getAdInstance(Settings_MainContent.this).showAds(true);
	
	toggleBtn_shake.setChecked(sharedPref_AppSettingsStatus.getShakeSensorStatus());
	if(sharedPref_AppSettingsStatus.getShakeSensorStatus()){
		toggleBtn_shake.setBackgroundResource(R.drawable.toggle_on);
	}else{
		toggleBtn_shake.setBackgroundResource(R.drawable.toggle_off);
	}
	
	toggleBtn_proximity.setChecked(sharedPref_AppSettingsStatus.getProximitySensorStatus());
	if(sharedPref_AppSettingsStatus.getProximitySensorStatus()){
		toggleBtn_proximity.setBackgroundResource(R.drawable.toggle_on);
	}else{
		toggleBtn_proximity.setBackgroundResource(R.drawable.toggle_off);
	}
	
	toggleBtn_Vibration_Shake.setChecked(sharedPref_AppSettingsStatus.getShakeVibrationStatus());
	if(sharedPref_AppSettingsStatus.getShakeVibrationStatus()){
		toggleBtn_Vibration_Shake.setBackgroundResource(R.drawable.toggle_on);
	}else{
		toggleBtn_Vibration_Shake.setBackgroundResource(R.drawable.toggle_off);
	}
	
	toggleBtn_Vibration_Proximity.setChecked(sharedPref_AppSettingsStatus.getProximityVibrationStatus());
	if(sharedPref_AppSettingsStatus.getProximityVibrationStatus()){
		toggleBtn_Vibration_Proximity.setBackgroundResource(R.drawable.toggle_on);
	}else{
		toggleBtn_Vibration_Proximity.setBackgroundResource(R.drawable.toggle_off);
	}
	
	
	toggleButton_shake_Speaker.setChecked(sharedPref_AppSettingsStatus.getShakeSpeakerStatus());
	if(sharedPref_AppSettingsStatus.getShakeSpeakerStatus()){
		toggleButton_shake_Speaker.setBackgroundResource(R.drawable.toggle_on);
	}else{
		toggleButton_shake_Speaker.setBackgroundResource(R.drawable.toggle_off);
	}
	
	// The stored proximity speaker value is logged before and after setChecked. Because the
	// listener only writes the same value back, the two log entries should match.
	Log.v("Shake Speaker Status", ""+sharedPref_AppSettingsStatus.getProximitySpeakerStatus());
	
	toggleButton_proximity_Speaker.setChecked(sharedPref_AppSettingsStatus.getProximitySpeakerStatus());
	Log.v("Shake Speaker Status", ""+sharedPref_AppSettingsStatus.getProximitySpeakerStatus());
	if(sharedPref_AppSettingsStatus.getProximitySpeakerStatus()){
		toggleButton_proximity_Speaker.setBackgroundResource(R.drawable.toggle_on);
	}
	else{
		toggleButton_proximity_Speaker.setBackgroundResource(R.drawable.toggle_off);
	}
	
	// The stored index must be a valid spinner position. The selection later reaches the spinner
	// listener, which saves the index again and cancels the notification when the index is 1.
	spinner_Notification_for_appIcon.setSelection(sharedPref_AppSettingsStatus.getNoitificationStatus());
	
	// Called only after all toggles are restored, once the foreground flag and showAds(true) are
	// in place.
	Ad_Manager.getAdInstance(Settings_MainContent.this).showAdsNow();
	}
	/**
	 * Reverses onResume by marking ads as background and disabling them before the activity is
	 * paused.
	 */
	@Override 
	protected void onPause() {
		Ad_Manager.getAdInstance(Settings_MainContent.this).isBackground(true);
		Ad_Manager.getAdInstance(Settings_MainContent.this).showAds(false);
		super.onPause();
	}
	 
}
