/*
 * Collects static helpers shared across the app's screens: cache-directory lookup and cleanup,
 * hashing and random ids, device and country lookups, one-shot view-layout callbacks, text spans
 * and HTML, drawable and switch tinting, badge text, launching the store, settings, restart and
 * profile screens, and HTTP error dialogs. Most methods stand alone, with a few short chains:
 * clearCache and getCacheDirPath build on getCacheDir, isSameAd on equalsNullSafe, tintSwitch on
 * resolveColorAttr, and clearAndRestartApp runs through restartApp into launchApp. The only shared
 * state is one thread pool and three regex patterns compiled once in the static initializer.
 */
package com.mingle.twine.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;

import com.appodeal.ads.NativeAd;
import com.mingle.UKCupid.R;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.TwineApplication;
import com.mingle.twine.activities.FeedProfileActivity;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.models.TwineConstants;
import com.mingle.twine.utils.analytics.FlurryEventLogger;
import com.mingle.twine.utils.typeface.TypefaceSpan;

import java.io.File;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.Contract;

import retrofit2.HttpException;
import retrofit2.Response;

public class CommonUtils {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so tasks given to
     * runInBackground may run in parallel with no ordering between them.
     */
    private static ExecutorService executor = Executors.newCachedThreadPool();

    private static Pattern emailPattern;

    private static Pattern containsDigitPattern;
    private static Pattern containsNonDigitPattern;

    /**
     * Only a FragmentActivity can count as alive. Any other Context, including a plain Activity or
     * the Application, gives false. So does a non-finishing activity below API 17, where
     * isDestroyed is not available.
     */
    public static boolean isActivityAlive(Context context) {

        if (context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;

            if (activity.isFinishing()) {
                return false;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return !activity.isDestroyed();
            }
        }

        return false;
    }

    static {
        new Handler(Looper.getMainLooper());

        emailPattern = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+");

        // Used with matches(), so the surrounding .* lets a single digit anywhere decide the
        // result.
        containsDigitPattern = Pattern.compile(".*[0-9].*");
        // For example, "123" gives containsDigit true and containsNonDigit false, while "12a"
        // gives true for both.
        containsNonDigitPattern = Pattern.compile(".*[^0-9].*");
    }

    /**
     * Prefers external cache storage and falls back to the internal cache when the external one is
     * absent or its lookup throws. A null context yields null.
     */
    public static File getCacheDir(Context context) {
        if (context == null) {
            return null;
        }
        try {
            return (context.getExternalCacheDir() != null) ? context.getExternalCacheDir() : context.getCacheDir();
        } catch (Exception e) {
            return context.getCacheDir();
        }
    }

    /**
     * Hashes the string's bytes in the platform default charset and writes each of the 16 digest
     * bytes as two lowercase hex digits, giving 32 characters. If MD5 is unavailable, the result
     * is the empty string.
     */
    public static String md5(String s) {
        try {
            // Create MD5 Hash
            MessageDigest digest = MessageDigest
                    .getInstance("MD5");
            digest.update(s.getBytes());
            byte[] messageDigest = digest.digest();

            // Create Hex String
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest)
                hexString.append(String.format("%02x", aMessageDigest));
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Hands the runnable to the shared pool and returns at once. The runnable runs on a pool
     * thread, not the main thread, so it must not touch views directly.
     */
    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void openPlayStore(Context context) {
        Uri uri = Uri.parse("market://details?id=com.mingle.UKCupid");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            context.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.mingle.UKCupid")));
        }
    }

    /**
     * Deletes only the direct children of the cache directory. File.delete does not remove a
     * non-empty directory, so nested folders with contents remain.
     */
    public static void clearCache(Context context) {
        File cacheDir = getCacheDir(context);
        File[] children = cacheDir.listFiles();
        for (File file : children) {
            file.delete();
        }
    }


    // Asks the VM to reclaim memory (after an out-of-memory warning)
    public static void releaseMemory() {
        System.runFinalization();
        System.gc();
    }

