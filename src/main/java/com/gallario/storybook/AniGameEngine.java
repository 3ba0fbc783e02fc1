/*
 * Runs the reading screen for one story at a time. The constructor opens mDB and starts at the
 * story id from getFirstUnsolved. It wraps that AniStoryDatabase.designList entry in an
 * AniSDatabase, then runs DBUpgrade. Callers post integer codes through sendEmptyMessage: 3 marks
 * the current story read, 4 reloads it, and 5 and 6 step back or forward with wraparound. Each
 * load goes through loadStory and restoreState, which write into the title view and the web view,
 * so both setters must run before the first load and the context must be an AniFunStory.
 */
package com.gallario.storybook;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

public class AniGameEngine {
	private Context m_context;
	private float mAccelZ = 0;
	public AniDBAdapter mDB;
	private TextView mTextTitle;
	private WebView mTextQuestion;

	private int mCurrentStory = 0;
	private int mStoryToLoad = 0;
	private AniSDatabase mStory;
	private Vibrator mVibrator;
	private Handler mHandler;
	
	public AniGameEngine(Context context) {
		m_context = context;
		mDB = new AniDBAdapter(context).open();
		mCurrentStory = mDB.getFirstUnsolved();
		
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mStory = new AniSDatabase(AniStoryDatabase.designList.get(mCurrentStory));
        
        mDB.DBUpgrade();
		
		// The no-argument Handler binds to the Looper of the thread that runs this constructor, so
		// messages are handled on that thread; because they update views, that must be the UI
		// thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
				case 2:					
					break;
				case 3:
					// mark the current story as read and count the remaining ones.
					mDB.updateStory(mCurrentStory, 5);
					// The cursor is needed only for its row count, so it is closed straight away.
					Cursor unsolved = mDB.unsolvedStory();
					int remain = unsolved.getCount();
					unsolved.close();
					if (remain == 0) {
					}
					break;
				case 4:
					loadStory(mCurrentStory);
					break;
					
				case 5:
				case 6:
					switch (msg.what) {
					case 5:
						// Stepping back from the first story wraps to the last. With 10 stories, 0
						// goes to 9 and 4 goes to 3, where the modulo leaves the value unchanged.
						if (mCurrentStory == 0) {
							mStoryToLoad = AniStoryDatabase.designList.size() - 1;
						} else {
							mStoryToLoad = (mCurrentStory - 1) % AniStoryDatabase.designList.size();
						}
						break;
					case 6:
						// With 10 stories, 9 wraps to 0.
						mStoryToLoad = (mCurrentStory + 1) % AniStoryDatabase.designList.size();
						break;
					}
					loadStory(mStoryToLoad);
					break;
				default:
					super.handleMessage(msg);
				}
			}
		};
	}
	
	public void loadStory(int storyID) {
		mCurrentStory = storyID;
		mStory = new AniSDatabase(AniStoryDatabase.designList.get(mCurrentStory));
		restoreState(null, false);
		// The cast requires the engine to be built with an AniFunStory context; any other Context
		// makes loadStory throw ClassCastException.
		AniFunStory funStory = (AniFunStory) m_context;		
		// Every 30th story by one-based position shows an ad: storyID 29 gives 30 % 30 == 0, while
		// storyID 30 gives 1.
		if(((storyID + 1) % 30) == 0)
			funStory.showInterstitialAd();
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
	
	public void sendMessage(Message msg) {
		mHandler.sendMessage(msg);
	}
	 
	public AniSDatabase getStory() {
		return mStory;
	}
	
	public boolean isSensorEnabled() {
		return false;
	}
	
	public void vibrate(long milliseconds) {
		mVibrator.vibrate(milliseconds);
	}
	

	/**
	 * Dump game state to the provided Bundle. Typically called when the
	 * Activity is being suspended.
	 * 
	 * @param icicle Bundle that receives the game state
	 */
	public void saveState(Bundle icicle) {

		icicle.putInt("map.id", mCurrentStory);
		icicle.putString("title", mStory.getTitle());
		icicle.putString("body", mStory.getBody());		
	}
	

	/**
	 * Shows the current story in the title view and the web view.
	 * 
	 * @param icicle Bundle containing the game state
	 */
	public void restoreState(Bundle icicle, boolean sensorEnabled) {

			mTextTitle.setText(mStory.getTitle());
			
			mTextQuestion.setWebViewClient(new WebViewClient()
	        {
			    @Override 
			    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error)
			    {
			    	// The dialog is shown first, then cancel stops the page load instead of going
			    	// on past the certificate problem.
			    	createSslErrorDialog(error).show();
			        handler.cancel();
			    }
	        });
			mTextQuestion.getSettings().setDefaultFontSize(20);
			// The asset base URL lets relative resources and end.png resolve from the app's
			// assets. The long run of line breaks puts space between the question and the body.
			mTextQuestion.loadDataWithBaseURL("file:///android_asset/",
					"<meta http-equiv='Content-Type' content='text/html; charset=utf-8' /><html><body><p align=\"justify\"><font COLOR=\"#181818\">" 
					+ mStory.getQuestion()
					+ "<br><br><br><br><br><br><br><br><br><br><br><br><br><br><br>"
					+ mStory.getBody() 
					+ "<center><img src='file:///android_asset/end.png'/></center></font></p></body></html>"
					,"text/html", "utf-8", "file:///android_asset/");	
	}
	
	private AlertDialog createSslErrorDialog(SslError error) {
		String errorMsg = createErrorMessage(error);

		// The OK button needs no action of its own, because an AlertDialog button dismisses the
		// dialog by itself.
		DialogInterface.OnClickListener onClickOk = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		};

		return new AlertDialog.Builder(m_context).setTitle("SSL connection error").setMessage(errorMsg).setPositiveButton("OK", onClickOk).create();
	}

	private String createErrorMessage(SslError error) {
		SslCertificate cert = error.getCertificate();
		StringBuilder sb = new StringBuilder();
		sb.append("The site's certification is NOT valid. Connection was disconnected.\n\n");
		sb.append("Error:\n");
		// Only the primary error is described. Each case appends the certificate field that
		// explains it, such as the not-before date for SSL_NOTYETVALID.
		switch (error.getPrimaryError()) {
		case SslError.SSL_NOTYETVALID:
			sb.append("The certificate isn't valid yet.\n\nIt will be valid from ").append(cert.getValidNotBefore());
			break;

		case SslError.SSL_EXPIRED:
			sb.append("The certificate is no longer valid.\n\nThe expiration date is ").append(cert.getValidNotAfter());
			break;

		case SslError.SSL_IDMISMATCH:
			sb.append("Host name doesn't match. \n\nCN=").append(cert.getIssuedTo().getCName());
			break;

		case SslError.SSL_UNTRUSTED:
			sb.append("Certificate Authority which issued the certificate is not reliable.\n\nCertificate Authority\n").append(cert.getIssuedBy().getDName());
			break;

		default:
			sb.append("Unknown error occured. ");
			break;
		}

		return sb.toString();
	}
}
