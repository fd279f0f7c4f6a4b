package com.pelnelor.tdpmembership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileReader;
import java.io.Reader;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import portal.MembershipPortal;

/**
 * Runs the app under Robolectric against the portal's replacement (stubs/), reached through the
 * JVM's proxy settings as the app's http:// and https:// calls would reach the real portal.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    protected JsonObject data;
    protected MembershipPortal portal;

    @Before
    public void startPortal() throws Exception {
        try (Reader reader = new FileReader("stubs/portal-data.json")) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // A request takes 50 ms of the looper's clock to leave, as the network takes time on a
        // device: a new screen draws its first frame before any reply lands.
        Handler main = new Handler(Looper.getMainLooper());
        ShadowPausedAsyncTask.overrideExecutor(task -> main.postDelayed(() -> AsyncTask.THREAD_POOL_EXECUTOR.execute(task), 50));
        use(new MembershipPortal(data));
    }

    /** Runs this portal in place of the one running, and points the app at it. */
    protected void use(MembershipPortal replacement) throws java.io.IOException {
        if (portal != null) {
            portal.stop();
        }
        portal = replacement;
        int port = portal.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(portal.secureProxyPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(MembershipPortal.clientSocketFactory());
    }

    @After
    public void stopPortal() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        portal.stop();
    }

    /** Runs the paused main looper, 50 ms of its clock a turn, until cond holds. */
    protected static void idleUntil(String what, BooleanSupplier cond) throws InterruptedException {
        long deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(15);
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > deadline) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }

    private static boolean permissionRequest(Intent intent) {
        return "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction());
    }

    /** The next screen started, passing over permission requests. */
    protected static Intent nextIntent(Activity from) throws InterruptedException {
        idleUntil("a started screen", () -> {
            while (shadowOf(from).peekNextStartedActivity() != null && permissionRequest(shadowOf(from).peekNextStartedActivity())) {
                shadowOf(from).getNextStartedActivity();
            }
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        return shadowOf(from).getNextStartedActivity();
    }

    /** Waits for the screen that from starts, checks its class and starts it as Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        Intent intent = nextIntent(from);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The message of the app's own alert (dilog_alert_new), waiting for it to show. */
    protected static String alertText() throws InterruptedException {
        idleUntil("alert", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.textmsg) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.textmsg)).getText().toString();
        dialog.dismiss();
        return message;
    }
}
