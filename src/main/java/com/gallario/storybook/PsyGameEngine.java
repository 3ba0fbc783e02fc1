/*
 * Opens the psychology test database and appends any tests added since it was filled, then serves
 * PsyFunStory on the thread that created it. loadStory needs both views set first. It builds one
 * page with the question, fifteen line breaks of space, then the answer and an end image taken
 * from the assets. mCurrentStory is the test that message 3 marks and the one that messages 5 and
 * 6 move from.
 */
package com.gallario.storybook;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * Shows one test of PsyStoryDatabase.designList in PsyFunStory's views, its answer below the
 * question; message 3 marks it read, 5 and 6 load the previous and the next test.
 */
public class PsyGameEngine {
	public PsyDBAdapter mDB;
	private TextView mTextTitle;
	private WebView mTextQuestion;

	private int mCurrentStory = 0;
	private PsySDatabase mStory;
	private Handler mHandler;

	public PsyGameEngine(Context context) {
		// open returns an AniDBAdapter, so it is called on its own line to keep mDB typed as
		// PsyDBAdapter; both refer to the same object.
		mDB = new PsyDBAdapter(context);
		mDB.open();
		// Appends tests added to PsyStoryDatabase.designList since the table was filled, keeping
		// the existing read marks.
		mDB.DBUpgrade();

		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				int size = PsyStoryDatabase.designList.size();
				switch (msg.what) {
				case 3:
					mDB.updateStory(mCurrentStory, 5);
					break;
				case 5:
					// Wraps backwards: from 0 with 12 tests, it loads 11.
					loadStory((mCurrentStory + size - 1) % size);
					break;
				case 6:
					// From the last test, this wraps to 0.
					loadStory((mCurrentStory + 1) % size);
					break;
				default:
					super.handleMessage(msg);
				}
			}
		};
	}

	public void loadStory(int storyID) {
		mCurrentStory = storyID;
		mStory = new PsySDatabase(PsyStoryDatabase.designList.get(mCurrentStory));
		mTextTitle.setText(mStory.getTitle());
		// The end image is loaded from the assets folder by its file URL.
		mTextQuestion.loadDataWithBaseURL("file:///android_asset/",
				"<meta http-equiv='Content-Type' content='text/html; charset=utf-8' /><html><body><p align=\"justify\"><font COLOR=\"#181818\">"
				+ mStory.getQuestion()
				+ "<br><br><br><br><br><br><br><br><br><br><br><br><br><br><br>"
				+ mStory.getBody()
				+ "<center><img src='file:///android_asset/end.png'/></center></font></p></body></html>"
				, "text/html", "utf-8", "file:///android_asset/");
	}

	public void setTextViewTitle(TextView textTitle) {
		mTextTitle = textTitle;
	}

	public void setTextViewQuestion(WebView textQuestion) {
		mTextQuestion = textQuestion;
	}

	public void sendEmptyMessage(int msg) {
		mHandler.sendEmptyMessage(msg);
	}
}
