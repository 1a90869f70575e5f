/*
 * Hosts the game. onCreate stores the screen size, the activity and its application context in
 * static fields, and builds a static GameHelper for Google Play Games that other classes reach
 * through static methods. Sign-in starts only when callGPlusApi is called. Its outcome flows back
 * through onActivityResult and the GameHelper listener callbacks into GpTouchGameInit. Key presses
 * go either to the renderer or to the music volume stream. Other helpers cover push registration,
 * installed-app checks, a phone-number identifier, a notice web view, leaderboards and
 * achievements. The static methods that use myActivity or mGmsHelper need onCreate to have run
 * first.
 */
package com.talrilin.zombiebubble.gptouchplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.android.billing.bill.IabHelper;
import com.talrilin.zombiebubble.BuildConfig;
import com.talrilin.zombiebubble.Natives;
import com.talrilin.zombiebubble.R;
import com.talrilin.zombiebubble.googleplay.GameHelper;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.List;

public class GpTouchActivity extends Activity implements GameHelper.GameHelperListener {
	public static Bundle mSaveInstanceState;
	public static int screenWidth;
	public static int screenHeight;
	public static String s_name = "";
	/**
	 * Set in onCreate and read by static helpers and other classes; it stays null until the first
	 * onCreate.
	 */
	public static GpTouchActivity myActivity;
	public static String mPakageName=null;
	public static String mVersionName=null;
	public static Context mContext=null;
	
	public IabHelper mHelper;
	
	/**
	 * Static so that callGPlusApi can reach it; each onCreate replaces it with a helper bound to
	 * the newest activity.
	 */
	protected static GameHelper mGmsHelper;
	protected int mRequestedClients = CLIENT_GAMES;
	/**
	 * Bit flags that can be ORed to choose which Google API clients GameHelper requests;
	 * CLIENT_ALL is 0x01 | 0x02 | 0x04 = 0x07.
	 */
	public static final int CLIENT_GAMES = 0x01;
	public static final int CLIENT_PLUS = 0x02;
	public static final int CLIENT_APPSTATE = 0x04;
	public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_PLUS | CLIENT_APPSTATE; 
	
	/**
	 * State for backKeyPressed: whether a first back press is still pending, and its time in
	 * milliseconds.
	 */
	private boolean mIsBackKeyPressed=false;
	private long mCurTime=0;
	
	public boolean bBuyItem=false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSaveInstanceState = savedInstanceState;
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		myActivity = this;
		mContext = getApplicationContext();
		
