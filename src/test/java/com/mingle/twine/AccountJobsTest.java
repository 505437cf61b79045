package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.LoginActivity;
import com.mingle.twine.activities.MainActivity;
import com.mingle.twine.models.User;
import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.password.LoginFragment;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.viewmodel.AccountViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.reactivex.observers.TestObserver;
import retrofit2.HttpException;

/** Log in with email, a wrong password, forgot password and log out, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    /** Results are observed on the main thread: idle its looper until the call ends. */
    private static <T> TestObserver<T> await(TestObserver<T> observer) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (!observer.isTerminated() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue("the call ended", observer.isTerminated());
        return observer;
    }

    private static String signedUpMember() throws Exception {
        String email = "acct" + System.nanoTime() + "@example.com";
        AppRun.saveLogin(email);
        // a member on a fresh install: nothing kept yet
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), null);
        AppPreferences2.getInstance().setLoggedIn(RuntimeEnvironment.getApplication(), false);
        return email;
    }

    @Test
    public void loginWithEmailKeepsTheUserAndOpensHome() throws Exception {
        String email = signedUpMember();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("javaClass");
        ((EditText) login.requireView().findViewById(R.id.etEmail)).setText(email.toUpperCase());
        ((EditText) login.requireView().findViewById(R.id.etPassword)).setText("secret123");
        login.onSave();

        Intent next = null;
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (next == null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        User user = UserSession.getInstance().getCurrentUser();
        assertEquals(email, user.getEmail());
        assertTrue(user.getAuthToken().length() > 0);
    }

    @Test
    public void wrongPasswordGivesTheServersError() throws Exception {
        String email = signedUpMember();
        Throwable failure = await(TwineRepository.getInstance().loginWithEmail(email, "not-it").test()).errors().get(0);
        HttpException http = (HttpException) failure;
        assertEquals(401, http.code());
        BaseError error = TwineApplication.getInstance().getApiHelper().parseError(http.response().errorBody());
        assertEquals("account_is_not_found", error.getErrorType());
        assertEquals("The email or password is not correct.", error.getMessage());
    }

    @Test
    public void forgotPasswordIsSentForAKnownEmailOnly() throws Exception {
        String email = signedUpMember();
        await(TwineRepository.getInstance().forgotPassword(email).test()).assertComplete();

        Throwable unknown = await(TwineRepository.getInstance()
                .forgotPassword("nobody" + System.nanoTime() + "@example.com").test()).errors().get(0);
        BaseError error = TwineApplication.getInstance().getApiHelper()
                .parseError(((HttpException) unknown).response().errorBody());
        assertEquals("email_not_found", error.getErrorType());
    }

    @Test
    public void logoutEndsTheSessionHereAndOnTheServer() throws Exception {
        String email = signedUpMember();
        User user = await(TwineRepository.getInstance().loginWithEmail(email, "secret123").test()).values().get(0);
        UserSession.getInstance().setUser(user);
        UserSession.getInstance().saveUser(user);
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), user.getAuthToken());

        AccountViewModel account = new AccountViewModel(RuntimeEnvironment.getApplication());
        account.deleteAccount();
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (UserSession.getInstance().getCurrentUser() != null && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertNull(UserSession.getInstance().getCurrentUser());
        assertNull(account.getDeleteError().getValue());

        // the old token no longer signs the member in
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), user.getAuthToken());
        Throwable stale = await(TwineRepository.getInstance().authenticate(new java.util.HashMap<>()).test())
                .errors().get(0);
        assertEquals(401, ((HttpException) stale).code());
    }
}
