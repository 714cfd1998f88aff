/*
 * Prints the first screen of the app's launcher activity as Robolectric builds it, followed by
 * every dialog shown during startup. The activity class is found through the package manager's
 * launch intent and is fully set up. print then walks each window's view tree depth-first.
 */
package app.telnelio.answer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.LinkedHashSet;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part for the README's run command: Robolectric, the phone here, starts the
 * manifest's launcher activity, and this prints what its first screen shows. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void startLauncher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest's launcher entry, so no activity class is
        // named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Started " + launcher.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
        // The LinkedHashSet drops a dialog listed more than once and keeps the order in which
        // dialogs were shown.
        for (Dialog dialog : new LinkedHashSet<>(ShadowDialog.getShownDialogs())) {
            System.out.println("Dialog:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private static void print(View view, String indent) {
        // An invisible view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids in the app's own resource package (0x7f) are named. For example, 0x7f0a0012
        // prints its entry name, while framework ids such as 0x01020002 print nothing.
        boolean named = view.getId() != View.NO_ID && view.getId() > 0x7f000000;
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (named || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName()
                    + (named ? " " + view.getResources().getResourceEntryName(view.getId()) : "") + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children keep the parent's indent, so the output is a flat list in tree order.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
