/*
 * Hosts the native game library as an Android activity. It loads that library, stacks the GL
 * surface, a hidden notice page and a text input in one frame, sets up banner and interstitial
 * ads, and passes pause, resume and destroy on to native code. Static helpers give the native side
 * asset and file access, sound, text labels, ad toggles, clock and memory values, and HTTP
 * requests. A request works in steps: callSendWebPacket stores its arguments and phonenumber in
 * static fields, a worker thread builds the URL from them, then writes the reply to receiveData
 * and receiveLength and sets a network state in GpTouchGameInit that GpTouchResponseHandler
 * reports. Views, ad objects and connectivityManager are created in onCreate, so that method must
 * run before any helper that touches them.
 */
package com.talrilin.zombiebubble;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.talrilin.zombiebubble.gptouchplus.GpTouchActivity;
import com.talrilin.zombiebubble.gptouchplus.GpTouchGLSurfaceView;
import com.talrilin.zombiebubble.gptouchplus.GpTouchGameInit;
import com.talrilin.zombiebubble.gptouchplus.GpTouchRenderer;
import com.talrilin.zombiebubble.gptouchplus.GpTouchSound;
import com.talrilin.zombiebubble.network.GpTouchConstants;
import com.talrilin.zombiebubble.network.GpTouchNetwork;
import com.talrilin.zombiebubble.spritetext.EchoEditText;
import com.talrilin.zombiebubble.web.GalaxyHttpTask;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * Static helpers reach the running activity through GpTouchActivity.myActivity for assets, private
 * files, startActivity and runOnUiThread, so they only work while that reference is set.
 */
public class Natives extends GpTouchActivity{
	/**
	 * Notice page, created hidden inside a padded wrapper by SetNotice.
	 */
	public static WebView webview;
	/**
	 * Banner and medium-rectangle views and their containers are created only when
	 * GpTouchGameInit.IsUseAdMob() is true, so they stay null when it is false.
	 */
	public static AdView adview;
	public static AdView adviewHalf;
	public static LinearLayout adLayout;
	public static LinearLayout adLayoutHalf;
	public static EditText etext_Email;
	public static EditText etext_Nickname;
	public static EditText etext_test;
	/**
	 * Bundle from the latest onCreate, which is null on a fresh start.
	 */
	public static Bundle mSaveInstanceState;
	
	//////////////////////////////////////////////////////////////////////////
	//전면광고 시도/성공
	public static AdRequest adRequest1 = null;
	/**
	 * adRequest1 and adRequest2 are built once in onCreate and reused every time OnSetFullAdMob or
	 * OnSetFullAdMob2 reloads the matching interstitial.
	 */
	public static AdRequest adRequest2;
	/**
	 * Two independent interstitials, each with its own state in GpTouchGameInit. The listeners set
	 * 1 on load, 2 on load failure and 3 on close, and every load request first resets the state
	 * to 0.
	 */
	private static InterstitialAd interstitialAd;
	private static InterstitialAd interstitialAd2;
	
	//////////////////////////////////////////////////////////////////////////
	
	public static int gdata1=0;
	/**
	 * Arguments of the latest callSendWebPacket call, read by the request thread it starts. A
	 * second call made before that thread builds its URL overwrites them.
	 */
	public static int gdata2=0;
	public static int gdata3=0;
	public static int gdata4=0;
	public static String gdata=null;
	/**
	 * Set to "GMT" by every callSendWebPacket call and sent as the tt parameter of the two gift
	 * requests.
	 */
	public static String gstelecom="";
	/**
	 * Sent as nn by every request. It changes only when the device returns a non-empty number, so
	 * otherwise it keeps its previous value, which is null before the first one.
	 */
	public static String phonenumber=null;
	public static GalaxyHttpTask _task=null;
	/**
	 * Set in onPause and cleared in onResume, so nativeResume runs only after a pause and not on
	 * the first resume after onCreate.
	 */
	public static boolean bPaused = false;
	/**
	 * Created at the end of onCreate and set to null in onDestroy.
	 */
	public static GpTouchNetwork network = null;
	/**
	 * Frame time in nanoseconds, written by setAnimationInterval.
	 */
	public static long mAnimationInterval = 0;
	/**
	 * Lines of the last text asset read by readTextFile, and their count. Both are reset to null
	 * and 0 at the start of every call, so a failed read leaves them empty rather than stale.
	 */
	public static String[] getString = null;
	public static int totalLineCnt = 0;
	ProgressBar pBar;
	private static int mWidth;
	private static int mHeight;
	/**
	 * Nickname handed to the caller as KSC5601 bytes by getNickName; getTextEdit replaces it.
	 */
	public static String s_NickName = "";
	public static String s_Email = "";
	/**
	 * Body of the most recent successful HTTP reply, from the notice or from a game request, in
	 * the platform default charset, plus its byte length. Each success replaces both values, so
	 * only one reply is kept.
	 */
	private static byte[] receiveData = null;
	private static int receiveLength = 0;

	private static FrameLayout mVideoLayout = null;
	/**
	 * Added to the frame in onCreate. The setAutomata* helpers skip their call while this is null.
	 */
	private static EchoEditText mInputText = null;
	 
	static long kill_count = 0;
	static long play_time = 0;
	static long total_score = 0;
	static long cur_stage = 0;
	static long player_level = 0;

	private static Natives mInstance;
	
	/**
	 * Fetched in onCreate. callSendWebPacket uses it to check the mobile and Wi-Fi links, so a
	 * request made before onCreate has no manager to ask.
	 */
	static ConnectivityManager connectivityManager;

	private String Msg;
	private GLSurfaceView mGLView;
	private FrameLayout mLayout;
	/**
	 * Real screen size in pixels and its ratio to a 480x800 design size, all filled in by
	 * SetNotice.
	 */
	float m_nRealScrHeight;
	float m_nRealScrWidth;
	float m_scaleDX;
	float m_scaleDY;

