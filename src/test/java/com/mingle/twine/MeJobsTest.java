package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.mingle.twine.models.CreditProduct;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.User;
import com.mingle.twine.models.UserSetting;
import com.mingle.twine.models.requests.Base;
import com.mingle.twine.repository.UserRepository;
import com.mingle.twine.session.AppPreferences2;
import com.mingle.twine.session.TwineRepository;
import com.mingle.twine.session.UserSession;
import com.mingle.twine.viewmodel.ProfileEditViewModel;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.BaseTestConsumer;
import retrofit2.HttpException;

/** Me and money: edit the profile, change settings, coin packages, an unpaid purchase, who viewed me. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @BeforeClass
    public static void servers() throws Exception {
        AppRun.server();
    }

    /** Waits for an Rx call that reports on the main thread, idling the main looper meanwhile. */
    private static <T extends BaseTestConsumer<?, ?>> T await(T consumer) throws InterruptedException {
        long end = System.nanoTime() + Duration.ofSeconds(15).toNanos();
        while (!consumer.awaitTerminalEvent(20, TimeUnit.MILLISECONDS) && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return consumer;
    }

    /** Signs up and signs in as the app does, keeping the member as the current user. */
    private static User signIn(String email) throws Exception {
        AppRun.saveLogin(email);
        User user = await(TwineRepository.getInstance().loginWithEmail(email, "secret123").test()).values().get(0);
        UserSession.getInstance().setUser(user);
        return user;
    }

    private static String email(String what) {
        return what + System.nanoTime() + "@example.com";
    }

    @Test
    public void editedProfileIsSavedAndTheServerAnswersWithIt() throws Exception {
        signIn(email("edit"));
        Application app = RuntimeEnvironment.getApplication();
        UserRepository repository = new UserRepository(app, TwineRepository.getInstance());
        ProfileEditViewModel viewModel = new ProfileEditViewModel(app, repository);
        viewModel.setUsername("Al"); // too short: the profile can't be saved
        assertFalse(viewModel.canSave());
        viewModel.setUsername("Samuel");
        viewModel.setAboutYou("I like long walks");
        viewModel.setOccupation("Baker");
        viewModel.publishChanges();
        User edited = viewModel.getProfileUser().getValue();

        User saved = await(repository.saveUser(edited).test()).values().get(0);
        assertEquals("Samuel", saved.getName());
        assertEquals("I like long walks", saved.getAboutYou());
        assertEquals("Baker", saved.getOccupation());
        User reloaded = await(TwineRepository.getInstance().loginWithEmail(saved.getEmail(), "secret123").test())
                .values().get(0);
        assertEquals("Baker", reloaded.getOccupation());
        assertEquals("Baker", UserSession.getInstance().getCurrentUser().getOccupation());
    }

    @Test
    public void notificationSettingIsSavedOnTheServer() throws Exception {
        String email = email("setting");
        signIn(email);
        UserRepository repository = new UserRepository(RuntimeEnvironment.getApplication(), TwineRepository.getInstance());
        UserSetting setting = repository.getUserCopy().getUserSetting();
        setting.setPushNotificationNewMessageEnable(false);
        await(repository.updateUserSetting(setting).test()).assertNoErrors();

        assertFalse(UserSession.getInstance().getCurrentUser().getUserSetting().isPushNotificationNewMessageEnable());
        User reloaded = await(TwineRepository.getInstance().loginWithEmail(email, "secret123").test()).values().get(0);
        assertFalse(reloaded.getUserSetting().isPushNotificationNewMessageEnable());
    }

    @Test
    public void coinPackagesLoadAndAnUnverifiedPurchaseStaysUnpaid() throws Exception {
        signIn(email("coins"));
        List<CreditProduct> packages = await(TwineRepository.getInstance().fetchRichPackages("gb", null).test())
                .values().get(0);
        assertEquals(3, packages.size());
        assertEquals("coins_50", packages.get(0).getProductId());

        // as IapProcessJob sends a purchase for verification
        Map<String, Object> values = new Base(RuntimeEnvironment.getApplication()).toMap();
        values.put("package_name", "com.mingle.UKCupid");
        values.put("product_id", "coins_50");
        values.put("product_token", "token-" + System.nanoTime());
        values.put("transaction_id", "GPA.1");
        Throwable error = await(TwineRepository.getInstance().verifyTransactions(values).test()).errors().get(0);
        assertEquals(422, ((HttpException) error).code());
    }

    @Test
    public void memberWhoViewedMyProfileIsListed() throws Exception {
        User me = signIn(email("viewed"));
        String myToken = AppPreferences2.getInstance().getAuthToken(RuntimeEnvironment.getApplication());
        User viewer = signIn(email("viewer"));
        TwineRepository.getInstance().markViewProfileDetails(me.getId(), "feed");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(3000); // the view is sent in the background with the viewer's token
        List<FeedUser> viewedBy = null;
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        AppPreferences2.getInstance().setAuthToken(RuntimeEnvironment.getApplication(), myToken);
        UserSession.getInstance().setUser(me);
        while (System.nanoTime() < end && (viewedBy == null || viewedBy.isEmpty())) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            viewedBy = await(TwineRepository.getInstance().fetchViewedMe(me.getId(), null).test()).values().get(0)
                    .getFeedUsers();
        }
        assertEquals(1, viewedBy.size());
        assertEquals(viewer.getId(), viewedBy.get(0).getId());
        assertTrue(await(TwineRepository.getInstance().fetchViewedMe(viewer.getId(), null).test()).errorCount() > 0);
    }
}
