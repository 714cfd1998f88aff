/*
 * Starts HomePageContent under Robolectric and checks the behaviour behind its screen. This covers
 * the privacy consent dialog and the activation toggle with its status notification (id 111). It
 * also covers the image buttons, the back-key exit dialog, and the Help and Privacy screens.
 * acceptPrivacy stores consent before the activity starts, so the dialog stays out of tests that
 * are not about it.
 */
package app.telnelio.answer.maincontent;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.telnelio.answer.R;
import app.telnelio.answer.normalstuff.Help;
import app.telnelio.answer.normalstuff.PrivacyActivity;

/** The launcher's home screen: consent, activation, its buttons and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The share text and the rate intent are both checked against this store link.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=app.telnelio.answer";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Also used by InterstitialAdTest. commit writes synchronously, so the flag is stored before
     * the next activity reads it.
     */
    public static void acceptPrivacy(Context context) {
        context.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE).edit().putBoolean("accepted", true).commit();
    }

    private HomePageContent startHome() {
        return Robolectric.buildActivity(HomePageContent.class).setup().get();
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void firstStartAsksForPrivacyConsentOnce() {
        startHome();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        WebView policy = consent.findViewById(R.id.privacyweb);
        // The policy page is loaded from the app's assets.
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(policy).getLastLoadedUrl());

        consent.findViewById(R.id.privacyaccept).performClick();
        assertFalse(consent.isShowing());
        assertTrue(app.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE).getBoolean("accepted", false));

        // A second start after consent shows no further dialog, so the shown-dialog count stays
        // the same.
        int shown = ShadowDialog.getShownDialogs().size();
        startHome();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void activationToggleStoresStateAndShowsStatusNotification() {
        acceptPrivacy(app);
        SharedPref_AppSettingsStatus settings = new SharedPref_AppSettingsStatus(app);
        // Notification status 0 is the choice under which activation posts the status icon.
        settings.setNoitificationStatus(0);
        HomePageContent home = startHome();
        TextView toggle = home.findViewById(R.id.btn_h_activation_status);

        // The first click turns activation off, which shows that it starts on.
        toggle.performClick();
        assertFalse(settings.getActivationStatus());
        assertNull(shadowOf(notifications()).getNotification(111));

        toggle.performClick();
        assertTrue(settings.getActivationStatus());
        assertNotNull(shadowOf(notifications()).getNotification(111));

        // A third click turns activation off again and cancels notification 111.
        toggle.performClick();
        assertNull(shadowOf(notifications()).getNotification(111));
    }

    @Test
    public void activationWithIncomingCallSettingPostsNoNotification() {
        acceptPrivacy(app);
        HomePageContent home = startHome();
        // Two clicks go off and back on. The notification status is left at its stored value here,
        // and that value posts no status icon on activation.
        home.findViewById(R.id.btn_h_activation_status).performClick();
        home.findViewById(R.id.btn_h_activation_status).performClick();
        assertTrue(new SharedPref_AppSettingsStatus(app).getActivationStatus());
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void imageButtonsOpenSettingsHelpShareAndPrivacy() {
        acceptPrivacy(app);
        HomePageContent home = startHome();
        home.findViewById(R.id.btn_settings_maincontent).performClick();
        assertEquals(Settings_MainContent.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.btn_help).performClick();
        assertEquals(Help.class.getName(), nextStarted(home).getComponent().getClassName());
        home.findViewById(R.id.btn_share).performClick();
        // Share goes through a chooser that wraps an ACTION_SEND intent.
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text ends with the store link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_LINK));
        home.findViewById(R.id.btn_privacy).performClick();
        assertEquals(PrivacyActivity.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void backOpensExitDialogWhoseButtonsStayRateOrExit() {
        acceptPrivacy(app);
        HomePageContent home = startHome();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals("Are you sure you want to exit this application ?",
                ((TextView) exit.findViewById(R.id.body)).getText().toString());
        // The exit button only closes the dialog; the activity keeps running.
        exit.findViewById(R.id.exit).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        // rateus opens the store link in an ACTION_VIEW intent, and exit_cancel then finishes the
        // activity.
        exit.findViewById(R.id.rateus).performClick();
        Intent rate = nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());
        exit.findViewById(R.id.exit_cancel).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void helpAndPrivacyScreensOpen() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        // Help's text mentions shaking, and a typeface is set on its title.
        assertTrue(((TextView) help.findViewById(R.id.textView2)).getText().toString().contains("shake"));
        assertNotNull(((TextView) help.findViewById(R.id.textView1)).getTypeface());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        WebView policy = privacy.findViewById(R.id.privacyweb);
        assertEquals("file:///android_asset/privacypolicy.html", shadowOf(policy).getLastLoadedUrl());
    }
}
