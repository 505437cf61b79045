package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mingle.twine.models.response.BaseError;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import io.reactivex.observers.TestObserver;
import retrofit2.HttpException;

/** A wrong password and forgot password, against the stand-in server. */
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
}
