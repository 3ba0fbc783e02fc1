// Stand-in for the YouTube Android Player API, which no registry here serves: why a player could
// not be initialised.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The only value here; the real enum has many more, such as SERVICE_MISSING.
     */
    DEVELOPER_KEY_INVALID
}
