package com.galdavia.network;

/**
 * Called when the server refuses the session, so the app can sign the user in again.
 */
public interface ILoginCallback {

    void displayLoginActivity();

    void displayACDActivity();
}
