/*
 * Tests the GCM path and the app-wide services. It checks that the registration reaches
 * CatalogueServer once and is marked, and that a message is broadcast, notified and opens its
 * phone. It also checks app indexing around the visit, the single shared analytics tracker, and
 * the Utillities dialog, toast and string helpers. GCMIntentService runs through a direct
 * onHandleIntent call, so its blocking server call finishes before the next assertion.
 */
package com.alvoria.mobilepricespakistan;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.alvoria.mobilepricespakistan.notifications.Utillities;
import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import java.lang.reflect.Field;
import java.util.Collections;

import catalogue.CatalogueServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends AppTest {

    @Test
    public void registrationReachesTheServerOnce() throws Exception {
        final Context c = context();
        launch();
        final String regId = GCMRegistrar.getRegistrationId(c);
        // The id is not on the server yet: the launch sends it off the UI thread.
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(c));
        // Counts how often this exact id reached the server; the launch must have sent it exactly
        // once.
        int sent = Collections.frequency(CatalogueServer.registrations, regId);
        assertEquals(1, sent);

        // GCM hands the same id to the app's service, which registers it too.
        Intent handed = shadowOf(context()).getNextStartedService();
        assertEquals(regId, handed.getStringExtra("registration_id"));
        GCMRegistrar.setRegisteredOnServer(c, false);
        service(handed);
        assertTrue(GCMRegistrar.isRegisteredOnServer(c));
        assertEquals(sent + 1, Collections.frequency(CatalogueServer.registrations, regId));

        // Once marked, a later launch does not send it again.
        launch();
        // The pause gives any send started by this launch time to arrive; the count staying at
        // sent + 1 shows that no send was made.
        Thread.sleep(300);
        assertEquals(regId, GCMRegistrar.getRegistrationId(c));
        assertEquals(sent + 1, Collections.frequency(CatalogueServer.registrations, regId));
    }

    @Test
    public void messageIsBroadcastToFrontPageAndNotifiedAndOpensItsPhone() throws Exception {
        launch();
        Intent message = new Intent(GCMBaseIntentService.ACTION_MESSAGE).putExtra(Utillities.EXTRA_MESSAGE, "New phones in stock").putExtra("extra", "101");
        // The running FrontPage's receiver shows a toast on the broadcast; the wake lock must have
        // been taken exactly once and already released.
        service(message);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Recieved Message", toast());
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(shadowOf(lock).getTimesHeld() == 1 && !lock.isHeld());
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Mobile Prices: New phones in stock", shadowOf(shown).getContentTitle() + ": " + shadowOf(shown).getContentText());

        // Tapping it starts FrontPage with the phone's id, which opens that phone.
        shown.contentIntent.send();
        FrontPage front = open(FrontPage.class, shadowOf(context()).getNextStartedActivity());
        assertEquals("Galaxy A10", DetailTest.detail(front).detailTxtName.getText().toString());
    }

    @Test
    public void oneTrackerAndAppIndexingAroundTheVisit() throws Exception {
        FrontPage front = launch();
        // FrontPage's private client is read by reflection; while the page is started, the
        // indexing client must hold exactly one view action with the page's web URL and app URI.
        GoogleApiClient client = (GoogleApiClient) field(front, "mClient");
        Action view = Action.newAction(Action.TYPE_VIEW, "Mobile Prices APP", FrontPage.WEB_URL, FrontPage.APP_URI);
        AppIndex.Client indexing = client.zza(AppIndex.CLIENT);
        assertEquals(Collections.singletonList(view), indexing.views);
        // Stopping the page must end that view and disconnect the client.
        controller.pause().stop();
        assertTrue(indexing.views.isEmpty() && !client.isConnected() && !client.isConnecting());

        // AnalyticsApp creates the tracker once, so FrontPage and DetailPage must both hold that
        // same instance.
        Tracker tracker = ((AnalyticsApp) front.getApplication()).getDefaultTracker();
        assertSame(tracker, field(front, "mTracker"));
        assertSame(tracker, field(DetailTest.detailOf("101"), "mTracker"));
    }

    @Test
    public void alertDialogToastAndStrings() throws Exception {
        FrontPage front = launch();
        Utillities.alertBuilder(front, "Order saved");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Mobile Prices: Order saved", shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
        // The positive button dismisses the dialog once the main looper runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!dialog.isShowing());
        Utillities.showToast(front, "Hello");
        assertEquals("Hello", toast());
        assertEquals("Mobile Prices", Utillities.getStr(front, R.string.app_name));
    }

    /**
     * Creates the service with the intent and handles it on the test thread, so GCMIntentService's
     * callbacks run synchronously.
     */
    private static void service(Intent intent) {
        Robolectric.buildService(GCMIntentService.class, intent).create().get().onHandleIntent(intent);
    }

    /**
     * Reads a private field declared on the object's own class, not on its superclasses.
     */
    private static Object field(Object page, String name) throws Exception {
        Field f = page.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(page);
    }
}
