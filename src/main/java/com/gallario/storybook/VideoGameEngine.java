/*
 * Opens the video database and appends any videos added since it was filled, and keeps the current
 * entry for VideoFunStory. On message 3 it writes 5 as that entry's watched mark. Only message 3
 * is handled; every other message goes to Handler's default handling.
 */
package com.gallario.storybook;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Loads the VideoStoryDatabase entry that VideoFunStory plays; message 3 marks it watched.
 */
public class VideoGameEngine {
	public VideoDBAdapter mDB;
	private int mCurrentStory = 0;
	private VideoDatabase mStory;
	private Handler mHandler;

	public VideoGameEngine(Context context) {
		mDB = new VideoDBAdapter(context).open();
		mDB.DBUpgrade();

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 3)
					mDB.updateStory(mCurrentStory, 5);
				else
					super.handleMessage(msg);
			}
		};
	}

	public void loadStory(int storyID) {
		mCurrentStory = storyID;
		mStory = VideoStoryDatabase.designList.get(mCurrentStory);
	}

	public VideoDatabase getStory() {
		return mStory;
	}

	public void sendEmptyMessage(int msg) {
		mHandler.sendEmptyMessage(msg);
	}
}
