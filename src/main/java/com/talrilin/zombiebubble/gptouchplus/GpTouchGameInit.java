/*
 * Holds process-wide game configuration and runtime flags as static fields, so every caller in the
 * process reads and writes the same values. Server app id, address, port and the three feature
 * switches are compile-time constants, and their getters always return them unchanged. Everything
 * else is mutable through paired Set/Get methods. Each field keeps its initializer value until its
 * setter runs. None of the accessors validate or synchronize: any int, boolean or string,
 * including null, is stored as given.
 */
package com.talrilin.zombiebubble.gptouchplus;

// GpTouch APP 구성시 APPID, PORT 번호 설정 부분
public class GpTouchGameInit {
	//============================================================================//
	private static final String szAppId			= "YOUR_APP_ID";						//< APP ID 값
	/**
	 * Final, so GetBpPort always returns this value; pointing the client at another server port
	 * means editing it here.
	 */
	private static final int nBpPort			= 14101;								//< Server Port 설정
	/**
	 * Final like the port; GetBpIp returns exactly this string.
	 */
	private static final String 		szBpIp			= "203.0.113.19";					//< Server ip 설정
	/**
	 * Non-final default that SetWebUrl replaces at runtime; GetWebUrl returns whichever value was
	 * written last, or null if null was set.
	 */
	private static String 		szWebUrl		= "http://203.0.113.10:5509/";			//< Web server 주소 설정
	/**
	 * Ends in '?', so the stored string is the start of a query string.
	 */
	private static String 		szNoticeUrl		= "http://m.notice.example/banner.php?";	//< 공지 page 주소 설정
	private static String 		szPublisherUrl	= "http://m.publisher.example/";		//< Publisher page 주소 설정 (push, banner)
	
	
	/**
	 * Has no setter, so IsUseAdMob always reports this compile-time value, while the two mutable
	 * show flags below can change at runtime.
	 */
	private static final boolean bUseAdMob		= true;									///< Admob 구성 시에 수정
	/**
	 * Final with no setter; IsUseArm always returns false unless this line changes, independent of
	 * the runtime bArmPassed flag.
	 */
	private static final boolean bUseArm		= false;
	/**
	 * Final with no setter; IsFullNetwork always returns this value.
	 */
	private static final boolean bFullNetwork	= false;
	/**
	 * Both show flags default to true until SetShowAdMob or SetShowAdMobHalf writes them.
	 */
	private static boolean bShowAdMob			= true;
	private static boolean bShowAdMobHalf			= true;
	//============================================================================//
	
	
	private static final int PHONE_SIZE_NORMAL = 1;
	/**
	 * Size codes are 1, 2 and 3; nPhoneModel starts at the normal code.
	 */
	private static final int PHONE_SIZE_LARGE = 2;
	private static final int PHONE_SIZE_middle = 3;
	/**
	 * SetPhoneModel stores any int, so values outside these three codes are accepted unchanged.
	 */
	private static int nPhoneModel = PHONE_SIZE_NORMAL;
	
	/**
	 * Runtime pass/alert flags start false and only change through SetArmPassed and SetShowAlert.
	 */
	private static boolean bArmPassed	= false;
	private static boolean bShowAlert	= false;
	
	/**
	 * Starts at 0 and is stored exactly as passed to SetNetworkState, with no range of allowed
	 * states enforced here.
	 */
	private static int nNetworkState			= 0;
	private static boolean bWebview				= false;
	private static int nPushItem				= 0;
	/**
	 * Null until SetPushItemCode runs, so GetPushItemCode can return null and callers must handle
	 * that.
	 */
	private static String ItemCode				= null;
	
	/**
	 * Login and nickname-view flags both start false.
	 */
	private static boolean bGplusLoginState		= false;
	private static boolean bNicknametextView	= false;
	
	//============================================================================//
	
	private static int curNation = 0;
	/**
	 * Nation and the three ad-state counters all start at 0, and their setters store any int
	 * without checks.
	 */
	private static int curBannerAdState = 0;
	private static int curFullAdState = 0;
	private static int curFullAdState2= 0;
	
