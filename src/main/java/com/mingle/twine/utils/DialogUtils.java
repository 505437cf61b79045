/*
 * Static helpers that put the app's dialog fragments on screen. Most of them act only when the
 * context is a BaseActivity2 that reports isResumed(), and otherwise return silently without
 * showing anything. Those helpers add the fragment through the activity's support FragmentManager,
 * tagged with the dialog's class name, and commit with commitAllowingStateLoss. showSpinner,
 * postNotice, postEvent and showFatalErrorDialog instead push their dialog onto the
 * NavigationQueue singleton rather than using a FragmentManager. showProfileDialog and showToast
 * run without any type or resume check.
 */
package com.mingle.twine.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.UKCupid.R;
import com.mingle.twine.activities.BaseActivity2;
import com.mingle.twine.fragments.ProfileActionDialog;
import com.mingle.twine.dialogs.ConfirmDialog;
import com.mingle.twine.dialogs.ConfirmDialog2;
import com.mingle.twine.dialogs.EmailDialog;
import com.mingle.twine.dialogs.ErrorDialog;
import com.mingle.twine.dialogs.FreeChatConfirmDialog;
import com.mingle.twine.dialogs.GetCoinsDialog;
import com.mingle.twine.dialogs.HowToTakeScreenshotDialog;
import com.mingle.twine.dialogs.MatchDialog;
import com.mingle.twine.dialogs.MessageDialog;
import com.mingle.twine.dialogs.ReportFlagDialog;
import com.mingle.twine.dialogs.RetryDialog;
import com.mingle.twine.dialogs.SayHiConfirmDialog;
import com.mingle.twine.dialogs.SingleButtonDialog;
import com.mingle.twine.dialogs.TestModeDialog;
import com.mingle.twine.dialogs.UnderMaintenanceDialog;
import com.mingle.twine.models.FeedUser;
import com.mingle.twine.ui.base.ActivityMarker;

