/*
 * Follows WelcomeActiity, the launcher, which needs storage permission, a network and a readable
 * config from the server before it opens MainActivity. It also offers an update when the server
 * names a newer version. The tests cover reaching the home screen as a guest, and asking for
 * permission, then sending the user to app settings and going on once it is granted there. They
 * also cover the messages for no network, an unreachable server or an unreadable config. Finally
 * they cover optional and forced updates; a forced update downloads the apk and never leaves the
 * screen.
 */
package com.db.changetwo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.db.changetwo.AppTestBase;
import com.db.changetwo.R;
import com.db.changetwo.ui.dialog.MyUpdateDialog;
import com.db.changetwo.util.JApp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

public class StartTest extends AppTestBase {

    @Test
    public void launcherFetchesConfigAndOpensHome() {
        MainActivity main = startToMain();
        assertEquals("ID:游客", ((TextView) main.findViewById(R.id.yhid)).getText().toString());
        // The application object is the instance JApp hands out.
        assertSame(app, JApp.getInstance());
    }

    @Test
    public void storagePermissionGrantedInSettingsGoesOn() {
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WelcomeActiity welcome = Robolectric.buildActivity(WelcomeActiity.class).setup().get();
        // The first tap asks for the permission; once the denial comes back, the same button opens
        // app settings instead.
        openSettingsOrAsk();
        String[] storage = shadowOf(welcome).getLastRequestedPermission().requestedPermissions;
        welcome.onRequestPermissionsResult(321, storage, new int[]{PackageManager.PERMISSION_DENIED});
        openSettingsOrAsk();
        Intent settings = shadowOf(welcome).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Clearing started activities means next finds MainActivity and not the earlier settings
        // intent.
        shadowOf(app).clearNextStartedActivities();
        // Coming back from settings with RESULT_CANCELED still goes on, because the permission is
        // granted by then.
        shadowOf(welcome).receiveResult(settings, Activity.RESULT_CANCELED, null);
        next(MainActivity.class);
    }

    @Test
    public void noNetworkAndFailedConfigShowMessage() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the real network can be put back for the later cases.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        WelcomeActiity welcome = Robolectric.buildActivity(WelcomeActiity.class).setup().get();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.layout_nonet).getVisibility());
        assertEquals(welcome.getString(R.string.netnotavliable), text(welcome));

        shadowOf(cm).setActiveNetworkInfo(network);
        // With the server stopped the config fetch fails; the message comes asynchronously and no
        // activity is started.
        server.stop();
        WelcomeActiity failed = Robolectric.buildActivity(WelcomeActiity.class).setup().get();
        waitFor(() -> failed.getString(R.string.basedatanotavliable).equals(text(failed)));
        assertNull(shadowOf(app).getNextStartedActivity());

        // a config that can't be read says so too
        server = StandInServer.start();
        // A new server takes the stopped one's place in the shared field, and traffic is routed
        // through it.
        server.useAsProxy();
        // The stray quote makes the config unreadable, which gives the same message as a failed
        // fetch.
        server.setNewVersion("121\"", false);
        WelcomeActiity unreadable = Robolectric.buildActivity(WelcomeActiity.class).setup().get();
        waitFor(() -> unreadable.getString(R.string.basedatanotavliable).equals(text(unreadable)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void newerVersionOffersUpdateAndLaterGoesOn() {
        // The version 121 is offered as newer, and false makes the update optional, so "later" is
        // available.
        server.setNewVersion("121", false);
        Robolectric.buildActivity(WelcomeActiity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.later).performClick();
        assertEquals("ID:游客", ((TextView) next(MainActivity.class).findViewById(R.id.yhid)).getText().toString());
    }

    @Test
    public void forcedUpdateDownloadsAndStays() {
        server.setNewVersion("121", true);
        Robolectric.buildActivity(WelcomeActiity.class).setup();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyUpdateDialog);
        Dialog update = ShadowDialog.getLatestDialog();
        // A forced update hides "later", which leaves only "now".
        assertEquals(View.GONE, update.findViewById(R.id.later).getVisibility());
        update.findViewById(R.id.now).performClick();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        String apk = shadowOf(shadowOf(dm).getRequest(0)).getUri().toString();
        // The download URI is built from the config host, a directory named after the version, and
        // an .apk file name.
        assertTrue(apk, apk.startsWith("http://config.example:25507/app/apk/") && apk.contains("/121/") && apk.endsWith(".apk"));
        // The dialog stays up and no activity starts, so a forced update never reaches home.
        assertTrue(update.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Taps 立即开启 on the welcome screen's permission dialog. */
    private static void openSettingsOrAsk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the tap posted, such as the permission request or the start of
        // settings.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(WelcomeActiity welcome) {
        return ((TextView) welcome.findViewById(R.id.text)).getText().toString();
    }
}
