/*
 * Notified with the page now shown and its position.
 */
package com.galdavia.lms.ombook.listener;

import com.galdavia.lms.db.Ombookpage;

public interface OMBookPageChangeListener {
    void onPageChanged(Ombookpage page, int position);
}