	/**
	 * Starts at 0; SetActivityCallCheck overwrites it and GetActivityCallCheck reads it back with
	 * no other logic.
	 */
	private static int activityResutCallCheck = 0;
	//////////////////////////////////////////////////
	
	public static boolean IsUseAdMob()
	{
		return bUseAdMob;
	}
	
	public static boolean isShowAdMob()
	{
		return bShowAdMob;
	}
	
	
	public static boolean isShowAdMobHalf()
	{
		return bShowAdMobHalf;
	}
	
	public static void SetShowAdMob(boolean isShow)
	{
		 bShowAdMob = isShow;
	}
	
	public static void SetShowAdMobHalf(boolean isShow)
	{
		bShowAdMobHalf = isShow;
	}
	
	
	public static void SetPhoneModel(int model)
	{
		nPhoneModel = model;
	}
	
	public static int GetPhoneModel()
	{
		return nPhoneModel;
	}
	
	public static void SetNicknameTextView(boolean isShow)
	{
		bNicknametextView = isShow;
	}
	
	public static boolean GetNicknameTextView()
	{
		return bNicknametextView;
	}
	public static boolean IsUseArm()
	{
		return bUseArm;
	}
	
	public static boolean IsArmPassed()
	{
		return bArmPassed;
	}
	
	public static void SetArmPassed(boolean bPass)
	{
		bArmPassed = bPass;
	}
	
	public static boolean IsShowAlert()
	{
		return bShowAlert;
	}
	
	public static void SetShowAlert(boolean bAlert)
	{
		bShowAlert = bAlert;
	}
	
	public static boolean IsFullNetwork()
	{
		return bFullNetwork;
	}
	
	public static String GetAppId()
	{
		return szAppId;
	}
	
	public static String GetBpIp()
	{
		return szBpIp;
	}
	
	public static int GetBpPort()
	{
		return nBpPort;
	}
	
	public static void SetWebUrl(String url)
	{
		szWebUrl = url;
	}
	
	public static String GetWebUrl()
	{
		return szWebUrl;
	}
	
	public static void SetNoticeUrl(String url)
	{
		szNoticeUrl = url;
	}
	
	public static String GetNoticeUrl()
	{
		return szNoticeUrl;
	}
	
	public static void SetPublisherUrl(String url)
	{
		szPublisherUrl = url;
	}
	
	public static String GetPublisherUrl()
	{
		return szPublisherUrl;
	}
	
	public static void SetWebview(boolean b)
	{
		bWebview = b;
	}
	
	public static boolean GetWebview()
	{
		return bWebview;
	}
	
	public static void SetPushItem(int state)
	{
		nPushItem = state;
	}
	
	public static int GetPushItem()
	{
		return nPushItem;
	}
	
	public static void SetPushItemCode(String code)
	{
		ItemCode = code;
	}
	
	public static String GetPushItemCode()
	{
		return ItemCode;
	}
	
	public static void SetNetworkState(int state)
	{
		nNetworkState = state;
	}
	
	public static int GetNetworkState()
	{
		return nNetworkState;
	}
	
	public static void SetCurNation(int nation)
	{
		curNation = nation;
	}
	
	public static int GetCurNation()
	{
		return curNation;
	}
	
	public static void SetBannerAdState(int state) 
	{
		curBannerAdState = state;
	}
	
	public static int GetBannerAdState()
	{
		return curBannerAdState;
	}
	
	public static void SetFullAdState(int state)
	{
		curFullAdState = state;
	}
	
	public static int GetFullAdState()
	{
		return curFullAdState;
	}
	
	public static void SetFullAdState2(int state)
	{
		curFullAdState2 = state;
	}
	
	public static int GetFullAdState2()
	{
		return curFullAdState2;
	}
	
	public static void SetActivityCallCheck(int num)
	{
		activityResutCallCheck = num;
	}
	
	public static int GetActivityCallCheck()
	{
		return activityResutCallCheck;
	}
	
	public static void SetGplusLogin(boolean login)
	{
		bGplusLoginState = login;
	}
	
	public static boolean GetGplusLogin()
	{
		return bGplusLoginState;
	}
}
