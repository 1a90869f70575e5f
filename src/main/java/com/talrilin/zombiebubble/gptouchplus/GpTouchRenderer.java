/*
 * Drives a GLSurfaceView render loop for a native engine reached through Natives. Creating the
 * surface sets up the label makers and calls nativeInit. Each frame sleeps to keep the animation
 * interval and then calls nativeRender, and touch and purchase callbacks are passed to native
 * methods unchanged. The class also renders text: eight LabelMaker slots, picked by an index from
 * 0 to 7, are filled with one string or up to nine and drawn at screen coordinates measured from
 * the top. The init, delete and draw calls go through the GL10 captured in onSurfaceCreated and do
 * nothing before it exists.
 */
package com.talrilin.zombiebubble.gptouchplus;

import android.graphics.Paint;
import android.opengl.GLSurfaceView;

import com.talrilin.zombiebubble.Natives;
import com.talrilin.zombiebubble.spritetext.LabelMaker;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GpTouchRenderer implements GLSurfaceView.Renderer {
	/**
	 * Points to the most recently constructed renderer, since the constructor assigns it.
	 */
	public static GpTouchRenderer mRenderer;
	/**
	 * Holds the GL10 from onSurfaceCreated so the label methods can issue GL calls outside the
	 * renderer callbacks. While it is null, the init, delete and draw label methods return without
	 * doing anything.
	 */
	private GL10 mGL = null;

	/**
	 * One Paint shared by every label method. Each init call overwrites its text size and colour,
	 * so the last call's settings carry over until the next init.
	 */
	private static Paint mLabelPaint;
	private static LabelMaker mLabels_1, mLabels_2, mLabels_3, mLabels_4, mLabels_5, mLabels_6, mLabels_7, mLabels_8, mLabels_9;

	/**
	 * Each array stores the handles returned by LabelMaker.add for one maker. Index k holds the
	 * handle of the (k+1)th string passed to initLabelMultiText, and initLabelText writes only
	 * index 0.
	 */
	private static int[] mLabelID_1, mLabelID_2, mLabelID_3, mLabelID_4, mLabelID_5, mLabelID_6, mLabelID_7, mLabelID_8, mLabelID_9;
	 
	//frame interval
	/** The animation interval, in nanosecond */
	private static long animationInterval = 16666666L;
	
	// high resolution timer related variables
    private long last;
	/**
	 * Converts seconds to nanoseconds in setAnimationInterval.
	 */
	private static final long NANOSECONDSPERSECOND = 1000000000L;
	/**
	 * Converts the remaining nanoseconds into the millisecond argument of Thread.sleep in
	 * onDrawFrame.
	 */
	private static final long NANOSECONDSPERMILLISECOND = 1000000;

	/**
	 * Sets the default label paint to 32-pixel, anti-aliased, opaque black. It then allocates a
	 * nine-slot handle array for each of the eight makers used below. No GL work happens here,
	 * because no GL context exists until onSurfaceCreated.
	 */
	public GpTouchRenderer() {
		mRenderer = this;
		// The paint and handle arrays are static, so constructing a second renderer replaces the
		// state that the first one shares.
		mLabelPaint = new Paint();
		mLabelPaint.setTextSize(32);
		mLabelPaint.setAntiAlias(true);
		mLabelPaint.setARGB(0xff, 0x00, 0x00, 0x00);
		
		mLabelID_1 = new int[9];
		mLabelID_2 = new int[9];
		mLabelID_3 = new int[9];
		mLabelID_4 = new int[9];
		mLabelID_5 = new int[9];
		mLabelID_6 = new int[9];
		mLabelID_7 = new int[9];
		mLabelID_8 = new int[9];
	}

	/**
	 * Captures the GL10 and makes sure all eight label makers exist. On the first surface each
	 * maker is created with the same arguments. On later surfaces the existing maker is shut down
	 * and kept as the same object. In both cases the maker is not initialized here, so it stays
	 * unusable until initLabelText or initLabelMultiText runs for its index.
	 */
	public void createSurfaceLabel(GL10 gl) {
		mGL = gl;
		// The null check separates the first surface, which creates the maker, from a recreated
		// surface, which only shuts it down.
		if (mLabels_1 != null) mLabels_1.shutdown(gl);
		else mLabels_1 = new LabelMaker(true, 512, 128);
		if (mLabels_2 != null) mLabels_2.shutdown(gl);
		else mLabels_2 = new LabelMaker(true, 512, 128);
		if (mLabels_3 != null) mLabels_3.shutdown(gl);
		else mLabels_3 = new LabelMaker(true, 512, 128);
		if (mLabels_4 != null) mLabels_4.shutdown(gl);
		else mLabels_4 = new LabelMaker(true, 512, 128);
		if (mLabels_5 != null) mLabels_5.shutdown(gl); 
		else mLabels_5 = new LabelMaker(true, 512, 128);
		if (mLabels_6 != null) mLabels_6.shutdown(gl);
		else mLabels_6 = new LabelMaker(true, 512, 128);
		if (mLabels_7 != null) mLabels_7.shutdown(gl);
		else mLabels_7 = new LabelMaker(true, 512, 128);
		if (mLabels_8 != null) mLabels_8.shutdown(gl);
		else mLabels_8 = new LabelMaker(true, 512, 128);
	}

	/**
	 * Runs on each surface creation. Label makers come first so that mGL is set by the time native
	 * code runs.
	 */
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		createSurfaceLabel(gl);
		// Passes the screen size held in GpTouchActivity, not a size reported by onSurfaceChanged.
		Natives.nativeInit(GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
		// Sets the start of the first frame interval, so the first onDrawFrame is paced from
		// surface creation.
		this.last = System.nanoTime();
	}

	public void onSurfaceChanged(GL10 gl, int width, int height) {
	}
	
	/**
	 * Paces frames to animationInterval. With the default 16,666,666 ns, if 4,166,666 ns have
	 * passed since the last frame, it sleeps (12,500,000 / 1,000,000) = 12 ms. Integer division
	 * drops the sub-millisecond remainder, so frames can come slightly early. Frames slower than
	 * the interval do not sleep at all.
	 */
	public void onDrawFrame(GL10 gl) {
		// frame 간격보다 빨리 왔으면 남은 시간만큼 쉰다
		long interval = System.nanoTime() - this.last;
		if (interval < animationInterval) {
			// Any exception from the sleep, such as an interrupt, is swallowed, and the frame
			// renders anyway.
			try { Thread.sleep((animationInterval - interval) / NANOSECONDSPERMILLISECOND); } catch (Exception e) { }
		}
		// The timestamp is taken after the sleep and before nativeRender. The next interval
		// therefore counts the render time, so slow rendering shortens the next sleep.
		this.last = System.nanoTime();
            Natives.nativeRender();
	}
	
	/** 
     * Sets the interval between animation frames
     * 
     * @param interval interval in seconds
     */	
	public static void setAnimationInterval(double interval)
	{
		// The cast truncates. For example, 1/60.0 s gives 16,666,666.67 ns, which becomes
		// 16,666,666. The value takes effect on the next onDrawFrame because it is static.
		animationInterval = (long)(interval * NANOSECONDSPERSECOND);
	}

	/**
	 * Forwards a pointer going down, with its index and position, to native code unchanged.
	 */
	public void handleActionDown(int pointerNumber, float x, float y) {
		Natives.nativeTouchesBegin(pointerNumber, x, y);
	}

	/**
	 * Forwards a pointer lifting to native code unchanged.
	 */
	public void handleActionUp(int pointerNumber, float x, float y) {
		Natives.nativeTouchesEnd(pointerNumber, x, y);
	}
	
	/**
	 * Forwards a clear event for one pointer to native code unchanged.
	 */
	public void handleActionClear(int pointerNumber, float x, float y) {
		Natives.nativeTouchesClear(pointerNumber, x, y);		
	}

	public void handleActionCancel(int[] ids, float[] x, float[] y) {
	}
	
	/**
	 * Forwards all moving pointers in one call; the three arrays are passed together as parallel
	 * data.
	 */
	public void handleActionMove(int[] ids, float[] x, float[] y) {
		Natives.nativeTouchesMove(ids, x, y);
	}
	
	/**
	 * Passes a purchase id and state code to native code unchanged.
	 */
	public void handlePurchaseState(int id, int state) {
		Natives.nativePurchaseState(id, state);
	}
	
    /**
     * Rebuilds one maker with a single string. labelID 0 to 7 picks mLabels_1 to mLabels_8, and
     * any other value does nothing. The call order is initialize, beginAdding, then add, then
     * endAdding. The paint is configured between beginAdding and add so that the string is added
     * with the requested size and colour. Alpha is fixed at 0xff, so the text is always opaque.
     */
    public void initLabelText(String text, int fontSize, int r, int g, int b, int labelID) {
    	if (mGL != null) {
    		if (labelID == 0) {
        		mLabels_1.initialize(mGL);
        		mLabels_1.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		// Stores the handle in slot 0. drawLabelText with labelID 0 reads it back from
        		// this slot.
        		mLabelID_1[0] = mLabels_1.add(mGL, text, mLabelPaint);
        		mLabels_1.endAdding(mGL);   		
        	}
        	else if (labelID == 1) {
        		mLabels_2.initialize(mGL);
        		mLabels_2.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		mLabelID_2[0] = mLabels_2.add(mGL, text, mLabelPaint);
        		mLabels_2.endAdding(mGL);
        	}
        	else if (labelID == 2) {
        		mLabels_3.initialize(mGL);
        		mLabels_3.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		mLabelID_3[0] = mLabels_3.add(mGL, text, mLabelPaint);
        		mLabels_3.endAdding(mGL);
        	}
        	else if (labelID == 3) {
        		mLabels_4.initialize(mGL);
        		mLabels_4.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		mLabelID_4[0] = mLabels_4.add(mGL, text, mLabelPaint);
        		mLabels_4.endAdding(mGL);
        	}
        	else if (labelID == 4) {
        		mLabels_5.initialize(mGL);
        		mLabels_5.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		mLabelID_5[0] = mLabels_5.add(mGL, text, mLabelPaint);
        		mLabels_5.endAdding(mGL);
        	}
        	else if (labelID == 5) {
        		mLabels_6.initialize(mGL);
        		mLabels_6.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		mLabelID_6[0] = mLabels_6.add(mGL, text, mLabelPaint);
        		mLabels_6.endAdding(mGL);
        	}
        	else if (labelID == 6) {
        		mLabels_7.initialize(mGL);
        		mLabels_7.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		mLabelID_7[0] = mLabels_7.add(mGL, text, mLabelPaint);
        		mLabels_7.endAdding(mGL);
        	}
        	else if (labelID == 7) {
        		mLabels_8.initialize(mGL);
        		mLabels_8.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		mLabelID_8[0] = mLabels_8.add(mGL, text, mLabelPaint);
        		mLabels_8.endAdding(mGL);
        	}
    	}
    }
    
    /**
     * Shuts down the maker chosen by labelID 0 to 7 and ignores other values. The maker object and
     * its stored handles are kept. The slot can be reused only after a later init call
     * reinitializes it, and drawing it before then depends on LabelMaker's state after shutdown.
     */
    public void deleteLabelText(int labelID) {
    	if (mGL != null) {
	    	if (labelID == 0) {
	    		mLabels_1.shutdown(mGL);
	    	}
	    	else if (labelID == 1) {
	    		mLabels_2.shutdown(mGL);
	    	}
	    	else if (labelID == 2) {
	    		mLabels_3.shutdown(mGL);
	    	}
	    	else if (labelID == 3) {
	    		mLabels_4.shutdown(mGL);
	    	}
	    	else if (labelID == 4) {
	    		mLabels_5.shutdown(mGL);
	    	}
	    	else if (labelID == 5) {
	    		mLabels_6.shutdown(mGL);
	    	}
	    	else if (labelID == 6) {
	    		mLabels_7.shutdown(mGL);
	    	}
	    	else if (labelID == 7) {
	    		mLabels_8.shutdown(mGL);
	    	}
    	}
    }
    
    /**
     * Works like initLabelText but adds up to nine strings to one maker. textCount decides how
     * many strings are used: with 3, text1 to text3 are added and their handles go to slots 0 to
     * 2. Any value of 9 or more adds all nine. Zero or a negative value still runs initialize,
     * beginAdding and endAdding but adds nothing. Slots past textCount keep handles from an
     * earlier fill, so callers must not draw indexes they did not just fill. All strings share one
     * size and colour.
     */
    public void initLabelMultiText(String text1, String text2, String text3, String text4, String text5, String text6, String text7, String text8, String text9, int textCount, int fontSize, int r, int g, int b, int labelID) {
    	if (mGL != null) {
    		if (labelID == 0) {
        		mLabels_1.initialize(mGL);
        		mLabels_1.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		// Strings are added in order, and each handle lands at its string's position minus
        		// one. The cascading checks make a count of n add exactly the first n strings.
        		if(textCount >= 1) mLabelID_1[0] = mLabels_1.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_1[1] = mLabels_1.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_1[2] = mLabels_1.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_1[3] = mLabels_1.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_1[4] = mLabels_1.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_1[5] = mLabels_1.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_1[6] = mLabels_1.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_1[7] = mLabels_1.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_1[8] = mLabels_1.add(mGL, text9, mLabelPaint);
        		mLabels_1.endAdding(mGL);   		
        	}
        	else if (labelID == 1) {
        		mLabels_2.initialize(mGL);
        		mLabels_2.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		if(textCount >= 1) mLabelID_2[0] = mLabels_2.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_2[1] = mLabels_2.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_2[2] = mLabels_2.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_2[3] = mLabels_2.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_2[4] = mLabels_2.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_2[5] = mLabels_2.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_2[6] = mLabels_2.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_2[7] = mLabels_2.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_2[8] = mLabels_2.add(mGL, text9, mLabelPaint);
        		mLabels_2.endAdding(mGL);
        	}
        	else if (labelID == 2) {
        		mLabels_3.initialize(mGL);
        		mLabels_3.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		if(textCount >= 1) mLabelID_3[0] = mLabels_3.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_3[1] = mLabels_3.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_3[2] = mLabels_3.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_3[3] = mLabels_3.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_3[4] = mLabels_3.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_3[5] = mLabels_3.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_3[6] = mLabels_3.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_3[7] = mLabels_3.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_3[8] = mLabels_3.add(mGL, text9, mLabelPaint);
        		mLabels_3.endAdding(mGL);
        	}
        	else if (labelID == 3) {
        		mLabels_4.initialize(mGL);
        		mLabels_4.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		if(textCount >= 1) mLabelID_4[0] = mLabels_4.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_4[1] = mLabels_4.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_4[2] = mLabels_4.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_4[3] = mLabels_4.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_4[4] = mLabels_4.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_4[5] = mLabels_4.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_4[6] = mLabels_4.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_4[7] = mLabels_4.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_4[8] = mLabels_4.add(mGL, text9, mLabelPaint);
        		mLabels_4.endAdding(mGL);
        	}
        	else if (labelID == 4) {
        		mLabels_5.initialize(mGL);
        		mLabels_5.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		if(textCount >= 1) mLabelID_5[0] = mLabels_5.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_5[1] = mLabels_5.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_5[2] = mLabels_5.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_5[3] = mLabels_5.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_5[4] = mLabels_5.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_5[5] = mLabels_5.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_5[6] = mLabels_5.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_5[7] = mLabels_5.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_5[8] = mLabels_5.add(mGL, text9, mLabelPaint);
        		mLabels_5.endAdding(mGL);
        	}
        	else if (labelID == 5) {
        		mLabels_6.initialize(mGL);
        		mLabels_6.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		if(textCount >= 1) mLabelID_6[0] = mLabels_6.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_6[1] = mLabels_6.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_6[2] = mLabels_6.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_6[3] = mLabels_6.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_6[4] = mLabels_6.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_6[5] = mLabels_6.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_6[6] = mLabels_6.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_6[7] = mLabels_6.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_6[8] = mLabels_6.add(mGL, text9, mLabelPaint);
        		mLabels_6.endAdding(mGL);
        	}
        	else if (labelID == 6) {
        		mLabels_7.initialize(mGL);
        		mLabels_7.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		if(textCount >= 1) mLabelID_7[0] = mLabels_7.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_7[1] = mLabels_7.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_7[2] = mLabels_7.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_7[3] = mLabels_7.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_7[4] = mLabels_7.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_7[5] = mLabels_7.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_7[6] = mLabels_7.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_7[7] = mLabels_7.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_7[8] = mLabels_7.add(mGL, text9, mLabelPaint);
        		mLabels_7.endAdding(mGL);
        	}
        	else if (labelID == 7) {
        		mLabels_8.initialize(mGL);
        		mLabels_8.beginAdding(mGL);
        		mLabelPaint.setTextSize(fontSize);
        		mLabelPaint.setARGB(0xff, r, g, b);
        		if(textCount >= 1) mLabelID_8[0] = mLabels_8.add(mGL, text1, mLabelPaint);
        		if(textCount >= 2) mLabelID_8[1] = mLabels_8.add(mGL, text2, mLabelPaint);
        		if(textCount >= 3) mLabelID_8[2] = mLabels_8.add(mGL, text3, mLabelPaint);
        		if(textCount >= 4) mLabelID_8[3] = mLabels_8.add(mGL, text4, mLabelPaint);
        		if(textCount >= 5) mLabelID_8[4] = mLabels_8.add(mGL, text5, mLabelPaint);
        		if(textCount >= 6) mLabelID_8[5] = mLabels_8.add(mGL, text6, mLabelPaint);
        		if(textCount >= 7) mLabelID_8[6] = mLabels_8.add(mGL, text7, mLabelPaint);
        		if(textCount >= 8) mLabelID_8[7] = mLabels_8.add(mGL, text8, mLabelPaint);
        		if(textCount >= 9) mLabelID_8[8] = mLabels_8.add(mGL, text9, mLabelPaint);
        		mLabels_8.endAdding(mGL);
        	}
    	}
    }

    /**
     * textID picks the maker here, and labelID is the handle from that maker's handle array, not a
     * slot index. The y value passed in is the top edge of the text. For example, with
     * screenHeight 800, y 100 and a label 32 pixels high, py = 800 − (100 + 32) = 668. An unknown
     * textID draws nothing.
     */
    private void drawLabel(GL10 gl, int x, int y, int labelID, int textID) {
    	float px = x;
    	float py;
    	// y is measured from the top; GL draws from the bottom edge
    	if (textID == 0) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_1.getHeight(labelID));
    		mLabels_1.draw(gl, px, py, labelID);
    	}
    	else if (textID == 1) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_2.getHeight(labelID));
    		mLabels_2.draw(gl, px, py, labelID);
    	}
    	else if (textID == 2) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_3.getHeight(labelID));
    		mLabels_3.draw(gl, px, py, labelID);
    	}
    	else if (textID == 3) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_4.getHeight(labelID));
    		mLabels_4.draw(gl, px, py, labelID);
    	}
    	else if (textID == 4) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_5.getHeight(labelID));
    		mLabels_5.draw(gl, px, py, labelID);
    	}
    	else if (textID == 5) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_6.getHeight(labelID));
    		mLabels_6.draw(gl, px, py, labelID);
    	}
    	else if (textID == 6) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_7.getHeight(labelID));
    		mLabels_7.draw(gl, px, py, labelID);
    	}
    	else if (textID == 7) {
    		py = GpTouchActivity.screenHeight - (y + mLabels_8.getHeight(labelID));
    		mLabels_8.draw(gl, px, py, labelID);
    	}
    }
    
    /**
     * Draws one stored string. textID 0 to 7 picks the maker, and labelID picks the handle slot 0
     * to 8 that the init calls filled. An index of 9 or more makes the array lookup throw. The
     * maker's beginDrawing gets the full screen size, so x and y are screen pixels. Each call
     * begins and ends its own drawing pass, so the GL state is set up again for every string.
     */
    public void drawLabelText(int x, int y, int labelID, int textID) {
    	if (mGL != null) {
    		if (textID == 0) {
    			mLabels_1.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
    			// The slot is turned into the maker's handle here, so drawLabel receives the
    			// handle, not the index.
    			drawLabel(mGL, x, y, mLabelID_1[labelID], textID);
    			mLabels_1.endDrawing(mGL);
        	}
        	else if (textID == 1) {
        		mLabels_2.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
        		drawLabel(mGL, x, y, mLabelID_2[labelID], textID);
        		mLabels_2.endDrawing(mGL);
        	}
        	else if (textID == 2) {
        		mLabels_3.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
        		drawLabel(mGL, x, y, mLabelID_3[labelID], textID);
        		mLabels_3.endDrawing(mGL);
        	}
        	else if (textID == 3) {
        		mLabels_4.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
        		drawLabel(mGL, x, y, mLabelID_4[labelID], textID);
        		mLabels_4.endDrawing(mGL);
        	}
        	else if (textID == 4) {
        		mLabels_5.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
        		drawLabel(mGL, x, y, mLabelID_5[labelID], textID);
        		mLabels_5.endDrawing(mGL);
        	}
        	else if (textID == 5) {
        		mLabels_6.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
        		drawLabel(mGL, x, y, mLabelID_6[labelID], textID);
        		mLabels_6.endDrawing(mGL);
        	}
        	else if (textID == 6) {
        		mLabels_7.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
        		drawLabel(mGL, x, y, mLabelID_7[labelID], textID);
        		mLabels_7.endDrawing(mGL);
        	}
        	else if (textID == 7) {
        		mLabels_8.beginDrawing(mGL, GpTouchActivity.screenWidth, GpTouchActivity.screenHeight);
        		drawLabel(mGL, x, y, mLabelID_8[labelID], textID);
        		mLabels_8.endDrawing(mGL);
        	}
    	}
    }
    
    /**
     * Returns a string's width in whole pixels by truncating the maker's float result. labelID 0
     * to 7 picks the maker, and any other value returns 0. Unlike drawLabelText, this method
     * passes labelText straight to getWidth without looking it up in the handle arrays. It also
     * does not check mGL, so it relies on the makers that createSurfaceLabel created.
     */
    public int getLabelTextWidth(int labelText, int labelID) {
    	int width;
    	if (labelID == 0)
    		width = (int)mLabels_1.getWidth(labelText);
    	else if (labelID == 1)
    		width = (int)mLabels_2.getWidth(labelText);
    	else if (labelID == 2)
    		width = (int)mLabels_3.getWidth(labelText);
    	else if (labelID == 3)
    		width = (int)mLabels_4.getWidth(labelText);
    	else if (labelID == 4)
    		width = (int)mLabels_5.getWidth(labelText);
    	else if (labelID == 5)
    		width = (int)mLabels_6.getWidth(labelText);
    	else if (labelID == 6)
    		width = (int)mLabels_7.getWidth(labelText);
    	else if (labelID == 7)
    		width = (int)mLabels_8.getWidth(labelText);
    	else 
    		width = 0;
    	// The width is 0 only for an unknown labelID; a known maker's result is returned as
    	// computed.
    	return width;
    }
}
