package com.galdavia.lms.ombook.listener;

/**
 * Vimeo link prefixes. VIMEO_2 is the more specific one and is checked first.
 */
public interface VideoListener {
    String VIMEO = "https://vimeo.com/";
    String VIMEO_2 = "https://player.vimeo.com/video/";
}
