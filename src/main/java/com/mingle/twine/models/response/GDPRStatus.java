/*
 * Holds two flags from a response, whether consent was accepted and whether GDPR applies; both are
 * false when absent.
 */
package com.mingle.twine.models.response;

public class GDPRStatus {

    private boolean accepted;
    private boolean gdprApplicable;

    public boolean isAccepted() {
        return accepted;
    }

    public boolean isGdprApplicable() {
        return gdprApplicable;
    }
}
