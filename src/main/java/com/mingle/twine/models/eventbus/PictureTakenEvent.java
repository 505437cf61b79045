/*
 * Reports a taken picture either as a Uri or as a failure. Each constructor sets one of the two
 * fields and leaves the other null.
 */
package com.mingle.twine.models.eventbus;

import android.net.Uri;

public class PictureTakenEvent {

    private Uri photoUri;
    private Throwable error;

    public PictureTakenEvent(Uri photoUril) {
        this.photoUri = photoUril;
    }

    public Throwable getError() {
        return error;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public PictureTakenEvent(Throwable throwable) {
        error = throwable;
    }
}
