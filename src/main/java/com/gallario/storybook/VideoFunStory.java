/*
 * Plays one video from the video list. It stores the chosen row, works out the entry's list index
 * from the row and the lower types, marks the entry watched through VideoGameEngine, then starts
 * the YouTube player. The engine must load the entry before initialize is called, because the
 * success callback reads that entry to cue the video.
 */
package com.gallario.storybook;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * Plays one video: its YouTube id is the entry's imageurl, cued once the player is initialised.
 */
public class VideoFunStory extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {
    private VideoGameEngine mGameEngine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.funstory_video);

        Bundle extras = getIntent().getExtras();
        int selectedStory = extras.getInt("selectedstory_video", 0);
        int storyType = extras.getInt("storytype_video", 0);

        // commit is synchronous, so the list can scroll back to this row.
        SharedPreferences.Editor editor = getSharedPreferences("userinfo", MODE_PRIVATE).edit();
        editor.putInt("selectedstory_video", selectedStory);
        editor.commit();

        // Example: when every video is type 0, as VideoStoryBook opens them, base is 0 and the row
        // is the index itself.
        int base = 0;
        for (VideoDatabase design : VideoStoryDatabase.designList) {
            if (design.getType() < storyType)
                base++;
        }

        mGameEngine = new VideoGameEngine(this);
        mGameEngine.loadStory(base + selectedStory);
        mGameEngine.sendEmptyMessage(3);

        YouTubePlayerView playerView = (YouTubePlayerView) findViewById(R.id.player_view);
        playerView.initialize(DeveloperKey.DEVELOPER_KEY, this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When the player has restored its own state, the video is not cued again, so its position
        // is kept.
        if (!wasRestored)
            player.cueVideo(mGameEngine.getStory().getImageURL());
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Shows the failure reason as a long toast; the activity stays open without a player.
        Toast.makeText(this, errorReason.toString(), Toast.LENGTH_LONG).show();
    }
}
