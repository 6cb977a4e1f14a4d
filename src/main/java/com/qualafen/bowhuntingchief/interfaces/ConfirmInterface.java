/*
 * Receives the outcome of a purchase: success or failure.
 */
package com.qualafen.bowhuntingchief.interfaces;

public interface ConfirmInterface {
    public void purchased();
    public void purchasedFailed();
}
