/*
 * Base for Robolectric tests that drive the app through its real screens. Before each test it
 * starts a server, takes the Robolectric Application and grants write-storage permission; after
 * each test it stops the server. nextController waits for the app's next started activity, checks
 * its class and builds it from that intent. waitFor pumps the main looper so results posted from
 * background threads get delivered.
 */
package com.db.changetwo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.db.changetwo.ui.MainActivity;
import com.db.changetwo.ui.RegisterActivity;
import com.db.changetwo.ui.WelcomeActiity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The app under Robolectric with the stand-in server as its network: each test gets a fresh
 * server, reached through the JVM proxy setting, and a fresh app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() {
        server = StandInServer.start();
        server.useAsProxy();
        app = RuntimeEnvironment.getApplication();
        // Granted up front, so code that checks this permission finds it held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until cond holds, while the app's background threads do their work. */
    protected static void waitFor(BooleanSupplier cond) {
        // Polls every 10 ms for at most 15 seconds. idle() runs every task queued on the main
        // looper, which is where Rx observeOn(mainThread) results and Handler posts arrive.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // Checked after cond, so a condition that becomes true right at the deadline still
            // passes.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The next activity the app started, checked to be of cls, and started as the host would. */
    protected <T extends Activity> T next(Class<T> cls) {
        return nextController(cls).get();
    }

    /** As next, keeping the controller, so the test can have the user leave and come back. */
    protected <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        // getNextStartedActivity also removes the intent, so the next call waits for a newer
        // start.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible in turn, as the system would.
        return Robolectric.buildActivity(cls, intent).setup();
    }

    /** Starts the app from its launcher and follows it to the home screen. */
    protected MainActivity startToMain() {
        return home().get();
    }

    /** As startToMain, keeping the controller, so the test can have the user leave and come back. */
    protected ActivityController<MainActivity> home() {
        // The welcome screen must start MainActivity by itself; nextController waits for that.
        Robolectric.buildActivity(WelcomeActiity.class).setup();
        return nextController(MainActivity.class);
    }

    /** Makes the host report a payment app as installed. */
    protected void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.signatures = new Signature[]{new Signature("0123456789abcdef")};
        // Registers the package so that getPackageInfo lookups, such as PayShareUtil's, find it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Types phone and password into the register screen and sends them. */
    protected static RegisterActivity fillIn(RegisterActivity reg, String phone, String password) {
        ((EditText) reg.findViewById(R.id.sjh)).setText(phone);
        ((EditText) reg.findViewById(R.id.pwd)).setText(password);
        click(reg, R.id.register);
        return reg;
    }

    /** Points the proxy setting at a port nothing listens on, so every request fails at once. */
    protected static void proxyToAClosedPort() throws IOException {
        // Port 0 lets the OS pick a free port. Closing the socket at once leaves nothing listening
        // there, so connections are refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** Whether a receiver of this class is still registered with the host. */
    protected boolean registered(Class<?> receiver) {
        // Matches by class, so any registered instance of that class counts.
        return shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> receiver.isInstance(r.broadcastReceiver));
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        // performClick runs the listener synchronously; idle then runs whatever the listener
        // posted to the main looper.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
