/*
 * Keeps one TCP connection to a game server and moves byte-array requests and replies between the
 * game and that socket on a background thread; it also launches an in-app purchase activity and
 * posts purchase records over HTTP. Callers queue packets with doSendTCP, and the run loop sends
 * the head of requestQueue through sendTCPRequest, openTCPConnection, getTCPData and readTCPInput,
 * then appends each reply to result, which getResponse drains first-in first-out. The socket,
 * streams, flags and last parsed header are static and shared by every caller. The constructor
 * must run before setRunning(true), because the worker thread is built from the stored instance.
 * The byte-conversion helpers follow isBigEndian, which also decides how reply headers are parsed.
 */
package com.talrilin.zombiebubble.network;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;

import com.talrilin.zombiebubble.gptouchplus.GpTouchActivity;
import com.talrilin.zombiebubble.gptouchplus.GpTouchGameInit;
import com.talrilin.zombiebubble.iap.IapGoogle;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Its run() is the worker loop started by setRunning(true); most state is static, so instances
 * share one socket and one set of flags.
 */
public class GpTouchNetwork implements GpTouchConstants, Runnable {
	private static final String TAG = "AppPurchase";
	
	/**
	 * The worker started by setRunning(true) and joined by setRunning(false).
	 */
	private static Thread thread = null;	
	/**
	 * Selects the byte order for int2byte, byte2int, short2byte and byte2short, and so for header
	 * parsing; false means little-endian.
	 */
	private static boolean isBigEndian = false;
	/**
	 * Chooses the run loop branch: full mode blocks on each reply before storing it, while semi
	 * mode sends and then polls for the reply on later passes.
	 */
	private static boolean isFullNetwork = false;
	protected static Context appContext;
	protected static GpTouchActivity myActivity = null;
	
	protected static String myAppId = null;
	protected static String myBPIp = null;
	protected static int myBPPort = 0;

	/**
	 * Length and command of the most recently parsed reply header, overwritten on every read and
	 * shared by all callers.
	 */
	protected static int recvLength = 0;
	protected static short sendLength = 0;
	protected static short recvCmd = 0;
	protected static short sendCmd = 0;
	
	/**
	 * Loop condition of run(); setRunning sets it, so clearing it ends the worker after its
	 * current pass.
	 */
	protected static boolean isRunning = false;
	/**
	 * Raised when sendTCPRequest catches an exception and reset by GpTouchServer; full mode waits
	 * 500 << errorCounter ms after each exchange, e.g. 0 errors give 500 ms and 3 give 4000 ms.
	 */
	protected static byte errorCounter = 0;
    
    /**
     * When full mode is idle past this time, the run loop only pushes it forward by SYNC_INTERVAL;
     * nothing is sent at that point.
     */
    protected static long nextSyncTime = 0;
    
    protected static String ServerIP = "203.0.113.20";
	protected static int ServerPort = 14101;
	public static byte[] recvPacket = null;
    public static int recvlength = 0;
    protected static Socket socketConnection = null;
    protected static DataInputStream inputStream = null;
    protected static DataOutputStream outputStream = null;
    
    /**
     * getTCPData sets doSendPacket true and doRecvPacket false after each write, and readTCPInput
     * sets doRecvPacket true once a whole payload is read; isNotRecvYet tests this pair.
     */
    private static boolean doSendPacket = false;
    private static boolean doRecvPacket = false;
	/**
	 * With a size of zero, insertPacketHeader returns a same-length copy of the request, so
	 * packets go out unchanged.
	 */
	private static final int SEND_PACKET_HEADER_SIZE = 0; // 서버에와의 약속 
	private static int recvPayCodeOffset = 10; // 서버 응답 결과에서 PAYCODE가 쓰여있는 곳 
	private static int sendPayCodeOffset = 4;  // 서버에 요청 메시지에서 PAYCODE가 쓰여있는 곳 
	/**
	 * When true the pay code is read from the reply at recvPayCodeOffset; when false it is the one
	 * recorded from the outgoing packet in sendPayCode.
	 */
	private static boolean isUseServerPayCode = true;
	/**
	 * Set by requestPurchase and not reset anywhere in this class, so once a purchase starts
	 * isRequestPurchase() keeps returning true.
	 */
	private static boolean isRequestPurchase = false;
	private static String sendPayCode = null;
	private static boolean  PURCHASE_DEBUG = true;
	private static final String INSERT_PAGE = "itembuy.asp";
	public final static int RC_REQUEST = 10001;

