/*
 * Checks the renderer and text labels without a GPU. A GL10 proxy records each call.
 * onSurfaceCreated starts the engine at screen size, each frame renders once, and labels are
 * measured, drawn in screen coordinates and deleted.
 */
package com.talrilin.zombiebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Paint;

import com.talrilin.zombiebubble.gptouchplus.GpTouchActivity;
import com.talrilin.zombiebubble.gptouchplus.GpTouchRenderer;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class RenderTest extends GameTestBase {
	// there is no GPU here: the GL10 that the renderer is handed records its calls
	private final List<String> glCalls = new ArrayList<String>();
	/**
	 * The vertex buffer last handed to glVertexPointer, read to check where a label was drawn.
	 */
	private FloatBuffer lastVertices;
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> {
				// glOrthof calls keep their arguments so the projection can be compared.
				glCalls.add(method.getName() + (method.getName().equals("glOrthof") ? Arrays.toString(args) : ""));
				if (method.getName().equals("glVertexPointer")) lastVertices = (FloatBuffer) args[3];
				// Int-returning calls answer 0, and every other call answers null.
				return method.getReturnType() == int.class ? 0 : null;
			});

	@Test
	public void surfaceCreatedInitsTheEngineAtScreenSizeAndEachFrameRenders() {
		GpTouchRenderer.mRenderer.onSurfaceCreated(gl, null);
		assertTrue(engine().contains("nativeInit(" + GpTouchActivity.screenWidth + ", " + GpTouchActivity.screenHeight + ")"));
		GpTouchRenderer.mRenderer.onDrawFrame(gl);
		GpTouchRenderer.mRenderer.onDrawFrame(gl);
		assertEquals(2, engine().stream().filter("nativeRender()"::equals).count());
	}

	@Test
	public void labelsAreMeasuredDrawnFromTheTopAndDeleted() throws Exception {
		GpTouchRenderer.mRenderer.onSurfaceCreated(gl, null);
		// The last argument picks the label slot. "Hello zombies" in slot 1 must measure wider
		// than "Hi" in slot 0.
		call("initGLTextLabel", "Hi", 20, 255, 0, 0, 0);
		call("initGLTextLabel", "Hello zombies", 20, 255, 0, 0, 1);
		int shortWidth = (Integer) call("getGLTextLabelWidth", 0, 0);
		assertTrue(shortWidth > 0);
		assertTrue((Integer) call("getGLTextLabelWidth", 0, 1) > shortWidth);

		call("initGLTextMultiLabel", "A", "Bubble", "x", "x", "x", "x", "x", "x", "x", 2, 20, 0, 0, 0, 2);
		assertTrue((Integer) call("getGLTextLabelWidth", 1, 2) > (Integer) call("getGLTextLabelWidth", 0, 2));

		glCalls.clear();
		call("drawGLTextLabel", 10, 20, 0, 0);
		// The projection spans the whole screen, with y running up from the bottom.
		assertTrue(glCalls.contains("glOrthof[0.0, " + (float) GpTouchActivity.screenWidth + ", 0.0, " + (float) GpTouchActivity.screenHeight + ", 0.0, 1.0]"));
		assertTrue(glCalls.contains("glDrawArrays"));
		Paint paint = new Paint();
		paint.setTextSize(20);
		assertEquals(10f, lastVertices.get(0), 0f);
		// The given y of 20 is measured from the top. With a 20 px font, the first vertex sits at
		// the screen height minus 20 minus the font's line spacing, x stays 10, and the next
		// vertex lies one label width further right.
		assertEquals(GpTouchActivity.screenHeight - 20 - paint.getFontMetricsInt(null), lastVertices.get(1), 0f);
		assertEquals(10f + shortWidth, lastVertices.get(2), 0f);

		call("deleteGLTextLabel", 0);
		assertTrue(glCalls.contains("glDeleteTextures"));
	}
}
