/*
 * Keeps a process-wide FIFO of pending screens, either DialogFragment instances or Activity
 * classes, and shows them one at a time on the current activity. The head is the item on screen:
 * pushOrShow launches a new item only when the queue is empty, and removeAndAdvance launches the
 * next head after an item is removed.
 */
package com.mingle.twine.utils;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.mingle.twine.TwineApplication;

import java.util.concurrent.LinkedBlockingQueue;

public class NavigationQueue {
    private final LinkedBlockingQueue<Object> pending = new LinkedBlockingQueue<Object>();

    public static NavigationQueue getInstance() {
        return SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final NavigationQueue instance = new NavigationQueue();
    }

    private NavigationQueue() {
    }

    public void clear() {
        pending.clear();
    }

    public Object peek() {
        return pending.peek();
    }

    public void removeAndAdvance(Object item) {
        // Launches the head only if item was really in the queue and others remain; removing an
        // unknown item does nothing.
        boolean needLaunch = pending.remove(item);

        if (needLaunch && !pending.isEmpty()) {
            launchItem(pending.peek());
        }
    }

    public void push(Object item) {
        pushOrShow(item, true);
    }

    public void pushOrShow(Object item, boolean needShow) {
        // A launched item is also queued, so it becomes the head and holds back later items until
        // removeAndAdvance. With needShow false, the item only waits, even on an empty queue, and
        // an item already queued is not added twice.
        if (pending.isEmpty() && needShow) {
            launchItem(item);
        }

        if (!pending.contains(item)) {
            pending.offer(item);
        }
    }

    private void launchItem(Object item) {
        Activity activity = TwineApplication.getInstance().getCurrentActivity();

        if (item instanceof DialogFragment) {
            DialogFragment fragment = (DialogFragment) item;

            if (activity instanceof AppCompatActivity) {
                if (!fragment.isAdded()) {
                    FragmentTransaction ft = ((AppCompatActivity) activity).getSupportFragmentManager().beginTransaction();

                    ft.add(fragment, fragment.getClass().getName());
                    // commitAllowingStateLoss avoids an exception after the activity has saved its
                    // state. The dialog is skipped if it is already added or if the activity is
                    // not an AppCompatActivity.
                    ft.commitAllowingStateLoss();
                }
            }

        } else if (item instanceof Class && activity != null) {
            activity.startActivity(new Intent(activity, (Class<?>) item));
        }
    }
}
