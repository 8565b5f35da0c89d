package com.galdavia.lms.exo

/**
 * Video quality choices, stored as "<quality> <height>".
 */
class VideoQuality {
    companion object {
        val SD_320 = "SD 320"
        val HD_720 = "HD 720"
    }
}
