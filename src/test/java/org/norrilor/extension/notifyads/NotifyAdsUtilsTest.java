/*
 * Robolectric tests of the ads notification: a local HTTP server plays the notify URL, and its
 * reply decides what GameActivity's start-up fetch posts. The URL is set through the notify.url
 * system property before the game starts and put back after. A reply with an ads_id posts one
 * notification and marks that id in Property, so a later fetch of the same ad posts nothing; an
 * empty or incomplete reply posts nothing.
 */
package org.norrilor.extension.notifyads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.norrilor.aytin.GameHelper;
import org.norrilor.aytin.activity.GameActivity;
import org.norrilor.babyphone.R;
import org.norrilor.base.database.Property;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class NotifyAdsUtilsTest {
    private static final String AD = "{\"ads_id\":\"7\",\"contentTitle\":\"New game\",\"contentText\":\"Try it\",\"intentUrl\":\"https://example.com/game\"}";
    private HttpServer server;
    private String notifyUrl;
    private volatile String reply;
    private GameActivity activity;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, read back below to build the URL.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer the response has no body, which the empty reply
            // needs.
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // The old value is kept so stopServer can put it back for other tests.
        notifyUrl = System.getProperty("notify.url");
        System.setProperty("notify.url", "http://localhost:" + server.getAddress().getPort() + "/notify.json");
    }

    @After
    public void stopServer() {
        activity.getEngine().stop();
        server.stop(0);
        System.setProperty("notify.url", notifyUrl);
    }

    @Test
    public void replyPostsOneNotificationPerAdsId() throws Exception {
        reply = AD;
        activity = GameHelper.start();
        ShadowNotificationManager notifications = fetched();

        // The ad is posted under notification id 1.
        Notification notification = notifications.getNotification(1);
        assertEquals("New game", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Try it", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://example.com/game"), intent.getData());
        // The ad's id is stored as notify_ads_7, which is what keeps it from being posted again.
        assertEquals("true", Property.getInstance(activity).getProperty("notify_ads_7"));

        ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // The shown notification is cancelled, so an empty list after a new fetch shows the stored
        // id stopped a second post.
        assertEquals(0, fetchAgain().size());
    }

    @Test
    public void emptyOrBrokenReplyPostsNothing() throws Exception {
        reply = "";
        activity = GameHelper.start();
        assertEquals(0, fetched().size());

        // A reply that lacks the ad's other fields posts nothing either.
        reply = "{\"contentTitle\":\"New game\"}";
        assertEquals(0, fetchAgain().size());
    }

    /** Fetches again as a new process would, for the same activity. */
    private ShadowNotificationManager fetchAgain() throws Exception {
        // Dropping the shared instance lets getInstance start a new fetch.
        GameHelper.clear(NotifyAdsUtils.class);
        NotifyAdsUtils.getInstance(activity, R.mipmap.ic_launcher);
        return fetched();
    }

    /** Waits for the fetch to end and gives the notifications posted. */
    private ShadowNotificationManager fetched() throws Exception {
        // The fetch runs on threads named "Asyn Task Loader"; each is joined for up to 10 s so the
        // notifications are posted before they are read.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("Asyn Task Loader")) {
                thread.join(10000);
            }
        }
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }
}
