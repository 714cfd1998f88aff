/*
 * Serves a fixed interstitial page from a local HttpServer at the address in
 * R.string.ad_server_url and records each request's User-Agent. It then checks when Ad_Manager
 * launches PotraitWebViewActivity: consent, foreground and screen count all play a part. It also
 * checks that the interstitial screen closes or opens its link on touch, that an unreachable
 * server breaks no screen, and that every screen uses the slide transition.
 */
package app.telnelio.answer.normalstuff;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.telnelio.answer.R;
import app.telnelio.answer.maincontent.Guide_Set_Shakelevel;
import app.telnelio.answer.maincontent.Guide_WorkingOf_Proximitty;
import app.telnelio.answer.maincontent.HomePageContent;
import app.telnelio.answer.maincontent.HomeScreenTest;
import app.telnelio.answer.maincontent.Settings_MainContent;

/** The house interstitial, served at the address of R.string.ad_server_url, and screen transitions. */
@RunWith(RobolectricTestRunner.class)
public class InterstitialAdTest {
    /**
     * The page embeds this link as its first href, and Ad_Manager should pass it as the "url"
     * extra.
     */
    private static final String AD_LINK = "http://localhost:8089/house-ad";
    private static final String AD_PAGE = "<html><body><a href=\"" + AD_LINK + "\">Easy Call Answer</a></body></html>";

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> userAgents = new ArrayList<>();
    private HttpServer server;

    private void serveAd() throws Exception {
        // The port and path come from the app's own ad URL, so the server answers exactly where
        // the app fetches.
        Uri address = Uri.parse(app.getString(R.string.ad_server_url));
        server = HttpServer.create(new InetSocketAddress("localhost", address.getPort()), 0);
        server.createContext(address.getPath(), exchange -> {
            // One entry is added per request, so the list's size is also the number of fetches.
            userAgents.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            byte[] page = AD_PAGE.getBytes(StandardCharsets.UTF_8);
            // The response length is the page's byte count, so the body is sent with a fixed
            // length.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Leaves and comes back to home until an interstitial starts, as a person switching screens would. */
    private Intent revisitUntilInterstitial(ActivityController<HomePageContent> home) throws Exception {
        // Makes up to 30 rounds of 100 ms, about three seconds in all. Each round idles the looper
        // so a posted load result is applied, then pauses and resumes home. It returns null if no
        // interstitial starts.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            home.pause().resume();
            // getNextStartedActivity removes the intent it returns, so other started activities
            // are passed over.
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && PotraitWebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        return null;
    }

    @Test
    public void acceptedPrivacyShowsServedInterstitialWhileScreensOpen() throws Exception {
        serveAd();
        HomeScreenTest.acceptPrivacy(app);
        ActivityController<HomePageContent> home = Robolectric.buildActivity(HomePageContent.class).setup();
        Intent ad = revisitUntilInterstitial(home);

        assertNotNull(ad);
        assertEquals(AD_PAGE, ad.getStringExtra("data"));
        assertEquals(AD_LINK, ad.getStringExtra("url"));
        // Exactly one fetch was made, and it carried the app's User-Agent.
        assertEquals(List.of(Splash_Call_Activity.AD_USERAGENT), userAgents);
        PotraitWebViewActivity shown = Robolectric.buildActivity(PotraitWebViewActivity.class, ad).setup().get();
        WebView page = shown.findViewById(R.id.webView_intertital);
        // The interstitial screen loads the page passed in the "data" extra.
        assertEquals(AD_PAGE, shadowOf(page).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void noInterstitialBeforePrivacyIsAccepted() throws Exception {
        serveAd();
        ActivityController<HomePageContent> home = Robolectric.buildActivity(HomePageContent.class).setup();
        // Before consent nothing is fetched, so no interstitial can start.
        assertNull(revisitUntilInterstitial(home));
        assertTrue(userAgents.isEmpty());

        // Accepting consent on the same home screen is enough for the interstitial to follow.
        ShadowDialog.getLatestDialog().findViewById(R.id.privacyaccept).performClick();
        assertNotNull(revisitUntilInterstitial(home));
    }

    @Test
    public void noInterstitialWhileAppIsInBackground() throws Exception {
        serveAd();
        HomeScreenTest.acceptPrivacy(app);
        ActivityController<HomePageContent> home = Robolectric.buildActivity(HomePageContent.class).setup();
        assertNotNull(revisitUntilInterstitial(home));
        // Three more screens make the next interstitial due; home then goes to the background.
        Robolectric.buildActivity(Settings_MainContent.class).create();
        Robolectric.buildActivity(Help.class).create();
        Robolectric.buildActivity(Guide_WorkingOf_Proximitty.class).create();
        // With home paused, setting up another screen starts no interstitial, even though one is
        // due.
        home.pause();
        Robolectric.buildActivity(PrivacyActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Resuming home brings the app back to the foreground and launches the due interstitial.
        home.resume();
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    private static void touch(View view) {
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) is the whole touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void interstitialClosesOnCloseAndOpensAdUrlOnTouch() {
        Intent ad = new Intent(app, PotraitWebViewActivity.class).putExtra("data", AD_PAGE).putExtra("url", AD_LINK);
        PotraitWebViewActivity closed = Robolectric.buildActivity(PotraitWebViewActivity.class, ad).setup().get();
        touch(closed.findViewById(R.id.closebutton));
        assertTrue(closed.isFinishing());

        PotraitWebViewActivity touched = Robolectric.buildActivity(PotraitWebViewActivity.class, ad).setup().get();
        // Touching the page opens the ad link with ACTION_VIEW.
        touch(touched.findViewById(R.id.webView_intertital));
        Intent opened = shadowOf(touched).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(AD_LINK, opened.getDataString());
    }

    @Test
    public void unreachableAdServerLeavesEveryScreenWorking() throws Exception {
        // No server is started here, so the fetch fails.
        HomeScreenTest.acceptPrivacy(app);
        ActivityController<HomePageContent> home = Robolectric.buildActivity(HomePageContent.class).setup();
        assertNull(revisitUntilInterstitial(home));
        for (Class<? extends Activity> screen : List.of(Settings_MainContent.class, Help.class,
                Guide_Set_Shakelevel.class, Guide_WorkingOf_Proximitty.class, PrivacyActivity.class)) {
            // Every screen still sets up without finishing.
            assertFalse(Robolectric.buildActivity(screen).setup().get().isFinishing());
        }
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void everyScreenSlidesIn() {
        for (Class<? extends Activity> screen : List.of(HomePageContent.class, Settings_MainContent.class,
                Help.class, Guide_Set_Shakelevel.class, Guide_WorkingOf_Proximitty.class)) {
            Activity opened = Robolectric.buildActivity(screen).setup().get();
            // Each screen applies inleft on entry and outright on exit.
            assertEquals(R.anim.inleft, shadowOf(opened).getPendingTransitionEnterAnimationResourceId());
            assertEquals(R.anim.outright, shadowOf(opened).getPendingTransitionExitAnimationResourceId());
        }
    }
}
