/*
 * Represents an image layer whose pixel data lives in native storage under key 0, set either from
 * a file path or from raw bytes through setSourceBytes. prepare fits the image to the screen by
 * computing a crop rectangle from the fill mode and aspect ratio. It then derives zoom motion
 * rectangles from that crop and hands over to the superclass. Speed, auto-crop and deblock are
 * kept as a native value or flag bits, and parceling round-trips the native byte array after the
 * superclass fields.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.EnhanceVideoEditor;

import java.util.Arrays;

/**
 * 图片素材对象
 */
public class ImageObject extends VisualM {
	/** @hide */
	protected ImageObject() {
	}

	/** @hide */
	public ImageObject(int displayId) {
		// A zero or negative id falls back to 4000.
		setId(displayId <= 0 ? 4000 : displayId);
	}

	public static final Parcelable.Creator<ImageObject> CREATOR = new Parcelable.Creator<ImageObject>() {
		@Override
		public ImageObject[] newArray(int size) {
			return new ImageObject[size];
		}

		@Override
		public ImageObject createFromParcel(Parcel source) {
			final ImageObject textObject = new ImageObject();
			textObject.readFromParcel(source);
			return textObject;
		}
	};

	/** @hide */
	public ImageObject(int type, int width, int height) {
		this(type, null, width, height);
	}

	/** @hide */
	public ImageObject(int type, byte[] bytes, int width, int height) {
		this();
		setWidth(width);
		setHeight(height);
		setSource(type, bytes);
	}

	/** @hide */
	public ImageObject(String fileName, int id, int width, int height) {
		this(id);
		setWidth(width);
		setHeight(height);
		setMediaPath(fileName);
		setMotion(VisualM.Motion.STATIC);
	}
	
	private byte[] toBytes(int value) {
		// Splits the value little-endian, so 0xFF112233 becomes the bytes 33, 22, 11, FF in that
		// order.
		byte ret[] = new byte[4];
		ret[0] = (byte) (value & 0xFF);
		ret[1] = (byte) ((value >> 8) & 0xFF);
		ret[2] = (byte) ((value >> 16) & 0xFF);
		ret[3] = (byte) ((value >> 24) & 0xFF);
		return ret;
	}

	/** @hide */
	@Override
	protected int getMediaType() {
		return 2;
	}

	@Override
	public void setId(int id) {
		super.setId(id);
	}

	/**
	 * Working rectangle reused by every prepare call instead of allocating a new one.
	 */
	private final Rect r = new Rect();

	/** @hide */
	@Override
	public void prepare(int width, int height, EnhanceVideoEditor mEditor) {
		r.set(0, 0, width, height);
		boolean fit = false;
		final float aspect = getAspectRatio();
		final int fillMode = getFillMode();
		// Any nonzero fill mode sets fit, so when the aspects already match, the full-screen rect
		// becomes the crop rect.
		if (fillMode != 0) {
			if (normalizeAspect(aspect) != normalizeAspect(width
					/ (float) height)) {
				if (fillMode == 2) {
					final float a = aspect;
					int originalWidth = width;
					int originalHeight = height;
					final Rect cropRect = this.r;
					// 裁剪 rect 子矩形
					calculateCropRect(a, originalWidth, originalHeight, cropRect);
				} else {
					// Centers a horizontal span of height times aspect. On a 1920x1080 screen with
					// aspect 1.0 the span is 1080, giving left 420 and right 1500. If the span is
					// wider than the screen, the else branch centers vertically instead, with a
					// height of width / aspect.
					int newHeight = Math.round(height * aspect);
					if (width >= newHeight) {
						r.left = (width - newHeight) / 2;
						r.right = r.left + newHeight;
						r.top = 0;
						r.bottom = height;
					} else {
						newHeight = (int) (width / aspect);
						r.left = 0;
						r.right = width;
						r.top = (height - newHeight) / 2;
						r.bottom = r.top + newHeight;
					}
				}
			}
			fit = true;
		}

		if (fit) {
			setCropRect(r, null);
		}
		// Both zoom motions scale r by 1.05 around the screen center. ZOOM_OUT passes r as the
		// start and the enlarged rect as the end; ZOOM_IN passes them the other way round.
		if (getMotion() == VisualM.Motion.ZOOM_OUT) {
			final RectF startRect = new RectF(r);
			final RectF endRect = new RectF();
			this.matrix.reset();
			this.matrix.setScale(1.05f, 1.05f, width / 2.0f, height / 2.0f);
			this.matrix.mapRect(endRect, startRect);
			setMotionRects(startRect, endRect);
		} else if (getMotion() == VisualM.Motion.ZOOM_IN) {
			final RectF startRect = new RectF(r);
			final RectF endRect = new RectF();
			this.matrix.reset();
			this.matrix.setScale(1.05f, 1.05f, width / 2.0f, height / 2.0f);
			this.matrix.mapRect(endRect, startRect);
			setMotionRects(endRect, startRect);
		}
		super.prepare(width, height, mEditor);
	}

