// Stand-in of the Facebook SDK's CallbackManager; the real SDK would reach Facebook's servers. No
// Facebook service is reachable here, so no activity result is ever a Facebook one.
package com.facebook;

import android.content.Intent;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}