    public static String getCacheDirPath(Context context) {
        // Appends a separator so callers can concatenate a file name directly.
        return getCacheDir(context) + "/";
    }


    /**
     * Treats the input as an ISO 4217 currency code, matched case-insensitively. It returns the
     * alpha-2 code of the country using that currency only when exactly one country does. An
     * empty, unknown or multi-country code gives the empty string.
     */
    public static String getSingleEntry(String address) {
        String result = "";
        if (!TextUtils.isEmpty(address)) {
            com.neovisionaries.i18n.CurrencyCode parsedNumber = com.neovisionaries.i18n.CurrencyCode.getByCode(address, false);
            if (parsedNumber != null) {
                List<com.neovisionaries.i18n.CountryCode> parsedDetails = parsedNumber.getCountryList();
                if (parsedDetails != null && parsedDetails.size() == 1
                        && parsedDetails.get(0) != null) {
                    result = parsedDetails.get(0).getAlpha2();
                }
            }
        }
        return result;

    }

    /**
     * Two ads count as the same when their titles and calls to action are equal (both null counts
     * as equal) and their ratings are exactly equal. Both ads must be non-null.
     */
    public static boolean isSameAd(NativeAd nativeAd1, NativeAd nativeAd2) {

        //For app
        if (!CommonUtils.equalsNullSafe(nativeAd1.getTitle(), nativeAd2.getTitle())) {
            return false;
        }

        if (!CommonUtils.equalsNullSafe(nativeAd1.getCallToAction(), nativeAd2.getCallToAction())) {
            return false;
        }

        return nativeAd1.getRating() == nativeAd2.getRating();
    }

