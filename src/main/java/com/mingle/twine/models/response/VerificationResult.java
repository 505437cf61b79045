/*
 * Verification state read from a response, with a status string and a response note; being
 * Serializable lets Java serialization write it whole.
 */
package com.mingle.twine.models.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VerificationResult implements Serializable {

    public static final class Status {
        public static final String AVAILABLE = "available";
        public static final String REJECTED = "rejected";
        public static final String APPROVED = "approved";
    }

    private String status;
    @SerializedName("response_note")
    private String responseNote;

    /**
     * Builds a result in the available state with no note, the same status that a response of
     * "available" gives.
     */
    public static VerificationResult createAvailable() {
        final VerificationResult verificationResult = new VerificationResult();
        verificationResult.setStatus(Status.AVAILABLE);
        return verificationResult;
    }

    /**
     * Each check calls equals on the constant with status as the argument, so a null status makes
     * all three return false rather than throw.
     */
    public boolean isApproved() {
        return Status.APPROVED.equals(status);
    }

    public boolean isRejected() {
        return Status.REJECTED.equals(status);
    }

    public boolean isAvailable() {
        return Status.AVAILABLE.equals(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