	private static  String mAid="";
	private static  String mPid="";
	private static  String mPname="";
	private static  String mTid ="";
	private static  String mBpinfo="";

	private static ProgressDialog mProgressDialog;
	private static Button mButton;

	private static String mRequestId;
	
 	/**
 	 * Details of the purchase in progress, filled by requestPurchase; pItemServerCode is the
 	 * decimal text of pItemBuySeq and is what SendPurchaseData posts.
 	 */
 	public static String pItemPaycode = null;
 	private static String pItemName = null;
 	private static String pItemServerCode = null;
 	public static int pItemBuySeq = 0;
 	private static int nResultCode = 99;
 	private static Handler mHandler = new Handler();
 	
 	/**
 	 * Entry of purchaseItemQueue, matched by payCode in getPurchaseItemQueue; itemNameSeq is set
 	 * only by the three-argument constructor and stays 0 otherwise.
 	 */
 	public class cPurchaseItem {
 		int itemNameSeq;
 		String payCode;
 		String itemName;
 		cPurchaseItem(){}
 		cPurchaseItem( String code, String name ) {
 			payCode = code;
 			itemName = name;
 		}
 		cPurchaseItem( int seq, String code, String name ) {
 			itemNameSeq = seq;
 			payCode = code;
 			itemName = name;
 		}
 	}
	
	/**
	 * Replies in arrival order; in full mode a failed exchange stores null here, so getResponse
	 * can return null both for a failed request and for an empty queue.
	 */
	protected Vector<byte[]> result = new Vector<byte[]>();
    /**
     * Outgoing packets; the head is removed only after its exchange ends, so isBusy stays true for
     * the whole round trip.
     */
    protected Vector<byte[]> requestQueue = new Vector<byte[]>();
    private Vector<Integer> purchaseSequenceQueue = new Vector<Integer>();
    private Vector<cPurchaseItem> purchaseItemQueue = new Vector<cPurchaseItem>();
    
	/**
	 * Last constructed instance, used as the Runnable target by setRunning; if none exists the
	 * thread gets a null target and its run does nothing.
	 */
	private static GpTouchNetwork self = null;

    /**
     * Requires GpTouchActivity.myActivity to be set already, since its base context is taken at
     * once; the app id and endpoint come from GpTouchGameInit.
     */
    public GpTouchNetwork( boolean bFull ) {
		self = this;
		myActivity = GpTouchActivity.myActivity;
		appContext = myActivity.getBaseContext();
		
		isFullNetwork = bFull;
		myAppId = GpTouchGameInit.GetAppId();
		myBPIp = GpTouchGameInit.GetBpIp();
		myBPPort = GpTouchGameInit.GetBpPort();
	}
    
    public static void setAppId( String appID ) {
    	myAppId = appID;
    }

    public static void setBpIp( String bpIP ) {
    	myBPIp = bpIP;
    }
    
    public static void setBpPort( int bpPORT ) {
    	myBPPort = bpPORT;
    }
    