    /**
     * Case insensitive version of {@link String#contains(CharSequence)}
     *
     * @param str    the string to text in
     * @param search the string to search
     * @return {@code true} if str contains search, {@code false otherwise}
     */
    public static boolean containsIgnoreCase(String str, String search) {
        if (str == null || search == null) {
            return false;
        }
        final int len = search.length();
        // An empty search string counts as found, matching String.contains.
        if (len == 0) {
            return true;
        }
        // Tries each start offset from the last possible one down to 0. For str "Hello" and search
        // "LL", len is 2, so i starts at 3 ("lo", no match), then 2 ("ll", match). A search longer
        // than str makes i start negative, so the loop is skipped and the result is false.
        for (int i = str.length() - len; i >= 0; i--) {
            if (str.regionMatches(true, i, search, 0, len)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The same string resource serves as both the clip label and the toast text. The toast needs a
     * Looper thread, so call this from the main thread.
     */
    public static void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(context.getString(R.string.tw_copied_to_clipboard), content);
        clipboard.setPrimaryClip(clip);
        Toast.makeText(context, context.getString(R.string.tw_copied_to_clipboard), Toast.LENGTH_LONG).show();

    }

    /**
     * Runs listener once, on the first global layout in which the view has a positive measured
     * width and height; layouts with a zero size keep it waiting. If the observer is no longer
     * alive, nothing is registered and listener never runs.
     */
    public static void whenLaidOutOnce(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (view != null && listener != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
                            // The observer is fetched again rather than reusing the captured one,
                            // because a view's observer can be replaced on attach, and removing
                            // from a dead observer throws. Removing before calling listener keeps
                            // it single-shot even if listener triggers another layout.
                            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            listener.onGlobalLayout();
                        }
                    }
                });
            }
        }
    }

    /**
     * Same single-shot rule as whenLaidOutOnce, applied to pre-draw passes.
     */
    public static void whenPreDrawOnce(View view, ViewTreeObserver.OnPreDrawListener listener) {
        if (view != null && listener != null) {
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        if (view.getMeasuredWidth() > 0 && view.getMeasuredHeight() > 0) {
                            view.getViewTreeObserver().removeOnPreDrawListener(this);
                            listener.onPreDraw();
                        }
                        // Always returns true so no frame is cancelled; the wrapped listener's own
                        // return value is ignored.
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Callback that edits a view's existing layout params in place.
     */
    public interface LayoutParamsConsumer<T extends ViewGroup.LayoutParams> {
        void apply(T lps);
    }

    /**
     * The cast to T is erased and never fails here, so a view whose params are not a T fails with
     * ClassCastException inside the consumer. Calling setLayoutParams after the edit is what makes
     * the view request a new layout.
     */
    @SuppressWarnings("unchecked")
    public static <T extends ViewGroup.LayoutParams> void applyLayoutParams(View view, LayoutParamsConsumer<T> consumer) {
        T lps = (T) view.getLayoutParams();
        consumer.apply(lps);
        view.setLayoutParams(lps);
    }

    public static <T> boolean equalsNullSafe(@Nullable T a, @Nullable T b) {
        return (a == null && b == null) || (a != null && a.equals(b));
    }

    /**
     * Returns text as a span builder, with a TypefaceSpan over each occurrence of each highlight
     * string. With no typeface or no highlights, the text comes back unstyled.
     */
    public static SpannableStringBuilder highlightText(String text, @Nullable Typeface textHighlightTypeface, String... textToHighlights) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(text);
        if (textToHighlights != null && textToHighlights.length > 0 && textHighlightTypeface != null) {
            for (String highlight : textToHighlights) {
                if (highlight != null && text != null) {
                    int startIndexOfLink = text.indexOf(highlight);
                    while (startIndexOfLink >= 0) {
                        stringBuilder.setSpan(new TypefaceSpan(textHighlightTypeface), startIndexOfLink, startIndexOfLink + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The search resumes one character after the previous start, so
                        // overlapping matches are all covered: "aa" in "aaa" gets spans over 0–2
                        // and 1–3.
                        startIndexOfLink =
                                text.indexOf(highlight, startIndexOfLink + 1);
                    }
                }
            }
        }

        return stringBuilder;
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        // On API 24 and up, FROM_HTML_MODE_LEGACY is passed so parsing matches the single-argument
        // form used below that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Draws 20 characters from the 62-character alphabet with nextInt, then appends the current
     * time in milliseconds. Ids made at different moments therefore differ even if their random
     * parts repeat.
     */
    public static String randomId() {
        StringBuilder result = new StringBuilder();
        //        Random 20 chars
        String str = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXZY0123456789";
        int len = str.length();
        Random rd = new Random();
        for (int i = 0; i < 20; i++) {
            result.append(String.valueOf(str.charAt(rd.nextInt(len))));
        }
        return result.append(System.currentTimeMillis()).toString();

    }

    @NonNull
    public static String formatBadgeCount(@NonNull Context context, int badge) {
        // Values below 99 come back as digits, and 99 and above use the max string resource: 98
        // gives "98", while 99 gives the max text.
        if (badge < 99) return String.valueOf(badge);
        return context.getString(R.string.tw_badge_count_max);
    }

    /**
     * Get lowercase iso country code like "us", "ar"
     */
    @NonNull
    public static String getCountryCode(Context context) {
        // The result stays empty when there is no telephony service, when neither ISO code has
        // exactly two characters, or when the lookup throws.
        String countryCode = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (null != telephonyManager) {
                // SIM country code
                String simCountryIso = telephonyManager.getSimCountryIso();
                // The SIM country wins. The network country is used only when the SIM gives no
                // two-letter code and the phone is not CDMA, a network type on which the platform
                // documents that value as unreliable.
                if (simCountryIso != null && simCountryIso.length() == 2) {
                    // Locale.US keeps lowercasing independent of the device locale, whose case
                    // rules can change letters such as I.
                    countryCode = simCountryIso.toLowerCase(Locale.US);
                } else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                    // network country code
                    String networkCountryIso = telephonyManager.getNetworkCountryIso();
                    if (networkCountryIso != null && networkCountryIso.length() == 2) {
                        countryCode = networkCountryIso.toLowerCase(Locale.US);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryCode;
    }

    /**
     * Get deviceId
     *
     * @return Android id with current timestamp, or a random UUID if there is none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String tempId = "";
        // Prefixes the Android id with the current time in milliseconds, as "<millis>-<id>", so
        // repeated calls return different values. A missing or empty id falls back to a random
        // UUID.
        if (deviceId != null && !TextUtils.isEmpty(deviceId)) {
            tempId = System.currentTimeMillis() + "-" + deviceId;
        } else {
            tempId = UUID.randomUUID().toString();
        }
        return tempId;
    }

    public static int getGenderCode(String gender) {
        return TwineConstants.GENDER_MAP.get(gender);
    }

    public static int getLookingForGenderCode(String lookingFor) {
        return TwineConstants.GENDER_LOOKING_FOR_MAP.get(lookingFor);
    }

    /**
     * Resolve color based on theme attribute, or 0 if it is not a color
     */
    public static int resolveColorAttr(Context context, @AttrRes int attrColor) {
        TypedValue value = new TypedValue();
        // Resolution follows references. Inline color and integer values come straight from data.
        // A value that resolves to a resource file (TYPE_STRING) is loaded by its resource id. Any
        // other type, or an attribute that does not resolve, gives 0.
        if (context.getTheme().resolveAttribute(attrColor, value, true)) {
            if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
                return value.data;
            }
            if (value.type == TypedValue.TYPE_STRING) {
                return context.getResources().getColor(value.resourceId);
            }
        }
        return 0;
    }

    /**
     * When checked, track and thumb both take the given color. When unchecked, the thumb takes the
     * theme's switch-thumb color and the track the theme foreground color, each through
     * resolveColorAttr and so 0 if unresolved.
     */
    @SuppressLint("PrivateResource") public static void tintSwitch(Context context, SwitchCompat switchView, @ColorRes int colorRes) {
        int tintColor = ContextCompat.getColor(context, colorRes);
        // ColorStateList picks the first spec that matches, so in both color arrays index 0 pairs
        // with the unchecked spec and index 1 with checked.
        int[][] states = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked
                new int[]{android.R.attr.state_checked}  // checked
        };
        int[] thumbColors = new int[]{
                CommonUtils.resolveColorAttr(context, com.facebook.R.attr.colorSwitchThumbNormal),
                tintColor
        };

        int[] trackColors = new int[]{
                CommonUtils.resolveColorAttr(context, android.R.attr.colorForeground),
                tintColor
        };
        DrawableCompat.setTintList(DrawableCompat.wrap(switchView.getTrackDrawable()), new ColorStateList(states, trackColors));
        DrawableCompat.setTintList(DrawableCompat.wrap(switchView.getThumbDrawable()), new ColorStateList(states, thumbColors));

    }

    /**
     * A null activity is ignored. The package URI is a fixed string, so it must match the
     * installed application id. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the settings screen out
     * of the back stack and recents once the user leaves.
     */
    public static void openAppSettings(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:com.mingle.UKCupid"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    public static boolean containsDigit(String text) {
        return containsDigitPattern.matcher(text).matches();
    }

    public static boolean containsNonDigit(String text) {
        return containsNonDigitPattern.matcher(text).matches();
    }

    public static void renameFile(String oldPath, String newPath) {
        File from = new File(oldPath);
        File to = new File(newPath);
        from.renameTo(to);
    }

    public static void clearAndRestartApp() {
        // Logs a reset event, then restarts through restartApp(true), which takes the
        // process-rebirth path in launchApp.
        FlurryEventLogger.logResetApp();
        restartApp(true);
    }

    /**
     * Restart application. Same as opening application from launcher.
     */
    public static void restartApp(boolean needClearData) {
        launchApp(needClearData, false);
    }

    /**
     * Works from the application context, not an activity. With needClearData, ProcessPhoenix
     * restarts the whole process and fromRate is ignored. Otherwise the launcher intent is
     * started, replacing the existing task, and is_rating_app passes fromRate to the launcher
     * activity.
     */
    public static void launchApp(boolean needClearData, boolean fromRate) {
        Context context = TwineApplication.getInstance();
        if (needClearData) {
            ProcessPhoenix.triggerRebirth(context);
        } else {
            Context context1 = context;
            PackageManager pm = context1.getPackageManager();
            Intent startActivity = pm.getLaunchIntentForPackage(context1.getPackageName());

            // A package with no launcher activity yields null, and then nothing is started.
            if (startActivity != null) {
                startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // NEW_TASK is required because an application context has no task to start into.
                // Combined with CLEAR_TASK, it removes every existing activity of the task first.
                startActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity.putExtra("is_rating_app", fromRate);
                context1.startActivity(startActivity);
            }
        }
    }

    /**
     * Sorts both lists in place, so callers see them reordered, and unmodifiable lists throw. The
     * same reference, including both null, gives true, and one null gives false. For example,
     * [3,1] and [1,3] both sort to [1,3] and match, while [1,1,2] and [1,2,2] share size 3 but
     * differ after sorting.
     */
    public static <T extends Comparable<? super T>> boolean sameElementsIgnoringOrder(List<T> l1, List<T> l2) {
        if (l1 == l2) {
            return true;
        }

        if (l1 == null || l2 == null) {
            return false;
        }

        if (l1.size() != l2.size()) {
            return false;
        }

        Collections.sort(l1);
        Collections.sort(l2);
        return l1.equals(l2);
    }

    /**
     * Set badge count
     *
     * @param badgeCountTextView
     * @param badgeCount
     */
    public static void setBadgeCount(TextView badgeCountTextView, long badgeCount) {
        // Positive counts make the view visible: 1 to 99 show as digits, and 100 and above show
        // the max string resource. Zero or a negative count hides the view with INVISIBLE, which
        // still reserves its layout space.
        if (badgeCount > 0) {
            badgeCountTextView.setVisibility(View.VISIBLE);
            if (badgeCount <= 99) {
                badgeCountTextView.setText(String.valueOf(badgeCount));

            } else {
                badgeCountTextView.setText(badgeCountTextView.getContext().getString(R.string.tw_badge_count_max));
            }
        } else {
            badgeCountTextView.setVisibility(View.INVISIBLE);
        }
    }

    /***
     * Tint drawable with color
     * @param color
     * @param background
     */
    public static void tintDrawable(int color, Drawable background) {
        // Recolors by concrete drawable type, recursing into state-list children and ripple
        // layers. Unsupported types are logged, and any exception is printed and swallowed.
        try {
            // Calling mutate() before setColor gives this drawable its own state, so other
            // drawables loaded from the same resource keep their color.
            if (background instanceof ShapeDrawable) {
                ((ShapeDrawable)background.mutate()).getPaint().setColor(color);
            } else if (background instanceof GradientDrawable) {
                ((GradientDrawable)background.mutate()).setColor(color);
            } else if (background instanceof ColorDrawable) {
                ((ColorDrawable)background.mutate()).setColor(color);
            } else if (background instanceof StateListDrawable) {
                StateListDrawable stateList = (StateListDrawable) background;
                // Children are read from the container's constant state, and each non-null child
                // is tinted by the recursive call.
                DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState)
                        stateList.getConstantState();
                Drawable[] children = drawableContainerState.getChildren();
                for (Drawable child : children)
                    if (child != null)
                        tintDrawable(color, child);
            } else if (background instanceof RippleDrawable) {
                // Each ripple layer is tinted by recursion before the ripple color itself is
                // replaced.
                int stateCount = ((RippleDrawable) background).getNumberOfLayers();
                for (int i = 0; i < stateCount; i++) {
                    Drawable d = ((RippleDrawable) background).getDrawable(i);
                    tintDrawable(color, d);
                }
                // Pressed and focused use the modifyAlpha variant of color with factor 0.5. The
                // empty spec matches every state, so it must stay last as the fallback.
                final int pressColor  = io.plaidapp.util.ColorUtils.modifyAlpha(color, 0.5f);
                final ColorStateList rippleColorStateList = new ColorStateList(
                        new int[][]{
                                new int[]{android.R.attr.state_pressed},
                                new int[]{android.R.attr.state_focused},
                                new int[]{}
                        },
                        new int[] {
                                pressColor,
                                pressColor,
                                color
                        }
                );
                ((RippleDrawable) background.mutate()).setColor(rippleColorStateList);
            } else {
                ErrorLogger.log(CommonUtils.class.getSimpleName(), "Not a valid background type");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Contract("null->true")
    public static boolean isNullOrEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isImageFileName(@NonNull String fileName) {
        try {
            // Guesses only from the name's extension. "photo.png" gives image/png and true,
            // "notes.txt" gives text/plain and false, and an unknown extension gives null and
            // false. A thrown exception counts as an image.
            String mimeType = URLConnection.guessContentTypeFromName(fileName);
            return mimeType != null && mimeType.startsWith("image");
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Display detailed message for Http exception.
     *
     * @param context
     * @param e
     */
    public static void showHttpError(Context context, Throwable e, View.OnClickListener onButtonClick) {
        // Only retrofit's HttpException is handled; any other throwable shows nothing. The error
        // body, or null when there is no response, goes to the app's API helper. A non-empty
        // message appears under the warning title, otherwise a generic error text is shown, with
        // onButtonClick passed to the dialog either way.
        if (e instanceof HttpException) {
            Response<?> response = ((HttpException) e).response();
            ResponseBody errorBody = response != null ? response.errorBody() : null;
            String errorMessage = TwineApplication.getInstance().getApiHelper().errorMessage(errorBody);
            if (!TextUtils.isEmpty(errorMessage)) {
                DialogUtils.showOptionDialog(context, context.getString(R.string.tw_warning), errorMessage, onButtonClick);
            } else {
                DialogUtils.showOptionDialog(context, context.getString(R.string.tw_error), context.getString(R.string.tw_error_unknown),
                        onButtonClick);
            }
        }
    }

    public static void openFeedProfile(Context context, int userId, String screenName) {
        // Same as openFeedProfileTracked with an empty origin.
        openFeedProfileTracked(context, userId, screenName, "");
    }

    /**
     * Starts the profile screen by user id, with the screen name and origin as extras. It first
     * tries a slide-up enter animation with no exit animation; if that start throws, the same
     * intent is started without animation.
     */
    public static void openFeedProfileTracked(Context context, int userId, String screenName, String origin) {
        Intent intent = new Intent(context, FeedProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("FLURRY_TRACKING_SCREEN_NAME", screenName);
        intent.putExtra("viewed_profile_on_screen", origin);

        try {
            ActivityOptionsCompat opts = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.dialog_slide_up, 0);
            ContextCompat.startActivity(context, intent, opts.toBundle());
        } catch (Exception e) {
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the id-based variant, this passes the whole user as a serialized extra and no origin.
     * It returns silently on a null context or user, and logs a profile view after the start
     * attempt.
     */
    public static void openFeedProfileFromUser(Context context, FeedUser feedUser, String screenName) {
        if (context == null || feedUser == null) return;
        Intent intent = new Intent(context, FeedProfileActivity.class);
        Bundle feedUserBundle = new Bundle();
        feedUserBundle.putSerializable("feed_user_extra", feedUser);
        feedUserBundle.putString("FLURRY_TRACKING_SCREEN_NAME", screenName);
        intent.putExtras(feedUserBundle);

        try {
            ActivityOptionsCompat opts = ActivityOptionsCompat.makeCustomAnimation(context, R.anim.dialog_slide_up, 0);
            ContextCompat.startActivity(context, intent, opts.toBundle());
        } catch (Exception e) {
            context.startActivity(intent);
        }
        FlurryEventLogger.logViewProfile(screenName);
    }

    public static boolean isValidEmail(String email) {
        return emailPattern.matcher(email).matches();
    }

}
