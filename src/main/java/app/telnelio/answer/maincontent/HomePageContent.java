/*
 * Home screen activity: it restores the stored on/off state into a toggle, saves each change, and
 * posts or cancels a status notification with id 111 to match. Startup first checks a stored
 * privacy acceptance flag. Until that flag is true, a policy dialog that cannot be cancelled is
 * shown, and ad setup through Ad_Manager waits for its accept button; otherwise ads start at once.
 * Resume and pause flip Ad_Manager's background and show flags, and destroy stops ads. Back opens
 * an exit dialog with rate and close choices, and can post the notification again.
 */
package app.telnelio.answer.maincontent;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import app.telnelio.answer.R;
import app.telnelio.answer.normalstuff.Ad_Manager;
import app.telnelio.answer.normalstuff.Help;
import app.telnelio.answer.normalstuff.PrivacyActivity;
import app.telnelio.answer.normalstuff.Splash_Call_Activity;

public class HomePageContent extends Activity {
    ToggleButton activationStatus;
    ImageView settingsMainContent, help, share, privacy;
    SharedPref_AppSettingsStatus sharedPref_AppSettingsStatus;
    private NotificationManager notificationManager;
    /**
     * Serves as both the notification id and the PendingIntent request code, so each notify
     * replaces the same notification and cancel removes it.
     */
    private int notificationID = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page);
        new Splash_Call_Activity().showSlider(HomePageContent.this);
        // Ads start here only when acceptance is already stored; otherwise the dialog's accept
        // button starts them.
        if (!isPrivacyChecked()) {
            showPrivacyDialog();
        } else {
            Ad_Manager.getAdInstance(HomePageContent.this).start_Ads();
            Ad_Manager.getAdInstance(HomePageContent.this).loadSelfIntertital(false);
        }
        // Must exist before contentControls, which reads the stored activation state from it. The
        // back-key path of the privacy dialog also uses it, but key events arrive only after
        // onCreate returns.
        sharedPref_AppSettingsStatus = new SharedPref_AppSettingsStatus(getApplicationContext());
        // Needed before contentControls because the toggle listener cancels the notification
        // through this field.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        contentControls();
    }

    private void contentControls() {
        TextView title = (TextView) findViewById(R.id.homepage_title);
        // createFromAsset throws a RuntimeException if the font file is missing from assets, so a
        // missing file stops the screen from opening.
        Typeface regular = Typeface.createFromAsset(getAssets(), "robotocondensed_regular.ttf");
        title.setTypeface(regular);
        activationStatus = (ToggleButton) findViewById(R.id.btn_h_activation_status);
        settingsMainContent = (ImageView) findViewById(R.id.btn_settings_maincontent);
        help = (ImageView) findViewById(R.id.btn_help);
        share = (ImageView) findViewById(R.id.btn_share);
        privacy = (ImageView) findViewById(R.id.btn_privacy);
        // The saved state is restored before the listener is attached. Setting it therefore does
        // not fire onCheckedChanged, write the preference back or post a notification.
        activationStatus.setChecked(sharedPref_AppSettingsStatus
                .getActivationStatus());
        activationStatus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {

                // Reads the button rather than the isChecked argument; both agree here. Turning on
                // posts the notification only when the notification setting reads 0. Turning off
                // cancels id 111 whatever that setting holds.
                if (activationStatus.isChecked()) {
                    sharedPref_AppSettingsStatus.setActivationStatus(true);
                    if (sharedPref_AppSettingsStatus.getNoitificationStatus() == 0) {
                        show_Notification();
                    }

                } else {
                    sharedPref_AppSettingsStatus.setActivationStatus(false);
                    notificationManager.cancel(notificationID);
                }
            }
        });

        settingsMainContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(HomePageContent.this,
                        Settings_MainContent.class);
                startActivity(i);
            }
        });
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent i = new Intent(HomePageContent.this,
                        Help.class);
                startActivity(i);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shares plain text holding the store address through a chooser titled Select.
                String url = "https://play.google.com/store/apps/details?id=app.telnelio.answer";
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, "Hey checkout 'Easy Call Answer' from here \n" + url);
                startActivity(Intent.createChooser(intent,"Select"));
            }
        });
        privacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                startActivity(new Intent(HomePageContent.this, PrivacyActivity.class));
            }
        });

    }

    protected void show_Notification() {
        Context context = getApplicationContext();
        // Fetches the same system service that onCreate stored.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        android.support.v4.app.NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this);
        mBuilder.setSmallIcon(R.drawable.icon_eca_144);
        mBuilder.setContentTitle("Easy Call Answer is active.");

        Intent resultIntent = new Intent(this, HomePageContent.class);

        // Request code notificationID with FLAG_UPDATE_CURRENT means repeated posts reuse one
        // PendingIntent and refresh its contents. Tapping the notification opens this activity.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context,
                notificationID, resultIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentIntent(resultPendingIntent);

        // Posting again under id 111 replaces the shown notification instead of adding a second
        // one.
        notificationManager.notify(notificationID, mBuilder.build());

        // Callers post it only while activation is stored as on. Only the toast checks it.
        if (sharedPref_AppSettingsStatus.getActivationStatus()) {
            Toast.makeText(HomePageContent.this, "icon enabled",
                    Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onBackPressed() {

        final Dialog dialog = new Dialog(HomePageContent.this, R.style.customDialog);
        dialog.setContentView(R.layout.exitdialog);

        TextView body = (TextView) dialog.findViewById(R.id.body);
        body.setText("Are you sure you want to exit this application ?");

        Button exit = (Button) dialog.findViewById(R.id.exit);
        // The button with id exit only dismisses the dialog and leaves the activity open.
        exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button rate = (Button) dialog.findViewById(R.id.rateus);
        rate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the store page with ACTION_VIEW. The exit dialog is not dismissed, so it
                // is still there on return.
                Intent in = new Intent(Intent.ACTION_VIEW);
                in.setData(Uri
                        .parse("https://play.google.com/store/apps/details?id=app.telnelio.answer"));
                startActivity(in);
            }
        });

        Button cancel = (Button) dialog.findViewById(R.id.exit_cancel);
        // The button with id exit_cancel is the one that closes the screen: it finishes the
        // activity, then dismisses the dialog.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomePageContent.this.finish();
                dialog.dismiss();
            }
        });
        dialog.show();
        // Runs whenever the exit dialog opens while the app is active and the notification
        // setting reads 0.
        if (sharedPref_AppSettingsStatus.getActivationStatus()
                && sharedPref_AppSettingsStatus.getNoitificationStatus() == 0) {
            show_Notification();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the background flag and enables showing before showAdsNow. onPause undoes both
        // flags, and onDestroy stops ads.
        Ad_Manager.getAdInstance(HomePageContent.this).isBackground(false);
        Ad_Manager.getAdInstance(HomePageContent.this).showAds(true);
        // Runs Adcounter on a fresh Splash_Call_Activity instance each time. That includes the
        // direct onResume call made when the privacy dialog closes.
        new Splash_Call_Activity().Adcounter(HomePageContent.this);
        Ad_Manager.getAdInstance(HomePageContent.this).showAdsNow();
    }

    @Override
    protected void onPause() {
        // Flags are switched before super.onPause, the reverse of onResume, which switches them
        // after super.onResume.
        Ad_Manager.getAdInstance(HomePageContent.this).isBackground(true);
        Ad_Manager.getAdInstance(HomePageContent.this).showAds(false);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Ad_Manager.getAdInstance(HomePageContent.this).stopAdsNow();
    }

    private void showPrivacyDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.privacy_dialog);
        // With both cancel paths off, the dialog closes only through the accept button. The back
        // key goes to the key listener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        WebView webView = (WebView) dialog.findViewById(R.id.privacyweb);
        webView.loadUrl("file:///android_asset/privacypolicy.html");
        final ScrollView sv = (ScrollView) dialog.findViewById(R.id.privacy_scroll);
        // The handler posts to the main thread. After 1000 ms it scrolls the policy view to its
        // top offset plus 20 px.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                sv.smoothScrollTo(0, sv.getTop() + 20);
            }
        }, 1000L);
        Button acceptButton = (Button) dialog.findViewById(R.id.privacyaccept);
        // The label becomes Back only if acceptance is already true when the dialog is built.
        // onCreate opens the dialog only while the flag is false.
        if (isPrivacyChecked()) {
            acceptButton.setText("Back");
        }
        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting starts ads and stores acceptance before dismissing. The dismiss
                // listener then reruns onResume.
                Ad_Manager.getAdInstance(HomePageContent.this).start_Ads();
                Ad_Manager.getAdInstance(HomePageContent.this).loadSelfIntertital(false);
                setPrivacyChecked();
                dialog.dismiss();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A dialog closing does not resume the activity, so onResume is called directly to
                // rerun the ad flags and counter now that ads are started.
                HomePageContent.this.onResume();
            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back is consumed on both key-down and key-up, and the exit dialog opens on
                // key-up only, so one press opens one dialog. Other keys return false and get
                // their default handling.
                boolean result = true;
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        HomePageContent.this.onBackPressed();
                    }
                } else {
                    result = false;
                }
                return result;
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Width fills the screen and height is 35% of the display height. For example, a 1920 px
        // tall display gives (int)(1920 × 0.35) = 672 px.
        lp.height = (int) (this.getWindowManager().getDefaultDisplay().getHeight() * 0.35f);
        dialog.show();
        // The layout params are applied after the first show(), once the dialog window is
        // displayed.
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * Reads the accepted flag from the privacypolicy preferences. If the key is missing, it writes
     * false and returns false, so after the first call the key always exists.
     */
    private boolean isPrivacyChecked() {
        boolean result = false;
        final String ACCEPTED = "accepted";
        SharedPreferences sp = HomePageContent.this.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        if (sp.contains(ACCEPTED)) {
            result = sp.getBoolean(ACCEPTED, false);
        } else {
            SharedPreferences.Editor edit = sp.edit();
            edit.putBoolean(ACCEPTED, false);
            // commit writes synchronously, so the key is on disk before this method returns.
            edit.commit();
        }
        return result;
    }

    /**
     * Writes true with commit, so any later isPrivacyChecked in the same process returns true.
     */
    private void setPrivacyChecked() {
        final String ACCEPTED = "accepted";
        SharedPreferences sp = HomePageContent.this.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(ACCEPTED, true);
        edit.commit();
    }

}
