/*
 * Drives UmengNotificationService with a push payload in the intent's "body" extra. The first test
 * checks the posted notification, the new-order broadcast and the voice download it starts, then
 * runs that DownLoadIntentService itself. It then feeds the notification's click and delete
 * intents to NotificationBroadcast to check that opening the app leaves the voice playing and
 * deleting the notification stops it. The second test checks that payloads lacking content or
 * extras still post a notification.
 */
package com.teltaria.sendman.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.teltaria.sendman.broadcast.NotificationBroadcast;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class UmengNotificationServiceTest {

    @Test
    public void pushPostsNotificationAndPlaysItsVoiceUntilTheNotificationGoes() throws Exception {
        String voiceUrl = StubServer.shared().url() + "/files/new_order.wav";
        Application app = RuntimeEnvironment.getApplication();
        // The voice's URL, length in seconds and label, which names the cached file, as the
        // notification and voice services read them.
        JSONObject extras = new JSONObject().put("voice_mp3", voiceUrl).put("voice_second", 2).put("mp3_label", "new_order").put("js_url", "");
        JSONObject payload = new JSONObject()
                .put("body", new JSONObject().put("title", "新订单").put("text", "您有新的订单，请及时处理"))
                .put("extra", new JSONObject().put("content", new JSONObject().put("extras", extras).toString()));

        Robolectric.buildService(UmengNotificationService.class, new Intent().putExtra("body", payload.toString())).create().startCommand(0, 1);

        // Checked right after startCommand with no wait: the broadcast, notification and service
        // start happen during the call.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "com.polling.newOrder".equals(i.getAction())));
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("新订单", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("您有新的订单，请及时处理", notification.extras.getString(Notification.EXTRA_TEXT));
        // The only service the push starts is the voice download.
        Intent voice = shadowOf(app).getNextStartedService();
        assertEquals(DownLoadIntentService.class.getName(), voice.getComponent().getClassName());
        assertEquals(voiceUrl, voice.getStringExtra("loadUrl"));

        // the voice service downloads the served file and plays it
        File file = new File(app.getCacheDir(), "new_order");
        // Gives ShadowMediaPlayer a 2000 ms length and no preparation delay for that path; without
        // registered info it cannot play the file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(2000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer the service creates, to reach the shadow of the one playing.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        ServiceController<DownLoadIntentService> download = Robolectric.buildService(DownLoadIntentService.class, voice).create().startCommand(0, 1);
        Waits.until("the voice playing", () -> players.size() == 1 && players.get(0).isPlaying());
        try (InputStream served = new URL(voiceUrl).openStream()) {
            // The cached file must be byte for byte what the server serves.
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        ShadowMediaPlayer player = shadowOf(players.get(0));

        // the system hands the notification's click and delete to the manifest's receiver: a click opens
        // the app, removing the notification stops the voice
        new NotificationBroadcast().onReceive(app, shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals("com.teltaria.sendman.activity.LauncherActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // A click opens the app but leaves the voice playing.
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        new NotificationBroadcast().onReceive(app, shadowOf(notification.deleteIntent).getSavedIntent());
        // END is reached once the player is released after the delete.
        Waits.until("the voice stopped", () -> player.getState() == ShadowMediaPlayer.State.END);
        // The voice service stops itself once playback ends.
        assertTrue(shadowOf(download.get()).isStoppedBySelf());
    }

    /** A push whose extra has no content, or whose content has no extras, is still shown. */
    @Test
    public void pushWithoutContentOrExtrasIsStillShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One extra with no "content", and one whose content "{}" has no extras.
        for (JSONObject extra : List.of(new JSONObject(), new JSONObject().put("content", "{}"))) {
            // Appending the extra makes each notification's text distinct and names the failing
            // case in the message.
            String text = "今日站点休息 " + extra;
            JSONObject payload = new JSONObject().put("body", new JSONObject().put("title", "系统通知").put("text", text)).put("extra", extra);
            Robolectric.buildService(UmengNotificationService.class, new Intent().putExtra("body", payload.toString())).create().startCommand(0, 1);
            // Notifications add up over the loop, so the test looks for this text among all of
            // them.
            assertTrue(text, shadowOf(manager).getAllNotifications().stream().anyMatch(n -> text.equals(n.extras.getString(Notification.EXTRA_TEXT))));
        }
    }
}
