/*
 * Sends one byte array as a form-encoded POST to a fixed URL on a background thread and collects
 * the whole response body in memory. When the response length is known, doInBackground reads the
 * body in mProgressStep roughly equal parts and publishes the part number after each. Any failure
 * is stored in mError instead of being thrown. AsyncTask then calls onProgressUpdate and
 * onPostExecute on the UI thread, which hand progress, mError and the result to the listener, so
 * setHttpListener must be called before execute.
 */
package com.talrilin.zombiebubble.web;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class GalaxyHttpTask extends AsyncTask<byte[], Integer, byte[]>
{
	public static String TAG = "GalaxyHttpTask";
	/**
	 * Shared by every task, so changing it changes the method of all later requests.
	 */
	public static String HTTP_METHOD = "POST";
	
	private String mUrl;
	private GalaxyHttpTaskListener mListener;
	/**
	 * Number of progress steps, and on success the last value reported. A value of 0 makes the
	 * length division throw when the length is known, so the task fails through mError.
	 */
	private int mProgressStep = 10;
	/**
	 * Written on the background thread and read in onPostExecute; it stays null on success.
	 */
	private Exception mError; // onPostExecute()에서 UI thread로 알린다
	
	public GalaxyHttpTask(String url)
	{
		mUrl = url;
	}
	public GalaxyHttpTask(String url, int progresStep)
	{
		this(url);
		mProgressStep = progresStep;
	}
	public void setHttpListener(GalaxyHttpTaskListener listener)
	{
		mListener = listener;
	}
	
	@Override
	protected byte[] doInBackground(byte[]... bytePost) 
	{
		URL _url;
	    try
	    {
	      _url = new URL(mUrl);
	    }
	    catch (MalformedURLException e)
	    {
	      // Thrown before the try below, so it leaves doInBackground instead of being stored in
	      // mError.
	      throw new IllegalArgumentException("invalid url: " + mUrl);
	    }
	    
	    
	    HttpURLConnection _conn = null;
	    try
	    {
		    _conn = (HttpURLConnection) _url.openConnection();
		    _conn.setConnectTimeout( 10000 );
		    _conn.setDoOutput( true );
		    _conn.setUseCaches( false );
	    	
		    //post data length;
	    	byte[] _bytePost = null;
	    	// Only the first argument is sent; further arrays are ignored, and a missing or null
	    	// one sends an empty body.
	    	if( bytePost != null && bytePost.length > 0 )
	    		_bytePost = bytePost[0];
	    	
	    	int _postLength = 0;	    	
	    	if( _bytePost != null )
	    		_postLength = _bytePost.length;
	    	
	    	_conn.setRequestMethod(HTTP_METHOD);
		    _conn.setRequestProperty("Content-Type",
		      "application/x-www-form-urlencoded;charset=UTF-8");
		    // Content-Length is set to match the body; when it is zero, nothing is written to the
		    // output stream.
		    _conn.setRequestProperty("Content-Length", Integer.toString(_postLength));
		    Log.d(TAG, "send post data. length:" + _postLength);
		    if( _postLength > 0 )
		    {
		    	OutputStream _out = _conn.getOutputStream();
		    	_out.write(_bytePost);
		    	_out.close();
		    }

		    // Any status other than 200 is recorded in mError and yields null; the finally block
		    // still disconnects.
		    int _responseCode = _conn.getResponseCode();
		    if( _responseCode != HttpURLConnection.HTTP_OK )
		    {
		    	mError = new IOException("doInBackground(): error.\n" + 
		    			"URL:" + mUrl + "\n error code " + _responseCode );
		    	return null;
		    }
	    	int _contentLength = _conn.getContentLength();	    	
	    	InputStream _in = _conn.getInputStream();
	    	ByteArrayOutputStream _content = new ByteArrayOutputStream();
	    	byte[] _buffer = new byte[8192];
	    	
	    	if( _contentLength >= 0 )
	    	{
	    		// E.g. 1005 bytes with 10 steps: nine reads of 100 bytes publish steps 1 to 9, and
	    		// the final read takes the remaining 105. A body shorter than the step count gives
	    		// 0-byte parts, so all of it comes in the final read.
	    		int _bufferSize = _contentLength/ mProgressStep;
	    		for( int i = 1; i < mProgressStep; i++ )
	    		{
	    			// read() may return fewer bytes than asked, so keep reading until the chunk is full
	    			readChunk(_in, _content, _buffer, _bufferSize);
	    			Log.d(TAG, "got byte[] response. length:" + _bufferSize);
	    			publishProgress(i);
	    		}
	    		readChunk(_in, _content, _buffer, _contentLength - _content.size());
	    	}
	    	else
	    	{
	    		// Unknown length (-1): reads to the end of the stream with no intermediate
	    		// progress, only the final step.
	    		readChunk(_in, _content, _buffer, -1);
	    	}
	    	// Published after either branch, so listeners always see the final step on success,
	    	// even when the length was unknown.
	    	publishProgress( mProgressStep );
	    	byte[] _contentByte = _content.toByteArray();
	    	
	        Log.d(TAG, "got byte[] response. length:" + _contentByte.length);
	        return _contentByte;
	    	
	    }catch(Exception ex)
	    {
	    	// Any failure here, including a stream error partway through the body, is kept only as
	    	// a message in a new Exception; the partial body is dropped and null is returned.
	    	mError = new Exception("doInBackground(): error. ex:" + ex.getMessage() );
	    }finally{
	      if( _conn != null )
	      {
	    	  _conn.disconnect();
	    	  Log.d(TAG, "doInBackground-step-5");
	      }
	    }

		return null;
	}

	/**
	 * Copies exactly count bytes, or everything up to end of stream when count is negative; the
	 * loop also stops when read returns -1, so a body shorter than announced just ends shorter,
	 * without an error.
	 */
	private static void readChunk(InputStream in, ByteArrayOutputStream out, byte[] buffer, int count) throws IOException
	{
		int remaining = count;
		while( count < 0 || remaining > 0 )
		{
			int len = count < 0 ? buffer.length : Math.min(buffer.length, remaining);
			int read = in.read(buffer, 0, len);
			if( read <= 0 )
				break;
			out.write(buffer, 0, read);
			remaining -= read;
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	/**
	 * Runs on the UI thread; passes the step total and the step just finished, e.g. (10, 3).
	 */
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		mListener.OnHttpTaskProgressUpdate( mProgressStep, values[0]);
	}
	
	 /**
	  * On a failed request both callbacks run: OnHttpTaskError with mError, then OnHttpTaskFinish
	  * with null. An exception thrown by the listener's own OnHttpTaskFinish is caught and
	  * reported through OnHttpTaskError.
	  */
	 protected void onPostExecute(byte[] result) {
		 Log.d(TAG, "onPostExecute()");
		 if( mError != null )
			 mListener.OnHttpTaskError( mError );
		 if( result != null )
		 {
		    try
		    {
		    	mListener.OnHttpTaskFinish(result);
		    }catch( Exception ex )
		    {
		    	mListener.OnHttpTaskError( new Exception("onPostExecute(): \ufffd\uc88e\ub7e9\u4f0a\uc20b\uc619\ufffd\ub17c\ub82d\u5360\uc388\ubfed\ufffd\ube9d\ub71d\ufffd\ub348\uac60\u5360\uc3d9\uc619\ufffd\uc57e\uc619\u8881\u2465\uc08f\ufffd\uc88e\ub8de\ufffd\uc20b\uc619\ufffd\uc5a0\uc095\u5360\uc388\ub9ea\u7230\ub783\uc619\u91ab\ub86b\uc725\u5360\uc388\uc51b\ufffd\uc20b\uc619\ufffd\uc88e\uad72\ufffd\uc88e\ub8de\ufffd\uc203\uc9c6\u9149\uade5\uc095\ufffd\u30eb\u2225\ufffd\u3084\ubca7\ufffd\ubc34\ub380\u5360\uc38c\ub2c2\ufffd\uc20b\uc619\ufffd\uaece\ub9ee\u5360\uc2f8\ub000\uc11e\ufffd\uaccc\ud35c\ufffd\uc20b\uc619\u8cab\ufffd\uc0a3\ub71d\ufffd\ub348\uc420\u5360\uc36c\uad5d\ufffd\uc57e\uc619\ufffd\uacd7\ubd70\u5360\uc388\ud2f6\ufffd\uc57e\uc619\ufffd\ub259\uaf24\u5360\uc388\ucd50\ufffd\u247c\uc619\uf9d2\ub179\uc095\u9954\ub085\ucc78\ufffd\uc6a5\ub561\ufffd\uc1f0\uc9b8\u5360\uc38c\ub2c2\ufffd\uc20b\uc619\ufffd\ub083\ud435\ufffd\u03b2\ubf2f\u7230\uaec3\ud432\u5360\uc38c\uc095\ufffd\u30eb\u2225\ufffd\u3085\ub71d\ufffd\u2478\uccdf\u5360\uc38c\ub2c2\ufffd\uc20b\uc619\u91ab\ub86a\ub3a1\u5360\uc38c\uc959\u7337\uc691\uc619\ufffd\ub5e3\ub7f8\u7670\uade5\uc613\ufffd\uc0a3\ub71d\ufffd\ub348\uc423\u5360\uc388\u2025\ufffd\uc57e\uc619\ufffd\ufffd\ube2b\ufffd\uc88e\ub7e9\ufffd\uade8\uc619\ufffd\ub5ed\uc095\u5360\uc388\uac2d\ufffd\ub776\ub71d\ufffd\ub6af\ucaa0\u5360\uc369\ubadc\ufffd\uc20b\uc619\uf9cf\uafa9\uad72\uf9ab\ub6ae\u0132\u7337\uade8\uc619\uf9d0\uc578\uc43b\u5360\uc2fc\ub348\ucda6\ufffd\uc88e\ub72b\u63f4\uc78f\ube4a\u5360\uc38c\uc095\u56a5\u3013\ub043\ufffd\ubea7\uc619\u91ab\ub86b\uc72a\ufffd\ufffd\uc619\ufffd\uc20b\uc619\ufffd\ufffd\uad72\u5360\uc38c\uc959\ufffd\u03b5\uc806\u907a\ub8f8\uc43b\u5360\uc388\uc2a3\uf9df\uc87e\ub71d\ufffd\u2478\uccf1\u5360\uc3d9\uc619\ufffd\uc57e\uc619\ufffd\ufffd\ub3a1\u5360\uc38c\uc959\ufffd\u03b8\uad62\u5360\uc38c\uc095\u7b4c\uba2f\ube56\ufffd\uc0a3\ub71d\ufffd\ub348\uc41e\u5360\uc384\uc43c\ufffd\uc57e\uc619\ufffd\uba83\uc195\ufffd\uc88e\ub7e9\ufffd\uc1fd\uc619\ufffd\ufffd\ubfc9\u5360\uc2fc\ub505\ucc90\uf98c\ufffd\ud26d\uf9cd\u33dd\uac61\ufffd\uba84\uc095\u7344\ufffd\uc474\ufffd\ube9d\ub71d\ufffd\ub322\ub509\uc619\uf9d0\u33c3\uc095\u5360\uc38c\ubb8b\ufffd\uc20b\uc619\ufffd\uc6b0\ubfe5\u5360\uc38c\ube62\ufffd\uc20b\uc619\u5360\uc38c\ucfbd\ufffd\uc88e\ub7e5\u7aca\uc20b\uc619\ufffd\uc1f1\uc095\u5360\uc388\ubfed\ufffd\ube9d\ub71d\ufffd\ub347\ud0ff\u5360\uc388\ubc9d\ufffd\uc201\uff1a\ufffd\ub435\uc619\ufffd\ub17a\ub67c\u8e42\ufffd\uad72\u5360\uc369\ubc80\ufffd\ub435\uc619\uf9d0\u33c3\uc095\u5360\uc36c\uae74\ufffd\u3085\ub71d\ufffd\u0448\ud101\u5360\uc38c\ube62\ufffd\uc20b\uc619\u5360\uc384\uc265\u5360\uc38c\uc959\ufffd\u247c\uc619\u6d39\uc3c7\ub9ea\u5360\uc388\uff19\ufffd\ubea7\uc619\ufffd\u2478\uc5ed\u5360\uc369\ub319\ufffd\uc205\ub12b\u6fe1\u30ec\uba9e\u5360\uc384\ud017\ufffd\u044d\uc619\ufffd\uade3\u33c4\ufffd\uc88e\ub7e5\ufffd\ub176\ub71d\ufffd\uc208\uc095\u5360\uc388\ub04f\ufffd\ub776\ub71d\ufffd\ub6af\ucaa0\u5360\uc2f8\uc6b0\uc095\u5360\uc388\uff18\u5937\u24e8\uc27d\u5360\uc384\ud101\u5360\uc38c\uad8d\ufffd\uc57e\uc619\ufffd\ub349\ub9c4\u5360\uc384\ud023\ufffd\ufffd\uc619\ufffd\uc5a0\uc095\u5360\uc3d9\uc619\u8aed\uff4f\uc619\u91ab\ub86b\uc44c\u7e79\uba2e\ud226\ufffd\uc202\uc192\ufffd\uacf8\uad72\ufffd\uc88e\ub734\ufffd\uc57e\uc619\ufffd\ufffd\ub9f6\ufffd\uc88e\ub7e5\ufffd\uff4f\ucb6b\u8b70\uc59c\uc43b\u5360\uc369\ubad6\u723e\ubc27\ub71d\ufffd\ub6ae\ub56c\u5360\uc38c\ub2c2\ufffd\uc205\ubfd9\ufffd\ub300\ufffd\ufffd\uc205\ub12b\u6fe1\u30ec\uc44b\u5360\uc388\ub9e9\ufffd\uff4f\uc619\ufffd\ub5ed\ucdbe\u5360\uc38c\ub2bf\ufffd\uba8c\uc619\u91ab\ub86b\uc725\ufffd\ub301\uc26a\uf9cc\uaed3\uc619\ufffd\uacd7\ub9f6\ufffd\uc88e\ub7e5\ufffd\uafac\uc619\u5bc3\uc1f0\uc43b\u5360\uc388\uc2a2\u81fe\uafa2\ub71d\ufffd\ub6ae\ub56c\u5360\uc38c\ub2c2\ufffd\uc20b\uc619\u5360\uc388\uc807 ex:" + ex.getMessage()) );
		    }
		 }else
			 mListener.OnHttpTaskFinish(result);
	 }
     /**
      * AsyncTask calls this instead of onPostExecute after cancel(), so a cancelled task gets no
      * finish or error callback.
      */
     protected void onCancelled() {
    	 super.onCancelled();
    	 Log.d(TAG, "onCancelled()");
    	 
    	 mListener.OnHttpTaskCancel(); 
     }
}
