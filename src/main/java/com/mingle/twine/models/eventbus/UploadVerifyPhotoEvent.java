/*
 * Carries a Throwable from a verification-photo upload, fixed by the constructor.
 */
package com.mingle.twine.models.eventbus;

public class UploadVerifyPhotoEvent {
    private Throwable throwable;

    public UploadVerifyPhotoEvent(Throwable throwable) {
        this.throwable = throwable;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
