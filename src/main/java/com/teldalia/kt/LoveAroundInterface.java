package com.teldalia.kt;

/**
 * Listener a host app passes to LoveAroundSDK.init: the outcome of the SDK's login.
 */
public interface LoveAroundInterface {

    void onLoginSuccess();

    void onAccountInvalid();

    void onPasswordInvalid();

    void onEmailInvalid();

    void onAccountNotExist();

    void onError(String message);
}
