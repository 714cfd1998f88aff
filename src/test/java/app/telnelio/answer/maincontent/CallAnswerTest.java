/*
 * Drives CallReceiver with phone-state broadcasts and runs the shake and proximity services
 * against injected sensor events. setUp registers both sensors and makes every MediaPlayer load
 * and play, keeping each player's shadow. It also records the headset-hook key that answers a
 * call. Each test sets preferences first, then the call state, then starts a service or sends a
 * broadcast, and checks keys, sounds, toasts, audio and notifications.
 */
package app.telnelio.answer.maincontent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.telnelio.answer.R;

/** Incoming calls: CallReceiver as the manifest registers it, and the two answering services. */
@RunWith(RobolectricTestRunner.class)
public class CallAnswerTest {
    private Application app;
    private SharedPref_AppSettingsStatus settings;
    private SensorManager sensorManager;
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<Intent> answerKeys = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        settings = new SharedPref_AppSettingsStatus(app);
        sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Without these sensors getDefaultSensor returns null, and sense would have nothing to
        // send events to.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        // The phone's decoder: every sound the app asks for is known and plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        // Every player the app creates is kept, so soundsPlayed can see sounds from any service.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The phone app holds CALL_PRIVILEGED and takes the headset-hook key.
        shadowOf(app).grantPermissions("android.permission.CALL_PRIVILEGED");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only ordered broadcasts are recorded, so an answer sent as a plain broadcast
                // would leave answerKeys empty.
                if (isOrderedBroadcast()) {
                    answerKeys.add(intent);
                }
            }
        }, new IntentFilter(Intent.ACTION_MEDIA_BUTTON));
        // The running flags are static, so they are reset here whatever an earlier test left in
        // them.
        Service_Shake_SetStart.isShakeService_RunningBackgroud = false;
        Service_Proximity_SetStart.isProximityService_RunningBackgroung = false;
    }

    private void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // A null state sends the broadcast with no EXTRA_STATE at all.
        if (state != null) {
            intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        }
        app.sendBroadcast(intent);
        // Idling the main looper delivers the broadcast to the receiver before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void callState(int state) {
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // The services read this through getCallState. The shadow also notifies registered
        // listeners, which is how ringCall is cleared when the state goes to IDLE.
        shadowOf(telephony).setCallState(state);
    }

    private void sense(int type, float... values) {
        // Past the 400 ms of wall-clock time that the services wait between two actions.
        try {
            Thread.sleep(410);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(type)).setValues(values).build());
        // Idling runs anything the listener posted, such as the toasts and the answer broadcast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<Integer> soundsPlayed() {
        List<Integer> sounds = new ArrayList<>();
        for (ShadowMediaPlayer player : players) {
            // A player that was created but is not playing does not count as a sound played.
            if (player.isReallyPlaying()) {
                sounds.add(player.getSourceResId());
            }
        }
        return sounds;
    }

    private static boolean sawRing(Object service) {
        // Reads the services' private ringCall field by reflection.
        return ReflectionHelpers.<Boolean>getField(service, "ringCall");
    }

    private int notificationCount() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().size();
    }

    @Test
    public void ringingStartsTheChosenServicesAndIdleStopsThem() {
        settings.setShakeSensorStatus(true);
        settings.setProximitySensorStatus(true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // The services start in this order: shake first, then proximity.
        assertEquals(Service_Shake_SetStart.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(Service_Proximity_SetStart.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Exactly one status notification is present while the phone rings.
        assertEquals(1, notificationCount());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(Service_Shake_SetStart.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(Service_Proximity_SetStart.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(0, notificationCount());
    }

    @Test
    public void noStateOrDeactivatedAppStartsNothing() {
        settings.setShakeSensorStatus(true);
        // A broadcast with no state comes first, then the app is deactivated before the ring, so
        // neither case may start a service or post a notification.
        phoneState(null);
        settings.setActivationStatus(false);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals(0, notificationCount());
    }

    @Test
    public void shakeAnswersRingingCallWithSoundVibrationAndSpeaker() {
        settings.setShakeSensorStatus(true);
        settings.setShakeVibrationStatus(true);
        settings.setShakeSpeakerStatus(true);
        settings.setShakeLevelStatus(1);
        callState(TelephonyManager.CALL_STATE_RINGING);
        // Only create and startCommand are run, so the service works off the RINGING state set
        // just above.
        Service_Shake_SetStart service = Robolectric.buildService(Service_Shake_SetStart.class)
                .create().startCommand(0, 1).get();

        // A filtered jump of 7 stays under level 1's threshold of 8.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, SensorManager.GRAVITY_EARTH + 7);
        assertTrue(answerKeys.isEmpty());
        // The reading returns to rest, and then a jump of 9 passes level 1's threshold of 8 and
        // answers the call.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, SensorManager.GRAVITY_EARTH);
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, SensorManager.GRAVITY_EARTH + 9);

        assertEquals(1, answerKeys.size());
        // The answer is one ordered MEDIA_BUTTON broadcast carrying a headset-hook key-up event.
        KeyEvent key = answerKeys.get(0).getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        assertEquals(KeyEvent.KEYCODE_HEADSETHOOK, key.getKeyCode());
        assertEquals(KeyEvent.ACTION_UP, key.getAction());
        // Exactly one sound plays, the hang-up tone.
        assertEquals(List.of(R.raw.phone_hang_up), soundsPlayed());
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertTrue(audio.isSpeakerphoneOn());
        assertEquals(AudioManager.MODE_IN_CALL, audio.getMode());
        // showedToast checks every toast shown. The speaker toast comes after the answer toast, so
        // it is the latest.
        assertTrue(ShadowToast.showedToast("Call answered with shake"));
        assertEquals("Speaker On", ShadowToast.getTextOfLatestToast());

        // The call ends: a later outgoing call is not ended by a shake.
        assertTrue(sawRing(service));
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(sawRing(service));
    }

    @Test
    public void proximityAnswersRingingCallOnlyWhenSwitchedOn() {
        callState(TelephonyManager.CALL_STATE_RINGING);
        Service_Proximity_SetStart service = Robolectric.buildService(Service_Proximity_SetStart.class)
                .create().startCommand(0, 1).get();

        // With the proximity setting off, a near reading of 0 answers nothing.
        sense(Sensor.TYPE_PROXIMITY, 0);
        assertTrue(answerKeys.isEmpty());
        // A ring it did not answer is no ring to end later.
        assertFalse(sawRing(service));

        settings.setProximitySensorStatus(true);
        // A reading of 5 counts as far and answers nothing. The following 0 is near and answers.
        sense(Sensor.TYPE_PROXIMITY, 5);
        assertTrue(answerKeys.isEmpty());
        sense(Sensor.TYPE_PROXIMITY, 0);
        assertEquals(1, answerKeys.size());
        assertEquals(List.of(R.raw.phone_hang_up), soundsPlayed());
        // Proximity vibration was never switched on, so the vibrator stays idle.
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        assertEquals("Call Answered With Proximity", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offHookAfterRingTriesToEndTheCallAndWaitsWhenItFails() {
        settings.setProximitySensorStatus(true);
        callState(TelephonyManager.CALL_STATE_RINGING);
        Service_Proximity_SetStart service = Robolectric.buildService(Service_Proximity_SetStart.class)
                .create().startCommand(0, 1).get();
        sense(Sensor.TYPE_PROXIMITY, 0);
        // The call is now off-hook after a ring that the service answered.
        callState(TelephonyManager.CALL_STATE_OFFHOOK);

        // Robolectric has no telephony service, so ending fails before any sound or toast.
        sense(Sensor.TYPE_PROXIMITY, 0);
        sense(Sensor.TYPE_PROXIMITY, 0);
        // Still only the one answer sound: the failed attempts to end the call add no sound and no
        // toast.
        assertEquals(1, soundsPlayed().size());
        assertEquals("Call Answered With Proximity", ShadowToast.getTextOfLatestToast());

        // The caller hangs up: a later outgoing call is not ended by a near reading.
        assertTrue(sawRing(service));
        callState(TelephonyManager.CALL_STATE_IDLE);
        assertFalse(sawRing(service));
    }
}
