// Stand-in of the Firebase push-token client (firebase-iid), whose real client would reach
// Google's servers. There is no push service here, so the token request completes unsuccessfully.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return Tasks.forException(new Exception("No push service is reachable"));
    }
}
