/*
 * Adapts the image object to caller-drawn content. A subclass implements onDraw, and draw rescales
 * an integer time before calling it. The object's source is a 1x1 image holding its own handle,
 * which prepare sizes to the full screen.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;

import com.alvaza.graphics.Canvas;
import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 自定义绘画，实现基本图形的绘图接口
 */
public abstract class CustomDrawM extends ImageObject {
	private final float divisor = 1e8f;
	private CustomDrawM() {
	}

	@Override
	protected int getMediaType() {
		return 8;
	}

	public final CustomDrawM setMediaSourceBytes(byte[] data, int width, int height) {
		throw new IllegalAccessError("Unsupport method `setMediaSourceBytes`");
	}

	/**
	 * Packs getHandle() as four little-endian bytes and calls the ImageObject setter through
	 * super. This class's own setSourceBytes override throws.
	 */
	public CustomDrawM(int mSize) {
		ByteBuffer byteBuffer = ByteBuffer.allocate(Integer.SIZE / Byte.SIZE);
		byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.rewind();
		byteBuffer.putInt(getHandle());
		super.setSourceBytes(byteBuffer.array(), 1, 1);
		setId(mSize);
		setFillMode(0);
		setMotion(VisualM.Motion.STATIC);
		setAutoCrop(true);
	}

	public abstract void onDraw(Canvas canvas, float time);

	public final void draw(Canvas canvas, int time) {
		// Divides by 1e8, so a time of 50,000,000 becomes 0.5.
		float t = time / divisor;
		onDraw(canvas, t);
	}

	@Override
	public void prepare(int screenWidth, int screenHeight, EnhanceVideoEditor mEditor) {
		super.prepare(screenWidth, screenHeight, mEditor);
		setWidth(screenWidth);
		setHeight(screenHeight);
		setDisplayRect(new Rect(0, 0, screenWidth, screenHeight));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			release();
		} finally {
			super.finalize();
		}
	}

	@Override
	public ImageObject setSourceBytes(byte[] data, int width, int height) {
		return setMediaSourceBytes(data, width, height);
	}
}
