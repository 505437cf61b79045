package com.mingle.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import com.mingle.global.model.ActionTokenSetting;
import com.mingle.global.model.response.ActionTokenSettingResponse;
import com.mingle.global.room.ActionTokenSettingDao;
import com.mingle.global.room.GlobalDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalDatabaseTest {

    /** GlobalDatabase keeps one instance for the process: each test gets a new app, so a new database. */
    @After
    public void closeDatabase() throws Exception {
        Field instance = GlobalDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        ((GlobalDatabase) instance.get(null)).close();
        instance.set(null, null);
    }

    @Test
    public void storesAndReadsActionTokenSettings() {
        ActionTokenSettingDao dao = GlobalDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getActionTokenSettingDao();
        assertNull(dao.getSettingResponse());

        ArrayList<ActionTokenSetting> settings = new ArrayList<>(Arrays.asList(
                new ActionTokenSetting("POST", "users/\\d+/vote", Arrays.asList("vote_type")),
                new ActionTokenSetting("GET", "feeds", Arrays.asList("page", "gender"))));
        dao.insertSettingResponse(new ActionTokenSettingResponse(settings, "2021-01-01"));
        assertEquals(new ActionTokenSettingResponse(settings, "2021-01-01"), dao.getSettingResponse());

        // the same last change replaces the stored row
        ArrayList<ActionTokenSetting> changed = new ArrayList<>(settings.subList(1, 2));
        dao.insertSettingResponse(new ActionTokenSettingResponse(changed, "2021-01-01"));
        assertEquals(changed, dao.getSettingResponse().getSettings());
    }

    @Test
    public void aNewerChangeIsTheOneRead() {
        ActionTokenSettingDao dao = GlobalDatabase.getInstance(RuntimeEnvironment.getApplication())
                .getActionTokenSettingDao();
        ArrayList<ActionTokenSetting> settings = new ArrayList<>(Arrays.asList(
                new ActionTokenSetting("POST", "users/\\d+/vote", Arrays.asList("vote_type"))));
        dao.insertSettingResponse(new ActionTokenSettingResponse(settings, "2021-01-01"));
        ArrayList<ActionTokenSetting> changed = new ArrayList<>(Arrays.asList(
                new ActionTokenSetting("GET", "feeds", Arrays.asList("page"))));
        dao.insertSettingResponse(new ActionTokenSettingResponse(changed, "2021-02-01"));
        assertEquals(new ActionTokenSettingResponse(changed, "2021-02-01"), dao.getSettingResponse());
    }
}
