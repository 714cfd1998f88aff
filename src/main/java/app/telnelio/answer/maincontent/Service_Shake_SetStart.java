/*
 * Background service that watches the accelerometer and uses shakes to answer a ringing call or
 * end one it answered. Each reading updates a decaying sum of changes in acceleration magnitude
 * and compares it with a threshold picked by the stored shake level. A shake at least 400 ms after
 * the last counted one checks the call state. While ringing, with the shake answer setting on, it
 * plays a sound, may vibrate, sends a headset-hook media button broadcast and may turn on the
 * speaker. While off-hook after such an answer, it ends the call through the telephony binder
 * reached by reflection; a call-state listener clears that flag at idle.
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
public class Service_Shake_SetStart extends Service implements SensorEventListener {

    /**
     * Set when the service object is built, so a shake within 400 ms of that is ignored. Only
     * readings above the threshold move it.
     */
    long shakeTime = System.currentTimeMillis();
    TelephonyManager telephonyManager;
    ITelephony telephonyService;
    private Vibrator vibrator;
    private MediaPlayer mediaPlayer;
    SharedPref_AppSettingsStatus sharedPref_AppSettingsStatus;
    private float mAccel; // acceleration apart from gravity
    private float mAccelCurrent; // current acceleration including gravity
    private float mAccelLast; // last acceleration including gravity
    private SensorManager mSensorManager;
    public static boolean isShakeService_RunningBackgroud = false;
    private Boolean ringCall = false;
    private PhoneStateListener phoneStateListener;
    /**
     * Keeps its last value between readings and is 0 until a shake level has matched.
     */
    int threshHold;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    private final SensorEventListener mSensorListener = new SensorEventListener() {
        public void onSensorChanged(SensorEvent se) {
            float x = se.values[0];
            float y = se.values[1];
            float z = se.values[2];
            mAccelLast = mAccelCurrent;
            // Magnitude of the acceleration vector, gravity included. A phone lying still reads
            // about 9.81.
            mAccelCurrent = (float) Math.sqrt(x * x + y * y + z * z);
            float delta = mAccelCurrent - mAccelLast;
            // Each reading keeps 90% of the old sum and adds the change. Example: with mAccel at
            // 0, a jump from 9.81 to 17.81 gives 8, which meets level 1. Falling back to 9.81
            // gives 8 × 0.9 − 8 = −0.8.
            mAccel = mAccel * 0.9f + delta;
            // shake sensitivity level chosen in settings
            if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 0)
                threshHold = 5;
            else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 1)
                threshHold = 8;
            else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 2)
                threshHold = 12;
            else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 3)
                threshHold = 16;
            else if (sharedPref_AppSettingsStatus.getShakeLevelStatus() == 4)
                threshHold = 18;
            // Levels 0 to 4 map to thresholds 5, 8, 12, 16 and 18. Any other level leaves
            // threshHold as it was, which is 0 until a level has matched, so any non-negative
            // mAccel then passes.
            if (mAccel >= threshHold) {
                long shakeSenseTime = System.currentTimeMillis();
                // Shakes closer than 400 ms to the last counted one are dropped without updating
                // shakeTime.
                if (shakeSenseTime - shakeTime >= 400) {
                    shakeTime = shakeSenseTime;
                    if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_RINGING) {
                        if (sharedPref_AppSettingsStatus.getShakeSensorStatus()) {
                            answerCall_Shake(Service_Shake_SetStart.this);
                            // The speaker is switched on after the answer broadcast, and only when
                            // the shake speaker setting is on.
                            if (sharedPref_AppSettingsStatus.getShakeSpeakerStatus())
                                enablePhoneSpeakers_Shake(Service_Shake_SetStart.this);
                            // Set only when the shake answer setting is on. A later shake while
                            // off-hook then ends the call.
                            ringCall = true;
                        }
                    } else if (telephonyManager.getCallState() == TelephonyManager.CALL_STATE_OFFHOOK) {
                        if (ringCall) {
                            try {
                                endPhoneCall(Service_Shake_SetStart.this);
                                // Cleared only when ending succeeds. After a failure (an exception, or an
                                // ITelephony without endCall) the next shake tries again.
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

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Registers again on every start request with SENSOR_DELAY_NORMAL, while onCreate
        // registered the same listener with SENSOR_DELAY_FASTEST.
        mSensorManager.registerListener(mSensorListener, mSensorManager
                        .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Toast.makeText(this, "Shake Service Is Active",
                Toast.LENGTH_SHORT).show();
        // An empty player is created so the first answer, end or onDestroy can call release
        // without a null check.
        mediaPlayer = new MediaPlayer();
        sharedPref_AppSettingsStatus = new SharedPref_AppSettingsStatus(
                getApplicationContext());
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Forgets the ring once the call ends, so a later call is not ended by a shake. Call
        // state is read with getCallState() when a shake occurs.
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
                                .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        SensorManager.SENSOR_DELAY_FASTEST);
        mAccel = 0.00f;
        // Both magnitudes start at gravity so the first reading of a still phone gives a change
        // near 0. Starting at 0 would give a first change of about 9.81, above level 0's threshold
        // of 5.
        mAccelCurrent = SensorManager.GRAVITY_EARTH;
        mAccelLast = SensorManager.GRAVITY_EARTH;
    }

    @Override
    public void onDestroy() {
        mSensorManager.unregisterListener(mSensorListener);
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        mediaPlayer.release();
        super.onDestroy();
    }

    /**
     * Plays the sound, may vibrate and shows the toast before sending the answer broadcast.
     */
    private void answerCall_Shake(Context context) {
        // answer call

        mediaPlayer.release();
        // Release comes before create so only one player is held; the same hang-up sound is used
        // for answering and ending.
        mediaPlayer = MediaPlayer.create(getApplicationContext(),
                R.raw.phone_hang_up);
        mediaPlayer.start();
        if (sharedPref_AppSettingsStatus.getShakeVibrationStatus())
            vibrator.vibrate(300);
        Toast.makeText(Service_Shake_SetStart.this,
                "Call answered with shake", Toast.LENGTH_SHORT).show();

        // Only a key-up event is sent. The ordered broadcast reaches only receivers holding the
        // CALL_PRIVILEGED permission.
        Intent buttonUp = new Intent(Intent.ACTION_MEDIA_BUTTON);
        buttonUp.putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(
                KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK));
        context.sendOrderedBroadcast(buttonUp,
                "android.permission.CALL_PRIVILEGED");
    }

    private void enablePhoneSpeakers_Shake(Context context) {
        // enabling speaker
        try {
            // Blocks the thread delivering sensor events for 500 ms between the answer broadcast
            // and the audio change.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Toast.makeText(Service_Shake_SetStart.this, "Speaker On", Toast.LENGTH_SHORT).show();
        AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Switches to in-call mode before turning the speakerphone on.
        audioManager.setMode(AudioManager.MODE_IN_CALL);

        audioManager.setSpeakerphoneOn(true);
    }

    private void endPhoneCall(Context context) throws Exception {
        // end call
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Uses the runtime class of the manager. getDeclaredMethod does not search superclasses,
        // so a subclass lacking the method throws NoSuchMethodException.
        Class c = Class.forName(telephonyManager.getClass().getName());
        Method m = c.getDeclaredMethod("getITelephony");
        // Allows a non-public method to be invoked.
        m.setAccessible(true);
        ITelephony telephonyService = (ITelephony) m.invoke(telephonyManager);
        // A failure here or above throws before the sound, vibration and toast, so they follow
        // only a returned endCall.
        telephonyService.endCall();
        mediaPlayer.release();
        mediaPlayer = MediaPlayer.create(context,
                R.raw.phone_hang_up);
        mediaPlayer.start();
        if (sharedPref_AppSettingsStatus.getShakeVibrationStatus())
            vibrator.vibrate(300);
        Toast.makeText(Service_Shake_SetStart.this,
                "call end with shake", Toast.LENGTH_SHORT).show();
    }

}
