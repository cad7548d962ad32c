/*
 * Stand-in for Play Billing (com.android.billingclient, not served here): a plain billing stand-in
 * with only the members the app calls. It answers unpaid; see BillingClient.
 */
package com.android.billingclient.api;

/** A response code (0 OK, 1 user canceled, -1 service disconnected) and a message. */
public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    public BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
