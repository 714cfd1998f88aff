/*
 * Background service that watches the proximity sensor and uses near readings to answer a ringing
 * call or end a call it answered. Each near reading at least 400 ms after the last counted one
 * checks the call state. While ringing, with the proximity answer setting on, it plays a sound,
 * may vibrate, sends a headset-hook media button broadcast and may turn on the speaker. While
 * off-hook after such an answer, it ends the call through the telephony binder reached by
 * reflection. A call-state listener clears the answered flag at idle. Listeners are registered in
 * onCreate and removed in onDestroy.
 */
package app.telnelio.answer.maincontent;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.widget.Toast;

import app.telnelio.answer.R;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Method;

/**
 * The service's own sensor callbacks are empty; readings are handled by mSensorListener.
 */
public class Service_Proximity_SetStart extends Service implements SensorEventListener {
    SharedPref_AppSettingsStatus sharedPref_AppSettingsStatus;
    TelephonyManager telephonyManager;
    int senseCount_Proximity;
    ITelephony telephonyService;
    Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    public static boolean isProximityService_RunningBackgroung = false;
    private SensorManager mSensorManager;
    /**
     * True from a proximity answer until the phone goes idle or an end succeeds. Only while it is
     * true can an off-hook near reading end the call.
     */
    private Boolean ringCall = false;
    private PhoneStateListener phoneStateListener;

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers mSensorListener for the proximity sensor again on every start request, after
        // onCreate has already registered it once.
        mSensorManager.registerListener(mSensorListener, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Toast.makeText(this, "Proximity Service Is Active",
                Toast.LENGTH_SHORT).show();
        // An empty player is created so the first acceptCall, endPhoneCall or onDestroy can call
        // release without a null check.
        mediaPlayer = new MediaPlayer();
        sharedPref_AppSettingsStatus = new SharedPref_AppSettingsStatus(
                getApplicationContext());
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Forgets the ring once the call ends, so a later call is not ended by a near reading.
        phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                if (state == TelephonyManager.CALL_STATE_IDLE)
                    ringCall = false;
            }
        };
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);
        mSensorManager
                .registerListener(mSensorListener, mSensorManager
                                .getDefaultSensor(Sensor.TYPE_PROXIMITY),
                        SensorManager.SENSOR_DELAY_NORMAL);
        senseCount_Proximity = 0;
    }

    @Override
    public void onDestroy() {

        mSensorManager.unregisterListener(mSensorListener);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        mediaPlayer.release();
        super.onDestroy();
    }

    private final SensorEventListener mSensorListener = new SensorEventListener() {
        // Starts at the time the listener is built, so a near reading within 400 ms of service
        // creation is ignored. Far readings never move it.
        long senseTime = System.currentTimeMillis();

        public void onSensorChanged(SensorEvent se) {
            // Only a value of exactly 0 counts as near; any other reading does nothing.
            if (se.values[0] == 0) {
                long objectSenseTime = System.currentTimeMillis();
                // Debounce example: if the last counted reading was at t = 0, a near reading at
                // 300 ms is skipped (300 < 400). One at 450 ms is counted and becomes the new
                // base.
                if (objectSenseTime - senseTime >= 400) {
                    senseTime = objectSenseTime;
                    senseCount_Proximity++;
                    if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {

                        if (sharedPref_AppSettingsStatus
                                .getProximitySensorStatus()) {
                            acceptCall(Service_Proximity_SetStart.this);
                            if (sharedPref_AppSettingsStatus.getProximitySpeakerStatus())
                                enablePhoneSpeaker_Proximity(Service_Proximity_SetStart.this);
                            // Set only when the proximity answer setting is on. A later near
                            // reading while off-hook then ends the call.
                            ringCall = true;
                        }
                    } else if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (ringCall) {
                            try {
                                endPhoneCall(Service_Proximity_SetStart.this);
                                // Cleared only when ending succeeds. On a failure (an exception, or an
                                // ITelephony without endCall) it stays set; the next near reading tries again.
                                ringCall = false;
                            } catch (Exception | LinkageError e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    private void acceptCall(Context context) {
        // accepting call on answer
        mediaPlayer.release();
        // Releasing before creating keeps a single player. The same hang-up sound plays both when
        // answering and when ending.
        mediaPlayer = MediaPlayer.create(context, R.raw.phone_hang_up);
        mediaPlayer.start();
        if (sharedPref_AppSettingsStatus.getProximityVibrationStatus())
            vibrator.vibrate(300);
        // Only a key-up event is sent. The ordered broadcast reaches only receivers holding the
        // CALL_PRIVILEGED permission.
        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(buttonUp,
                "android.permission.CALL_PRIVILEGED");
        Toast.makeText(this, "Call Answered With Proximity", Toast.LENGTH_SHORT).show();
    }

    private void enablePhoneSpeaker_Proximity(Context context) {
        // auto on speaker start
        try {
            // Blocks the thread delivering sensor events for 500 ms between the answer broadcast
            // and the audio change.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "Speaker On", Toast.LENGTH_SHORT).show();
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Switches to in-call mode before turning the speakerphone on.
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        audioManager.setSpeakerphoneOn(true);
    }

    private void endPhoneCall(Context context) throws Exception {
        // end call
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the runtime class of the manager. getDeclaredMethod searches only that class, not
        // its superclasses, so a subclass lacking the method throws NoSuchMethodException.
        Class c = Class.forName(telephonyManager.getClass().getName());
        Method m = c.getDeclaredMethod("getITelephony");
        // Allows a non-public method to be invoked.
        m.setAccessible(true);
        ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager);
        // Any failure up to here throws before the sound, vibration and toast, so they follow only
        // a returned endCall.
        telephonyService.endCall();
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(context, R.raw.phone_hang_up);
        mediaPlayer.start();
        if (sharedPref_AppSettingsStatus.getProximityVibrationStatus())
            vibrator.vibrate(300);
        Toast.makeText(this, "Call End With Proximity", Toast.LENGTH_SHORT).show();
    }
}