		// The helper must be built and set up here, because callGPlusApi and the sign-in,
		// leaderboard and achievement methods all dereference mGmsHelper.
		mGmsHelper = new GameHelper(this, mRequestedClients);
		mGmsHelper.enableDebugLog(BuildConfig.DEBUG);
		mGmsHelper.setup(this);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent responseIntent) {
		super.onActivityResult(requestCode, resultCode, responseIntent);
		// Forwarding lets GameHelper finish a sign-in resolution it started. After every result,
		// whatever its request code, 0 is passed to GpTouchGameInit.SetActivityCallCheck.
		mGmsHelper.onActivityResult(requestCode, resultCode, responseIntent);
		GpTouchGameInit.SetActivityCallCheck(0);
	}
	
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
		// Only success is reported to GpTouchGameInit; onSignInFailed makes no call.
		GpTouchGameInit.SetGplusLogin(true);
	}
	
	public static void GCM_reRegister(){
		// Asks GCMRegistrar for a stored id and registers only when none is held. Registration
		// completes asynchronously, in GCMIntentService.onRegistered.
		String regId = GCMRegistrar.getRegistrationId(GpTouchActivity.myActivity);

		if (regId.equals("") || regId == null) {		
			GCMRegistrar.register(GpTouchActivity.myActivity, "YOUR_GCM_SENDER_ID");
		}
		else {
			Log.w("GCMGCM", "Already Registered : " + regId);
		}
	}

	public static void GCM_unRegister(){
		GCMRegistrar.unregister(GpTouchActivity.myActivity);
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean bRet=false;
		switch(keyCode)
		{
	        case KeyEvent.KEYCODE_BACK:
	    		// Back is consumed here and handed to the renderer. Because super.onKeyUp is
	    		// skipped, Activity's default back handling does not finish the activity.
	    		GpTouchRenderer.mRenderer.handleActionClear(0, -8.0f, 0f);
	    		
	    		bRet=true;
	    		break;
	    }
		
		if(!bRet) 
			bRet=super.onKeyUp(keyCode, event);
		return bRet;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean bRet=false;
		AudioManager mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
		switch(keyCode) 
		{
		    case KeyEvent.KEYCODE_VOLUME_UP: 
					// Volume keys adjust the music stream and show the system volume UI. They
					// return true, so super.onKeyDown does not handle them again.
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);	
					bRet=true;
		        break;
		    case KeyEvent.KEYCODE_VOLUME_DOWN:
					mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
					bRet=true;
		        break;
		      
		    // Menu is not consumed, so bRet stays false and the key falls through to
		    // super.onKeyDown.
		    case KeyEvent.KEYCODE_MENU:
		        break;
			
		}
		
		if(!bRet) 
			bRet=super.onKeyDown(keyCode, event);
		return bRet;
	}
	/**
	 * Two-press exit. The first press stores the time and arms a 2000 ms timer that clears the
	 * flag; a second press inside that window finishes the activity. Example: presses at 0 ms and
	 * 1500 ms exit. A second press at 2500 ms finds the flag already cleared and starts a new
	 * window instead.
	 */
	private void backKeyPressed() {
		if (!mIsBackKeyPressed) {
			mIsBackKeyPressed = true;
			mCurTime = Calendar.getInstance().getTimeInMillis();
			backKeyStartTimer();
		} else {
			long curTime = Calendar.getInstance().getTimeInMillis();
			if (curTime <= (mCurTime + 2000)) {
				this.finish();
			}
		}
	}
	
	private void backKeyStartTimer() {
		mTimerHandler.sendEmptyMessageDelayed(1, 2000);
	}
	
	private Handler mTimerHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Message 1 ends the two-second back-press window; any other message is ignored.
			switch (msg.what) {
			case 1:
				mIsBackKeyPressed = false;
				break;
			default:
				break;
			}
		}
	};
	
	private void showExitDialog(){
		Dialog popupQuit = new AlertDialog.Builder(this)
        .setTitle("Notice")
        .setMessage("Do you want quit?")
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            	// Goes through the static myActivity, which is this activity unless a newer
            	// instance has replaced it.
            	myActivity.destroyApp();
            }
        })
        .setNegativeButton("No", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        })
        .create();
		popupQuit.show();
	}
	private void showDialog(String title, String message){
		Dialog popupQuit = new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {}
        })
        .create();
		popupQuit.show();
	}
	public void showDialogExitForUPlus(String title, String message){
		Dialog popupQuit = new AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int whichButton) {
        		GpTouchActivity.this.finish();
            }
        })
        .create();
		popupQuit.show();
	}
	
	public void destroyApp(){
		this.finish();
	}
	
	public static boolean KakaoTalkLinkForURL(String _message, String _url) throws UnsupportedEncodingException{
		// Both arguments are ignored and the result is always true.
		return true;
    }
	
	/**
	 * Stores the package name and its versionName, then hands the APK path to native code through
	 * Natives.nativeSetPaths. An unknown package ends in a RuntimeException, so nativeSetPaths is
	 * never reached without a path.
	 */
	protected void setPackgeName(String packageName){
		PackageManager packMgmr = getApplication().getPackageManager();

		mPakageName = packageName;
		String apkFilePath = null;
		ApplicationInfo appInfo = null;
		try {
			appInfo = packMgmr.getApplicationInfo(packageName, 0);

			mVersionName = packMgmr.getPackageInfo(packageName, 0).versionName;
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();	
			throw new RuntimeException("Unable to locate assets, aborting...");
		}

		apkFilePath = appInfo.sourceDir;
		Log.w("apk path", apkFilePath);

		Natives.nativeSetPaths(apkFilePath);
	}
	
	/**
	 * type indexes a two-entry package list, so only 0 and 1 are valid; any other value throws
	 * ArrayIndexOutOfBoundsException once at least one app is listed. A match is substring
	 * containment, so a package whose name merely contains the target also counts.
	 */
	public boolean AppInstallCheck(int type) {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> appList = pm.getInstalledApplications(0);
		int nSize = appList.size();
			
		boolean bInstall = false;
		String[] strAppList = new String[] {
	   			"com.livezen.mathcube.google.free",
	   			"com.livezen.monkeykick.google.free",			
		};
		for (int i = 0; i < nSize; i++) {
			if (appList.get(i).packageName.indexOf(
					strAppList[type]) != -1) {
				bInstall = true;
	   			break;
	   		}
	   	}
		return bInstall;

	}
	
	/**
	 * Uses the SIM line number when there is one. An empty line number returns the device id
	 * directly. A null one leaves phoneNumber empty, so the substring below throws and the catch
	 * falls back to the device id as well.
	 */
	public static  String getSendPhoneNumber(Context context) {
		String lineNumber = null;
		String phoneNumber ="";

		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		 try {
			 lineNumber =tMgr.getLine1Number();
			 if (lineNumber != null) {
				 phoneNumber = lineNumber;
				 if (phoneNumber.length () <= 0) {
					 return getDeviceId(context);
				 }
			 }
			 // keep the last 10 digits with a leading 0; too short a value falls back to the device id
			 phoneNumber = phoneNumber.substring(phoneNumber.length()-10,phoneNumber.length());
			 // Example: "+821012345678" keeps "1012345678" and becomes "01012345678".
			 phoneNumber = "0" + phoneNumber;
		 }
		 catch(Exception ex) {
			 phoneNumber = getDeviceId(context);
		 }
		 Log.d("Phone Number " , phoneNumber);

		return phoneNumber;
	}

	public static String getDeviceId(Context context) {
		TelephonyManager tMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns whatever TelephonyManager reports, with no fallback of its own.
		String deviceId = tMgr.getDeviceId();

		return deviceId;
	}
	
	public void HideNotice() {
		// Relies on Natives.webview already existing; the view is only hidden, not cleared.
		Natives.webview.setVisibility(View.GONE);
	}
	public void ShowNotice() {
		// Makes the shared web view visible, then loads the publisher's banner page with the same
		// game code, OS and area values that GCMIntentService posts.
		Natives.webview.setVisibility(View.VISIBLE);
		Natives.webview.loadUrl(GpTouchGameInit.GetPublisherUrl() + "banner.php?gamecode=3&os=aos&area=KR");
	}
		
	/**
	 * Same installed-app scan as AppInstallCheck, but it matches against the caller's packageName
	 * by substring containment.
	 */
	public boolean checkInstallApp(String packageName){
		
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> appList = pm.getInstalledApplications(0);
		int nSize = appList.size();
			
		boolean bInstall = false;
		String[] ss = new String[] {
	   			"com.mrgames.jjangufree",
	   			"com.mrgames.jjangu",
	   			"com.mrgames.jjangulite",		
		};
		for (int i = 0; i < nSize; i++) {
			if (appList.get(i).packageName.indexOf(packageName) != -1) {
				bInstall = true;
	   			break;
	   		}
	   	}
		return bInstall;		
	}
	
	public static void callGPlusApi(){
		// Starts the GameHelper connection with the current activity. The activity's own onStart
		// does not do this, so sign-in begins only when this method is called.
		mGmsHelper.onStart(myActivity);
	}
	
	public GoogleApiClient getGamesClient() {
		return mGmsHelper.getApiClient();
	}

	public boolean isSignedIn() {
		return mGmsHelper.isSignedIn();
	}
	
	public void beginUserInitiatedSignIn() {
		mGmsHelper.beginUserInitiatedSignIn();
	}
	
	public void googleSignOut() {
		mGmsHelper.signOut();
	}
	
	public void getLeadBoard(){
		// Request code 1000 comes back through onActivityResult, which forwards the result to
		// GameHelper; the same applies to the achievements screen.
		startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(mGmsHelper.getApiClient()), 1000);
	}
	
	public void getAchievement(){			
		startActivityForResult(Games.Achievements.getAchievementsIntent(mGmsHelper.getApiClient()), 1000);
	}
	
	public boolean isClientConnected() {
		// Reads the client through getGamesClient, so mGmsHelper must already be set up.
		return this.getGamesClient().isConnected();
	}
	
	public void setGameScore(int score)
	{

		// Submits to the leaderboard whose id is stored in the total_score string resource.
		Games.Leaderboards.submitScore(mGmsHelper.getApiClient(), getString(R.string.total_score), score);
	}

	
	/**
	 * Maps num 0 to 31 onto achievement_1 to achievement_32, so num n unlocks achievement_(n+1);
	 * for example, num 4 unlocks achievement_5. Any other num leaves str as the empty string it
	 * started with.
	 */
	public void setUnlockAchievement(int num){
		String str="";
		if(num==0){
			str=getString(R.string.achievement_1);
		}else if(num==1){
			str=getString(R.string.achievement_2);
		}else if(num==2){
			str=getString(R.string.achievement_3);
		}else if(num==3){
			str=getString(R.string.achievement_4);
		}else if(num==4){
			str=getString(R.string.achievement_5);
		}else if(num==5){
			str=getString(R.string.achievement_6);
		}else if(num==6){
			str=getString(R.string.achievement_7);
		}else if(num==7){
			str=getString(R.string.achievement_8);
		}else if(num==8){
			str=getString(R.string.achievement_9);
		}else if(num==9){
			str=getString(R.string.achievement_10);
		}else if(num==10){
			str=getString(R.string.achievement_11);
		}else if(num==11){
			str=getString(R.string.achievement_12);
		}else if(num==12){
			str=getString(R.string.achievement_13);
		}else if(num==13){
			str=getString(R.string.achievement_14);
		}else if(num==14){
			str=getString(R.string.achievement_15);
		}else if(num==15){
			str=getString(R.string.achievement_16);
		}else if(num==16){
			str=getString(R.string.achievement_17);
		}else if(num==17){
			str=getString(R.string.achievement_18);
		}else if(num==18){
			str=getString(R.string.achievement_19);
		}else if(num==19){
			str=getString(R.string.achievement_20);
		}else if(num==20){
			str=getString(R.string.achievement_21);
		}else if(num==21){
			str=getString(R.string.achievement_22);
		}else if(num==22){
			str=getString(R.string.achievement_23);
		}else if(num==23){
			str=getString(R.string.achievement_24);
		}else if(num==24){
			str=getString(R.string.achievement_25);
		}else if(num==25){
			str=getString(R.string.achievement_26);
		}else if(num==26){
			str=getString(R.string.achievement_27);
		}else if(num==27){
			str=getString(R.string.achievement_28);
		}else if(num==28){
			str=getString(R.string.achievement_29);
		}else if(num==29){
			str=getString(R.string.achievement_30);
		}else if(num==30){
			str=getString(R.string.achievement_31);
		}else if(num==31){
			str=getString(R.string.achievement_32);
		}
		
		Games.Achievements.unlock(mGmsHelper.getApiClient(), str);
	}
}
