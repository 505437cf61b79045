/*
 * Adds three abstract camera callbacks to UserActionFragment that every concrete camera fragment
 * must implement.
 */
package com.mingle.twine.capture;

import com.mingle.twine.fragments.UserActionFragment;

@SuppressWarnings("ALL")
public abstract class MediaFragment extends UserActionFragment {
    public abstract void onCameraStarted();
    public abstract void onCameraActiveChanged(boolean active);
    public abstract void onCameraReady();
}
