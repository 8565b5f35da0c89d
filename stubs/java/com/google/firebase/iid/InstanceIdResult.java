// Stand-in of the Firebase push-token client (firebase-iid), whose real client would reach
// Google's servers. The result of a token request.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
