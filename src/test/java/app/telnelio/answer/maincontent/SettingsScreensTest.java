/*
 * Opens Settings_MainContent and its two sensor guide screens under Robolectric. The tests check
 * that each toggle and spinner writes SharedPref_AppSettingsStatus and is restored from it on
 * reopening. They also check that the guide screens count shake and proximity events from injected
 * sensor readings. The settings object is created per test instance, so the tests read the same
 * stored values the screens write.
 */
package app.telnelio.answer.maincontent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.ToggleButton;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import app.telnelio.answer.R;

/** Settings and its two sensor test screens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPref_AppSettingsStatus settings = new SharedPref_AppSettingsStatus(app);
    private final SensorManager sensorManager = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    private Settings_MainContent openSettings() {
        return Robolectric.buildActivity(Settings_MainContent.class).setup().get();
    }

    private void assertToggle(Settings_MainContent screen, int id, boolean on) {
        ToggleButton toggle = screen.findViewById(id);
        assertEquals(on, toggle.isChecked());
        // Besides the checked state, each toggle must show the drawable that matches it, compared
        // by the resource id it was inflated from.
        assertEquals(on ? R.drawable.toggle_on : R.drawable.toggle_off,
                shadowOf(toggle.getBackground()).getCreatedFromResId());
    }

    @Test
    public void togglesStoreTheirSettingsAndReopenRestoresThem() {
        // Six toggles. The loop checks that each starts off and that one click turns it on.
        int[] ids = {R.id.toggleButton_Service_Shake, R.id.toggleButton_Service_Proximity,
                R.id.toggleBtn_Speaker_shake, R.id.toggleBtn_Speaker_Proximity,
                R.id.toggleBtn_Vibration_shake, R.id.toggleBtn_Vibration_proximity};
        Settings_MainContent screen = openSettings();
        for (int id : ids) {
            assertToggle(screen, id, false);
            screen.findViewById(id).performClick();
            assertToggle(screen, id, true);
        }
        assertTrue(settings.getShakeSensorStatus() && settings.getProximitySensorStatus()
                && settings.getShakeSpeakerStatus() && settings.getProximitySpeakerStatus()
                && settings.getShakeVibrationStatus() && settings.getProximityVibrationStatus());

        // A second click turns the proximity speaker toggle off again.
        screen.findViewById(R.id.toggleBtn_Speaker_Proximity).performClick();
        assertFalse(settings.getProximitySpeakerStatus());
        assertToggle(screen, R.id.toggleBtn_Speaker_Proximity, false);

        // A new activity reads the stored values, so its toggles match what was left on the
        // previous screen.
        Settings_MainContent reopened = openSettings();
        assertToggle(reopened, R.id.toggleButton_Service_Shake, true);
        assertToggle(reopened, R.id.toggleBtn_Vibration_proximity, true);
        assertToggle(reopened, R.id.toggleBtn_Speaker_Proximity, false);
    }

    @Test
    public void notificationSpinnerStoresChoiceAndIncomingOnlyCancelsStatusIcon() {
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Settings_MainContent screen = openSettings();
        Spinner spinner = screen.findViewById(R.id.spinner_notificationbar_app_icon);
        // Position 1 is the incoming-only choice.
        assertEquals("Icon at notification bar only at Incoming.", spinner.getItemAtPosition(1));

        spinner.setSelection(0);
        // Spinner selection is delivered to the listener through the main looper, so the looper is
        // idled before the stored value is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, settings.getNoitificationStatus());
        // Notification 111 is posted by hand, so the next step can show that choosing position 1
        // cancels it.
        notifications.notify(111, new Notification.Builder(app).setSmallIcon(R.drawable.icon_eca_144).build());
        assertNotNull(shadowOf(notifications).getNotification(111));

        spinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, settings.getNoitificationStatus());
        assertNull(shadowOf(notifications).getNotification(111));
    }

    @Test
    public void guideButtonsOpenTheTestScreens() {
        Settings_MainContent screen = openSettings();
        screen.findViewById(R.id.btn_guide_shake_).performClick();
        assertEquals(Guide_Set_Shakelevel.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.btn_guide_proximity_working).performClick();
        assertEquals(Guide_WorkingOf_Proximitty.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Unlike CallAnswerTest, this helper neither sleeps nor idles. The shake test waits for itself
     * where the 400 ms gap matters.
     */
    private void sense(int type, float... values) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensorManager.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    public void shakeTestStoresLevelAndCountsShakesOverItsThreshold() throws Exception {
        // The sensor must exist before setup, because the screen looks it up as it starts.
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ActivityController<Guide_Set_Shakelevel> controller =
                Robolectric.buildActivity(Guide_Set_Shakelevel.class).setup();
        Spinner levels = controller.get().findViewById(R.id.spinner_shake_level_test_value);
        // Five levels are offered, with position 2 selected by default. Selecting position 3
        // stores level 3.
        assertEquals(5, levels.getCount());
        assertEquals(2, levels.getSelectedItemPosition());
        levels.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, settings.getShakeLevelStatus());

        // Level 3 needs a filtered jump of 16: a jump of 15 counts nothing.
        Thread.sleep(410);
        float g = SensorManager.GRAVITY_EARTH;
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, g + 15);
        assertNull(ShadowToast.getLatestToast());
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, g);
        // A return to rest followed by a jump of 18 passes level 3's threshold of 16 and counts as
        // shake 1.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, g + 18);
        assertEquals("Shake detected 1 times", ShadowToast.getTextOfLatestToast());
        // Within 400 ms of the last one, another shake is not counted.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, g + 36);
        assertEquals(1, ShadowToast.shownToastCount());
        Thread.sleep(410);
        // After another 410 ms, a jump of 54 counts as shake 2.
        sense(Sensor.TYPE_ACCELEROMETER, 0, 0, g + 54);
        assertEquals("Shake detected 2 times", ShadowToast.getTextOfLatestToast());

        // Stopping and restarting the screen reloads the stored level, so level 1 shows as spinner
        // position 1.
        controller.pause().stop();
        settings.setShakeLevelStatus(1);
        controller.restart().resume();
        assertEquals(1, levels.getSelectedItemPosition());
    }

    @Test
    public void proximityTestCountsNearReadings() {
        shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY));
        Robolectric.buildActivity(Guide_WorkingOf_Proximitty.class).setup();
        sense(Sensor.TYPE_PROXIMITY, 0);
        assertEquals("Object Detected, 1 Times ", ShadowToast.getTextOfLatestToast());
        // A far reading of 5 is not counted, so no new toast appears.
        sense(Sensor.TYPE_PROXIMITY, 5);
        assertEquals(1, ShadowToast.shownToastCount());
        sense(Sensor.TYPE_PROXIMITY, 0);
        assertEquals("Object Detected, 2 Times ", ShadowToast.getTextOfLatestToast());
    }
}
