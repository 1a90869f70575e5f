/*
 * Provides an OpenGL ES 2.0 surface on which GpTouchRenderer draws the game, and turns Android
 * touch events into renderer calls. On the UI thread, each event's pointer ids and coordinates are
 * copied into arrays and final locals, then handed to queueEvent. The renderer's handleAction
 * methods therefore run on the GL thread, with values that no longer depend on the MotionEvent,
 * which Android may reuse once onTouchEvent returns. Primary and secondary presses both become
 * handleActionDown and handleActionUp, while a move reports every pointer at once.
 */
package com.talrilin.zombiebubble.gptouchplus;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Method;

public class GpTouchGLSurfaceView extends GLSurfaceView {
	public static boolean mIsMultiTouchSupported = true;
	public 	int mActivePointerId = -1; 
    public int mMovePointerId = -1; 
	public int mPointX;
	public int mPointY;	
	private SurfaceHolder mHolder;
	GpTouchRenderer mRenderer;
	private static Method mGetX;
	private static Method mGetY;
	private static Method mFindPointerIndex;
	private static Method mGetPointerId;
	public GpTouchGLSurfaceView(Context context){
		super(context);
		// The ES 2.0 context version must be requested before setRenderer, which starts the GL
		// thread. Taking focus lets key and touch input reach this view.
		setEGLContextClientVersion(2);
		mRenderer = new GpTouchRenderer();
		setRenderer(mRenderer);

		setFocusable(true);
		setFocusableInTouchMode(true);
		requestFocus();
		init();	
	}

	private void init(){
		mHolder = getHolder();
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
	}
	
	@Override 
	public boolean onTouchEvent(MotionEvent pMotionEvent) {
		
		final int action = pMotionEvent.getAction();
		int pointerNumber = pMotionEvent.getPointerCount();
	    final int[] ids = new int[pointerNumber];
	    final float[] xs = new float[pointerNumber];
	    final float[] ys = new float[pointerNumber];

	    // Snapshot of every pointer, indexed as in the event; only the move handler receives the
	    // whole arrays.
	    for (int i = 0; i < pointerNumber ; i++) {
	        ids[i] = pMotionEvent.getPointerId(i);
	        xs[i] = pMotionEvent.getX(i);
	        ys[i] = pMotionEvent.getY(i);
	    }
	    switch (action & MotionEvent.ACTION_MASK) {
	    case MotionEvent.ACTION_DOWN:
	    {
    		// For ACTION_DOWN and ACTION_UP, the pointer reported is the one at index 0.
    		final int idDown = pMotionEvent.getPointerId(0);
    		final float xDown = xs[0];
    		final float yDown = ys[0];
    		queueEvent(new Runnable() {
	              @Override
	              public void run() {
	                    mRenderer.handleActionDown(idDown,xDown, yDown);
	              }
	        });
    		break;
	    }
	    case MotionEvent.ACTION_UP:
	    {
    		final int idUp = pMotionEvent.getPointerId(0);
    		final float xUp = xs[0];
    		final float yUp = ys[0];
    		queueEvent(new Runnable() {
	              @Override
	              public void run() {
	                    mRenderer.handleActionUp(idUp, xUp, yUp);
	              }
	        });
    		break;
	    }
	    case MotionEvent.ACTION_CANCEL:
	    	// Cancel queues an empty task, so the renderer is told nothing when a gesture is
	    	// aborted.
	    	queueEvent(new Runnable() {
	              @Override
	              public void run() {
	              }
	        });

	    	break;
	    case MotionEvent.ACTION_OUTSIDE:
	    	break;
	    case MotionEvent.ACTION_MOVE:
	    	queueEvent(new Runnable() {
	              @Override
	              public void run() {
	                    mRenderer.handleActionMove(ids, xs, ys);
	              }
	        });
	    	break;
	    case MotionEvent.ACTION_POINTER_DOWN:
	    {
			// The high bits of the action hold the pointer index. For example, action 0x0105 gives
			// 0x0105 >> 8 = 1, while action & ACTION_MASK is 5, which is ACTION_POINTER_DOWN.
			final int indexPointerDown = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			final int idPointerDown = pMotionEvent.getPointerId(indexPointerDown);
			final float xPointerDown = pMotionEvent.getX(indexPointerDown);
			final float yPointerDown = pMotionEvent.getY(indexPointerDown);

			queueEvent(new Runnable() {
	              @Override
	              public void run() {
	                    mRenderer.handleActionDown(idPointerDown, xPointerDown, yPointerDown);
	              }
	        });

			break;
	    }
	    case MotionEvent.ACTION_POINTER_UP:
	    {
			// Same index decoding as for a pointer going down. A lifted secondary finger goes
			// through the same handleActionUp as the last finger.
			final int indexPointUp = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
			final int idPointerUp = pMotionEvent.getPointerId(indexPointUp);
			final float xPointerUp = pMotionEvent.getX(indexPointUp);
			final float yPointerUp = pMotionEvent.getY(indexPointUp);
			queueEvent(new Runnable() {
	              @Override
	              public void run() {
	            	  mRenderer.handleActionUp(idPointerUp, xPointerUp, yPointerUp);
	              }
			});
			break;
	    }
	    }
		// Returning true for every action, including ignored ones, keeps this view receiving the
		// rest of each gesture.
		return true;
	}
}
