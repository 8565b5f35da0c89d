// Stand-in of the Facebook SDK's FacebookCallback (see LoginManager): the result of a Facebook login.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onError(FacebookException error);
}