	// 공지 다운로드 요청 처리
	public Handler handler = new Handler() {
		// Message code 0 starts the notice download; every other code is ignored. The handler is
		// built during construction, so it runs on the main thread, and DownNotice moves the
		// network work to its own thread.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					DownNotice();
					break;
				default:
					break;
			}
		}
	};
	
	static {
        // Runs when the class is first loaded. A load failure is only printed, and any later
        // native call then throws UnsatisfiedLinkError.
        try {
        	System.loadLibrary("zombiebubbleGame");
        } catch (UnsatisfiedLinkError e) {
            System.err.println("Native code library failed to load.\n" + e);
        }
        
    }
	
	/**
	 * Step order matters here. The layout must be set before findViewById. The GL view is added
	 * before the notice and text input so those draw on top of it. initializeJNIGlobalRef runs
	 * last, after the static views, ads and managers exist.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				
		mSaveInstanceState = savedInstanceState;
		
		// The package name is handed to GpTouchActivity through setPackgeName before the layout is
		// built.
		String packageName = getApplication().getPackageName();
		super.setPackgeName(packageName);
		
		setContentView(R.layout.main);

		// Turns off every strict-mode check on the main thread, so disk and network calls made
		// there are not flagged or stopped.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
	    StrictMode.setThreadPolicy(policy);

	    // A local variable shadows the mLayout field, so the field is not assigned here.
	    FrameLayout mLayout = (FrameLayout)findViewById(R.id.FrameLayout);
	    
		/* Create an OpenGL view */
		mGLView = new GpTouchGLSurfaceView(this);
		// A FrameLayout draws later children on top, so the notice wrapper and text input added
		// next sit above the GL surface.
		mLayout.addView(mGLView);
		SetNotice(mLayout);
		mInputText = new EchoEditText(this);
		mLayout.addView(mInputText);

		mInstance = this;
		
		// Starts loading the first interstitial at once with state 0. The listener below then
		// moves the state to 1, 2 or 3, and OnGetFullAdState reads it back.
		interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		
	    GpTouchGameInit.SetFullAdState(0);
		
	    adRequest1 = new AdRequest.Builder().build();
	    interstitialAd.loadAd(adRequest1);
		
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				Log.d("Interstitial", "onReceivedAdFullad close.");
				GpTouchGameInit.SetFullAdState(3);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				Log.d("Interstitial", "onReceivedAdFullad fail.");
				GpTouchGameInit.SetFullAdState(2);
			}
	
			@Override
			public void onAdLeftApplication() {
			}
	
			@Override
			public void onAdOpened() {
			}
	
			@Override
			public void onAdLoaded() {
				Log.d("Interstitial", "onReceivedAdFullad Open.");
				GpTouchGameInit.SetFullAdState(1);
			}
		});

		// Same setup for the second interstitial, reported through SetFullAdState2 and
		// OnGetFullAdState2, with no logging.
		interstitialAd2 = new InterstitialAd(this);
		interstitialAd2.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		GpTouchGameInit.SetFullAdState2(0);
		adRequest2 = new AdRequest.Builder().build();
		interstitialAd2.loadAd(adRequest2);
		interstitialAd2.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				GpTouchGameInit.SetFullAdState2(3);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				GpTouchGameInit.SetFullAdState2(2);
			}
			
			@Override
			public void onAdLoaded() {
				GpTouchGameInit.SetFullAdState2(1);
			}
		});

		// 애드몹을 생성해서 레이아웃에 붙이는 역활을 하는 소스
		if(GpTouchGameInit.IsUseAdMob()){
			// Loaded now but hidden and disabled until OnSetAbMob shows it. A successful load is
			// the only event reported, as banner state 1.
			adLayout = (LinearLayout) findViewById(R.id.adMobView);
			adview = new AdView(this);
			adview.setAdSize(AdSize.SMART_BANNER);
			adview.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			AdRequest adRequest = new AdRequest.Builder().build();
			adview.loadAd(adRequest);
			adLayout.addView(adview);
			adLayout.setEnabled(false);
			adLayout.setVisibility(View.GONE);
			adview.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
				}
		
				@Override
				public void onAdFailedToLoad(int arg0) {
				}
		
				@Override
				public void onAdLeftApplication() {
				}
		
				@Override
				public void onAdOpened() {
				}
		
				@Override
				public void onAdLoaded() {
					GpTouchGameInit.SetBannerAdState(1);
				}
			});
		}
		// ======================================================
		
		if(GpTouchGameInit.IsUseAdMob()){
			// Medium rectangle loaded hidden and shown by OnSetAbMobHalf. Its listener only logs a
			// successful load.
			adLayoutHalf = (LinearLayout) findViewById(R.id.adMobHalfView);
			adviewHalf = new AdView(this);
			adviewHalf.setAdSize(AdSize.MEDIUM_RECTANGLE);
			adviewHalf.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
			AdRequest adRequest = new AdRequest.Builder().build();
			adviewHalf.loadAd(adRequest);
			adLayoutHalf.addView(adviewHalf);
			adLayoutHalf.setEnabled(false);
			adLayoutHalf.setVisibility(View.GONE);
			adviewHalf.setAdListener(new AdListener() {
				@Override
				public void onAdClosed() {
				}
		
				@Override
				public void onAdFailedToLoad(int arg0) {
				}
		
				@Override
				public void onAdLeftApplication() {
				}
		
				@Override
				public void onAdOpened() {
				}
		
				@Override
				public void onAdLoaded() {
					Log.d("LOG_OK", "onAdLoaded");
				}
			});
		}
		
		GpTouchSound.initSFXSounds(15);	//SFX. Sound 개수를 넘겨주어 초기화한다.
		
		
		// 인증 서비스 & 게임 초기화를 진행.
		GpTouchGameInit.SetShowAlert(false);
		
		// When the Arm check is in use, IsArmPassed is called and its result is ignored here.
		// Otherwise the app is marked as passed and native init is told -1.
		if(GpTouchGameInit.IsUseArm()){
			GpTouchGameInit.IsArmPassed();
		}else{
			GpTouchGameInit.SetArmPassed(true);
			nativeSetAppInit(-1);
		}
		
		network = new GpTouchNetwork(GpTouchGameInit.IsFullNetwork());
		
		// Keeps the display on while this window is visible.
		super.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		initializeJNIGlobalRef();	// jni code에서 사용되는 class객체들 정리작업 수행
	}

	/**
	 * Native pause runs before sounds stop. bPaused records that onResume owes a matching
	 * nativeResume.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("<<//////// onPause ////////>>");

		nativePause();
        GpTouchSound.stopAllSound();
		bPaused = true;
	}

	/**
	 * super.onResume runs on every resume, but the native side hears about it only after a
	 * recorded pause.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		System.out.println("<<//////// onResume ////////>>");
		
		if(bPaused) {
			bPaused = false;
			nativeResume();
		}
	}

	/**
	 * Stops and releases sound, destroys native state, disposes the base activity's mHelper and
	 * clears shared references. It then kills the process, so nothing runs after this method, and
	 * every static field starts fresh on the next launch.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("<<//////// onDestroy ////////>>");
		
		GpTouchSound.stopAllSound();	// SFX. 종료시 모든 Sound를 멈춘다.
		GpTouchSound.releaseAll();
		
		nativeDestroy();
		
		if(myActivity.mHelper != null) {
			myActivity.mHelper.dispose();
			myActivity.mHelper = null;
		}
		
		myActivity = null;
		GpTouchRenderer.mRenderer = null;
		
		if(network != null){
			network = null;
		}
		
		// default notification module destroy!
		try{
			GCMRegistrar.onDestroy(this);
		}catch(Exception e){
			
		}
		
		// 현재 Java VM 활성화 상에서의 해당 process의 모든 할당된 memory를 해제한다.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    
	/**
	 * Returns the first interstitial's state: 0 after a load request, 1 loaded, 2 failed, 3
	 * closed.
	 */
	public static int OnGetFullAdState(){
		return GpTouchGameInit.GetFullAdState();
	}
	
	public static int OnGetFullAdState2(){
		return GpTouchGameInit.GetFullAdState2();
	}
	
	/**
	 * Maps the locale's country code: KR gives 0, JP gives 2 and anything else gives 1. Only the
	 * KR and other branches store the code through SetCurNation; JP leaves the stored value as it
	 * was. Example: a locale of en_US has country US, so the method stores and returns 1.
	 */
	public static int OnGetNation(){
		
		int nCurNation = 0;
		
		Locale loc = GpTouchActivity.myActivity.getResources().getConfiguration().locale;
		
		if(loc.getCountry().compareTo("KR")==0){
			nCurNation = 0;
			GpTouchGameInit.SetCurNation(nCurNation);
		}else if(loc.getCountry().compareTo("JP")==0){
			nCurNation = 2;
		}else{
			nCurNation = 1;
			GpTouchGameInit.SetCurNation(nCurNation);
		}
		
		return nCurNation;
	}
	
	/*****************************************************
	** 치트 앱 탐지
	******************************************************/
	public void cheatAppDetect() {
		PackageManager pm = getPackageManager();
		List<ApplicationInfo> appList = pm.getInstalledApplications(0);
		
		int nSize = appList.size();
		int i, j;
		// Must equal the number of entries in strCheatList, which is 23. A larger value would
		// index past the array, and a smaller one would skip the last entries.
		int nMaxCheatList = 23;
		int nNoti = 0;
		
		String[] strCheatList = 
	  	{
			  "com.cih.gamecih",
			  "com.cih.gamecih2",
			  "com.cih.game_cih",
	          "cn.luomao.gamekiller",
			  "cn.maocai.gameki11er",
			  "com.google.android.xyz",
			  "com.google.android.kkk",
			  "com.android.xxx",
			  "org.aqua.gg",
			  "cn.mc.sq",
			  "cc.cz.madkite.freedom",
			  "rmeodu.skdml.djflsdo",
			  "idv.aqua.bulldog",
			  "com.android.ggjb",
			  "appzzang.andl.ver5",
			  "OvenBreak2.angbery.gamga",
			  "jervr6y.guar.dian",
			  "com.android.suzy",
			  "kakao.cafe.coffee",
			  "com.android.appzzang",
			  "vulssazo.aqua.gg",
			  "org.sbtools.gamehack",
			  "cn.mc1.sq",
		};
		
		// Each installed package name is tested with indexOf, so a name that only contains a
		// listed entry also matches. The break leaves only the inner loop; the outer scan keeps
		// going, which cannot change the result because nNoti only ever moves from 0 to 1.
		for(i=0; i<nSize; i++)
		{
			for(j=0; j<nMaxCheatList; j++)
			{
				if((appList.get(i).packageName).indexOf(strCheatList[j]) != -1)
				{
					nNoti = 1;
					break;
				}
			}
		}
		
		// 핵
		if(nNoti == 1){
			// The dialog appears at most once per call, after the whole package list has been
			// scanned.
			myActivity.showDialogExitForUPlus("Notice", "\ufffd\uc88e\ub7e1\ufffd\ufffd\ucfae\ufffd\uba2e\u304d\u7344\ufffd\uc474\ufffd\ubea7\uc619\ufffd\u2478\uad66\u5360\uc388\ud2f9\u8438\uba2a\uc192\u5360\uc384\ud2de\u5360\uc38c\ubf32\ufffd\uc1ff\ub71d\ufffd\uafa9\ubad2\ufffd\ub8f8\ub3c0\uf9de\ub17b\uc948\ufffd\uc0b4\ub1e2\u5360\uc38c\uc959\ufffd\ub310\uc619\ufffd\uc5a0\uc095\u5360\uc3d9\uc619\u82d1\uc87e\ub71d\ufffd\ub348\u339c\u5360\uc38c\ub2c2\ufffd\uc20b\uc619\ufffd\ufffd\uad72\ufffd\uc88e\ub742\ufffd\ufffd\uc619\ufffd\ubea4\ub9f6\ufffd\uc88e\ub7e9\ufffd\uc6b8\uc619\u5360\ud40a\ufffd\uc88e\ub7e1\ufffd\ufffd\ucfae\ufffd\uba2e\u304d\u7344\ufffd\uc474\ufffd\ubea7\uc619\ufffd\u2478\uad66\u5360\uc388\ubca8\ufffd\uc205\ub12b\u6fe1\u30ec\ubc7b\ufffd\uc88e\ub72b\u7230\ub34c\uc619\ufffd\ub5ed\uc095\u5360\uc388\ub042\ufffd\ufffd\ufffd\uc88e\ub7e9\u4f0a\uc202\ub674\ufffd\ubb12\uc095\u5360\uc38c\uc29c\ufffd\uc0a3\ub71d\ufffd\uc1f0\ub9e6\u613f\ub783\u253c\ufffd\ufffd\ud0f3\ufffd\ub430\ufffd\ufffd\uc20b\uc619\ufffd\u2479\ub9f6\ufffd\uc88e\ub7e1\ufffd\u044d\uc619\ufffd\uc6a9\uc43b\u5360\uc384\uc475\ufffd\u33a9\ub71d\ufffd\uc208\uc095\u5360\uc38c\ube62\ufffd\uc20b\uc619\ufffd\ub42f\ub3a1");
		}
	}
	
	//SFX. Texture Load.
	private static int loadTextureFromImage(String _name){
		// Reads the whole asset into memory and passes the bytes to nativeSetTexture. Returns 1 on
		// success, and 0 when the asset cannot be opened or read, in which case nothing reaches
		// native code.
		byte[] rtnBytes = null;
		ByteArrayOutputStream bo = null;
		InputStream is = null;
		byte[] buffer = null;
		
		try {
			is = myActivity.getAssets().open(_name);
			buffer = new byte[is.available()];
			bo = new ByteArrayOutputStream();
			
			while (true) {
				// available() only sizes the chunk buffer. The loop reads until read returns -1,
				// so a low estimate still collects all bytes. If available() is 0, the buffer has
				// length 0, read returns 0 and the loop ends with an empty array.
				int readLen = is.read(buffer);
				if (readLen <= 0) {
					break;
				}
				bo.write(buffer, 0, readLen);
			}
			is.close();
			rtnBytes = bo.toByteArray();
			bo.close();
		} catch (IOException e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
			if (bo != null) {
				try {
					bo.close();
				} catch(IOException e1) {
				}
			}
			return 0;
		}
		
		//JNI. 들어온 format을 기반으로 OpenGL ES용 Texture로 변한한다.
		nativeSetTexture(rtnBytes);
		
		return 1;
	}
	
	/**
	 * Same read as loadTextureFromImage, but the bytes go to nativeSetDataForSize. Returns 1 on
	 * success and 0 on failure, not a byte count.
	 */
	private static int getResFileSize(String _name){
		byte[] rtnBytes = null;
		ByteArrayOutputStream bo = null;
		InputStream is = null;
		byte[] buffer = null;
		
		try {
			is = myActivity.getAssets().open(_name);
			buffer = new byte[is.available()];
			bo = new ByteArrayOutputStream();
			
			while (true) {
				int readLen = is.read(buffer);
				if (readLen <= 0) {
					break;
				}
				bo.write(buffer, 0, readLen);
			}
			is.close();
			rtnBytes = bo.toByteArray();
			bo.close();
			
		} catch (IOException e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
			if (bo != null) {
				try {
					bo.close();
				} catch(IOException e1) {
				}
			}
			return 0;
		}
		
		nativeSetDataForSize(rtnBytes);
		
		return 1;
	}
	
	//실제 GLES에 Text를 작성한다.
	private static void initGLTextLabel(String text, int fontSize, int r, int g, int b, int labelType) {
		// The label helpers forward straight to GpTouchRenderer.mRenderer. onDestroy sets that to
		// null, so these helpers need it to be non-null when called.
		GpTouchRenderer.mRenderer.initLabelText(text, fontSize, r, g, b, labelType);
	}

	/**
	 * All nine text slots and textCount are passed to the renderer unchanged.
	 */
	private static void initGLTextMultiLabel(String text0, String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, int textCount, int fontSize, int r, int g, int b, int labelType) {
		GpTouchRenderer.mRenderer.initLabelMultiText(text0, text1, text2, text3, text4, text5, text6, text7, text8, textCount, fontSize, r, g, b, labelType);
	}
	
	private static void drawGLTextLabel(int x, int y, int labelIndex, int labelType){
		GpTouchRenderer.mRenderer.drawLabelText(x, y, labelIndex, labelType);
	}
	
	private static void deleteGLTextLabel(int labelType) {
		GpTouchRenderer.mRenderer.deleteLabelText(labelType);
	}
	
	private static int getGLTextLabelWidth(int labelID, int labelType){
		return GpTouchRenderer.mRenderer.getLabelTextWidth(labelID, labelType);
	}
	
	/**
	 * Returns the asset's available() value as its size, or 0 when it cannot be opened. An
	 * existing but empty asset also returns 0, so a caller cannot tell the two cases apart.
	 */
	private static int isAssetExist(String _fileName){
		InputStream is = null;
		
		try {
			is = myActivity.getAssets().open(_fileName);
			int size = is.available();
			is.close();
			return size;
		} catch (IOException e){
			if (is != null){
				try {
					is.close();
				} catch (IOException e1){
				}
			}
		}
		
		return 0;
	}
	
	/**
	 * Same read loop as loadTextureFromImage, but the bytes are returned, or null on failure.
	 */
	private static byte[] readAssete(String _fileName){
		byte[] rtnBytes = null;
		ByteArrayOutputStream bo = null;
		InputStream is = null;
		byte[] buffer = null;
		
		try {
			is = myActivity.getAssets().open(_fileName);
			buffer = new byte[is.available()];
			bo = new ByteArrayOutputStream();
			
			while (true) {
				int readLen = is.read(buffer);
				if (readLen <= 0) {
					break;
				}
				bo.write(buffer, 0, readLen);
			}
			is.close();
			rtnBytes = bo.toByteArray();
			bo.close();
		} catch (IOException e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
			if (bo != null) {
				try {
					bo.close();
				} catch(IOException e1) {
				}
			}
			return null;
		}
		
		return rtnBytes;
	}
	
	/**
	 * Checks the app's private files directory through openFileInput, not the assets. Returns
	 * available() for the file, or 0 when it is missing.
	 */
	private static int isFileExist(String _name) {
		InputStream is = null;
		try {
			is = myActivity.openFileInput(_name);
			int size = is.available();
			is.close();
			return size;
		} catch (FileNotFoundException e) {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e1) {
				}
			}
		} catch(IOException e) {
		}
		return 0;
	}
	
	/**
	 * Decodes an asset as EUC-KR text and stores it in getString, one entry per line with line
	 * endings removed, and returns the line count. Example: content "a\nb\n" gives {"a","b"} and
	 * returns 2. An empty asset or a read error returns 0 with getString null.
	 */
	private static int readTextFile(String _fileName){
		InputStream instream = null;
		InputStreamReader inputreader = null;
		BufferedReader buffreader = null;
		
		totalLineCnt = 0;
		getString = null;
		
		try {
			instream = myActivity.getAssets().open(_fileName);

	    	Vector<String> vlist = new Vector<String>();
	    	String lines = null;
	    	
	        if (instream.available() > 0) {
	        	inputreader = new InputStreamReader(instream, "euc-kr");
	        	buffreader = new BufferedReader(inputreader);
	            while(true){
	        		lines = buffreader.readLine();
	        		System.out.println("==== readTextFile: " + lines + "  ===="  );
	                if (lines == null) break;
	        		vlist.addElement(lines);
	            }
	            inputreader.close();
	            buffreader.close();
	            totalLineCnt = vlist.size();
	            getString = new String[totalLineCnt];
	            for(int i = 0; i < totalLineCnt ; i++) {
	            	getString[i] = vlist.elementAt(i);
	            }
	            vlist.removeAllElements();
	        }
	        instream.close();
	    } catch (IOException e) {
	    	System.out.println("==== readTextFile: " + _fileName + " read error ====" );
	    }
		
		return totalLineCnt;
	}
	
	/*********************************************************************
	**** Java로 문자열을 읽어들여 KSC5601로 변환하여 Byte배열로 JNI 전달. 
	**********************************************************************/
	
	private static void getJavaString(String srcString){
		// Encodes the text as KSC5601 bytes for nativeSetString. A null string or an unsupported
		// charset is caught, and then nothing is sent.
		try {
			nativeSetString(srcString.getBytes("KSC5601"));
		} catch (Exception e) {
		}
	}
	
	private static void saveFile(String _name, byte[] pData){
		// Writes pData to the given name in the private files directory, replacing any existing
		// file. Errors are swallowed, so the caller gets no signal that the write failed.
		String filePath = myActivity.getFilesDir().getAbsolutePath();
		File dir = new File(filePath + "/" + _name);
		FileOutputStream bos = null;
		try {
			bos = new FileOutputStream(dir);
			bos.write(pData);
			bos.close();
		} catch (Exception e) {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
				}
			}
		}
	}
	
	private static byte[] loadFile(String _name){
		// Returns the whole file from the private files directory, or null when it is missing or
		// cannot be read.
		byte[] rtnBytes = null;
		String filePath = myActivity.getFilesDir().getAbsolutePath();
		File dir = new File(filePath + "/" + _name);
		ByteArrayOutputStream bo = null;
		FileInputStream fis = null;
		byte[] data = null;
		try {
			fis = new FileInputStream(dir);
			bo = new ByteArrayOutputStream();
			data = new byte[fis.available()];
			while (true) {
				int readLen = fis.read(data);
				if (readLen <= 0) {
					break;
				}
				bo.write(data, 0, readLen);
			}
			fis.close();
			rtnBytes = bo.toByteArray();
			bo.close();
		} catch (FileNotFoundException e) {
		    System.out.println("FileNotFoundException");
		} catch (Exception e) {
		}
		
		return rtnBytes;
	}
	
	private static String getAbsolueFilePath(){
		String filePath = myActivity.getFilesDir().getAbsolutePath();
		return filePath;
	}
	
	@SuppressWarnings("deprecation")
	private static String getAbsoluteFilePathForSDCard(String withDirPath){
		// Returns the external storage root joined with withDirPath, creating any missing
		// directories first. When storage is not mounted it returns the four-letter text "null",
		// not a null reference, so callers must compare against that string.
		String mSdPath = "";
		boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); 

		if (sdCardExist) {
			mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + withDirPath;
			System.out.println("getAbsoluteFilePathForSDCard : " + mSdPath);

			File path = new File(mSdPath);
			if (!path.isDirectory()) {
				path.mkdirs();
			}
		} else {
			mSdPath = "null";
		}
		
		return mSdPath;
	}
	
	private static void setAnimationInterval(int interval) {
		// Turns frames per second into a frame time, capped at 60 fps. Example: 30 gives 1/30 s =
		// 33,333,333 ns, which reaches the renderer as about 0.0333 s; 120 is capped to 60 and
		// gives 16,666,666 ns. An interval of 0 makes 1.0/0 infinite, and the long cast turns that
		// into Long.MAX_VALUE.
		final long NANOSECONDSPERSECOND = 1000L * 1000L * 1000;
		mAnimationInterval = (long)(1.0 / (interval > 60 ? 60 : interval) * NANOSECONDSPERSECOND);
		GpTouchRenderer.setAnimationInterval((double)mAnimationInterval / NANOSECONDSPERSECOND);
	}
	
	public static void OnSoundMakeList(String[] sndList, int nMax) {
		Log.d("MY_LOG", "OnSoundMakeList@#@#@#@#@#@#@");
		GpTouchSound.makeSoundList(sndList, nMax);
	}
	
	private static void OnSoundLoad(int sndID, boolean isLoop) {
		System.out.println("===== OnSoundLoad(0) sndID:" + sndID + ",isLoop:" + isLoop);
		GpTouchSound.loadSoundEx(sndID, isLoop);
	}
	
	private static void OnSoundRelease() {
		GpTouchSound.stopAllSound();
		GpTouchSound.releaseSFXSound();
	}
	
	private static void OnSoundPlay(int sndID, boolean isLoop) {
		// 볼륨이 0이면 Loop 배경음은 멈춘다.
		int nVol = GpTouchSound.getVolume();
		
		// At volume 0, a looping request stops the background music instead of playing, while a
		// one-shot sound still plays. At any other volume, both kinds play.
		if (nVol == 0) {
			if (isLoop) {
				GpTouchSound.stopBGMSound();
			} else {
				GpTouchSound.playIdxSound(sndID, isLoop);
			}
		} else {
			GpTouchSound.playIdxSound(sndID, isLoop);
		}
	}
	
	private static void OnSoundPlayNoLoop(int sndID) {
		// idx Link로 배경음이 아닌 noLoop SFX. Sound Play.
		int nVol = GpTouchSound.getVolume();
		if (nVol == 0) {
			return;
		}
		GpTouchSound.playIdxSoundNoLoop(sndID);
	}
	
	private static void OnSoundPlaySfx(int sndID) {
		// idx Link로 배경음이 아닌 noLoop SFX. Sound Play.
		int nVol = GpTouchSound.getVolume();
		if (nVol == 0) {
			return;
		}
		GpTouchSound.playIdxSoundSfx(sndID);
	}
	
	private static void OnSoundPlayBGMforPath(String path, int vol, boolean isLoop) {
		// 볼륨이 0이면 Loop 배경음은 Play하지 않는다.
		if (vol == 0 && isLoop) {
			return;
		}
		// vol is divided by 10 with integer division, so 75 becomes 7 and any value below 10
		// becomes 0. A non-looping sound with vol 0 still gets past the check above and plays at
		// volume 0.
		GpTouchSound.setVolume(vol/10);
		GpTouchSound.playPathSound(path, isLoop);
	}
	
	private static void OnSetBGMVolume(int vol) {
		
	}
	
	private static void OnStopSound() {
		GpTouchSound.stopAllSound();
	}
	
	private static void OnVibrate(int time) {
		System.out.println("===== OnVibrate() time:" + time);
		GpTouchSound.Vibrator(time);
	}
	
	private void OnMoviePlay(String Path) {
	}
	
	public static void OnSetAbMob(boolean b) {
		// Does nothing when AdMob is off, because adLayout exists only in that case. The flag is
		// stored at once, but the view changes later on the UI thread and read the stored flag,
		// not b, so the last call made before the runnable runs wins.
		if (GpTouchGameInit.IsUseAdMob()) {
			GpTouchGameInit.SetShowAdMob(b);
			myActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(GpTouchGameInit.isShowAdMob()==true){
						adLayout.setEnabled(true);
						adLayout.setVisibility(View.VISIBLE);
						new AdRequest.Builder().build();
					}else{
						adLayout.setEnabled(false);
						adLayout.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	/**
	 * Same flow for the medium-rectangle container, using the ShowAdMobHalf flag.
	 */
	public static void OnSetAbMobHalf(boolean b) {
		if (GpTouchGameInit.IsUseAdMob()) {
			GpTouchGameInit.SetShowAdMobHalf(b);
			myActivity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					if(GpTouchGameInit.isShowAdMobHalf()==true){
						adLayoutHalf.setEnabled(true);
						adLayoutHalf.setVisibility(View.VISIBLE);
						new AdRequest.Builder().build();
					}else{
						adLayoutHalf.setEnabled(false);
						adLayoutHalf.setVisibility(View.GONE);
					}
				}
			});
		}
	}
	
	public static void OnSetFullAdMob(boolean b){
		// Resets the state to 0 and reloads the first interstitial with the request built in
		// onCreate. The listener then moves the state on to 1 or 2.
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GpTouchGameInit.SetFullAdState(0);
				interstitialAd.loadAd(adRequest1);
			}
		});
	}
	
	/**
	 * Runs show() on the UI thread. OnGetFullAdState reports 1 once the ad has loaded, so check it
	 * before calling.
	 */
	public static void OnSetFullAdView(boolean b){
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd.show();
			}
		});
	}
	
	/**
	 * Same reload-and-reset flow as OnSetFullAdMob, for the second interstitial and its own state.
	 */
	public static void OnSetFullAdMob2(boolean b){
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				GpTouchGameInit.SetFullAdState2(0);
				interstitialAd2.loadAd(adRequest2);
			}
		});
	}
	
	public static void OnSetFullAdView2(boolean b){
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				interstitialAd2.show();
			}
		});
	}
	
	public static void OnSetNickname(boolean b){
	}
	
	/**
	 * Opens the URL in whichever app handles ACTION_VIEW. If no app can, startActivity throws
	 * ActivityNotFoundException, and nothing here catches it.
	 */
	public static void jumpToURL(String url) {
		System.out.println("===== jumpToURL() ");
	    Uri u = Uri.parse(url) ;
	    Intent it = new Intent(Intent.ACTION_VIEW, u) ;
	    myActivity.startActivity(it) ;
	}
	
	/**
	 * Sends the URL as data with a custom action string, which only an installed app that declares
	 * that action can receive. The same uncaught ActivityNotFoundException rule applies.
	 */
	public static void jumpToOzstoreUpdate(String url) {
		System.out.println("===== jumpToOzstoreUpdate() ");
	    
		Uri u = Uri.parse(url) ; 
		Intent it = new Intent("ozstore.external.linked");
		it.setData(u) ;
		myActivity.startActivity(it) ;
	}
	
	public static int GetPhoneModel() {
		return GpTouchGameInit.GetPhoneModel();
	}
	
	/* Call From JNI */
	private static void GpTouchRequestPurchase(int itemBuySeq, String itemPaycode, byte[] itemName){
		// The purchase request goes unchanged to GpTouchNetwork, with the item name already in
		// bytes.
		GpTouchNetwork.GpTouchRequestPurchase(itemBuySeq, itemPaycode, itemName);
	}
	
	private static byte[] getNickName() {
		// Returns null when s_NickName is null or KSC5601 is unavailable, because the exception is
		// swallowed and stringByte keeps its initial value.
		byte[] stringByte = null;
		try {
			stringByte = s_NickName.getBytes("KSC5601");
		} catch (Exception e) {
			
		}
		return stringByte;
	}
	
	public static void getTextEdit(String str){
		s_NickName = null;
		s_NickName = str;
	}
	
	private static byte[] getPushItem(){
		// Encoded with the platform default charset, unlike the nickname.
		return GpTouchGameInit.GetPushItemCode().getBytes();
	}
	
	public static void setAutomataEnable(boolean enable) {
		if(mInputText != null) {
			mInputText.setEnable(enable);
		}
	}
	
	public static void setAutomataChangable(boolean change) {
		if(mInputText != null) {
			mInputText.setChangable(change);
		}
	}
	
	public static void setAutomataMode(int mode) {
		if(mInputText != null) {
			mInputText.setMode(mode);
		}
	}
	
	public static void setAutomataText(byte[] text) {
		if (mInputText != null) {
			mInputText.setText(text);
		}
	}
	
	public static void setAutomataMaxTextSize(int size) {
		if(mInputText != null) {
			mInputText.setMaxTextSize(size);
		}
	}
	
	/**
	 * These three report the native heap from android.os.Debug, in bytes, not the Java heap.
	 */
	public static long AppTotalMemory() {
		return android.os.Debug.getNativeHeapSize();
	}
	
	public static long AppFreeMemory() {
		return android.os.Debug.getNativeHeapFreeSize();
	}
	
	public static long AppAllocMemory() {
		return android.os.Debug.getNativeHeapAllocatedSize();
	}

	public static void OnDestroyApp() {
		myActivity.destroyApp();
	}
	
	public static boolean OnGetAppFlag() {
		return GpTouchGameInit.IsArmPassed();
	}
	
	/**
	 * Each clock getter builds a new calendar in the default time zone. Reading year, month and
	 * day with separate calls can therefore straddle midnight and mix two dates.
	 */
	public static int OnGetSystemYear() {
		Calendar cal = new GregorianCalendar();
		int year = cal.get(Calendar.YEAR);
		return year;
	}

	/**
	 * Calendar.MONTH counts from 0, so 1 is added: January gives 1 and December gives 12.
	 */
	public static int OnGetSystemMonth() {
		Calendar cal = new GregorianCalendar();
		int month = cal.get(Calendar.MONTH) + 1;
		return month;
	}

	public static int OnGetSystemDay() {
		Calendar cal = new GregorianCalendar();
		int day = cal.get(Calendar.DATE);
		return day;
	}

	public static int OnGetSystemHour() {
		Calendar cal = new GregorianCalendar();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		return hour;
	}

	public static int OnGetSystemMinute() {
		Calendar cal = new GregorianCalendar();
		int minute = cal.get(Calendar.MINUTE);
		return minute;
	}

	/**
	 * Calendar numbering: Sunday is 1 and Saturday is 7.
	 */
	public static int OnGetSystemDayofWeek() {
		Calendar cal = new GregorianCalendar();
		int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
		return dayOfWeek;
	}
	
	public static int OnGetPushItemState() {
		return GpTouchGameInit.GetPushItem();
	}
	
	public static int OnGetBannerAdState(){
		return GpTouchGameInit.GetBannerAdState();
	}
	
	public static boolean checkInstallPackage(String packageName) {
        return myActivity.checkInstallApp(packageName);
    }
	
	public static boolean getInstallApp(int type) {
		return myActivity.AppInstallCheck(type);
	}
	
	public static boolean getGplusLoginState() {
		return GpTouchGameInit.GetGplusLogin();
	}

	/***************************************************
	공지 page
	****************************************************/
	String NoticeHtml = "";

	/**
	 * Lays the notice out against a 480x800 design size, scaled by the real screen. Example on
	 * 1080x1920: side padding 12*1080/480 = 27, bottom padding 66*1920/800 = 158, shift
	 * 55*1920/800 = 132, so top padding is 158-132 = 26.
	 */
	public void SetNotice(FrameLayout layout) {
		final int randw = 480;
		final int randh = 800;
		int paddingx = 12;
		int paddingy = 66;
		FrameLayout.LayoutParams FRAMELAYOUT_FILL = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				FrameLayout.LayoutParams.FILL_PARENT);

		WindowManager mWMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		m_nRealScrWidth = mWMgr.getDefaultDisplay().getWidth(); 
		m_nRealScrHeight = mWMgr.getDefaultDisplay().getHeight();
		m_scaleDX = m_nRealScrWidth / randw;
		m_scaleDY = m_nRealScrHeight / randh;
		
		paddingx = (int)m_nRealScrWidth * paddingx / randw;
		paddingy = (int)m_nRealScrHeight * paddingy / randh;
		//	실제 공지용 오브젝트 생성하고 추가하기
		webview = new WebView(this);
		WebSettings set = webview.getSettings();
		set.setJavaScriptEnabled(true);
		set.setBuiltInZoomControls(false);
		
		// The wrapper uses the base context of GpTouchActivity.myActivity, so that reference must
		// already be set when onCreate calls this method.
		LinearLayout cvParams = new LinearLayout(GpTouchActivity.myActivity.getBaseContext());
		
		webview.setVerticalScrollBarEnabled(true);
		webview.setHorizontalScrollBarEnabled(true);
		webview.setLayoutParams(FRAMELAYOUT_FILL);
		
		int movey = (int)(55.0f*m_nRealScrHeight)/randh;
		
		cvParams.setPadding(paddingx, paddingy - movey, paddingx, paddingy);
		cvParams.addView(webview);
		layout.addView(cvParams);
		webview.setVisibility(View.GONE); // turn off notice when run this app
	}

	/**
	 * Set once when the instance is built; DownNotice rebuilds it on every call.
	 */
	String addr = GpTouchGameInit.GetNoticeUrl();
	/**
	 * Shared by every DownNotice thread, each of which clears it before appending.
	 */
	StringBuilder html = new StringBuilder();

	private void DownNotice() {
		// The query parameters are appended directly, so GetNoticeUrl must already end with "?" or
		// "&". Example: a base of "base?" becomes "base?gamecode=3&os=aos&area=KR".
		addr = GpTouchGameInit.GetNoticeUrl() + "gamecode=3";
		addr = addr + "&os=aos";
		addr = addr + "&area=KR";

		// Network work runs on a new thread, and the reply goes to receiveData and
		// CheckNoticeVersion on that thread. A non-200 reply or any exception, including a parse
		// failure in CheckNoticeVersion, is dropped without touching the network state.
		Thread t = new Thread(new Runnable() {
			public void run() {
				try {
					URL url = new URL(addr);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							html.setLength(0);
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								// Lines are joined back with \n, one after each line including the
								// last, so the stored page keeps its line breaks.
								html.append(line + '\n');
							}
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							receiveLength = receiveData.length; // 데이터 길이 저장.
							br.close();
							CheckNoticeVersion(html.toString()); // 다운받은 html과
																	// 파일의
																	// verseion
																	// 비교.
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
				}
			}
		});
		t.start(); // thread 시작
	}

	int noticeVer = 0;
	int maxVer = 0;

	private int getNoticeVersion() {

		// Reads the saved version from the private file "noticever". A missing or unreadable file
		// leaves tmp at "0", and an empty file returns 0 early. Text that is not a number makes
		// parseInt throw, and nothing here catches it.
		FileInputStream fis = null;
		byte[] data = null;
		String tmp = "0";

		try {
			fis = openFileInput("noticever");
			data = new byte[fis.available()];

			if (fis.available() == 0) {
				fis.close();
				return 0;
			}

			while (fis.read(data) != -1)
				;
			fis.close();
			tmp = new String(data);
		} catch (Exception e) {

		}
		return Integer.parseInt(tmp);
	}

	private void CheckNoticeVersion(String html) {
		// The body starts with one digit giving the length of the version number, then that many
		// digits, then the HTML. Example: "3012<html>" gives Verlen 3, maxVer 12 and sHtml
		// "<html>". notice.html is rewritten only when maxVer is greater than the saved version,
		// but the saved version is set to maxVer after every successful parse.
		int htmlLen = html.length();
		int Verlen = Integer.parseInt(html.substring(0, 1));
		maxVer = Integer.parseInt(html.substring(1, Verlen + 1));
		String sHtml = html.substring(Verlen + 1, htmlLen);
		noticeVer = getNoticeVersion();
		if (noticeVer < maxVer) {
			try {
				FileOutputStream fos = openFileOutput("notice.html",
						MODE_PRIVATE);
				fos.write(sHtml.getBytes());
				fos.close();
			} catch (Exception ex) {
			}
		}
		try {
			FileOutputStream fos = openFileOutput("noticever",
					MODE_PRIVATE);
			fos.write(Integer.toString(maxVer).getBytes());
			fos.close();
		} catch (Exception ex) {
		}
	}
	
	public static void SetWebView(boolean b){
		// Stores the flag, then on the UI thread shows or hides the notice through the base
		// activity, based on the stored value rather than b.
		GpTouchGameInit.SetWebview(b);
		myActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(GpTouchGameInit.GetWebview()==true){
					myActivity.ShowNotice();
				}
				else{
					myActivity.HideNotice();
				}
			}
		});
	}
	
	public static String getDeviceId(Context context)
    {
        TelephonyManager tMgr =(TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        String getDeviceId = tMgr.getDeviceId();
        Log.d("getDeviceId ", getDeviceId);

        return getDeviceId;
    }
	
	
	/***************************************************/
	/* Notification 처리
	/***************************************************/
	public static void OnsetPushItemState(){
		GpTouchGameInit.SetPushItem(0);
	}
	
	public static native int nativeCheckGameState();
	
	/**
	 * Implemented in the zombiebubbleGame library loaded in the static block. If that library
	 * failed to load, calling any of these throws UnsatisfiedLinkError.
	 */
	public static native void nativeInit(int width, int height);
	public static native void nativeSetTexture(byte[] data);
	public static native void nativeSetDataForSize(byte[] data);
	
	/****************************************************************************
	 *	Automata 기능을 위해 추가된 native 함수들
	 *****************************************************************************/
	public static native void  nativeSetString(byte[] text);
	public static native void  setTextureEx(byte[] data, int width, int height, int format);
	public static native void  nativeTextEnter(int keyCode, int action);
	
	/**
	 * Called from onPause, onResume (only after a pause) and onDestroy.
	 */
	public static native void nativePause();
	public static native void nativeResume();
	public static native void nativeDestroy();

	public static native void nativeRender();
	
	public static native void nativeResize(int w, int h);
	public static native void nativeSetPaths(String apkPath);
	public static native void nativeSetAppInit(int nCampaignId);
	public static native int  nativeGetPushMode();
	public static native void nativePurchaseState(int itemBuySeq, int state);
	public static native void nativeTouchesClear(int index, float x, float y);
	public static native void nativeTouchesMove(int[] ids, float[] xs, float[] ys);
	public static native void nativeTouchesBegin(int id, float x, float y);
	public static native void nativeTouchesCancel(float x, float y);
	public static native void nativeTouchesEnd(int id, float x, float y);
	public static native void nativeReloadTexture();
	
	/**
	 * Called once, at the end of onCreate.
	 */
	public static native void initializeJNIGlobalRef();
	
	/***************************************************/
	
	/*******************************************************************************/
	/* 구글 GCM 요청처리
	/*******************************************************************************/
	public static void set_RunGCM(boolean b) {
		// true asks for GCM registration through GCM_reRegister, and false asks for it to stop
		// through GCM_unRegister.
		if(b == true){
			GCM_reRegister();	//GCM 등록
		} else {
			GCM_unRegister();	//넘어오는 값이 false인 경우만 GCM 정지요청
		}
	}
	
	private static byte[] GpTouchReceiveData(){
		// Read this only after GpTouchResponseHandler reports RECV_COMPLETE. The request threads
		// write receiveData and receiveLength before they set that state.
		return receiveData;
	}

	private static int GpTouchReceiveLength() {
		return receiveLength;
	}

	/**
	 * Reports NO_RESPONSE while a request is in flight, and RECV_COMPLETE or ERROR once it ends.
	 */
	private static int GpTouchResponseHandler() {
		return GpTouchGameInit.GetNetworkState();
	}
	
	public static void callSendWebPacket(int type, int data1, int data2, int data3, int data4, String data){
		
		gstelecom = "GMT";
		
		// p becomes true when either the mobile or the Wi-Fi link reports connected. With neither,
		// the state becomes ERROR and no request starts.
		boolean p = false;
		
		NetworkInfo net;

	    net = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

	    if (net != null && net.isConnected())
	        p = true;

	    net = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

	    if (net != null && net.isConnected())
	        p = true;
		
		// The request threads take no parameters and read these statics instead, so they are
		// stored before any thread starts.
		gdata1 = data1;
		gdata2 = data2;
		gdata3 = data3;
		gdata4 = data4;
		gdata = data;
		
		// 비행기모드
		if(!p){
			GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
			return;
		}
		
		
		// Marks a request as in flight; its thread later sets RECV_COMPLETE or ERROR.
		GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_NO_RESPONSE);
		
		String sphonenumber = GpTouchActivity.getSendPhoneNumber(myActivity);
		
		if(sphonenumber.length()!=0){
			
			// Adds a fixed amount to each of the first ten bytes, and to an eleventh when
			// getLine1Number is longer than ten characters. Example: a first byte of '0' (0x30)
			// plus 0x21 gives 0x51, 'Q'. The number needs at least ten bytes, and eleven when that
			// extra step applies, or the array index fails.
			byte[] bKTPhone = sphonenumber.getBytes();

			bKTPhone[0] += 0x21;
			bKTPhone[1] += 0x2F;
			bKTPhone[2] += 0x0F;
			bKTPhone[3] += 0x11;
			bKTPhone[4] += 0x13;
			bKTPhone[5] += 0x15;
			bKTPhone[6] += 0x17;
			bKTPhone[7] += 0x19;
			bKTPhone[8] += 0x1B;
			bKTPhone[9] += 0x1D;
			
			TelephonyManager telMgr = (TelephonyManager)myActivity.getSystemService(Context.TELEPHONY_SERVICE);

			if(telMgr.getLine1Number().length() > 10){
				bKTPhone[10] += 0x1F;
			}
			
			phonenumber = new String(bKTPhone);
			
		}
		
		// type picks the request: 0 setNetworkSendRanking, 1 getNetworkReceiveRanking, 2
		// getNetworkGiftList, 3 getNetworkGiftReceive, 4 getNetworkDaily, 5 getNetworkGacha, 6
		// getNetworkWinner. Any other value starts nothing and leaves the state at NO_RESPONSE.
		if(type==0){
			setNetworkSendRanking();
			
		}
		else if(type==1){
			//랭킹보기
			getNetworkReceiveRanking();
			
		}
		else if(type==2){
			//선물받기
			getNetworkGiftList();
			
		}
		else if(type==3){
			getNetworkGiftReceive();
			
		}
		else if(type==4){
			//데일리 보너스 
			getNetworkDaily();
			
		}
		else if(type==5){
			getNetworkGacha();
			
		}
		else if(type==6){
			//우승자 닉네임 불러오기
			getNetworkWinner();
			
		}
	}
	
	public static void setNetworkSendRanking() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				
				// gdata1 values 0 to 3 map to mini values 100 to 103; gdata3 goes in s and gdata
				// in f. Example: gdata1 2, gdata3 5000 and gdata "abc" give
				// "setRanks.asp?nn=<phonenumber>&code=1&mini=102&s=5000&f=abc". A gdata1 outside 0
				// to 3 sends an empty mini. gdata is inserted as is, so it must already be
				// URL-safe.
				String rankurl = GpTouchGameInit.GetWebUrl() + "setRanks.asp?";
				String rankingkind = "";
				
				rankurl = rankurl+"nn="+phonenumber;
				rankurl = rankurl+"&code=1";
				//랭킹 종류 
				if(gdata1==0 ){
					rankingkind = "100";
				}else if(gdata1==1 ){
					rankingkind = "101";
				}else if(gdata1==2 ){
					rankingkind = "102";
				}
				else if(gdata1==3 ){
					rankingkind = "103";
				}
				
				rankurl = rankurl+"&mini="+rankingkind;
				rankurl = rankurl+"&s="+gdata3;
				rankurl = rankurl+"&f="+gdata;
							
				// Lines are joined with no separator, unlike DownNotice, so line breaks in the
				// reply are lost.
				StringBuilder html = new StringBuilder();
				try {
					URL url = new URL(rankurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						// Only HTTP 200 stores the reply. Any other code, or any exception, sets
						// ERROR and leaves receiveData holding the previous reply.
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								html.append(line);
							}
							br.close();
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							
							receiveLength = receiveData.length; // 데이터 길이 저장.
							
							// Set after receiveData and receiveLength, so a caller that sees
							// RECV_COMPLETE finds the new reply.
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_RECV_COMPLETE);
						} else {
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
					Log.d("err ", ex.toString());
					GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
				}
			}
		});
		t.start(); // thread 시작

	}
	
	public static void getNetworkReceiveRanking() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				
				// Here gdata1 0 means all, and 1 to 4 map to 100 to 103, one step off from the
				// send mapping. Example: gdata1 1 gives idx=100.
				String rankurl = GpTouchGameInit.GetWebUrl() + "getRanks.asp?";
				String rankingkind = "";
				
				rankurl = rankurl+"nn="+phonenumber;
				rankurl = rankurl+"&code=1";
				//랭킹 종류 
				if(gdata1==0){
					rankingkind = "all";
				}else if(gdata1==1 ){
					rankingkind = "100";
				}else if(gdata1==2 ){
					rankingkind = "101";
				}
				else if(gdata1==3){
					rankingkind = "102";
				}
				else if(gdata1==4){
					rankingkind = "103";
				}
				
				rankurl = rankurl+"&idx="+rankingkind;
				
				StringBuilder html = new StringBuilder();
				try {
					URL url = new URL(rankurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								html.append(line);
							}
							br.close();
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							
							receiveLength = receiveData.length; // 데이터 길이 저장.
							
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_RECV_COMPLETE);
						} else {
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
					Log.d("err ", ex.toString());
					GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
				}
			}
		});
		t.start(); // thread 시작

	}
	
	public static void getNetworkGiftList() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				
				// Sends code, nn and the tt value from callSendWebPacket; no gdata field is used.
				String rankurl = GpTouchGameInit.GetWebUrl() + "gift2.asp?";
				
				rankurl = rankurl+"code=1&nn="+phonenumber+"&tt="+gstelecom;
				
				StringBuilder html = new StringBuilder();
				try {
					URL url = new URL(rankurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								html.append(line);
							}
							br.close();
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							
							receiveLength = receiveData.length; // 데이터 길이 저장.
							
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_RECV_COMPLETE);
						} else {
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
					Log.d("err ", ex.toString());
					GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
				}
			}
		});
		t.start(); // thread 시작

	}
	//선물받기처리
	public static void getNetworkGiftReceive() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				
				String rankurl = GpTouchGameInit.GetWebUrl() + "insertgift.asp?";
				
				String retGameCode="";
				
				
				// Joins gdata1 to gdata4 with colons for gg. Example: 3, 0, 12 and 7 give
				// gg=3:0:12:7.
				retGameCode=retGameCode+Integer.toString(gdata1)+":";
				retGameCode=retGameCode+Integer.toString(gdata2)+":";
				retGameCode=retGameCode+Integer.toString(gdata3)+":";
				retGameCode=retGameCode+Integer.toString(gdata4);
				
				rankurl = rankurl+"code=1&nn="+phonenumber+"&tt="+gstelecom+"&gg="+retGameCode;
				
				StringBuilder html = new StringBuilder();
				try {
					URL url = new URL(rankurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								html.append(line);
							}
							br.close();
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							
							receiveLength = receiveData.length; // 데이터 길이 저장.
							
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_RECV_COMPLETE);
						} else {
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
					Log.d("err ", ex.toString());
					GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
				}
				
			}
		});
		t.start(); // thread 시작

	}
	
	public static void getNetworkGacha() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				
				// gdata1 values 0 to 2 pick getGaCha0 to getGaCha2. Any other value leaves rankurl
				// without a base, so it starts with "nn=", new URL throws for lack of a protocol,
				// and the state becomes ERROR.
				String rankurl = "";
				
				if(gdata1==0)
					rankurl = GpTouchGameInit.GetWebUrl() + "getGaCha0.asp?";
				else if(gdata1==1)
					rankurl = GpTouchGameInit.GetWebUrl() + "getGaCha1.asp?";
				else if(gdata1==2)
					rankurl = GpTouchGameInit.GetWebUrl() + "getGaCha2.asp?";
				
				rankurl = rankurl+"nn="+phonenumber;
				rankurl = rankurl+"&code=1";
				rankurl = rankurl+"&type="+gdata1;
				rankurl = rankurl+"&b="+gdata2;
				
				StringBuilder html = new StringBuilder();
				try {
					URL url = new URL(rankurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								html.append(line);
							}
							br.close();
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							
							receiveLength = receiveData.length; // 데이터 길이 저장.
							
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_RECV_COMPLETE);
						} else {
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
					Log.d("err ", ex.toString());
					GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
				}
			}
		});
		t.start(); // thread 시작

	}
	
	
	public static void getNetworkWinner() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				
				// Sends only nn and code; the reply handling matches the other requests.
				String rankurl = GpTouchGameInit.GetWebUrl() + "getwin.asp?";
				
				rankurl = rankurl+"nn="+phonenumber;
				rankurl = rankurl+"&code=1";
				
				StringBuilder html = new StringBuilder();
				try {
					URL url = new URL(rankurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								html.append(line);
							}
							br.close();
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							
							receiveLength = receiveData.length; // 데이터 길이 저장.
							
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_RECV_COMPLETE);
						} else {
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
					Log.d("err ", ex.toString());
					GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
				}
			}
		});
		t.start(); // thread 시작

	}
	
	public static void getNetworkDaily() {
		Thread t = new Thread(new Runnable() {
			public void run() {
				
				// Same flow as getNetworkWinner, against getDaily.asp.
				String rankurl = GpTouchGameInit.GetWebUrl() + "getDaily.asp?";
				
				rankurl = rankurl+"nn="+phonenumber;
				rankurl = rankurl+"&code=1";
				
				StringBuilder html = new StringBuilder();
				try {
					URL url = new URL(rankurl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					if (conn != null) {
						conn.setConnectTimeout(10000);
						conn.setUseCaches(false);
						if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
							BufferedReader br = new BufferedReader(
									new InputStreamReader(
											conn.getInputStream()));
							for (;;) {

								String line = br.readLine();
								if (line == null)
									break;
								html.append(line);
							}
							br.close();
							receiveData = html.toString().getBytes(); // String을 Byte
																	// 타입으로 변환 해서
																	// receiveData에 저장 .
							
							receiveLength = receiveData.length; // 데이터 길이 저장.
							
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_RECV_COMPLETE);
						} else {
							GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
						}
						conn.disconnect();
					}
				} catch (Exception ex) {
					Log.d("err ", ex.toString());
					GpTouchGameInit.SetNetworkState(GpTouchConstants.GPTOUCH_NETWORK_ERROR);
				}
			}
		});
		t.start(); // thread 시작

	}
	
	//Google Play service event functions!!
	public static boolean getGooglePlusLoginState(){
		// The Google Play calls below forward straight to the base activity on the calling thread,
		// without the runOnUiThread step the ad toggles use.
		return myActivity.isSignedIn();
	}
	
	public static void setGooglePlusLogin() {
		myActivity.beginUserInitiatedSignIn();
	}
	
	public static void setGooglePlusLogout() {
		myActivity.googleSignOut();
	}
	
	public static void callLeadBoard() {
		myActivity.getLeadBoard();
	}
	
	public static void callAchievement() {
		myActivity.getAchievement();
	}
	
	public static boolean getClientConnectState() {
		return myActivity.isClientConnected();
	}
	
	public static void callSendScore(int score) {
		myActivity.setGameScore(score);
	}
	
	public static void callUnlockSchievement(int num) {
		myActivity.setUnlockAchievement(num);
	}
	
	public static native void nativeSetGplusLoginSuccess();

}