public class DialogUtils {
    /**
     * Unlike most helpers here, this one shows the dialog without checking isResumed. Contexts
     * that are not a BaseActivity2 are ignored. commitAllowingStateLoss lets the commit go through
     * even after the activity has saved its state, but the dialog can then be lost if the activity
     * is recreated.
     */
    public static void showOkDialog(Context context, String message, View.OnClickListener onOkClickListener) {
        if (context instanceof BaseActivity2) {
            FragmentManager fragmentManager = ((BaseActivity2) context).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ErrorDialog errorDialog = ErrorDialog.newInstance(message);
            errorDialog.setOnOkClickListener(onOkClickListener);
            // Tagged with the fully qualified class name, while most other helpers use the simple
            // name.
            transaction.add(errorDialog, ErrorDialog.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    public static void showConfirmDialog(Context context, String title, String message,
                                   View.OnClickListener onPositiveClickListener,
                                   View.OnClickListener onNegativeClickListener) {
        // Accepts either a resumed BaseActivity2 or any ActivityMarker. The ActivityMarker branch
        // skips the resume check, and the cast below means such a context must also be a
        // FragmentActivity, or the call throws ClassCastException.
        if ((context instanceof BaseActivity2 && ((BaseActivity2) context).isResumed())
                || context instanceof ActivityMarker) {
            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ConfirmDialog2 dialog = ConfirmDialog2.newInstanceWithMessage(title, message);
            dialog.setConfirmListener(onPositiveClickListener);
            dialog.setCancelListener(onNegativeClickListener);
            // Back presses and outside touches will not dismiss the dialog, so it closes only
            // through its own controls.
            dialog.setCancelable(false);

            transaction.add(dialog, ConfirmDialog2.class.getSimpleName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds a FreeChatConfirmDialog with its cancel button shown and both listeners attached.
     * Unlike showConfirmDialog, it leaves cancelability at the dialog's default and accepts only a
     * resumed BaseActivity2.
     */
    public static void showAlertBuilderDialog(Activity context, String title, String message,
                                   View.OnClickListener onPositiveClickListener,
                                   View.OnClickListener onNegativeClickListener) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                FreeChatConfirmDialog.Builder builder = new FreeChatConfirmDialog.Builder();
                builder.setTitle(title);
                builder.setMessage(message);
                builder.setShowCancelButton(true);
                builder.setConfirmListener(onPositiveClickListener);
                builder.setCancelListener(onNegativeClickListener);
                transaction.add(builder.build(), FreeChatConfirmDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds a ReportFlagDialog that reports through flagListener. Nothing is shown unless the
     * context is a resumed BaseActivity2.
     */
    public static void showCustomDialog(Context context, ReportFlagDialog.ReportFlagListener flagListener) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(ReportFlagDialog.newInstance(flagListener), ConfirmDialog2.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Only the retry listener is attached, and both trailing RetryDialog flags are false, whereas
     * showTextDialogWithButtons forwards showCancel and true. The cancelable argument decides
     * whether back presses or outside touches can dismiss the dialog.
     */
    public static void showTextDialog(Context context, String title, String message, String buttonText, boolean cancelable, View.OnClickListener onClickListener) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                RetryDialog dialog = RetryDialog.newInstance(title, message, buttonText, false, false);
                dialog.setRetryListener(onClickListener);
                dialog.setCancelable(cancelable);
                transaction.add(dialog, RetryDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Builds a message-only FreeChatConfirmDialog with no title, the cancel button hidden and no
     * listeners set.
     */
    public static void showInfoDialog(Activity activity, CharSequence message) {
        if (activity instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) activity;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                FreeChatConfirmDialog.Builder builder = new FreeChatConfirmDialog.Builder();
                builder.setMessage(message);
                builder.setShowCancelButton(false);
                transaction.add(builder.build(), FreeChatConfirmDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Passes minHour, maxHour and title to MatchDialog unchanged, and registers callback as its
     * dismiss listener.
     */
    public static void showPickerDialog(Context context, int minHour, int maxHour,
                                                    String title, final MatchDialog.OnDismissCallback callback) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                MatchDialog dialog = MatchDialog.newInstance(minHour, maxHour, title);
                dialog.setOnDismissListener(callback);
                transaction.add(dialog, MatchDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Takes no context and performs no lifecycle check. The dialog goes onto the NavigationQueue
     * singleton instead of a FragmentManager.
     */
    public static void showSpinner() {
        NavigationQueue.getInstance().push(new ConfirmDialog());
    }

    /**
     * The resume state is checked only at the moment of the push. The queued GetCoinsDialog is
     * handed to NavigationQueue, not to this activity's FragmentManager.
     */
    public static void postNotice(Activity context, String message) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                final GetCoinsDialog dialog = GetCoinsDialog.newInstance(message);
                NavigationQueue.getInstance().push(dialog);
            }
        }
    }

    public static void showMessageDialogNoOk(Context context, String message) {
        if (context instanceof BaseActivity2) {
            FragmentManager fragmentManager = ((BaseActivity2) context).getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            ErrorDialog errorDialog = ErrorDialog.newInstance(message);
            // Turns off the OK button by editing the arguments bundle that newInstance created,
            // before the fragment is added. If newInstance left the arguments null, the flag is
            // skipped and the dialog keeps its default button.
            if (errorDialog.getArguments() != null) {
                errorDialog.getArguments().putBoolean("ARG_WITH_OK_BTN", false);
            }
            // Not cancelable and given no listener here, so no dismiss action is supplied by this
            // helper.
            errorDialog.setCancelable(false);
            transaction.add(errorDialog, ErrorDialog.class.getName());
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Builds a ProfileActionDialog for the user and attaches listener before the fragment is
     * added, so the listener is in place by the time the dialog appears.
     */
    public static void showUserDialog(Context context, FeedUser user, ProfileActionDialog.ProfileActionListener listener) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                ProfileActionDialog dialog = ProfileActionDialog.newInstance(user);
                dialog.setListener(listener);
                FragmentManager fm = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                transaction.add(dialog, dialog.getTag()).commitAllowingStateLoss();
            }
        }
    }

    /**
     * Performs no context or lifecycle check. The listener is attached before the push, so it is
     * already set when NavigationQueue hands the dialog on.
     */
    public static void postEvent(EmailDialog.EmailListener listener) {
        EmailDialog emailDialog = EmailDialog.newInstance();
        emailDialog.setListener(listener);
        NavigationQueue.getInstance().push(emailDialog);
    }

    /**
     * positiveClickListener becomes the RetryDialog's retry action and negativeClickListener its
     * cancel action. The dialog is built from the title and message only.
     */
    public static void showTwoButtonDialog(Context fragmentActivity, String title, String message,
                                    View.OnClickListener positiveClickListener,
                                    View.OnClickListener negativeClickListener) {
        if (fragmentActivity instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) fragmentActivity;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                RetryDialog retryDialog = RetryDialog.newInstanceWithMessage(title, message);
                retryDialog.setRetryListener(positiveClickListener);
                retryDialog.setCancelListener(negativeClickListener);

                transaction.add(retryDialog, RetryDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Works like showTextDialog, but forwards showCancel, passes true as the last RetryDialog flag
     * and also attaches secondaryListener as the cancel action. isCancelable controls whether back
     * presses or outside touches dismiss the dialog.
     */
    public static void showTextDialogWithButtons(Context fragmentActivity, String title, String message,
                                          String buttonText, boolean showCancel, boolean isCancelable,
                                          View.OnClickListener onClickListener, View.OnClickListener secondaryListener) {
        if (fragmentActivity instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) fragmentActivity;
            if (baseActivity.isResumed()) {
                FragmentManager fm = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                RetryDialog retryDialog = RetryDialog.newInstance(title, message, buttonText, showCancel, true);
                retryDialog.setRetryListener(onClickListener);
                retryDialog.setCancelListener(secondaryListener);
                retryDialog.setCancelable(isCancelable);
                transaction.add(retryDialog, RetryDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * SayHiConfirmDialog is built from the FeedUser and reports back through callback. It is shown
     * only for a resumed BaseActivity2.
     */
    public static void showUserActionDialog(Context fragmentActivity, FeedUser user,
                                            SayHiConfirmDialog.SayHiCallback callback) {
        if (fragmentActivity instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) fragmentActivity;
            if (baseActivity.isResumed()) {
                FragmentManager fm = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fm.beginTransaction();
                SayHiConfirmDialog confirmDialog = SayHiConfirmDialog.newInstance(user);
                confirmDialog.setCallback(callback);
                transaction.add(confirmDialog, SayHiConfirmDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Adds a SingleButtonDialog with no arguments or listeners. It is shown only for a resumed
     * BaseActivity2.
     */
    public static void showPlainDialog(Activity context) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(new SingleButtonDialog(), SingleButtonDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @SuppressLint("InflateParams")
    public static void showDefaultDialog(Context context) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(new HowToTakeScreenshotDialog(), HowToTakeScreenshotDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Attaches onClickListener as the MessageDialog's confirm action and leaves cancelability at
     * the dialog's default.
     */
    public static void showOptionDialog(Context context, String title, String message, View.OnClickListener onClickListener) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                MessageDialog dialog = MessageDialog.newInstance(title, message);
                dialog.setConfirmListener(onClickListener);
                transaction.add(dialog, MessageDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Same as showOptionDialog, plus an explicit cancelable flag applied before the fragment is
     * added.
     */
    public static void showCancelableOptionDialog(Context context,
                                           String title, String message,
                                           View.OnClickListener onClickListener,
                                           boolean cancelable) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                MessageDialog dialog = MessageDialog.newInstance(title, message);
                dialog.setConfirmListener(onClickListener);
                dialog.setCancelable(cancelable);
                transaction.add(dialog, MessageDialog.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Performs no type or resume check, so the caller must pass an activity whose FragmentManager
     * can still accept a transaction. commitAllowingStateLoss avoids the exception a plain commit
     * would raise after state is saved.
     */
    public static void showProfileDialog(FragmentActivity activity, FeedUser feedUser) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(TestModeDialog.newInstance(feedUser), TestModeDialog.class.getName());
        transaction.commitAllowingStateLoss();
    }

    /**
     * The toast appears horizontally centered at the bottom of the screen, raised by yOffset
     * pixels. duration is passed straight to Toast.makeText, so it should be Toast.LENGTH_SHORT or
     * Toast.LENGTH_LONG.
     */
    public static void showToast(Context context, String message, int yOffset, int duration) {
        Toast toast = Toast.makeText(context, message, duration);
        final int xOffset = 0;
        toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, xOffset, yOffset);
        toast.show();
    }

    public static void showUnblockDialog(Context context, String title, String message, View.OnClickListener onPositiveClickListener, View.OnClickListener onNegativeClickListener) {
        if (context instanceof BaseActivity2) {
            BaseActivity2 baseActivity = (BaseActivity2) context;
            if (baseActivity.isResumed()) {
                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The button captions are read from string resources through the given context,
                // which is why this helper needs the context beyond the type check.
                ConfirmDialog2 dialog = ConfirmDialog2.newInstance(title, message, context.getString(R.string.tw_unblock), context.getString(R.string.tw_cancel));
                dialog.setConfirmListener(onPositiveClickListener);
                dialog.setCancelListener(onNegativeClickListener);

                transaction.add(dialog, ConfirmDialog2.class.getSimpleName());
                transaction.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Needs no context because the dialog goes through NavigationQueue. The message and both
     * timestamps reach UnderMaintenanceDialog unchanged, and the primary button calls
     * CommonUtils.restartApp(false).
     */
    public static void showFatalErrorDialog(String message, long start_timestamp, long end_timestamp) {
        UnderMaintenanceDialog dialog = UnderMaintenanceDialog.newInstance(message, start_timestamp, end_timestamp);
        dialog.setPrimaryClickListener(view -> CommonUtils.restartApp(false));
        // Secondary action terminates the whole process
        dialog.setSecondaryClickListener(view -> {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        });
        NavigationQueue.getInstance().push(dialog);
    }
}
