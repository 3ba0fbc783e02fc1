package com.gallario.storybook;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Loads the VideoStoryDatabase entry that VideoFunStory plays; message 3 marks it watched.
 */
public class VideoGameEngine {
	public VideoDBAdapter mDB;
	private int mCurrentMap = 0;
	private VideoDatabase mMap;
	private Handler mHandler;

	public VideoGameEngine(Context context) {
		mDB = new VideoDBAdapter(context).open();
		mDB.DBUpgrade();

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == 3)
					mDB.updateStory(mCurrentMap, 5);
				else
					super.handleMessage(msg);
			}
		};
	}

	public void loadMap(int mapID) {
		mCurrentMap = mapID;
		mMap = VideoStoryDatabase.designList.get(mCurrentMap);
	}

	public VideoDatabase getMap() {
		return mMap;
	}

	public void sendEmptyMessage(int msg) {
		mHandler.sendEmptyMessage(msg);
	}
}
