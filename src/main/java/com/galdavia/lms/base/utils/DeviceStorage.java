package com.galdavia.lms.base.utils;

import android.content.Context;

import java.io.File;

/**
 * Where offline content is kept in the app's private storage.
 */
public class DeviceStorage {

    public static File getOfflineTeachkitDir(Context context, int teachkitId) {
        return new File(context.getFilesDir(), "offline/teachkit/" + teachkitId);
    }

    public static File getOfflineOMBookDir(Context context, int omBookId, String cid) {
        return new File(context.getFilesDir(), "offline/ombook/" + omBookId + "/" + cid);
    }

    /**
     * Deletes a file or a whole folder; false when something could not be deleted.
     */
    public static boolean recursiveRemove(File file) {
        boolean deleted = true;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleted &= recursiveRemove(child);
            }
        }
        return file.delete() && deleted;
    }
}
