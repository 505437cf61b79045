package com.mingle.twine;

import static com.mingle.twine.AppRun.byText;
import static com.mingle.twine.AppRun.dialogView;
import static com.mingle.twine.AppRun.idleUntil;
import static com.mingle.twine.AppRun.isShown;
import static com.mingle.twine.AppRun.next;
import static com.mingle.twine.AppRun.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookSdk;
import com.google.gson.JsonObject;
import com.mingle.UKCupid.R;
import com.mingle.twine.activities.AccountSettingsActivity;
import com.mingle.twine.activities.InviteFriendActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.activities.ResetPasswordActivity;
import com.mingle.twine.activities.SignUpActivity;
import com.mingle.twine.activities.SignUpInfoActivity;
import com.mingle.twine.activities.SplashScreenActivity;
import com.mingle.twine.activities.WebViewDialogActivity;
import com.mingle.twine.dialogs.ChangePasswordSuccessDialog;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.DeleteAccountDialog;
import com.mingle.twine.dialogs.FeedbackChoiceDialog;
import com.mingle.twine.dialogs.HappyFeedbackDialog;
import com.mingle.twine.dialogs.LogoutConfirmDialog;
import com.mingle.twine.dialogs.SetPasswordConfirmDialog;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.UserSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;

/**
 * The account screen as a member taps it: log out, delete the account, enter-to-send saved, a password set after
 * Facebook; an email sign-up that stays signed in; a Facebook sign-up and sign-in; the mailed reset link; invite friends
 * from Get coins; a consent link's web page.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreenJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndGoesBackToSignUp() throws Exception {
        JsonObject me = member("out");
        Activity account = accountScreen(me);
        tap(account.findViewById(R.id.itemLogout));
        tap(dialogView(account, LogoutConfirmDialog.class).findViewById(R.id.btn_cancel));
        assertTrue("Cancel keeps the member signed in", signsIn(me));

        tap(account.findViewById(R.id.itemLogout));
        View dialog = dialogView(account, LogoutConfirmDialog.class);
        assertEquals("Log out", ((TextView) dialog.findViewById(R.id.btn_ok)).getText().toString());
        tap(dialog.findViewById(R.id.btn_ok));
        assertEquals(SplashScreenActivity.class, next().getClass());
        assertEquals(SignUpActivity.class, next().getClass());
        assertFalse("the token no longer signs in", signsIn(me));
    }

    @Test
    public void deleteAccountRemovesTheMemberOnTheServerAndGoesBackToSignUp() throws Exception {
        JsonObject me = member("del");
        Activity account = accountScreen(me);
        tap(account.findViewById(R.id.itemDeleteAccount));
        tap(dialogView(account, DeleteAccountDialog.class).findViewById(R.id.btn_ok));
        // enjoying the app? Yes; rate us? No thanks
        tap(childDialogView(account, FeedbackChoiceDialog.class).findViewById(R.id.btn_yes));
        View rate = dialogView(account, HappyFeedbackDialog.class);
        assertEquals("No, thanks", ((TextView) rate.findViewById(R.id.btn_no)).getText().toString());
        tap(rate.findViewById(R.id.btn_no));
        Activity start = next();
        assertEquals(SplashScreenActivity.class, start.getClass());
        assertFalse("no rating asked", start.getIntent().getBooleanExtra("is_rating_app", false));
        assertEquals(SignUpActivity.class, next().getClass());
        assertFalse("the member is gone", signsIn(me));
    }

    @Test
    public void enterToSendIsSavedOnTheServer() throws Exception {
        JsonObject me = member("enter");
        Activity account = accountScreen(me);
        tap(account.findViewById(R.id.swEnterKeyToSend));
        assertTrue("Save shows", shadowOf(account).getOptionsMenu().findItem(R.id.action_save).isVisible());
        shadowOf(account).clickMenuItem(R.id.action_save);
        idleUntil(account::isFinishing);
        assertTrue(account.isFinishing());
        assertFalse(AppRun.currentUser(me).getAsJsonObject("user_setting").get("enter_to_send").getAsBoolean());
    }

    @Test
    public void aFacebookMemberSetsAPasswordAndLogsInWithIt() throws Exception {
        String email = "fb" + System.nanoTime() + "@example.com";
        JsonObject me = AppRun.call("POST", "/v5/users", null, "{\"email\":\"" + email + "\",\"fbuser_id\":\"fb"
                + System.nanoTime() + "\",\"fbtoken\":\"t\",\"name\":\"Sam\",\"gender\":\"male\","
                + "\"looking_for\":\"female\",\"year_of_birth\":1990,\"country_code\":\"US\"}").getAsJsonObject();
        Activity account = accountScreen(me);
        tap(account.findViewById(R.id.itemLogOutFB));
        tap(dialogView(account, ConfirmDialog2.class).findViewById(R.id.btn_ok));
        idleUntil(() -> account.findViewById(R.id.itemLogOutFB).getVisibility() == View.GONE);
        assertFalse("disconnected on the server", AppRun.currentUser(me).has("fbuser_id"));

        // no way left to sign in: log out asks for a password first
        tap(account.findViewById(R.id.itemLogout));
        tap(dialogView(account, SetPasswordConfirmDialog.class).findViewById(R.id.btn_ok));
        Activity set = next();
        assertEquals(ResetPasswordActivity.class, set.getClass());
        type(set, R.id.etEmail, email);
        type(set, R.id.etPassword, "mypass123");
        tap(set.findViewById(R.id.btnSave));
        idleUntil(() -> isShown(set, ChangePasswordSuccessDialog.class));
        tap(dialogView(set, ChangePasswordSuccessDialog.class).findViewById(R.id.btn_ok));
        assertTrue(set.isFinishing());

        tap(account.findViewById(R.id.itemLogout));
        tap(dialogView(account, LogoutConfirmDialog.class).findViewById(R.id.btn_ok));
        next();
        Activity signUp = next();
        tap(byText(signUp.getWindow().getDecorView(), "Log in with email"));
        Activity login = next();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "mypass123");
        tap(login.findViewById(R.id.btnSave));
        assertEquals(MainActivity.class, next().getClass());
    }

    @Test
    public void anEmailSignUpStaysSignedInAfterARestart() throws Exception {
        signUpByEmail(AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5)), "Noa");
        UserSession.getInstance().clearUser(); // a new process starts with no session in memory
        assertEquals(MainActivity.class, AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5)).getClass());
    }

    /**
     * Invite friends from Get coins copies the member's link; a friend's device opens it and signs up by email: the
     * inviter earns invite_friend_credits, shown in Get coins and on Me; a second friend's sign-up raises them again.
     */
    @Test
    public void friendsWhoSignUpByTheCopiedInviteLinkEarnTheInviterCoins() throws Exception {
        JsonObject me = member("invite");
        int credits = AppRun.currentUser(me).get("credits").getAsInt();
        MainActivity main = home(me);
        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        tap(main.findViewById(R.id.itemEarnCoins));
        tap(next().findViewById(R.id.btnInviteFriend));
        Activity invite = next();
        assertEquals(InviteFriendActivity.class, invite.getClass());
        tap(invite.findViewById(R.id.tvCopyLink));
        String link = ((ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertEquals(AppRun.currentUser(me).get("branchio_url").getAsString(), link);

        AppRun.newDevice();
        signUpByEmail(AppRun.follow(opened(link), Duration.ofSeconds(5)), "Noa");
        assertEquals(credits + 10, AppRun.currentUser(me).get("credits").getAsInt());
        // the same device's next sign-up, with no link, credits no one: the kept id went once
        AppRun.newDevice();
        signUpByEmail(AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5)), "Kim");
        assertEquals(credits + 10, AppRun.currentUser(me).get("credits").getAsInt());

        AppRun.newDevice();
        main = home(me);
        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        assertEquals(credits + 10, main.getBottomNav().getBadge(R.id.tab_action_me).getNumber());
        tap(main.findViewById(R.id.itemEarnCoins));
        TextView shown = next().findViewById(R.id.tvCoinNumber);
        assertEquals(String.valueOf(credits + 10), shown.getText().toString());
        // a second friend, signed up by the link on its own device, whose app tells the server so (twice: once counts)
        JsonObject friend = member("friend");
        for (int i = 0; i < 2; i++) {
            AppRun.call("POST", "/v5/users/" + friend.get("id") + "/branchio_invited", friend,
                    "{\"invitee_id\":\"" + me.get("id").getAsString() + "\"}");
        }
        idleUntil(() -> shown.getText().toString().equals(String.valueOf(credits + 20)));
        assertEquals(String.valueOf(credits + 20), shown.getText().toString());
        assertEquals(credits + 20, main.getBottomNav().getBadge(R.id.tab_action_me).getNumber());
        assertEquals(credits + 20, AppRun.currentUser(me).get("credits").getAsInt());
    }

    @Test
    public void aLinkInTheConsentTextOpensInTheWebPageDialog() throws Exception {
        JsonObject me = AppRun.member("web" + System.nanoTime() + "@example.com", "Sam", "male", "GB"); // consent applies
        AppRun.keepLogin(me);
        AppPreferences2.getInstance().setAcceptGdpr(RuntimeEnvironment.getApplication(), false); // not accepted yet
        Activity consent = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        if (consent instanceof MainActivity) { // the app's queue showed the due lucky spin first
            AppRun.closeOffers(consent);
            consent = next();
        }
        WebView text = consent.findViewById(R.id.webContent);
        String link = shadowOf(text).getLastLoadDataWithBaseURL().data.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        // the web view's part in a tap on the link: it hands the link to the app's client
        shadowOf(text).getWebViewClient().shouldOverrideUrlLoading(text, link);
        Activity page = next();
        assertEquals(WebViewDialogActivity.class, page.getClass());
        assertEquals(link, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(page.findViewById(R.id.btnClose));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aNewFacebookMemberSignsUpThroughTheStepsThenSignsInWithFacebook() throws Exception {
        Activity signUp = AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        // a member of Facebook, made as Facebook makes an app's test user
        JsonObject facebook = AppRun.call("POST", "/graph/" + FacebookSdk.getApplicationId()
                + "/accounts/test-users?installed=true&name=Robin%20Fox", null, "{}").getAsJsonObject();
        Activity steps = facebookSignIn(signUp, facebook);
        assertEquals(SignUpInfoActivity.class, steps.getClass());
        type(steps, R.id.etPassword, "robin1234"); // the email step, Facebook's address kept
        type(steps, R.id.etConfirmPassword, "robin1234");
        tap(steps.findViewById(R.id.btnSave));
        assertEquals("Robin Fox", ((EditText) steps.findViewById(R.id.etName)).getText().toString());
        type(steps, R.id.etAge, "34");
        genderAndCitySteps(steps, "Woman", "Women"); // looking for women: in no other test member's Meet
        assertEquals(MainActivity.class, next().getClass());
        JsonObject member = AppRun.call("POST", "/v5/authentication/login_with_facebook", null, "{\"fbuser_id\":\""
                + facebook.get("id").getAsString() + "\",\"fbtoken\":\"" + facebook.get("access_token").getAsString() + "\"}")
                .getAsJsonObject();
        assertEquals("Robin Fox", member.get("name").getAsString());
        assertEquals(facebook.get("email").getAsString(), member.get("email").getAsString());

        // on a new install the same Facebook member signs in
        AppRun.newDevice();
        assertEquals(MainActivity.class, facebookSignIn(AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5)),
                facebook).getClass());
    }

    @Test
    public void theMailedResetLinkOpensTheAppAtANewPasswordThatThenLogsIn() throws Exception {
        String email = "reset" + System.nanoTime() + "@example.com";
        AppRun.member(email, "Sam", "male", "US");
        String mail = mail(() -> AppRun.call("POST", "/v5/authentication/forgot_password", null,
                "{\"email\":\"" + email + "\"}"));
        String link = mail.replaceAll("(?s).*Open this link on your phone to choose a new password: (\\S+).*", "$1");

        Activity reset = AppRun.follow(opened(link), Duration.ofSeconds(5));
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        assertEquals(Uri.parse(link).getQueryParameter("reset_password_token"), reset.getIntent().getStringExtra("token"));
        type(reset, R.id.etPassword, "newpass123");
        type(reset, R.id.etConfirmPassword, "newpass123");
        tap(reset.findViewById(R.id.btnSave));
        idleUntil(() -> isShown(reset, ChangePasswordSuccessDialog.class));
        tap(dialogView(reset, ChangePasswordSuccessDialog.class).findViewById(R.id.btn_ok));
        Activity signUp = next();
        assertEquals(SignUpActivity.class, signUp.getClass());
        tap(byText(signUp.getWindow().getDecorView(), "Log in with email"));
        Activity login = next();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "newpass123");
        tap(login.findViewById(R.id.btnSave));
        assertEquals(MainActivity.class, next().getClass());
    }

    // ----- helpers

    /** The sign-up screen's Facebook button, and Facebook's login screen answering signed in as that member. */
    private static Activity facebookSignIn(Activity signUp, JsonObject member) throws Exception {
        tap(byText(signUp.getWindow().getDecorView(), "Continue with Facebook"));
        ShadowActivity.IntentForResult login = shadowOf(signUp).getNextStartedActivityForResult();
        assertEquals(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), login.intent);
        Parcelable request = login.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken(member.get("access_token").getAsString(), FacebookSdk.getApplicationId(),
                member.get("id").getAsString(), Arrays.asList("public_profile", "email"), null, null,
                AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        java.lang.reflect.Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        shadowOf(signUp).receiveResult(login.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
        return next();
    }

    /** The device opens the link with the app that takes it: the launcher. */
    private static Intent opened(String link) {
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo app = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(open, 0);
        assertEquals(SplashScreenActivity.class.getName(), app.activityInfo.name);
        return open.setClassName(app.activityInfo.packageName, app.activityInfo.name);
    }

    /** Sign up with email from the sign-up screen, through each step, to home. */
    private static void signUpByEmail(Activity signUp, String name) throws Exception {
        tap(byText(signUp.getWindow().getDecorView(), "Sign up with email"));
        Activity steps = next();
        type(steps, R.id.etEmail, name.toLowerCase() + System.nanoTime() + "@example.com");
        type(steps, R.id.etPassword, "secret123");
        type(steps, R.id.etConfirmPassword, "secret123");
        tap(steps.findViewById(R.id.btnSave));
        type(steps, R.id.etName, name);
        type(steps, R.id.etAge, "30");
        genderAndCitySteps(steps, "Man", "Men"); // looking for men: in no other test member's Meet
        assertEquals(MainActivity.class, next().getClass());
    }

    /** What the stand-in server mailed while the call ran (its [mail] lines on the output), as the member reads it. */
    private static String mail(java.util.concurrent.Callable<?> call) throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                mail.write(b);
            }
        }, true));
        try {
            call.call();
        } finally {
            System.setOut(out);
        }
        return mail.toString(StandardCharsets.UTF_8);
    }

    private static JsonObject member(String name) throws Exception {
        return AppRun.member(name + System.nanoTime() + "@example.com", "Sam", "male", "US");
    }

    private static MainActivity home(JsonObject member) throws Exception {
        AppRun.keepLogin(member);
        MainActivity main = (MainActivity) AppRun.follow(SplashScreenActivity.class, Duration.ofSeconds(5));
        AppRun.closeOffers(main);
        return main;
    }

    /** The app started with the member's login saved, then Me and the account screen. */
    private static Activity accountScreen(JsonObject member) throws Exception {
        MainActivity main = home(member);
        tap(main.getBottomNav().findViewById(R.id.tab_action_me));
        tap(main.findViewById(R.id.itemAccountSettings));
        Activity account = next();
        assertEquals(AccountSettingsActivity.class, account.getClass());
        return account;
    }

    /** The view of a dialog a screen's fragment shows. */
    private static View childDialogView(Activity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child) && child.getView() != null) {
                    return child.getView();
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    /** The sign-up's steps from the gender on: gender, who to meet, Next, a city found by "New", Next. */
    private static void genderAndCitySteps(Activity steps, String gender, String lookingFor) throws Exception {
        tap(byText(steps.findViewById(R.id.layoutOptionGender), gender));
        tap(byText(steps.findViewById(R.id.layoutOptionGenderLookingFor), lookingFor));
        tap(steps.findViewById(R.id.btnSave));
        tap(steps.findViewById(R.id.text_user_city));
        Activity search = next();
        type(search, R.id.etSearch, "New");
        RecyclerView places = search.findViewById(R.id.rvPlace);
        idleUntil(() -> places.getChildCount() > 0);
        tap(places.getChildAt(0));
        // the host hands the city screen's result back
        shadowOf(steps).receiveResult(search.getIntent(), shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        tap(steps.findViewById(R.id.button_next));
    }

    /** Text typed into a field, then the app's checks that wait on typing. */
    private static void type(Activity activity, int id, String text) throws InterruptedException {
        ((EditText) activity.findViewById(id)).setText(text);
        idleUntil(() -> false, Duration.ofSeconds(1));
    }

    private static boolean signsIn(JsonObject member) throws Exception {
        try {
            AppRun.currentUser(member);
            return true;
        } catch (AssertionError refused) {
            return false;
        }
    }
}
