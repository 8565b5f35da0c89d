// Stand-in of the Facebook SDK's FacebookException (see LoginManager).
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
