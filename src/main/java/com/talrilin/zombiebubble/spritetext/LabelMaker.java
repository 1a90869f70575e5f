/*
 * Packs text labels into one texture and draws them as quads. Between beginAdding and endAdding,
 * each add draws a string into an offscreen bitmap from left to right, wraps to a new row when the
 * width runs out, and records its rectangle; endAdding uploads the bitmap to the texture made by
 * initialize. Drawing runs between beginDrawing and endDrawing, which set a pixel-unit projection
 * and restore both pushed matrices. Label ids are list indexes and are reset by each beginAdding.
 */
package com.talrilin.zombiebubble.spritetext;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

// 여러 Text label을 하나의 strike bitmap에 그려 GL texture로 올리고, label 단위로 화면에 그린다.
public class LabelMaker {
	/**
	 * Picks the bitmap format in beginAdding: ARGB_8888 keeps the text colour, ALPHA_8 keeps only
	 * coverage.
	 */
	private boolean mFullColor;
	private int mStrikeWidth;
	private int mStrikeHeight;
	private Bitmap mBitmap;
	private Canvas mCanvas;
	/**
	 * A value of -1 means there is no texture; shutdown deletes the texture only when one is set,
	 * then resets this to -1.
	 */
	private int mTextureID = -1;

	// 다음 label을 그릴 위치
	private int mU;
	private int mV;
	/**
	 * Tallest label in the current row; it is added to mV when the row wraps.
	 */
	private int mLineHeight;
	private ArrayList<Label> mLabels = new ArrayList<Label>();

	private FloatBuffer mVertices;
	private FloatBuffer mTexCoords;

	/**
	 * Size in pixels and top-left position of the label in the strike bitmap.
	 */
	private static class Label {
		float width, height;
		int u, v;

		Label(float width, float height, int u, int v) {
			this.width = width;
			this.height = height;
			this.u = u;
			this.v = v;
		}
	}

	public LabelMaker(boolean fullColor, int strikeWidth, int strikeHeight) {
		mFullColor = fullColor;
		mStrikeWidth = strikeWidth;
		mStrikeHeight = strikeHeight;
		mVertices = newBuffer();
		mTexCoords = newBuffer();
	}

	private static FloatBuffer newBuffer() {
		// Room for four 2D vertices (8 floats of 4 bytes each), in native order for GL.
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public void initialize(GL10 gl) {
		int[] textures = new int[1];
		gl.glGenTextures(1, textures, 0);
		mTextureID = textures[0];
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_NEAREST);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
	}

	public void shutdown(GL10 gl) {
		if (gl != null && mTextureID != -1) {
			gl.glDeleteTextures(1, new int[] { mTextureID }, 0);
			mTextureID = -1;
		}
	}

	public void beginAdding(GL10 gl) {
		Bitmap.Config config = mFullColor ? Bitmap.Config.ARGB_8888 : Bitmap.Config.ALPHA_8;
		mBitmap = Bitmap.createBitmap(mStrikeWidth, mStrikeHeight, config);
		mCanvas = new Canvas(mBitmap);
		mBitmap.eraseColor(0);
		mU = 0;
		mV = 0;
		mLineHeight = 0;
		mLabels.clear();
	}

	public int add(GL10 gl, String text, Paint paint) {
		// Ascent is negative above the baseline. Negated and rounded up, it becomes the offset
		// from the label's top to its baseline, so drawing at mV + ascent puts the glyph tops at
		// mV.
		int ascent = (int) Math.ceil(-paint.ascent());
		int height = paint.getFontMetricsInt(null);
		int width = (int) Math.ceil(paint.measureText(text));

		// 줄이 넘치면 다음 줄로
		if (mU + width > mStrikeWidth) {
			mU = 0;
			mV += mLineHeight;
			mLineHeight = 0;
		}
		mLineHeight = Math.max(mLineHeight, height);
		// Checked after the row height grows, so a label that does not fit vertically throws
		// before anything is drawn or recorded.
		if (mV + mLineHeight > mStrikeHeight) {
			throw new IllegalArgumentException("Out of texture space.");
		}

		mCanvas.drawText(text, mU, mV + ascent, paint);
		mLabels.add(new Label(width, height, mU, mV));
		mU += width;
		return mLabels.size() - 1;
	}

	public void endAdding(GL10 gl) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, mBitmap, 0);
		// The bitmap is freed after upload, so add cannot run again until beginAdding makes a new
		// one.
		mBitmap.recycle();
		mBitmap = null;
		mCanvas = null;
	}

	public float getWidth(int labelID) {
		return mLabels.get(labelID).width;
	}

	public float getHeight(int labelID) {
		return mLabels.get(labelID).height;
	}

	public void beginDrawing(GL10 gl, float viewWidth, float viewHeight) {
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTextureID);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// REPLACE takes the fragment colour from the texture alone and ignores the current GL
		// colour.
		gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, GL10.GL_REPLACE);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		// One unit is one pixel, with the origin at the bottom left and y pointing up.
		gl.glOrthof(0.0f, viewWidth, 0.0f, viewHeight, 0.0f, 1.0f);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPushMatrix();
		gl.glLoadIdentity();
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
	}

	// x, y: label의 왼쪽 아래 (GL 좌표)
	public void draw(GL10 gl, float x, float y, int labelID) {
		Label label = mLabels.get(labelID);
		// Example: strike 256x128, label at u 64, v 32, size 40x16. This gives u0 0.25, u1 104/256
		// = 0.40625, v0 0.25 and v1 48/128 = 0.375.
		float u0 = (float) label.u / mStrikeWidth;
		float u1 = (label.u + label.width) / mStrikeWidth;
		float v0 = (float) label.v / mStrikeHeight;
		float v1 = (label.v + label.height) / mStrikeHeight;

		// Strip order is bottom left, bottom right, top left, top right. Both buffers are
		// rewritten on each call and rewound so GL reads from the start.
		mVertices.put(new float[] { x, y, x + label.width, y, x, y + label.height, x + label.width, y + label.height }).position(0);
		// Bitmap rows run top-down while GL y runs up, so the bottom vertices take v1 and the top
		// ones v0, which keeps the text upright.
		mTexCoords.put(new float[] { u0, v1, u1, v1, u0, v0, u1, v0 }).position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, mVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mTexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void endDrawing(GL10 gl) {
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisable(GL10.GL_BLEND);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glPopMatrix();
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glPopMatrix();
	}
}
