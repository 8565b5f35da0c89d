package com.galdavia.lms.exo;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's video player screen (extras "url" and "KEY_TITLE"). Skeleton: shows nothing yet.
 */
public class VideoPlayerActivity extends AppCompatActivity {
}
