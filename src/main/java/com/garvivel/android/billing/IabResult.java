/*
 * Pairs a billing response code with a message; only RESPONSE_OK counts as success, and toString
 * appends the code, as in "Setup successful (response N)".
 */
package com.garvivel.android.billing;

import com.android.vending.billing.InAppBillingService;

/**
 * The billing service's response code with a message.
 */
public class IabResult {
    private final int response;
    private final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == InAppBillingService.RESPONSE_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return message + " (response " + response + ")";
    }
}