	/** @hide */
	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		final byte[] bytes = in.createByteArray();
		native_setData(0, bytes);
	}

	/** @hide */
	public ImageObject(ImageObject object) {
		super(object);
	}

	/** @hide */
	@Override
	public M copy() {
		return new ImageObject(this);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	/** @hide */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeByteArray(native_getByteArray(0));
	}

	/** @hide */
	@Override
	protected int getDuration(boolean trim) {
		// An untrimmed duration is divided by the speed: 10,000,000 at speed 2 gives 5,000,000. A
		// speed of 0 falls through to the superclass value.
		if (!trim && getSpeed() != 0) {
			final float nativeDurationUs = super.getDuration(false);
			return (int) (nativeDurationUs / getSpeed());
		}
		return super.getDuration(trim);
	}

	/**
	 * AutoCrop 操作。
	 * 
	 * @param isFixed
	 */
	public void setAutoCrop(boolean isFixed) {
		if (isFixed) {
			addFlag(2L);
		} else {
			removeFlag(2L);
		}
	}

	/**
	 * 设置全局的速度。
	 * 
	 * @param value
	 *            速度
	 * @return true,false;
	 */
	public boolean setSpeed(float value) {
		// Accepts 0.1 to 100 and stores hundredths: 1.5 is stored as 150, and 100 as 10000, which
		// fits the 16 bits getSpeed reads back. Out-of-range values return false and change
		// nothing.
		if (value >= 0.1 && value <= 100) {
			value *= 100;
			native_setData(0x13, (long) value);
			return true;
		}
		return false;
	}

	/**
	 * 获取 speed 值。
	 * 
	 * @return 速度值
	 */
	public float getSpeed() {
		return (native_getLong(0x13) & 0xffffL) / 100f;
	}

	/**
	 * 是否去方块效应.
	 */
	public void setDeblock(boolean enable) {
		if (enable) {
			addFlag(8L);
		} else {
			removeFlag(8L);
		}
	}

	/**
	 * 以单个颜色值作为 1x1 的图像数据
	 * 
	 * @param colorValue
	 * @return
	 */
	public ImageObject setColor(int colorValue) {
		// Goes through the overridable setSourceBytes, so on a CustomDrawM this throws.
		return setSourceBytes(toBytes(colorValue), 1, 1);
	}

	public ImageObject setSourceBytes(byte[] bytes, int width, int height) {
		final byte[] old = native_getByteArray(0);
		// Nothing happens when the bytes equal the stored ones, so new width and height values
		// passed with identical bytes are ignored. Otherwise the media path is cleared, the size
		// and bytes are stored, and change bit 2 is marked.
		if (!Arrays.equals(old, bytes)) {
			setMediaPath(null);
			setWidth(width);
			setHeight(height);
			native_setData(0, bytes);
			changes.mark(2L);
		}
		return this;
	}
}
