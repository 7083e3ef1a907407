/*
 * Receives true when a purchase succeeded and false otherwise.
 */
package com.garvivel.subscription;

public interface ResultCallback {
    public void onResult(boolean accepted);
}
