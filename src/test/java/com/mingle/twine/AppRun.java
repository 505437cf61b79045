package com.mingle.twine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mingle.UKCupid.R;
import com.mingle.inbox.services.InboxService;
import com.mingle.stubserver.StubServer;
import com.mingle.twine.session.AppPreferences2;
import com.syteno.adserver.AdServerStandIn;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Runs the app in Robolectric as a user would: the stand-in servers on loopback, the app pointed at them,
 * then an activity started and followed to the screen it leads to.
 */
final class AppRun {
    private static StubServer server;
    private static AdServerStandIn adServer;

    private AppRun() {
    }

    /** Starts the stand-in servers once and points the app at them; before the app's classes read the settings. */
    static synchronized StubServer server() throws Exception {
        if (server == null) {
            server = new StubServer(0, 0, 0);
            server.start();
            System.setProperty("twine.server", server.url());
            System.setProperty("storage.endpoint", server.url());
            System.setProperty("storage.key", StubServer.STORAGE_KEY);
            System.setProperty("storage.secret", StubServer.STORAGE_SECRET);
            System.setProperty("facebook.graph.url", server.url() + "/graph");
            System.setProperty("giphy.base.url", server.url());
            System.setProperty("giphy.api.key", "local");
            adServer = new AdServerStandIn(0);
            System.setProperty("syteno.server.url", adServer.url());
            System.setProperty("twine.pusher.host", "127.0.0.1");
            System.setProperty("twine.pusher.port", String.valueOf(server.pusherPort()));
            System.setProperty("inbox.pusher.host", "127.0.0.1");
            System.setProperty("inbox.pusher.port", String.valueOf(server.inboxPusherPort()));
            System.setProperty("branch.api.url", server.branchUrl());
            // the device trusts the Branch stand-in's certificate (Branch's SDK calls only https)
            javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(server.branchTrust().getSocketFactory());
        }
        // the inbox's Pusher server and the storage, where a test of the inbox service or the uploader alone pointed
        // them elsewhere
        com.mingle.inbox.conversation.PusherClient.host = "127.0.0.1";
        com.mingle.inbox.conversation.PusherClient.wsPort = server.inboxPusherPort();
        com.mingle.inbox.conversation.PusherClient.useTLS = false;
        com.mingle.global.token.FileUploader.endpoint = server.url();
        return server;
    }

    /** Signs up on the server and keeps the sign-in token, as the app keeps it after a sign-in. */
    static void saveLogin(String email) throws Exception {
        keepLogin(member(email, "Sam", "male", "US"));
    }

    /** Signs up a member through the server's API, as another member's app would; returns the server's user. */
    static JsonObject member(String email, String name, String gender, String country) throws Exception {
        return call("POST", "/v5/users", null, "{\"email\":\"" + email + "\",\"password\":\"secret123\",\"name\":\""
                + name + "\",\"gender\":\"" + gender + "\",\"looking_for\":\"" + ("male".equals(gender) ? "female" : "male")
                + "\",\"year_of_birth\":1990,\"country_code\":\"" + country + "\"}").getAsJsonObject();
    }

