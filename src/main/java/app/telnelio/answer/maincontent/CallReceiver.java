/*
 * Reacts to phone-state broadcasts by starting the shake and proximity services when a call rings
 * and stopping them when the line goes idle. On ringing, a service starts only if the app is
 * active and that service's own setting is on, and the receiver then sets the service's static
 * running flag. On idle, only services whose flag is set are stopped, and their flags are cleared.
 * A status-bar notification is posted on ringing and cancelled on idle under the same ID, each
 * only when the notification setting equals 1.
 */
package app.telnelio.answer.maincontent;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import app.telnelio.answer.R;

public class CallReceiver extends BroadcastReceiver{
	
	private NotificationManager mNotificationManager;
	/**
	 * This value is used for notify, for cancel and as the PendingIntent request code, so the idle
	 * branch removes exactly the notification that the ringing branch posted.
	 */
	private int notificationID = 111;
	
	SharedPref_AppSettingsStatus sharedPref_AppSettingsStatus;
	
	// One listener for every broadcast: listening again with it replaces its registration.
	private static PhoneCallStateListener PhoneListener;
	
	@Override
	public void onReceive(Context context, Intent intent) {
	
		Intent intentProximity = new Intent(context, Service_Proximity_SetStart.class);
		Intent intentShake = new Intent(context, Service_Shake_SetStart.class);
		sharedPref_AppSettingsStatus = new SharedPref_AppSettingsStatus(context);
		
		mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		//init telephony manager and listener
		TelephonyManager telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		if (PhoneListener == null)
			PhoneListener = new PhoneCallStateListener();
        telephonyManager.listen(PhoneListener,PhoneStateListener.LISTEN_CALL_STATE);
        
        
        // A broadcast without this extra yields null and skips all state handling below.
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        boolean appActive = sharedPref_AppSettingsStatus.getActivationStatus();
        
        if(state!=null){
        	
        	//if state ringing
        	if(state.equals(TelephonyManager.EXTRA_STATE_RINGING) && (appActive == true)){
        		
        		//start shake service
        		if(sharedPref_AppSettingsStatus.getShakeSensorStatus()){
        			context.startService(intentShake);
                	// This flag is a static field on the service class, and the idle branch relies
                	// on it instead of asking the service, so it must be set whenever the service
                	// is started here.
                	Service_Shake_SetStart.isShakeService_RunningBackgroud = true;
        		}
        		
        		//start proximity service
        		if(sharedPref_AppSettingsStatus.getProximitySensorStatus()){
        			context.startService(intentProximity);
        			Service_Proximity_SetStart.isProximityService_RunningBackgroung = true;
        		}
        		
        		//notification display
        		if(sharedPref_AppSettingsStatus.getNoitificationStatus() == 1){
        			
        			notificationDisplay(context);
        		}
        		
        	}
        	
        	//if state is off hook
        	if(state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)){
        		
        	}
        	
        	//if state is idle
        	if(state.equals(TelephonyManager.EXTRA_STATE_IDLE)){
        		
        		//stop shake service
        		if(Service_Shake_SetStart.isShakeService_RunningBackgroud){
        			
        			// Stopping only when the flag is set means an idle broadcast with no earlier
        			// ringing issues no stop, and clearing the flag afterwards makes a repeated
        			// idle broadcast do nothing.
        			context.stopService(intentShake);
        			Service_Shake_SetStart.isShakeService_RunningBackgroud = false;
        		}
        		
        		//stop proximity service
        		if(Service_Proximity_SetStart.isProximityService_RunningBackgroung){
        			
        			context.stopService(intentProximity);
        			Service_Proximity_SetStart.isProximityService_RunningBackgroung = false;
        		}
        		
        		// cancel notification
        		if(sharedPref_AppSettingsStatus.getNoitificationStatus() == 1){
        			
        			mNotificationManager.cancel(notificationID);
        		}
        		
        	}
        }

	}

	private void notificationDisplay(Context context){
		NotificationCompat.Builder mBuilder =
		        new NotificationCompat.Builder(context);
			mBuilder.setSmallIcon(R.drawable.icon_eca_144);
			mBuilder.setContentTitle("Easy Call Answer is active.");
			Intent resultIntent = new Intent(context, HomePageContent.class);
			// FLAG_UPDATE_CURRENT with request code 111 keeps one PendingIntent across calls and
			// updates it in place, and tapping the notification opens HomePageContent.
			PendingIntent resultPendingIntent =
					PendingIntent.getActivity(
							context,
							notificationID,
							resultIntent,
							PendingIntent.FLAG_UPDATE_CURRENT
							);

			mBuilder.setContentIntent(resultPendingIntent);
			// Notifying again with the same ID replaces the earlier notification instead of adding
			// one, so repeated ringing broadcasts leave a single notification.
			mNotificationManager.notify(notificationID, mBuilder.build());	}	
}
