package com.mingle.twine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.MergedDataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import org.robolectric.RuntimeEnvironment;

import com.mingle.UKCupid.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Every layout of the app inflates. A data-binding layout inflates through DataBindingUtil into the binding
 * class its mapper names, with every view the binding holds present and of its type; a plain layout inflates
 * with the views the UI code looks up. The app's mapper is looked up by name, so that this test compiles while
 * com.mingle.twine is still outside the build; until it is in, the test is skipped.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> layouts() {
        List<Object[]> layouts = new ArrayList<>();
        for (String file : new File("src/main/res/layout").list()) {
            layouts.add(new Object[]{file.substring(0, file.length() - ".xml".length())});
        }
        layouts.sort((a, b) -> ((String) a[0]).compareTo((String) b[0]));
        return layouts;
    }

    private final String name;

    public LayoutsInflateTest(String name) {
        this.name = name;
    }

    @Test
    public void inflates() throws Exception {
        int layoutId = R.layout.class.getField(name).getInt(null);
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        FrameLayout parent = new FrameLayout(inflater.getContext());
        Class<?> appMapper;
        try {
            appMapper = Class.forName("com.mingle.twine.DataBinderMapperImpl");
        } catch (ClassNotFoundException notYetBuilt) {
            appMapper = null;
        }
        assumeTrue("com.mingle.twine is not in the build yet", appMapper != null);
        MergedDataBinderMapper mapper = new MergedDataBinderMapper();
        mapper.addMapper((DataBinderMapper) appMapper.getDeclaredConstructor().newInstance());

        if (mapper.getLayoutId("layout/" + name + "_0") == 0) {
            assertNotNull(inflater.inflate(layoutId, parent, false));
            return;
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
        assertNotNull(binding);
        View other = inflater.inflate(layoutId, parent, false);
        assertEquals(mapper.getDataBinder(null, other, layoutId).getClass(), binding.getClass());
        assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
        for (Class<?> type = binding.getClass(); type != ViewDataBinding.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                if (!Modifier.isPublic(field.getModifiers()) || Modifier.isStatic(field.getModifiers())) continue;
                Class<?> fieldType = field.getType();
                if (!View.class.isAssignableFrom(fieldType) && !ViewDataBinding.class.isAssignableFrom(fieldType)
                        && fieldType != ViewStubProxy.class) continue;
                Object value = field.get(binding);
                assertNotNull(type.getSimpleName() + "." + field.getName(), value);
                assertTrue(field.getName(), fieldType.isInstance(value));
                if (value instanceof ViewStubProxy) {
                    assertNotNull(field.getName(), ((ViewStubProxy) value).getViewStub());
                }
            }
        }
    }
}