    /**
     * Keeps the member's sign-in as the app keeps it, for a returning member who accepted the data consent before and
     * was shown how Meet works then.
     */
    static void keepLogin(JsonObject member) {
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), member.get("auth_token").getAsString());
        AppPreferences2.getInstance().setLoggedIn(RuntimeEnvironment.getApplication(), true);
        AppPreferences2.getInstance().setAcceptGdpr(RuntimeEnvironment.getApplication(), true);
        AppPreferences2.getInstance().setNeedToShowMeetTutorial(RuntimeEnvironment.getApplication(), false);
    }

    /** A call to the stand-in server's API as the member (or no one); fails on an error answer. */
    static JsonElement call(String method, String path, JsonObject member, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(server().url() + path)
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        if (member != null) {
            request.header("Auth-Token", member.get("auth_token").getAsString()).header("Authorization", "Token token=app");
        }
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new AssertionError(path + ": " + text);
            }
            return text.isEmpty() ? null : JsonParser.parseString(text);
        }
    }

    /** The member as the server holds it now. */
    static JsonObject currentUser(JsonObject member) throws Exception {
        return call("POST", "/v5/authentication", member, "{}").getAsJsonObject();
    }

    /** Starts an activity and follows the activities it starts, until none follows within the time given. */
    static Activity follow(Class<? extends Activity> start, Duration wait) throws InterruptedException {
        return follow(new Intent(RuntimeEnvironment.getApplication(), start), wait);
    }

    /** Starts the activity the intent names, as the device starts it for that intent, and follows it likewise. */
    static Activity follow(Intent start, Duration wait) throws InterruptedException {
        // a new process starts without the inbox's ConversationManager and database of an earlier test's member, and
        // with EventBus's main-thread poster idle: Robolectric drops the main looper's messages between tests, so
        // one posted at an earlier test's end leaves the poster waiting for it
        try {
            for (Class<?> type : new Class<?>[]{com.mingle.inbox.conversation.ConversationManager.class,
                    com.mingle.inbox.room.InboxDatabase.class}) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Object poster = field(org.greenrobot.eventbus.EventBus.getDefault(), "mainThreadPoster");
            Object queue = field(poster, "queue");
            java.lang.reflect.Method poll = queue.getClass().getDeclaredMethod("poll");
            poll.setAccessible(true);
            while (poll.invoke(queue) != null) {
                // earlier test's events
            }
            Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.set(poster, false);
            // nor with an earlier test's app, screens and service still listening on the bus: only this app is
            org.greenrobot.eventbus.EventBus bus = org.greenrobot.eventbus.EventBus.getDefault();
            for (Object subscriber : new ArrayList<>(((java.util.Map<?, ?>) field(bus, "typesBySubscriber")).keySet())) {
                if (subscriber != RuntimeEnvironment.getApplication()) {
                    bus.unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // nor with anything waiting to be shown that an earlier test's screens queued
        com.mingle.twine.utils.NavigationQueue.getInstance().clear();
        startProviders();
        // the user allows the storage the splash asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a device grants INTERNET at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.INTERNET);
        handInBilling();
        Activity current = show(start);
        long end = System.nanoTime() + wait.toNanos();
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            try {
                bindInbox();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                String from = current.getClass().getSimpleName();
                current = show(next);
                System.out.println("app went: " + from + " -> " + current.getClass().getSimpleName());
                end = System.nanoTime() + wait.toNanos();
            }
            current = backFromFinished(current);
        }
        return current;
    }

    /** The app's screens as the host holds them, the front one last; each one behind it stopped. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private static android.app.Application providersStarted;

    /**
     * The host's part in a new process, before the app's screens (Robolectric leaves it to the test): each provider
     * the manifest declares started, once for the Application, as the device starts them. ProcessLifecycleOwner's
     * provider tells it each screen started and stopped: it starts from a new process's counts, none started yet.
     * Branch's SDK keeps its session in statics: one an earlier test's app made is started afresh (startBranch).
     */
    private static void startProviders() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        if (providersStarted == app) {
            return;
        }
        providersStarted = app;
        screens.clear(); // an earlier test's screens belong to its own Application
        try {
            io.branch.referral.Branch branch = io.branch.referral.Branch.getInstance();
            if (branch != null && field(branch, "context_") != app) {
                startBranch();
            }
            Object owner = androidx.lifecycle.ProcessLifecycleOwner.get();
            for (String count : new String[]{"mStartedCounter", "mResumedCounter"}) {
                Field field = owner.getClass().getDeclaredField(count);
                field.setAccessible(true);
                field.setInt(owner, 0);
            }
            for (String sent : new String[]{"mPauseSent", "mStopSent"}) {
                Field field = owner.getClass().getDeclaredField(sent);
                field.setAccessible(true);
                field.setBoolean(owner, true);
            }
            for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(
                        Class.forName(provider.name).asSubclass(android.content.ContentProvider.class), provider.authority);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Branch's session as a new process starts it: the one before shut down (the SDK's own Branch.shutDown), and this
     * app's start makes it again (TwineApplication.initKeyValueStore).
     */
    private static void startBranch() throws ReflectiveOperationException {
        java.lang.reflect.Method shutDown = io.branch.referral.Branch.class.getDeclaredMethod("shutDown");
        shutDown.setAccessible(true);
        shutDown.invoke(null);
        java.lang.reflect.Method start = TwineApplication.class.getDeclaredMethod("initKeyValueStore");
        start.setAccessible(true);
        start.invoke(RuntimeEnvironment.getApplication());
    }

    /**
     * The app installed on another device, before its start: no login kept, no session, Branch's session its own;
     * the channel of the member the device before held is not this one's (one process holds both here).
     */
    static void newDevice() throws ReflectiveOperationException {
        TwineApplication.getInstance().getInboxLoader().unsubscribeUserChannel();
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), null);
        AppPreferences2.getInstance().setLoggedIn(RuntimeEnvironment.getApplication(), false);
        com.mingle.twine.session.UserSession.getInstance().clearUser();
        startBranch();
    }

    /**
     * The screen the intent names brought to the front, as the host does: the one in front before is paused, the new
     * one created, started and resumed, then the one before stopped, and destroyed if it finished.
     */
    private static Activity show(Intent intent) {
        ActivityController<? extends Activity> before = screens.isEmpty() ? null : screens.get(screens.size() - 1);
        if (before != null) {
            before.pause();
        }
        try {
            screens.add(Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (before != null) {
            before.stop();
            if (before.get().isFinishing()) {
                before.destroy();
                screens.remove(before);
            }
        }
        return screens.get(screens.size() - 1).get();
    }

    /**
     * Where the front screen finished and started none, the host's part: it is paused, the one behind it restarted
     * and resumed, then the finished one stopped and destroyed. Returns the screen in front.
     */
    private static Activity backFromFinished(Activity current) {
        int front = screens.size() - 1;
        if (front < 0 || !screens.get(front).get().isFinishing()
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null) {
            return current;
        }
        ActivityController<? extends Activity> finished = screens.remove(front);
        finished.pause();
        if (front > 0) {
            screens.get(front - 1).restart().resume();
        }
        finished.stop().destroy();
        return front > 0 ? screens.get(front - 1).get() : current;
    }

    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * The host's part in binding InboxService, which Robolectric leaves out: for the intent the app bound with, it
     * creates the service and hands its binder to the app's connection. That connection is a static of
     * TwineApplication, which a new process starts without: one made by an earlier test's app is dropped, and this
     * app binds again with its own.
     */
    static void bindInbox() throws ReflectiveOperationException {
        TwineApplication app = TwineApplication.getInstance();
        Field field = TwineApplication.class.getDeclaredField("inboxServiceConnection");
        field.setAccessible(true);
        ServiceConnection connection = (ServiceConnection) field.get(null);
        Field owner = connection.getClass().getDeclaredField("this$0");
        owner.setAccessible(true);
        if (owner.get(connection) != app) {
            field.set(null, null);
            app.getInboxService();
            return;
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent() != null && InboxService.class.getName().equals(intent.getComponent().getClassName())
                    && app.getInboxServiceLiveData().getValue() == null) {
                connection.onServiceConnected(intent.getComponent(),
                        Robolectric.buildService(InboxService.class, intent).create().get().onBind(intent));
            }
        }
    }

    /**
     * A user's finger on the view: scrolled into sight as a user scrolls, then a touch down and up at its centre,
     * sent through its window, so it reaches the view only where the view has a place and a size of its own and
     * nothing stands over it; then the app's work on the main looper for half a second.
     */
    static void tap(View view) throws InterruptedException {
        touch(view, 0);
    }

    /**
     * A user's finger swiping across the view: down at its centre as tap's touch, then moves by dx in a few steps,
     * past the touch slop, and up there; each sent through its window.
     */
    static void swipe(View view, float dx) throws InterruptedException {
        touch(view, dx);
    }

    private static void touch(View view, float dx) throws InterruptedException {
        idleUntil(() -> false, Duration.ofMillis(200));
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a user can't see " + view + " (" + view.getWidth() + "x" + view.getHeight() + ")");
        }
        view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        idleUntil(() -> false, Duration.ofMillis(200));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View window = view.getRootView();
        int[] onScreen = new int[2];
        view.getLocationOnScreen(onScreen);
        View over = windowAt(onScreen[0] + view.getWidth() / 2f, onScreen[1] + view.getHeight() / 2f);
        if (over != window) {
            throw new AssertionError("a touch at the centre of " + view + " goes to the window over it, " + over + " "
                    + texts(over));
        }
        long time = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, x, y, 0);
        window.dispatchTouchEvent(down);
        // the touch must have gone to this view, one inside it, or a clickable container that holds it, as the window
        // dispatched it
        View target = touchTarget(window);
        boolean reached = isWithin(target, view);
        for (int i = 1; reached && dx != 0 && i <= 5; i++) {
            android.view.MotionEvent move = android.view.MotionEvent.obtain(time, time + 8 * i,
                    android.view.MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0);
            window.dispatchTouchEvent(move);
            move.recycle();
        }
        android.view.MotionEvent end = android.view.MotionEvent.obtain(time, time + 50,
                reached ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_CANCEL, x + dx, y, 0);
        window.dispatchTouchEvent(end);
        down.recycle();
        end.recycle();
        if (!reached) {
            throw new AssertionError("a touch at the centre of " + view + " reaches " + target);
        }
        idleUntil(() -> false, Duration.ofMillis(500));
    }

    /**
     * The window a touch at this point of the screen goes to: the last one added that is shown and takes touches
     * there (a window that lets touches outside it through takes only those inside it).
     */
    @SuppressWarnings("unchecked")
    private static View windowAt(float x, float y) {
        try {
            Field views = android.view.WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> windows = (List<View>) views.get(android.view.WindowManagerGlobal.getInstance());
            for (int i = windows.size() - 1; i >= 0; i--) {
                View window = windows.get(i);
                int flags = ((android.view.WindowManager.LayoutParams) window.getLayoutParams()).flags;
                int[] at = new int[2];
                window.getLocationOnScreen(at);
                boolean inside = x >= at[0] && x < at[0] + window.getWidth() && y >= at[1] && y < at[1] + window.getHeight();
                Activity owner = owner(window);
                if (owner != null && (owner.isFinishing() || owner.isDestroyed()
                        || owner.getApplication() != RuntimeEnvironment.getApplication())) {
                    continue; // an earlier test's screen, or one that finished and is going
                }
                if (window.isShown() && (flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0
                        && (inside || (flags & android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0)) {
                    return window;
                }
            }
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen a window belongs to: its own, or the one a dialog or popup shows over. */
    private static Activity owner(View window) throws ReflectiveOperationException {
        android.content.Context context = window.getContext();
        for (Class<?> type = window.getClass(); type != View.class; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField("mWindow");
                field.setAccessible(true);
                context = ((android.view.Window) field.get(window)).getContext();
                break;
            } catch (NoSuchFieldException e) {
                // not a window's decor
            }
        }
        while (!(context instanceof Activity) && context instanceof android.content.ContextWrapper) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    /** The view that took the touch going on: the end of the chain of each group's first touch target. */
    private static View touchTarget(View view) {
        try {
            Field first = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
            first.setAccessible(true);
            while (view instanceof ViewGroup) {
                Object target = first.get(view);
                if (target == null) {
                    break;
                }
                Field child = target.getClass().getDeclaredField("child");
                child.setAccessible(true);
                view = (View) child.get(target);
            }
            return view;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean isWithin(View inner, View outer) {
        for (View v = inner; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == outer) {
                return true;
            }
        }
        // a clickable container that holds the view takes its touch
        for (View v = outer; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == inner) {
                return inner.isClickable() || inner.isLongClickable();
            }
        }
        return false;
    }

    /** A first-run tooltip over the screen (the app's TooltipOverlayView), closed by its OK as a user does. */
    static void closeTooltip(Activity screen) throws InterruptedException {
        idleUntil(() -> false, Duration.ofSeconds(1));
        View overlay = find(screen.getWindow().getDecorView(),
                view -> view instanceof com.mingle.twine.tooltip.TooltipOverlayView && view.isShown());
        if (overlay != null) {
            // the overlay puts its text and OK in place as it is drawn (each frame idleUntil draws)
            tap(overlay.findViewById(R.id.btn_ok));
        }
    }

    /**
     * What the app offers over home as it starts, closed as a user closes it (its close): the lucky spin, when one is
     * due, and whatever the app's queue shows after it.
     */
    static void closeOffers(Activity home) throws InterruptedException {
        View window = home.getWindow().getDecorView();
        for (int i = 0; i < 5; i++) {
            idleUntil(() -> false, Duration.ofSeconds(1));
            View over = windowAt(window.getWidth() / 2f, window.getHeight() / 2f);
            if (over == window) {
                return;
            }
            View close = over.findViewById(R.id.imgClose);
            if (close == null) {
                throw new AssertionError("home is under " + texts(over) + ", which has no close");
            }
            tap(close);
        }
    }

    /** Waits until nothing stands over the screen's top: a notice shown there goes by itself. */
    static void untilUncovered(Activity screen) throws InterruptedException {
        View window = screen.getWindow().getDecorView();
        idleUntil(() -> windowAt(window.getWidth() / 2f, 1) == window);
    }

    /** The view showing that text under root. */
    static View byText(View root, String text) {
        return find(root, view -> view instanceof TextView && text.contentEquals(((TextView) view).getText()));
    }

    /** The view with this id that a user sees, where a hidden tab holds one too. */
    static View shown(View root, int id) {
        return find(root, view -> view.getId() == id && view.isShown());
    }

    /** The first view under root, depth first, that matches. */
    private static View find(View view, java.util.function.Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper (network work runs on Rx threads) until done, ten seconds at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, Duration.ofSeconds(10));
    }

    static void idleUntil(BooleanSupplier done, Duration wait) throws InterruptedException {
        long end = System.nanoTime() + wait.toNanos();
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            backFromFinished(null);
            drawFrame();
        }
    }

    /**
     * A frame of the front screen, as the device draws one: what goes on as it is drawn (a pager turning to the tab
     * a user tapped) goes on.
     */
    private static void drawFrame() {
        if (!screens.isEmpty()) {
            View window = screens.get(screens.size() - 1).get().getWindow().getDecorView();
            if (window.getWidth() > 0 && window.getHeight() > 0) {
                if (frameWindow != window || frame.getWidth() != window.getWidth() || frame.getHeight() != window.getHeight()) {
                    frameWindow = window;
                    frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.getWidth(),
                            window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
                }
                window.draw(frame);
            }
        }
    }

    /** The front screen's window and the canvas its frames are drawn on, kept while it stays in front. */
    private static View frameWindow;
    private static android.graphics.Canvas frame;

    /** The screen the last tap started, set up as the host starts it. */
    static Activity next() throws Exception {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (started[0] == null) {
            throw new AssertionError("no screen was started");
        }
        Activity shown = show(started[0]);
        idleUntil(() -> false, Duration.ofSeconds(1));
        return shown;
    }

    /** Whether the screen shows a dialog fragment of that type. */
    static boolean isShown(Activity activity, Class<? extends Fragment> type) {
        return shownView(activity, type) != null;
    }

    /** The view of the dialog fragment of that type the screen shows. */
    static View dialogView(Activity activity, Class<? extends Fragment> type) {
        View view = shownView(activity, type);
        if (view == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return view;
    }

    private static View shownView(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    /** The texts of a list's rows, each row bound as the list binds it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, texts, false);
        }
        return texts;
    }

    /** The texts and buttons the screen shows, one a line. */
    static List<String> visibleTexts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out, true);
        return out;
    }

    /** The visible texts under the view; buttons marked as such where asked. */
    private static void collect(View view, List<String> out, boolean markButtons) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String kind = markButtons && view.isClickable() ? "[button] " : "";
            out.add(kind + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out, markButtons);
            }
        }
    }

    private static com.android.vending.billing.BillingServiceStandIn billing;

    /**
     * The host's part for Play billing, which Robolectric has not: the Play Store's billing service is the stand-in
     * (stubs/billing), found by the library's bind intent and handed to it on bind.
     */
    private static void handInBilling() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        billing = new com.android.vending.billing.BillingServiceStandIn(app);
        // the Play Store's package with its billing service, as the package manager lists it
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.addServiceIfNotPresent(billing.component());
        packages.addIntentFilterForService(billing.component(),
                new android.content.IntentFilter(billing.bindIntent().getAction()));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                billing.bindIntent().setComponent(billing.component()), billing.component(), billing);
    }

    /** The billing stand-in this run's app binds. */
    static com.android.vending.billing.BillingServiceStandIn billing() {
        return billing;
    }

    /**
     * Play's purchase screen, which Robolectric can't show: runs the library's ProxyBillingActivity that the app
     * started and hands it the screen's result, as the stand-in answers it.
     */
    static void purchaseScreen(Intent proxyIntent) {
        ActivityController<com.android.billingclient.api.ProxyBillingActivity> proxy = Robolectric.buildActivity(
                com.android.billingclient.api.ProxyBillingActivity.class, proxyIntent).setup();
        org.robolectric.shadows.ShadowActivity.IntentSenderRequest request =
                shadowOf(proxy.get()).getLastIntentSenderRequest();
        Intent screen = shadowOf(((org.robolectric.fakes.RoboIntentSender) request.intentSender).getPendingIntent())
                .getSavedIntent();
        Intent answer = billing.purchaseScreenResult(screen);
        shadowOf(proxy.get()).callOnActivityResult(request.requestCode, billing.resultCode(answer), answer);
        proxy.pause().stop().destroy();
    }
}