    /**
     * A daemon thread does not keep the process alive. Stopping joins the worker unless the caller
     * is the worker itself, which happens when a failed connect inside the loop reaches
     * closeTCPConnection; joining itself would never return. If no thread was started, join throws
     * and the exception is only printed.
     */
    public static void setRunning( boolean running ) {
    	isRunning = running;

    	if( isRunning ) {
 			thread = new Thread(self);
 	        thread.setDaemon(true);
 	        thread.start();
 		}
 		else {
 			try {
				if (thread != Thread.currentThread()) thread.join();
				thread = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
 		}
    }
    
    public static void setServerEndian( boolean bigEndian ) {
    	isBigEndian = bigEndian;
    }

    public static void setFullNetwork( boolean full ) {
    	isFullNetwork = full;
    }
    
    public static void serverInfo(final String sIP, final int nPort){
        ServerIP = sIP;
        ServerPort = nPort;
    }
    
	public static int getRecvLength() {
		return recvLength;
	}
    
    /**
     * The array is queued as is, so changes the caller makes before it is sent go out on the wire.
     */
    public void doSendTCP( byte[] send ) {
     	requestQueue.addElement( send );
   	}
    
    /**
     * Returns the oldest stored reply and removes it, or null when none is waiting.
     */
    public byte[] getResponse() {
		byte[] barray = null;
		if( !result.isEmpty() ) {
    		barray = result.firstElement();
        	result.removeElementAt( 0 );
    	}
		return barray;
   	}
    
    public boolean isBusy() {
      	return !requestQueue.isEmpty() || !result.isEmpty();
   	}    
    
    public boolean isNotRecvYet() {
        return doSendPacket && !doRecvPacket;
    }
    
    @Override
	public void run() {
    	try {
    		while( isRunning ) {
    			// full network class면서 
    			if( isFullNetwork ) {
    				
            		// Idle branch: with nothing queued and the sync time passed, only nextSyncTime
            		// moves forward by SYNC_INTERVAL.
            		if( requestQueue.size() == 0 ){
            			long currentTime = System.currentTimeMillis();		
            			if( currentTime > nextSyncTime ) {
            				if( !isBusy() ){
            				    nextSyncTime = System.currentTimeMillis() + SYNC_INTERVAL;
            				}
                    	}
            		}
            		else{
            			// The head stays queued until its reply, possibly null, has been appended
            			// to result.
            			byte[] send = requestQueue.elementAt( 0 );
            			byte[] data = sendTCPRequest(send);            			
                		result.addElement( data );	// 데이터 받기.
            			requestQueue.removeElementAt( 0 );
            			
            			// 보냈다 받았으니까 delay를 둔다.
                		try { Thread.sleep( 500 << errorCounter ); } catch( Exception e ) { e.printStackTrace(); }
            		}
            		
    			}
    			
    			// semi network: 위 flag가 false면 여기서 처리. 
    			else { 
		    		// Semi mode: send the head, record its pay code, then drop it whether or not a
		    		// reply came back.
		    		if( !requestQueue.isEmpty() ) {
		    			byte[] send = requestQueue.elementAt(0);
		    			byte[] data = sendTCPRequest(send);
		    					
		    			// Runs before the packet leaves the queue so sendPayCode matches the
		    			// request just sent.
		    			checkOutputPurchaseSequence(send);
	
		    			requestQueue.removeElementAt(0);
		    			
		    			// A null reply is not stored, and continue skips the poll below for this
		    			// pass.
		    			if(data == null){
		    				continue;
		            	}
	
		    			result.addElement(data);
		    		}

		    		// A request was sent but its full reply not yet read; readTCPInput sleeps 500
		    		// ms when nothing is available, which sets the polling pace.
		    		if( isNotRecvYet() ) {
		                try {
		                    byte[] data = readTCPInput(inputStream);
		                    
		                    if( data != null ) {
		                        result.addElement(data);
		                    }
		                    
		                } catch (SocketTimeoutException e) {
		                	System.out.println("[GPTOUCHSemiNetwork][DEBUG] GPTOUCHNetwork Socket TimeOut!!");
		                	e.printStackTrace();
		                } catch (Exception e) {
		                	e.printStackTrace();
		                }
		    		}
    			}
    		}
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }

    /**
     * Reads exactly RECV_HEADER_SIZE bytes, then takes a 16-bit command at offset 3 and a 16-bit
     * length at offset 5 in the isBigEndian order; e.g. little-endian bytes 0x20 0x01 at offset 5
     * give length 288. A short sign-extends, so lengths above 32767 come back negative, and any
     * read failure returns -1.
     */
    private static int parseHeader(DataInputStream in) throws Exception {
    	byte header[] = new byte[RECV_HEADER_SIZE];
    	recvLength = 0;
        try {        
            in.readFully(header, 0, RECV_HEADER_SIZE);
    		
            recvLength = byte2short(header, 5);
            recvCmd = byte2short(header, 3);

            System.out.println("[GPTOUCHSemiNetwork][DEBUG] parseHeader========= length:" + recvLength + " cmd:" + recvCmd);
        } catch (Exception e) {
        	e.printStackTrace();
        	return -1;
        }
        
        return recvLength;
   } 
   
   	/**
   	 * Parses only when available() reports buffered bytes; otherwise it returns null after a
   	 * pause. The payload is read in BUFFER_SIZE blocks: with block size B and length 2.5B it reads
   	 * B at 0, B at B, then 0.5B at 2B. An exact multiple such as 2B ends with a full block at B,
   	 * because the test uses >=.
   	 */
   	private static byte[] readTCPInput( DataInputStream in) throws Exception {
    
   		byte data[] = null;
	
   		try {
      
   			boolean readFirst = true;
   			int readSize = BUFFER_SIZE;

   			int recvCount = 0;
	        
   			byte[] result = null;
	        
   			int datalen = 0;
	        
   			boolean isEnd = false;
   			int blockIdx = 0;
	        
   			int available = in.available();
	        
   			System.out.println( "[GPTOUCHFullNetwork][DEBUG] readTCPInput available" + available );
	        
   			if( available > 0 ) {
          
   				datalen = parseHeader(in);
          
   				System.out.println( "[GPTOUCHFullNetwork][DEBUG] readTCPInput datalen" + datalen );
	        	
            	if( readFirst ) {
            		// A negative length means the header read failed, so null is returned; a zero
            		// length returns an empty array, which callers can tell apart from null.
            		if( datalen < 0 ) return data;
                
            		if( datalen == 0 ) return new byte[] {};

            		result = new byte[datalen];
            	}
            	// recvCount starts at the header size and is used only in the log lines.
            	recvCount = RECV_HEADER_SIZE; 
            	System.out.println("[GPTOUCHFullNetwork][DEBUG] readTCPInput recvLength"+ recvCount);
            	while( isEnd == false ) {
            		int curpos = blockIdx*BUFFER_SIZE;            		
            		if( curpos+BUFFER_SIZE >= datalen ) {
            			readSize = datalen - curpos;
            			isEnd = true;
            		}
            		else blockIdx++;
            		
            		recvCount += readSize;
            		in.readFully(result, curpos, readSize);
                
            		System.out.println("[GPTOUCHFullNetwork][DEBUG] readTCPInput recvLength Size"+ recvCount);
            		System.out.println("[GPTOUCHFullNetwork][DEBUG] readTCPInput datalen Size"+ datalen);
            		System.out.println("[GPTOUCHFullNetwork][DEBUG] readTCPInput isEnd!!!!!"+ isEnd);
            		Thread.yield();
            	} 
                
                // 데이터 받기 완료
                doRecvPacket = true;
                
                data = result;
                
            } else {
            	// A zero-length read returns at once; the 500 ms sleep keeps the semi-mode poll
            	// from spinning, and data stays null.
            	in.read(new byte[] {});
            	Thread.sleep(500);
            }

        }catch (SocketTimeoutException e) {
        	System.out.println("[GPTOUCHFullNetwork][DEBUG] readTCPInput Socket Time Out!!!");
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
        
        return data;
    
   	}
    
    /**
     * Streams are created lazily on the current socket and nulled by closeTCPConnection, so a new
     * connection gets new streams. Any exception is printed and yields null, leaving doRecvPacket
     * false so semi mode keeps polling.
     */
    private static byte[] getTCPData( byte[] msg ) {

    	byte[] data = null;
        
        try{
            if(outputStream == null) {
                outputStream = new DataOutputStream(socketConnection.getOutputStream());
                System.out.println("[GPTOUCHFullNetwork][DEBUG] outputStream Create!!!");
            }
            
            outputStream.write(msg);
            outputStream.flush();
            
            // 메시지 보낸 후 응답을 받기 위한 초기화
            doSendPacket = true;
            doRecvPacket = false;
            
            // 메시지 보낸 후 응답을 받기 위한 작업이 이루어지는곳.
            if(inputStream == null) {
                inputStream = new DataInputStream(new BufferedInputStream(socketConnection.getInputStream()));
                System.out.println("[GPTOUCHFullNetwork][DEBUG] inputStream Create!!!");
            }

            // full network는 응답이 도착할 때까지 기다린다 (socket timeout 10초)
            if( isFullNetwork ) {
            	// Full mode blocks on one byte, up to the 10-second socket timeout, so available()
            	// is positive in readTCPInput; reset puts the byte back so the header parse still
            	// sees it.
            	inputStream.mark(1);
            	inputStream.read();
            	inputStream.reset();
            }
			data = readTCPInput(inputStream);
            
        } catch(SocketTimeoutException e) {
        	System.out.println("[GPTOUCHFullNetwork][DEBUG] getTCPData Socket Time Out!!!");
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
        return data;
    }

	/**
	 * Null input gives null output; otherwise the result has SEND_PACKET_HEADER_SIZE extra bytes
	 * after the copied request.
	 */
	private static byte[] insertPacketHeader( byte[] request ) {

		byte writeBytes[] = null;
		
		if( request == null ) {
			return writeBytes;
		}

		writeBytes = new byte[ request.length + SEND_PACKET_HEADER_SIZE ];
		
		System.arraycopy( request, 0, writeBytes, 0, request.length );
		
		return writeBytes;
	}
   
    /**
     * Reuses the open socket when there is one, and returns null when no reply was read.
     */
    private static byte[] sendTCPRequest( byte[] sendData ) {
        
    	byte[] array = null;
        byte[] msg = insertPacketHeader( sendData );
    	
        try {
            openTCPConnection();
            //현재 setsotimeout 10초
			array = getTCPData(msg);
		}catch (Exception e) {
			errorCounter++;            	
			e.printStackTrace();
		}
        return array;
    }
    
    
	/**
	 * True when either mobile or Wi-Fi is connected; getNetworkInfo can return null for a network
	 * type the device lacks, hence the null checks.
	 */
	private static  boolean commonNetAvailable(){
		ConnectivityManager connManager = (ConnectivityManager)appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		
		NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return (mobile != null && mobile.isConnected()) || (wifi != null && wifi.isConnected());
	}
	
    /**
     * Only the reference is checked, so an existing socket is reused without testing it. A new
     * socket gets a 10-second read timeout that applies to every later read. On failure
     * closeTCPConnection also stops the worker through setRunning(false).
     */
    public static boolean openTCPConnection() {
    	Log.i("openTCPConnection", "@22222222222222222222222 openTCPConnectionopenTCPConnectionopenTCPConnection ="+ServerIP);
		if(socketConnection!=null)
		{
			Log.i("openTCPConnection", "@33333333333333333333 openTCPConnectionopenTCPConnectionopenTCPConnection ="+ServerIP);
		}
		else
		try {

			InetAddress serverAddr;
			serverAddr = InetAddress.getByName(ServerIP);
				
			socketConnection = new Socket(serverAddr,ServerPort);
			socketConnection.setSoTimeout(10000);

			if(socketConnection != null) {
				System.out.println("[GPTOUCHNetwork][DEBUG] openTCPConnection IP : "+ ServerIP +" PORT : " + ServerPort + " Success!!");
			}
		} catch(SocketTimeoutException e) {
			System.out.println("[GPTOUCHNetwork][DEBUG] openTCPConnection Socket TimeOut!!");
        	e.printStackTrace();
            closeTCPConnection();
            return false;
		} catch (Exception e) {
			e.printStackTrace();
            closeTCPConnection();
            return false;
		}
		
		return true;
    }
    
    /**
     * Closes output, input and socket in that order and nulls each one so the next open starts
     * fresh. On an exception all three are nulled and false is returned. The finally block stops
     * the worker on every path, so disconnecting also ends the run loop.
     */
    public static boolean closeTCPConnection() {    
    	try {
        	try {
        		if(outputStream != null) {
        			outputStream.close();
        			outputStream = null;
        		}
        		
    			if(inputStream != null) {
    				inputStream.close();
    				inputStream = null;
    			}
    			
    			
    			if(socketConnection != null) {
    				socketConnection.close();
    				socketConnection = null;
    			}
    			
                System.out.println("[GPTOUCHNetwork][DEBUG] GPTOUCHDisconnection Success!!"); 
                
                Thread.sleep(500);
        	} catch (Exception e) {
				e.printStackTrace();
				
				outputStream = null;
				inputStream = null;
				socketConnection = null;
				return false;
				
			}
		} finally {
			setRunning(false);
		}
        return true;
    }

    /**
     * Clears the error backoff and last length, stores the endpoint, then connects.
     */
    public static boolean GpTouchServer(final String sIP, final int nPort){
    	errorCounter = 0;
    	recvLength = 0;
		serverInfo(sIP, nPort);
		return GpTouchNetworkConnect();
    }
    
    /**
     * Appends the command numbers that count as purchase replies; repeated calls accumulate
     * entries and duplicates are kept.
     */
    public void initPurchaseSequenceQueue( int[] arrSeq) {
    	int sequenceNum = arrSeq.length;
    	int i = 0;
    	for(i=0; i<sequenceNum; ++i) {
    		purchaseSequenceQueue.addElement(arrSeq[i]);
    	}
    }
    
    /**
     * Linear scan of the registered purchase command numbers; an empty queue gives false.
     */
    private boolean isPurchaseSequence( int seqNum ) {
    	if( !purchaseSequenceQueue.isEmpty() ) {
    		Enumeration<Integer> e = purchaseSequenceQueue.elements();
    		while(e.hasMoreElements()) {
    			Integer obj = e.nextElement();
    			if(seqNum == obj.intValue()) return true;
    		}
    		return false;
    	}
    	else return false;
    }
 
	public void setPayCodeOffsetInPacket( int sendOffset, int recvOffset ) {
		sendPayCodeOffset = sendOffset;
		recvPayCodeOffset = recvOffset;
	}
	
	/**
	 * Acts only when the pay code is taken from the request side; it decodes PAY_CODE_LENGTH bytes
	 * at sendPayCodeOffset with the platform charset, so the packet must be at least that long.
	 */
	private void checkOutputPurchaseSequence( byte[] sendPacket ) {
		if( isUseServerPayCode ==false && isPurchaseSequence(sendCmd) ) {
			sendPayCode = new String(sendPacket, sendPayCodeOffset, PAY_CODE_LENGTH);
		}
	}

	/**
	 * For a reply whose recvCmd is a purchase command, byte 9 is compared with ACK_OK. On success
	 * the pay code comes from the reply or from sendPayCode, and the result is true only if a
	 * registered item carries that code.
	 */
	private boolean checkInputPurchaseSequence( byte[] recvPacket ) {
		
		if( isPurchaseSequence(recvCmd)) {
			int ackCode = recvPacket[9];

			if( ackCode == ACK_OK ) {
				int payBaseMoney = byte2int(recvPacket, 10);		
				
				String payCode;
				if(isUseServerPayCode == true) {
					payCode = new String(recvPacket, recvPayCodeOffset, PAY_CODE_LENGTH);
				}
				else {
					payCode = sendPayCode;
				}
				
				cPurchaseItem pItem = getPurchaseItemQueue(payCode);
				if( pItem != null ) {
					System.out.println("[GPTOUCHSemiNetwork][DEBUG] requestPurchase!!");					
					return true;
				}
				else return false;
			}
		}
		
		return false;
	}
    
	/**
	 * Parallel arrays: arrCode and arrName must be at least as long as arrSeq, and items are
	 * appended to any already registered.
	 */
	public void initPurchaseItemQueue( int[] arrSeq, String[] arrCode, String[] arrName) {
   		int itemNum = arrSeq.length;
   		int i = 0;
   		for(i=0; i<itemNum; ++i) {
   			cPurchaseItem pItem = new cPurchaseItem( arrSeq[i], arrCode[i], arrName[i] );
   			purchaseItemQueue.addElement(pItem);
   		}
   	}
   	
   	public void initPurchaseItemQueue( String[] arrCode, String[] arrName) {
   		int itemNum = arrCode.length;
   		int i = 0;
   		for(i=0; i<itemNum; ++i) {
   			cPurchaseItem pItem = new cPurchaseItem( arrCode[i], arrName[i] );
   			purchaseItemQueue.addElement(pItem);
   		}
   	}
   	
   	/**
   	 * Returns the first item whose pay code equals the given one, so with duplicates the earliest
   	 * registration wins; null when there is no match.
   	 */
   	private cPurchaseItem getPurchaseItemQueue( String payCode ) {
   		if( !purchaseItemQueue.isEmpty() ) {
    		Enumeration<cPurchaseItem> e = purchaseItemQueue.elements();
    		while(e.hasMoreElements()) {
    			cPurchaseItem pItem = e.nextElement();
    			if(pItem.payCode.equals(payCode)) return pItem;
    		}
   		}
    	return null;
   	}
   	
   	public boolean isRequestPurchase() {
   		return isRequestPurchase;
   	}
   	
   	public void setUseServerPayCode( boolean useServer ) {
   		isUseServerPayCode = useServer;
   	}
	
	public static boolean GpTouchNetConnect(){
		boolean bStatus = commonNetAvailable();
       	if(bStatus  == false){
       		return false;
       	}
		return true;
	}
    /**
     * The worker starts before the socket opens; if the connect fails, closeTCPConnection stops it
     * again through setRunning(false).
     */
    public static boolean GpTouchNetworkConnect(){
		boolean bStatus = GpTouchNetConnect();
       	if(bStatus  == false){
       		return false;
       	}
       	setRunning( true );
		bStatus = openTCPConnection(); 
		
		return bStatus;
    }
    
    public static boolean GpTouchNetworkDisconnect(){
    	boolean bStatus = closeTCPConnection();
    	if(bStatus  == true){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    /**
     * The item name bytes are decoded as KSC5601; if that charset is unsupported the name stays
     * null and the purchase still proceeds.
     */
    public static void GpTouchRequestPurchase(int itemBuySeq, String itemPaycode, byte[] itemName){
		String sName = null;
		try {
			sName = new String(itemName, "KSC5601");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	System.out.println("[GPTOUCHNetwork][GPTOUCHRequestPurchase] requestPurchase id:" + itemBuySeq + " code:" + itemPaycode + " name:" + sName );
    	requestPurchase( itemBuySeq, itemPaycode, sName );
    } 

    /**
     * Stores the item details in static fields for later use by the activity and SendPurchaseData,
     * then starts IapGoogle with request code 0.
     */
    static void requestPurchase( int itemBuySeq, String itemPaycode, String itemName ) {
		isRequestPurchase = true;
		pItemBuySeq = itemBuySeq;
		pItemServerCode = "" + itemBuySeq;
		pItemPaycode = itemPaycode;
		pItemName = itemName;
		Log.d(TAG, "Starting setup.");
		Intent intent = new Intent(myActivity, IapGoogle.class);
		myActivity.startActivityForResult(intent, 0);
    }

    /**
     * Example: 0x12345678 becomes 78 56 34 12 in little-endian order and 12 34 56 78 in big-endian
     * order.
     */
    public static final byte[] int2byte( int res ) {
        byte[] targets = new byte[4];
        
        if( isBigEndian ) {
   	      targets[3] = (byte) (res & 0xff);// 최하위 바이트
   	      targets[2] = (byte) ((res >> 8) & 0xff);// 차하위 바이트
   	      targets[1] = (byte) ((res >> 16) & 0xff);// 차상위 바이트
   	      targets[0] = (byte) (res >>> 24);// 최상위 바이트
        }
        else {
        	targets[0] = (byte) (res & 0xff);// 최하위 바이트
      	    targets[1] = (byte) ((res >> 8) & 0xff);// 차하위 바이트
      	    targets[2] = (byte) ((res >> 16) & 0xff);// 차상위 바이트
      	    targets[3] = (byte) (res >>> 24);// 최상위 바이트
        }
        
        return targets;
    }

    /**
     * Inverse of int2byte; offset through offset+3 must lie inside value.
     */
    public static final int byte2int( byte[] value, int offset ) {
    	int return_value;

        if( isBigEndian ) {
      	  return_value = ((value[offset] & 0xff) << 24) | ((value[offset + 1] & 0xff) << 16)
      			  | ((value[offset + 2] & 0xff) << 8) | (value[offset + 3] & 0xff);
        }
        else {
        	return_value = ((value[offset + 3] & 0xff) << 24) | ((value[offset + 2] & 0xff) << 16)
        			| ((value[offset + 1] & 0xff) << 8) | (value[offset] & 0xff);
        }

        return return_value;
    }
    
    /**
     * The short is promoted to int with sign extension before >>>, and the mask keeps only the low
     * eight bits; e.g. (short)0xABCD gives CD AB when little-endian.
     */
    public static final byte[] short2byte( short res ) {
        byte[] targets = new byte[2];
        
        if( isBigEndian ) {
        	targets[1] = (byte) (res & 0xff);// 하위 바이트
            targets[0] = (byte) ((res >>> 8) & 0xff);// 상위 바이트
        }
        else {
    	    targets[0] = (byte) (res & 0xff);// 하위 바이트
    	    targets[1] = (byte) ((res >>> 8) & 0xff);// 상위 바이트
        }
          
        return targets;
    }

    /**
     * Inverse of short2byte over value[offset] and value[offset+1]; the result is signed, so FF FF
     * reads as -1.
     */
    public static final short byte2short( byte[] value, int offset ) {
        short return_value = 0;
    	
        if( isBigEndian ) {
        	return_value = (short) (((value[offset] & 0xff) << 8) | (value[offset + 1] & 0xff));
       	}
       	else {
       		return_value = (short) (((value[offset + 1] & 0xff) << 8) | (value[offset] & 0xff));
       	}
       	
        return return_value;
    }
    
    /**
     * Always little-endian regardless of isBigEndian; e.g. 1 gives 01 followed by seven zero
     * bytes.
     */
    public static byte[] getLittleInt64( long num ) {
    	
    	byte[] data = null;
    	
    	data = new byte[] 
		     	{  (byte)((num >> 0) & 0xFF)
	        	 , (byte)((num >> 8) & 0xFF)
	        	 , (byte)((num >> 16) & 0xFF)
	        	 , (byte)((num >> 24) & 0xFF)
	        	 , (byte)((num >> 32) & 0xFF)
	        	 , (byte)((num >> 40) & 0xFF)
	        	 , (byte)((num >> 48) & 0xFF)
	        	 , (byte)((num >> 56) & 0xFF) 
  			    };
    	
    	return data;
    }

    /**
     * Always little-endian; e.g. 0x01020304 gives 04 03 02 01.
     */
    public static byte[] getLittleInt32( int num ) {
    	
    	byte[] data = null;
    	
    	data = new byte[] 
		           { (byte)((num >> 0) & 0xFF)
    			   , (byte)((num >> 8) & 0xFF)
    			   , (byte)((num >> 16) & 0xFF)
    			   , (byte)((num >> 24) & 0xFF) 
    			   };
    	
    	return data;
    }

    /**
     * Keeps only the low 16 bits, so 0x12345 gives 45 23.
     */
    public static byte[] getLittleInt16( int num ) {
    	
    	byte[] data = null;
    	
    	data = new byte[] { (byte)((num >> 0) & 0xFF)
    			          , (byte)((num >> 8) & 0xFF)
    			           };
    	
    	return data;
    }
    
    /**
     * Keeps only the low byte, so 0x1FF gives FF.
     */
    public static byte[] getLittleInt8( int num ) {
    	
    	byte[] data = null;
    	
    	data = new byte[] { (byte)((num >> 0) & 0xFF) };
    	
    	return data;
    }

    /**
     * Returns defaultValue for null or text that is not a whole number, e.g. "12a".
     */
    public static int parseInt(String str, int defaultValue) {

    	int retInt = defaultValue;
    	
        try {
            if (str != null) {
                retInt = Integer.parseInt(str);
            }
        }
        catch (NumberFormatException nfe) {}
        
        return retInt;
     
    }
    
	/**
	 * Works on its own thread so the HTTP call stays off the caller's thread. It reads the phone
	 * number, shifts its bytes, and posts it with pItemServerCode as a form to the configured web
	 * URL plus INSERT_PAGE. The response is ignored, and any exception, including a number shorter
	 * than ten bytes, is printed and nothing is sent.
	 */
	static public void SendPurchaseData(){
		
		new Thread(new Runnable() {
			public void run() {

			try{
				
				//phonenumber
				String tempphonenumber =  GpTouchActivity.getSendPhoneNumber(appContext);
			
				//game server code
				String gameSeverNumber = "1";
				
				//package name
				String strPackage = myActivity.getPackageName();
				
				String sphonenumber = "";
	
				// An empty phone number skips the post entirely.
				if(tempphonenumber == ""){
				}else{
						// 전화번호 인코딩
						byte[] bKTPhone = tempphonenumber.getBytes();
						sphonenumber = "";
						// Each byte gets its own shift: 33 for byte 0, 47 for byte 1, then 15, 17,
						// and so on up to 31 for bytes 2 through 10; e.g. a '0' (48) at byte 0
						// becomes 81, and the byte cast wraps any overflow.
						int itemplus = 33;
						bKTPhone[0] = (byte)(bKTPhone[0] + itemplus);
						bKTPhone[1] = (byte)(bKTPhone[1] + itemplus + 14);
						bKTPhone[2] = (byte)(bKTPhone[2] + itemplus - 18);
						bKTPhone[3] = (byte)(bKTPhone[3] + itemplus - 16);
						bKTPhone[4] = (byte)(bKTPhone[4] + itemplus - 14);
						bKTPhone[5] = (byte)(bKTPhone[5] + itemplus - 12);
						bKTPhone[6] = (byte)(bKTPhone[6] + itemplus - 10);
						bKTPhone[7] = (byte)(bKTPhone[7] + itemplus - 8);
						bKTPhone[8] = (byte)(bKTPhone[8] + itemplus - 6);
						bKTPhone[9] = (byte)(bKTPhone[9] + itemplus - 4);
						if(tempphonenumber.length() > 10){
							bKTPhone[10] = (byte)(bKTPhone[10] + itemplus - 2);
						}
						sphonenumber = new String(bKTPhone);

						//telecom
						String stelecom = "GMT";
				
						// 서버에 전송
					    HttpClient httpclient = new DefaultHttpClient();
					    HttpPost httpPost = new HttpPost(GpTouchGameInit.GetWebUrl() + INSERT_PAGE);
					    ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
					    nameValuePairs.add(new BasicNameValuePair("code", gameSeverNumber));
					    nameValuePairs.add(new BasicNameValuePair("phonenumber", sphonenumber));
					    nameValuePairs.add(new BasicNameValuePair("purchase_code", pItemServerCode));
					    nameValuePairs.add(new BasicNameValuePair("telecom", stelecom));
						// The form is encoded as EUC-KR.
						httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "EUC-KR"));
					    // The reply is not read, and shutting down the connection manager releases
					    // the client's connections.
					    httpclient.execute(httpPost);
					    httpclient.getConnectionManager().shutdown();
				}
			    
			}catch(Exception e){
			  e.printStackTrace();
			}
			}
		}).start();
	}
	
}
