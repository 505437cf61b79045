/*
 * Reports a photo verification outcome as a verified flag, a VerificationResult and a message. All
 * three are final and set together by the constructor.
 */
package com.mingle.twine.models.eventbus;

import com.mingle.twine.models.response.VerificationResult;

public class VerificationPhotoEvent {

    private final String message;
    private final VerificationResult verificationResult;
    private final boolean verified;

    /**
     * Takes its arguments in the order verified, result, message, which differs from the order the
     * fields are declared in.
     */
    public VerificationPhotoEvent(boolean verified, VerificationResult verificationResult, String message) {
        this.verified = verified;
        this.verificationResult = verificationResult;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public VerificationResult getVerificationResult() {
        return verificationResult;
    }

    public boolean isVerified() {
        return verified;
    }
}
