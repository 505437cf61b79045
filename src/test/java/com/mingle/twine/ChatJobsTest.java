package com.mingle.twine;

import static com.mingle.twine.AppRun.call;
import static com.mingle.twine.AppRun.idleUntil;
import static com.mingle.twine.AppRun.next;
import static com.mingle.twine.AppRun.rows;
import static com.mingle.twine.AppRun.tap;
import static com.mingle.twine.AppRun.visibleTexts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mingle.UKCupid.R;
import com.mingle.sticker.ui.audio.StickerInputBarFragment;
import com.mingle.twine.activities.InboxConversationActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.dialogs.ConfirmDialog2;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Chat from the Inbox tab: a conversation's history, replies of every kind, the partner's live message, seen, delete. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private static final Duration UPLOAD = Duration.ofSeconds(30);

    private JsonObject me;
    private JsonObject kim;

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Before
    public void twoMembers() throws Exception {
        me = AppRun.member("chat" + System.nanoTime() + "@example.com", "Sam", "male", "US");
        kim = AppRun.member("kim" + System.nanoTime() + "@example.com", "Kim", "female", "US");
        kimSays(null, "Hello Sam");
    }

    @Test
    public void conversationShowsItsHistoryTakesARepliesLiveMessagesAndShowsSeen() throws Exception {
        AppRun.server().payPlus(me.get("id").getAsInt()); // read receipts are Plus's
        kimSays(null, "Are you free tonight?");
        Activity chat = openConversation();
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        assertTrue(visibleTexts(chat).toString(), visibleTexts(chat).containsAll(List.of("Kim", "Hello Sam", "Are you free tonight?")));
        tap(list.getChildAt(0).findViewById(R.id.layout_message)); // a tap on a bubble shows its time
        TextView time = list.getChildAt(0).findViewById(R.id.tv_message_time);
        assertEquals(View.VISIBLE, time.getVisibility());
        assertFalse(time.getText().toString().isEmpty());

        EditText input = chat.findViewById(R.id.messageInput);
        input.setText("   ");
        assertEquals("a blank message can't be sent", View.GONE, chat.findViewById(R.id.micButton).getVisibility());
        input.setText("Fancy a coffee?");
        tap(chat.findViewById(R.id.micButton));
        idleUntil(() -> serverMessages().size() == 3);
        assertEquals("Fancy a coffee?", last().get("content").getAsString());
        assertEquals("", input.getText().toString());
        assertEquals("the bar's buttons are back", View.VISIBLE, chat.findViewById(R.id.emojiButton).getVisibility());

        call("POST", "/v3/conversations/" + last().get("conversation_id") + "/mark_as_seen?user_id=" + kim.get("inbox_user_id"), kim, "{}");
        idleUntil(() -> visibleTexts(chat).stream().anyMatch(t -> t.startsWith("Seen")));
        assertTrue(visibleTexts(chat).toString(), visibleTexts(chat).stream().anyMatch(t -> t.startsWith("Seen")));

        kimSays(last().get("conversation_id").getAsInt(), "Sure, at 5?");
        idleUntil(() -> rows(list).contains("Sure, at 5?"));
        assertEquals(List.of("Hello Sam", "Are you free tonight?", "Fancy a coffee?", "Sure, at 5?"), bubbles(list));
        // read as it came, in the open chat: seen on the server
        idleUntil(() -> last().getAsJsonArray("seen_by_user_ids").contains(me.get("inbox_user_id")));
        assertTrue(last().getAsJsonArray("seen_by_user_ids").contains(me.get("inbox_user_id")));
    }

    @Test
    public void emojiStickerAndGifGoFromTheInputBarsPanels() throws Exception {
        Activity chat = openConversation();
        touchBarButton(chat, R.id.emojiButton);
        ViewGroup panel = chat.findViewById(R.id.stickerFrame);
        assertEquals(View.VISIBLE, panel.getVisibility());
        tap(((ViewGroup) panel.getChildAt(0)).getChildAt(0).findViewById(R.id.emojiText));
        tap(chat.findViewById(R.id.micButton));
        idleUntil(() -> serverMessages().size() == 2);
        assertEquals(new String(Character.toChars(0x1F600)), last().get("content").getAsString());

        RecyclerView stickers = (RecyclerView) panel.getChildAt(1);
        idleUntil(() -> stickers.getChildCount() == 3);
        tap(stickers.getChildAt(0).findViewById(R.id.gifImage));
        idleUntil(() -> serverMessages().size() == 3);
        assertEquals("sticker", last().get("message_type").getAsString());
        assertTrue(last().toString(), last().get("sticker_url").getAsString().endsWith("/giphy/heart07.gif"));

        touchBarButton(chat, R.id.clearButton); // GIF
        RecyclerView gifs = chat.findViewById(R.id.stickerList);
        idleUntil(() -> gifs.getAdapter().getItemCount() > 0, Duration.ofSeconds(3));
        assertEquals("the stand-in's GIFs, each once", 6, gifs.getAdapter().getItemCount());
        tap(gifs.getChildAt(0).findViewById(R.id.gifImage));
        idleUntil(() -> serverMessages().size() == 4);
        assertEquals("giphy", last().get("message_type").getAsString());
        assertEquals(List.of(10, 20, 25, 26), viewTypes(chat, 4));
    }

    @Test
    public void photoVideoAndAudioReachStorageAndTheServerAsTheirOwnTypes() throws Exception {
        Gallery.photo = mediaFile("beach.jpg");
        Bitmap frame = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(Gallery.photo)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Gallery.video = mediaFile("party.mp4");
        Files.write(Gallery.video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        // the host's part: the device's gallery, its media framework reading the video, the user allowing the microphone
        Robolectric.setupContentProvider(Gallery.class, "media");
        ShadowMediaMetadataRetriever.addMetadata(Gallery.video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "4");
        ShadowMediaMetadataRetriever.addMetadata(Gallery.video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "4");
        ShadowMediaMetadataRetriever.addMetadata(Gallery.video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        ShadowMediaMetadataRetriever.addFrame(Gallery.video.getPath(), 1_000_000L, frame);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity chat = openConversation();

        pickFromGallery(chat, 0, true); // the photo, view once
        idleUntil(() -> serverMessages().size() == 2 && stored(last(), "attached_photo", "photo_url") != null, UPLOAD);
        assertEquals("photos", last().get("message_type").getAsString());
        assertEquals(20, last().get("flash_duration").getAsInt());
        assertArrayEquals(Files.readAllBytes(Gallery.photo.toPath()), stored(last(), "attached_photo", "photo_url"));

        pickFromGallery(chat, 1, false);
        idleUntil(() -> serverMessages().size() == 3 && stored(last(), "attached_video", "video_url") != null, UPLOAD);
        assertEquals("video", last().get("message_type").getAsString());
        assertArrayEquals(Files.readAllBytes(Gallery.video.toPath()), stored(last(), "attached_video", "video_url"));
        assertTrue("its preview", stored(last(), "attached_video", "thumbnail_url").length > 0);

        touchBarButton(chat, R.id.deleteButton); // the recorder
        byte[] voice = record(chat);
        idleUntil(() -> serverMessages().size() == 4 && stored(last(), "attached_audio", "audio_url") != null, UPLOAD);
        assertEquals("audio", last().get("message_type").getAsString());
        assertArrayEquals(voice, stored(last(), "attached_audio", "audio_url"));
        assertEquals(List.of(10, 23, 22, 24), viewTypes(chat, 4));
    }

    @Test
    public void aVoiceMessageHeldToItsLongestIsSent() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        Activity chat = openConversation();
        touchBarButton(chat, R.id.deleteButton); // the recorder
        byte[] voice = record(chat, Duration.ofMinutes(2)); // held past the recorder's longest, 90 s
        idleUntil(() -> serverMessages().size() == 2 && stored(last(), "attached_audio", "audio_url") != null, UPLOAD);
        assertEquals("audio", last().get("message_type").getAsString());
        assertArrayEquals(voice, stored(last(), "attached_audio", "audio_url"));
    }

    @Test
    public void ownMessageIsDeletedByALongPress() throws Exception {
        Activity chat = openConversation();
        ((EditText) chat.findViewById(R.id.messageInput)).setText("Oops, wrong chat");
        tap(chat.findViewById(R.id.micButton));
        idleUntil(() -> serverMessages().size() == 2);
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        list.getChildAt(1).findViewById(R.id.layout_message).performLongClick();
        idleUntil(() -> false, Duration.ofMillis(500));
        ListView menu = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
            menu = shown instanceof AlertDialog ? ((AlertDialog) shown).getListView() : menu;
        }
        assertEquals("Copy", menu.getAdapter().getItem(0));
        assertEquals("Delete", menu.getAdapter().getItem(1));
        menu.performItemClick(menu.getChildAt(1), 1, 1);
        idleUntil(() -> false, Duration.ofMillis(500));
        tap(AppRun.dialogView(chat, ConfirmDialog2.class).findViewById(R.id.btn_ok));
        idleUntil(() -> serverMessages().size() == 1);
        assertEquals("Hello Sam", last().get("content").getAsString());
        idleUntil(() -> rows(list).size() == 1);
        assertEquals(List.of("Hello Sam"), rows(list));
    }

    @Test
    public void aConversationReadFromItsRowIsNoLongerUnread() throws Exception {
        kimSays(null, "Are you there?");
        kimSays(null, "Sam?");
        AppRun.keepLogin(me);
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        AppRun.closeOffers(main);
        tap(main.getBottomNav().findViewById(R.id.tab_action_inbox));
        RecyclerView rows = main.findViewById(R.id.rv_inbox_conversations);
        idleUntil(() -> rows.getChildCount() > 0);
        assertEquals("3", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_new_message_count)).getText().toString());
        assertEquals("1", ((TextView) main.findViewById(R.id.text_message_badge)).getText().toString());

        AppRun.closeTooltip(main); // the first run's how to swipe a row for Block and Delete
        tap(rows.getChildAt(0).findViewById(R.id.swipe_layout));
        Activity chat = next();
        idleUntil(() -> rows(chat.findViewById(R.id.rv_messages)).contains("Sam?"));
        chat.onBackPressed();
        View badge = main.findViewById(R.id.text_message_badge);
        idleUntil(() -> badge.getVisibility() != View.VISIBLE);
        assertEquals(View.INVISIBLE, rows.getChildAt(0).findViewById(R.id.tv_new_message_count).getVisibility());
        assertEquals(View.INVISIBLE, badge.getVisibility());
        JsonObject conversation = call("GET", "/v3/public_users/" + kim.get("inbox_user_id") + "/conversation?user_id="
                + me.get("inbox_user_id"), me, null).getAsJsonObject();
        assertEquals(conversation.toString(), "read", conversation.get("status").getAsString());

        MainActivity again = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));

        AppRun.closeOffers(again);
        tap(again.getBottomNav().findViewById(R.id.tab_action_inbox));
        RecyclerView after = again.findViewById(R.id.rv_inbox_conversations);
        idleUntil(() -> after.getChildCount() > 0);
        assertEquals(View.INVISIBLE, after.getChildAt(0).findViewById(R.id.tv_new_message_count).getVisibility());
        assertEquals(View.INVISIBLE, again.findViewById(R.id.text_message_badge).getVisibility());
    }

    @Test
    public void aRowTappedWithTheFingerMovingAPixelOpensItsConversation() throws Exception {
        AppRun.swipe(inboxRows().getChildAt(0).findViewById(R.id.swipe_layout), 2); // a finger's tap, within the touch slop
        assertEquals(InboxConversationActivity.class, next().getClass());
    }

    // ----- helpers

    /** Kim's message through the inbox API, sent on to the app as Kim's app does. */
    private void kimSays(Integer conversation, String text) throws Exception {
        JsonObject sent = call("POST", "/v3/messages", kim, "{\"user_id\":" + kim.get("inbox_user_id")
                + (conversation == null ? ",\"user_ids\":[" + me.get("inbox_user_id") + "]" : ",\"conversation_id\":" + conversation)
                + ",\"message\":{\"content\":\"" + text + "\"}}").getAsJsonObject();
        call("POST", "/v3/messages/" + sent.get("id") + "/broadcast?user_id=" + kim.get("inbox_user_id"), kim, "{}");
    }

    /** The app started with the member's login saved, on the Inbox tab: its conversation rows. */
    private RecyclerView inboxRows() throws Exception {
        AppRun.keepLogin(me);
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        AppRun.closeOffers(main);
        tap(main.getBottomNav().findViewById(R.id.tab_action_inbox));
        RecyclerView rows = main.findViewById(R.id.rv_inbox_conversations);
        idleUntil(() -> rows.getChildCount() > 0);
        AppRun.closeTooltip(main); // the first run's how to swipe a row for Block and Delete
        return rows;
    }

    /** The app started with the member's login saved, the Inbox tab, a tap on the conversation's row. */
    private Activity openConversation() throws Exception {
        tap(inboxRows().getChildAt(0).findViewById(R.id.swipe_layout));
        Activity chat = next();
        assertEquals(InboxConversationActivity.class, chat.getClass());
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        idleUntil(() -> list.getChildCount() == serverMessages().size());
        idleUntil(() -> false, Duration.ofSeconds(1));
        return chat;
    }

    private JsonArray serverMessages() {
        try {
            return call("GET", "/v3/messages?conversation_id=" + conversationId() + "&user_id=" + me.get("inbox_user_id"), me, null)
                    .getAsJsonObject().getAsJsonArray("messages");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private int conversationId() throws Exception {
        return call("GET", "/v3/public_users/" + kim.get("inbox_user_id") + "/conversation?user_id=" + me.get("inbox_user_id"), me, null)
                .getAsJsonObject().get("id").getAsInt();
    }

    private JsonObject last() {
        JsonArray messages = serverMessages();
        return messages.get(messages.size() - 1).getAsJsonObject();
    }

    /** The file at the message's URL on the storage, or null while there is none. */
    private static byte[] stored(JsonObject message, String media, String url) {
        JsonElement link = message.getAsJsonObject(media).get(url);
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(link.getAsString()).build()).execute()) {
            return file.isSuccessful() ? file.body().bytes() : null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static List<String> bubbles(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_message)).getText().toString());
        }
        return texts;
    }

    /** The kinds of the list's rows (10s the partner's, 20s own), once it holds as many as given. */
    private static List<Integer> viewTypes(Activity chat, int count) throws InterruptedException {
        RecyclerView list = chat.findViewById(R.id.rv_messages);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        List<Integer> types = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        return types;
    }

    private static File mediaFile(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    /** The photo icon, the gallery's item, its preview's view-once choice and send; the preview's result goes back. */
    private static void pickFromGallery(Activity chat, int item, boolean viewOnce) throws Exception {
        touchBarButton(chat, R.id.gifButton);
        RecyclerView gallery = chat.findViewById(R.id.photo_fragment).findViewById(R.id.recyclerview);
        idleUntil(() -> gallery.getChildCount() == 2);
        tap(gallery.getChildAt(item));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        Activity preview = next();
        if (viewOnce) {
            AppRun.closeTooltip(preview); // the first run's word on view-once
            View option = preview.findViewById(R.id.audioAutoDeleteGroup);
            assertEquals("the view-once option shows", View.VISIBLE, option.getVisibility());
            tap(option);
        }
        tap(preview.findViewById(R.id.ivSend));
        assertTrue(preview.isFinishing());
        shadowOf(chat).receiveResult(started, shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
    }

    /** The input bar's button; where typing or a send left the bar expanded, its back arrow first shows its buttons. */
    private static void touchBarButton(Activity chat, int id) throws InterruptedException {
        View back = chat.findViewById(R.id.backButton);
        if (back.isShown()) {
            tap(back);
        }
        tap(chat.findViewById(id));
    }

    /**
     * Holds the recorder's button past its second and lets go; the microphone can't run here, so the harness writes
     * the recording into the recorder's file as the microphone would.
     */
    private static byte[] record(Activity chat) throws Exception {
        return record(chat, Duration.ZERO);
    }

    /** As record, holding on for the given time more before letting go. */
    private static byte[] record(Activity chat, Duration more) throws Exception {
        View button = chat.findViewById(R.id.audioStopIcon);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleUntil(() -> false, Duration.ofMillis(1500));
        Fragment recorder = null;
        for (Fragment screen : ((FragmentActivity) chat).getSupportFragmentManager().getFragments()) {
            for (Fragment part : screen.getChildFragmentManager().getFragments()) {
                recorder = part instanceof StickerInputBarFragment ? part : recorder;
            }
        }
        Field field = StickerInputBarFragment.class.getDeclaredField("recorder");
        field.setAccessible(true);
        byte[] voice = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'M', '4', 'A'};
        Files.write(new File(shadowOf((MediaRecorder) field.get(recorder)).getOutputPath()).toPath(), voice);
        if (!more.isZero()) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(more);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, -500, -500, 0));
        return voice;
    }

    /** The device's media store, as the gallery panel reads it: the photo (id 1) and the video (id 2). */
    public static class Gallery extends ContentProvider {
        static File photo;
        static File video;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "_display_name", "mime_type", "_size", "duration", "_data"});
            String id = uri.getLastPathSegment();
            if (!"2".equals(id)) {
                rows.addRow(new Object[]{1L, photo.getName(), "image/jpeg", photo.length(), 0L, photo.getPath()});
            }
            if (!"1".equals(id)) {
                rows.addRow(new Object[]{2L, video.getName(), "video/mp4", video.length(), 2000L, video.getPath()});
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
