/*
 * Builds drawing commands for a doodle layer and sends them to the native side. Most DoodleObject
 * setters encode their argument with a pooled DataWriter and pass it to sendBytes, which prefixes
 * a command number and hands the buffer to native_setData under one shared key. Vector calls nest
 * one level deeper through sendFloats. Stroke, TouchPoint, PaintOp, Texture, Brush and Modifier
 * are value objects built by the caller; they stay on the Java side until setStrokes, addStrokes
 * or setPaintOp serializes them, with brushes and paint options flattened into nested string-keyed
 * maps. Parceling round-trips the native byte array stored under key 0, after the superclass
 * fields.
 */
package com.alvaza.internal.editor.modal;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alvaza.internal.editor.EnhanceVideoEditor;
import com.alvaza.internal.editor.utils.DataWriter;
import com.alvaza.internal.editor.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 绘画类
 */
public final class DoodleObject extends VisualM {

	/**
	 * Clears flag bit 1, the bit setActive toggles, so a new doodle starts inactive. The copy
	 * constructor does not touch this flag itself.
	 */
	public DoodleObject() {
		removeFlag(1L);
	}

	public DoodleObject(DoodleObject object) {
		super(object);
	}

	/**
	 * Multiplies by pi/180, so 90 degrees gives about 1.5708. A NaN input stays NaN.
	 */
	private static float toRadians(float degrees) {
		return degrees * 0.017453292F;
	}

	/**
	 * Encodes a vector sub-command followed by three floats and forwards it as command 0x2. The
	 * native side therefore receives key 0x20001, then 0x2, then this type, then the floats. The
	 * finally block recycles the writer even if sending throws.
	 */
	private void sendFloats(int type, float a, float b, float c) {
		DataWriter writer = DataWriter.obtain();
		try {
			writer.writeInt(type);
			writer.writeFloat(a).writeFloat(b).writeFloat(c);
			sendBytes(0x2, writer.toByteArray());
		} finally {
			writer.recycle();
		}
	}

	/**
	 * Every setter except setStrokes and setActive reaches native code through here. The command
	 * number is written first, the payload after it, and everything goes under key 0x20001. The
	 * writer comes from a pool and is recycled in finally.
	 */
	private void sendBytes(int type, byte[] byteArray) {
		DataWriter writer = DataWriter.obtain();
		try {
			writer.writeInt(type);
			writer.writeBytes(byteArray);
			native_setData(0x20001, writer.toByteArray());
		} finally {
			writer.recycle();
		}
	}

	public DoodleObject resetVector() {
		// Vector sub-command 0x3 with three zeros; setVector uses 0x1 and updateVector uses 0x2 on
		// the same path.
		sendFloats(0x3, 0.0f, 0.0f, 0.0f);
		return this;
	}

	public DoodleObject setStep(int step) {
		DataWriter writer = DataWriter.obtain();
		writer.writeInt(step);
		sendBytes(0x4, writer.toByteArray());
		writer.recycle();
		return this;
	}

	public DoodleObject setOpacity(float opacity) {
		DataWriter writer = DataWriter.obtain();
		writer.writeFloat(opacity);
		// Sent as command 0x3. This is separate from the Stroke and PaintOp opacity fields, which
		// travel only inside serialized strokes or paint options.
		sendBytes(0x3, writer.toByteArray());
		writer.recycle();
		return this;
	}

	public DoodleObject clear() {
		// Command 0xa carries no payload array.
		sendBytes(0xa, null);
		return this;
	}

	public DoodleObject setSize(float size) {
		DataWriter writer = DataWriter.obtain();
		writer.writeFloat(size);
		sendBytes(0x8, writer.toByteArray());
		writer.recycle();
		return this;
	}

	public DoodleObject setIgnorePressure(boolean ignore) {
		DataWriter writer = DataWriter.obtain();
		writer.writeBoolean(ignore);
		sendBytes(0x6, writer.toByteArray());
		writer.recycle();
		return this;
	}

	public DoodleObject setColor(int color) {
		DataWriter writer = DataWriter.obtain();
		writer.writeInt(color);
		sendBytes(0x7, writer.toByteArray());
		writer.recycle();
		return this;
	}

	/**
	 * Only toggles flag bit 1 locally. Unlike the other setters, it sends no command.
	 */
	public DoodleObject setActive(boolean active) {
		if (active) {
			addFlag(1L);
		} else {
			removeFlag(1L);
		}
		return this;
	}

	/**
	 * 整体替换笔画
	 */
	public DoodleObject setStrokes(List<Stroke> strokes) {
		// Writes the stroke count and then each stroke. The buffer goes straight to native_setData
		// under key 0x1000b instead of through sendBytes, so no command prefix is added. A null or
		// empty list sends just a count of 0.
		DataWriter writer = DataWriter.obtain();
		try {
			writer.writeInt(strokes != null ? strokes.size() : 0);
			if (strokes != null && strokes.size() > 0) {
				for (Stroke stroke : strokes) {
					stroke.writeStroke(writer);
				}
			}
			native_setData(0x1000b, writer.toByteArray());
		} finally {
			writer.recycle();
		}
		return this;
	}

	/**
	 * 追加笔画
	 */
	public DoodleObject addStrokes(List<Stroke> strokes) {
		// Uses the same encoding as setStrokes, but sends it as command 0x9 through sendBytes.
		// This is the append path, not the replace path.
		DataWriter writer = DataWriter.obtain();
		try {
			writer.writeInt(strokes != null ? strokes.size() : 0);
			if (strokes != null && strokes.size() > 0) {
				for (Stroke stroke : strokes) {
					stroke.writeStroke(writer);
				}
			}
			sendBytes(0x9, writer.toByteArray());
		} finally {
			writer.recycle();
		}
		return this;
	}

	@Override
	protected int getMediaType() {
		return 0xa;
	}

	private DoodleObject(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public M copy() {
		return new DoodleObject(this);
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return copy();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The native state is parceled as the byte array read under key 0, written after the
		// superclass fields. readFromParcel must read the two in this same order.
		dest.writeByteArray(native_getByteArray(0));
	}

	@Override
	protected void readFromParcel(Parcel in) {
		super.readFromParcel(in);
		// Reads the array written by writeToParcel and stores it back under key 0, which restores
		// the native state.
		byte[] parcleByte = in.createByteArray();
		native_setData(0, parcleByte);
	}

	public DoodleObject setPaintOp(PaintOp paintOp) {
		// A null paintOp is ignored and nothing is sent. Otherwise the options are flattened into
		// a map and sent as command 0x1; an empty map is sent as a null payload instead.
		if (paintOp != null) {
			Map<String, Object> dict = new HashMap<String, Object>();
			paintOp.writePaintOp(dict);
			if (dict.size() > 0) {
				DataWriter writer = DataWriter.obtain();
				writer.writeMap(dict);
				sendBytes(0x1, writer.toByteArray());
				writer.recycle();
			} else {
				sendBytes(0x1, (byte[]) null);
			}
		}
		return this;
	}

	public DoodleObject setVector(float wateringLayout, float offsetX, float offsetY) {
		sendFloats(0x1, wateringLayout, offsetX, offsetY);
		return this;
	}

	/**
	 * 角度转为弧度后传入
	 * 
	 * @param rotation
	 * @return
	 */
	public DoodleObject setRotation(float rotation) {
		DataWriter writer = DataWriter.obtain();
		// Sent as command 0x5 in radians, so 180 degrees goes out as about 3.1416.
		writer.writeFloat(toRadians(rotation));
		sendBytes(0x5, writer.toByteArray());
		writer.recycle();
		return this;
	}

	public DoodleObject updateVector(float x, float y, float z) {
		sendFloats(0x2, x, y, z);
		// Marks change bit 7 after sending. setVector and resetVector use the same path but mark
		// nothing.
		changes.mark(7L);
		return this;
	}

	/**
	 * Has an empty body, so the superclass preparation does not run for doodles.
	 */
	@Override
	public void prepare(int _formatModel, int _FillMode,
			EnhanceVideoEditor mEditor) {
	}

	@Override
	public void setQuad(Quad2 camera, int z, int mFillMode) {
		LogUtil.log("AlvaZa(MediaObject)", "Particle quad2 not support!");
	}

	/**
	 * Like setQuad, setState and checkPosition, this only logs and ignores its arguments.
	 * checkPosition also returns false.
	 */
	@Override
	public VisualM setOption(int _formatModel, VisualM.Option _text,
			boolean _autoDrawStroke) {
		LogUtil.log("AlvaZa(MediaObject)", "Not support!");
		return this;
	}

	@Override
	public VisualM setState(boolean clearLog) {
		LogUtil.log("AlvaZa(MediaObject)", "Not support!");
		return this;
	}

	@Override
	public boolean checkPosition(int rotation, int drawCriticalFrameImage) {
		LogUtil.log("AlvaZa(MediaObject)", "Not support!");
		return false;
	}

	/**
	 * Rebuilds through the private Parcel constructor, which reads the superclass fields and then
	 * the native byte array.
	 */
	public static final Parcelable.Creator<DoodleObject> CREATOR = new Parcelable.Creator<DoodleObject>() {
		@Override
		public DoodleObject[] newArray(int size) {
			return new DoodleObject[size];
		}

		@Override
		public DoodleObject createFromParcel(Parcel source) {
			return new DoodleObject(source);
		}
	};

	/**
	 * 笔画
	 */
	public final static class Stroke {
		/**
		 * Holds a copy made by setTouchPoints. While it is null, writeStroke writes zero points.
		 */
		private List<TouchPoint> touchPoints;
		private int mode = -1;
		/**
		 * Fields defaulted to NaN are written unchanged if they were never set. mode defaults to
		 * -1 and opacity to 1.
		 */
		private float pressure = Float.NaN;
		private float angle = Float.NaN;
		private float tilt = Float.NaN;
		private boolean reverse = false;
		private float spacing = Float.NaN;
		private float jitter = Float.NaN;
		private PaintOp paintOp;
		private float size = Float.NaN;
		private int color;
		private float opacity = 1.0f;

		/**
		 * The write order here is the layout the receiver reads: point count, then each point (x,
		 * y, pressure, time), then mode, pressure, angle, tilt, reverse, spacing, jitter in
		 * radians, the paint option map (empty when paintOp is null), size, color and opacity.
		 */
		private void writeStroke(DataWriter writer) {
			if (touchPoints != null) {
				writer.writeInt(touchPoints.size());
				for (TouchPoint touchPoint : touchPoints) {
					touchPoint.writePoint(writer);
				}
			} else {
				writer.writeInt(0x0);
			}
			writer.writeInt(mode);
			writer.writeFloat(pressure);
			writer.writeFloat(angle);
			writer.writeFloat(tilt);
			writer.writeBoolean(reverse);
			writer.writeFloat(spacing);
			writer.writeFloat(toRadians(jitter));
			Map<String, Object> dict = new HashMap<String, Object>();
			if (paintOp != null) {
				paintOp.writePaintOp(dict);
			}
			writer.writeMap(dict);
			writer.writeFloat(size);
			writer.writeInt(color);
			writer.writeFloat(opacity);
		}

		public Stroke setSize(float size) {
			this.size = size;
			return this;
		}

		public Stroke setColor(int color) {
			this.color = color;
			return this;
		}

		public Stroke setOpacity(float opacity) {
			this.opacity = opacity;
			return this;
		}

		/**
		 * 坐标点的集合
		 * 
		 * @param touchPoints
		 * @return
		 */
		public Stroke setTouchPoints(List<TouchPoint> touchPoints) {
			// A null list leaves any earlier points in place. A non-null list is copied, so later
			// changes to the caller's list are not seen.
			if (touchPoints != null) {
				this.touchPoints = new ArrayList<TouchPoint>(touchPoints);
			}
			return this;
		}

		public Stroke setPressure(float pressure) {
			this.pressure = pressure;
			return this;
		}

		public Stroke setMode(int mode) {
			this.mode = mode;
			return this;
		}

		public Stroke setAngle(float angle) {
			this.angle = angle;
			return this;
		}

		public Stroke setJitter(float jitter) {
			this.jitter = jitter;
			return this;
		}

		public Stroke setPaintOp(PaintOp paintOp) {
			this.paintOp = paintOp;
			return this;
		}
	}

	/**
	 * 坐标点
	 */
	public static class TouchPoint {
		/**
		 * Written by writePoint as x, y and pressure floats followed by the time as a long.
		 */
		public final PointF point = new PointF();
		public final float pressure;
		public final long time;

		public TouchPoint(float x, float y, float pressure, long time) {
			point.x = x;
			point.y = y;
			this.pressure = pressure;
			this.time = time;
		}

		private void writePoint(DataWriter writer) {
			writer.writeFloat(point.x);
			writer.writeFloat(point.y);
			writer.writeFloat(pressure);
			writer.writeLong(time);
		}
	}

	public static class PaintOp {
		private String paintOp;
		private Brush brush;
		private Texture texture;
		private int blendFunc = 0;
		private float opacity = 1.0f;
		/**
		 * Keyed by modifier name, so adding a second modifier with the same name replaces the
		 * first.
		 */
		private Map<String, Modifier> modifiers = new HashMap<String, Modifier>();

		public PaintOp addModifier(Modifier modifier) {
			if (modifier != null) {
				modifiers.put(modifier.name, modifier);
			}
			return this;
		}

		/**
		 * @param brush
		 *            笔刷
		 * @return 绘画属性
		 */
		public PaintOp setBrush(Brush brush) {
			this.brush = brush;
			return this;
		}

		public PaintOp setTexture(Texture texture) {
			this.texture = texture;
			return this;
		}

		public PaintOp setBlendFunc(int blendFunc) {
			this.blendFunc = blendFunc;
			return this;
		}

		/**
		 * @param opacity
		 *            透明度
		 * @return 绘画属性
		 */
		public PaintOp setOpacity(float opacity) {
			this.opacity = opacity;
			return this;
		}

		protected void writePaintOp(Map<String, Object> data) {
			// Top-level keys are written as follows: paintOp when it is non-empty, brushDefinition
			// and grainTexture as nested maps when those objects are set, blendFunc and
			// OpacityValue unconditionally, and one nested map per modifier keyed by its name plus
			// Option, such as RotationOption.
			if (!TextUtils.isEmpty(paintOp)) {
				data.put("paintOp", paintOp);
			}
			if (brush != null) {
				HashMap<String, Object> mapData = new HashMap<String, Object>();
				brush.writeBrush(mapData);
				data.put("brushDefinition", mapData);
			}
			if (texture != null) {
				HashMap<String, Object> mapData = new HashMap<String, Object>();
				texture.writeTexture(mapData);
				data.put("grainTexture", mapData);
			}
			data.put("blendFunc", blendFunc);
			data.put("OpacityValue", opacity);
			for (Map.Entry<String, Modifier> ads : modifiers.entrySet()) {
				HashMap<String, Object> mapData = new HashMap<String, Object>();
				ads.getValue().writeModifier(mapData);
				data.put(ads.getValue().optionKey(), mapData);
			}
		}
	}

	public static class Texture {
		private boolean enabled = true;
		private boolean invert = false;
		private float offsetX;
		private float offsetY;
		private int mode;
		private float angle = 0f;
		private float scale = 1.0f;
		private float ratio = 1.0f;
		private String fileName;

		public Texture(String fileName) {
			this.fileName = fileName;
		}

		public Texture setInvert(boolean invert) {
			this.invert = invert;
			return this;
		}

		public Texture setOffset(float x, float y) {
			this.offsetX = x;
			this.offsetY = y;
			return this;
		}

		public Texture setMode(int mode) {
			this.mode = mode;
			return this;
		}

		/**
		 * 角度，写出时转为弧度
		 * 
		 * @param rotation
		 * @return
		 */
		public Texture setAngle(float rotation) {
			this.angle = rotation;
			return this;
		}

		/**
		 * @param scale
		 *            缩放比例
		 * @return
		 */
		public Texture setScale(float scale) {
			this.scale = scale;
			return this;
		}

		/**
		 * @param ratio
		 *            纵横比
		 * @return
		 */
		public Texture setRatio(float ratio) {
			this.ratio = ratio;
			return this;
		}

		/**
		 * Writes every field, including a null fileName. angle is kept in degrees and converted to
		 * radians only here.
		 */
		protected void writeTexture(Map<String, Object> data) {
			data.put("fileName", fileName);
			data.put("mode", mode);
			data.put("enabled", enabled);
			data.put("offsetX", offsetX);
			data.put("offsetY", offsetY);
			data.put("scale", scale);
			data.put("angle", toRadians(angle));
			data.put("ratio", ratio);
			data.put("invert", invert);
		}
	}

	/**
	 * 笔刷
	 */
	public static abstract class Brush {
		/**
		 * Written as BrushVersion. type is fixed by the constructor: auto_brush, png_brush,
		 * gbr_brush or gih_brush for the subclasses below.
		 */
		private String version = "2";
		private final String type;
		private float spacing = 1.0f;
		private boolean useAutoSpacing = true;
		private float autoSpacingCoeff = 1.0f;

		/**
		 * 角度，写出时转为弧度
		 */
		private float rotation;
		private float scale = 1.0f;
		private int brushApplication = 0;
		private float size = 1.0f;
		private float hardness = 1.0f;
		private int blendMode = 0;
		private boolean useOpacity = true;
		private float opacity = 1.0f;

		protected Brush(String type) {
			this.type = type;
		}

		/**
		 * @param auto
		 *            是否使用自动间距
		 * @param coeff
		 *            >= 0.01f
		 * @return 画笔样式
		 */
		public Brush setAutoSpacing(boolean auto, float coeff) {
			this.useAutoSpacing = auto;
			// Clamps coeff to at least 0.01, so 0 or a negative value becomes 0.01.
			this.autoSpacingCoeff = Math.max(0.01f, coeff);
			return this;
		}

		/**
		 * @param spacing
		 *            >= 0.01f;
		 * @return 绘画属性
		 */
		public Brush setSpacing(float spacing) {
			// Same lower bound: setSpacing(0.001f) stores 0.01.
			this.spacing = Math.max(0.01f, spacing);
			return this;
		}

		/**
		 * 设置笔刷角度
		 * 
		 * @param rotation
		 *            角度
		 * @return 画笔样式
		 */
		public Brush setAngle(float rotation) {
			this.rotation = rotation;
			return this;
		}

		/**
		 * 设置笔刷缩放
		 * 
		 * @param scale
		 *            默认 1.0
		 * @return 画笔样式
		 */
		public Brush setScale(float scale) {
			this.scale = scale;
			return this;
		}

		public Brush setSize(float size) {
			this.size = size;
			return this;
		}

		public Brush setHardness(float hardness) {
			this.hardness = hardness;
			return this;
		}

		public Brush setBlendMode(int blendMode) {
			this.blendMode = blendMode;
			return this;
		}

		public Brush setOpacity(boolean useOpacity, float opacity) {
			this.useOpacity = useOpacity;
			this.opacity = opacity;
			return this;
		}

		public Brush setBrushApplication(int brushApplication) {
			this.brushApplication = brushApplication;
			return this;
		}

		/**
		 * Writes the base keys shared by every brush. Subclasses call this first and then add
		 * their own keys to the same map. Rotation is converted from degrees here, so 45 is
		 * written as about 0.7854.
		 */
		protected void writeBrush(Map<String, Object> data) {
			data.put("BrushVersion", version);
			data.put("type", type);
			data.put("useAutoSpacing", useAutoSpacing);
			data.put("autoSpacingCoeff", autoSpacingCoeff);
			data.put("spacing", spacing);
			data.put("angle", toRadians(rotation));
			data.put("scale", scale);
			data.put("brushApplication", brushApplication);
			data.put("size", size);
			data.put("hardness", hardness);
			data.put("blendMode", blendMode);
			data.put("useOpacity", useOpacity);
			data.put("opacity", opacity);
		}
	}

	public static class Modifier {
		private String name;
		private boolean checked = true;
		private float value = 1.0f;
		/**
		 * Written under SensorList as the SparseArray object itself, not copied into a map.
		 */
		private final SparseArray<Map<String, Object>> sensorList = new SparseArray<Map<String, Object>>();

		private Modifier() {
		}

		/**
		 * 旋转 Modifier
		 * 
		 * @return Modifier
		 */
		public static Modifier rotation() {
			return new Modifier("Rotation");
		}

		private Modifier(String name) {
			this();
			this.name = name;
		}

		public Modifier addSensor() {
			Map<String, Object> drawableData = new HashMap<String, Object>();
			// Stores a new empty map at key 6. Calling this again replaces that entry rather than
			// adding another.
			sensorList.put(0x6, drawableData);
			return this;
		}

		private String optionKey() {
			return name + "Option";
		}

		protected void writeModifier(Map<String, Object> data) {
			data.put("Checked", checked);
			data.put("Value", value);
			data.put("SensorList", sensorList);
		}
	}

	public static class AutoBrush extends Brush {
		/**
		 * Separate from the inherited Brush type. This value goes inside the MaskGenerator map,
		 * while auto_brush stays at the top level.
		 */
		private String type;

		private float diameter;
		private float fade;
		private float ratio;
		private float randomness;
		private float density;

		public AutoBrush() {
			super("auto_brush");
		}

		/**
		 * @param type
		 *            画笔样式
		 * @param maskSize
		 *            画笔大小
		 * @param maskSoftness
		 *            硬/软
		 * @param maskXYRatio
		 *            xy 比例
		 * @param maskRandomSize
		 *            随机度
		 * @param maskDensity
		 *            笔刷密度
		 */
		public AutoBrush setMask(String type, float maskSize, float maskSoftness,
				float maskXYRatio,
				float maskRandomSize, float maskDensity
		) {
			this.type = type;
			this.diameter = maskSize;
			this.fade = maskSoftness;
			this.ratio = maskXYRatio;
			this.randomness = maskRandomSize;
			this.density = maskDensity;
			return this;
		}

		@Override
		protected void writeBrush(Map<String, Object> data) {
			// The mask parameters go into a nested MaskGenerator map, added after the base keys.
			super.writeBrush(data);
			Map<String, Object> dataSource = new HashMap<String, Object>();
			dataSource.put("diameter", diameter);
			dataSource.put("type", type);
			dataSource.put("fade", fade);
			dataSource.put("ratio", ratio);
			dataSource.put("randomness", randomness);
			dataSource.put("density", density);
			data.put("MaskGenerator", dataSource);
		}
	}

	public static class ImageBrush extends Brush {
		private String fileName;
		private boolean revertMask;
		private boolean autoAdjustMidPoint;
		private int adjustmentMidPoint;
		private float brightness;
		private float contrast;
		private boolean colorAsMask;
		private boolean grayscale;
		private int index;
		private boolean tiled;
		private boolean randomize;

		protected ImageBrush(String type) {
			super(type);
		}

		protected ImageBrush(String type, String fileName) {
			super(type);
			this.fileName = fileName;
		}

		/**
		 * @return 画笔样式
		 */
		public ImageBrush setColorAsMask(boolean colorAsMask) {
			this.colorAsMask = colorAsMask;
			return this;
		}

		/**
		 * @param grayscale
		 *            灰度笔刷
		 * @param index
		 *            起始笔尖序号
		 * @param scale
		 *            缩放
		 * @param angle
		 *            角度
		 */
		public ImageBrush setParams(boolean grayscale, int index, float scale, float angle) {
			this.grayscale = grayscale;
			this.index = index;
			// Scale and angle go through the Brush setters, so angle gets the same
			// degree-to-radian conversion in writeBrush.
			setScale(scale);
			setAngle(angle);
			return this;
		}

		public ImageBrush setTiled(boolean tiled) {
			this.tiled = tiled;
			return this;
		}

		public ImageBrush setRandomize(boolean randomize) {
			this.randomize = randomize;
			return this;
		}

		public ImageBrush setRevertMask(boolean revertMask) {
			this.revertMask = revertMask;
			return this;
		}

		/**
		 * 笔刷细项调整
		 * 
		 * @param autoAdjustMidPoint
		 *            是否自动调整中间点
		 * @param adjustmentMidPoint
		 *            0-255
		 * @param bright
		 *            -1~1 用来调整笔触亮度
		 * @param contrast
		 *            -1~1 用来调整笔触对比度
		 */
		public ImageBrush setAdjustment(boolean autoAdjustMidPoint, int adjustmentMidPoint,
				float bright,
				float contrast
		) {
			this.autoAdjustMidPoint = autoAdjustMidPoint;
			// Clamps the midpoint to 0..255 and brightness and contrast to -1..1. For example,
			// 300, 1.5 and -2 become 255, 1 and -1.
			this.adjustmentMidPoint = Math.min(255, Math.max(0, adjustmentMidPoint));
			this.brightness = Math.min(1.0f, Math.max(-1f, bright));
			this.contrast = Math.min(1.0f, Math.max(-1f, contrast));
			return this;
		}

		@Override
		protected void writeBrush(Map<String, Object> data) {
			super.writeBrush(data);
			// The key here is lowercase filename, while Texture writes fileName.
			data.put("filename", fileName);
			data.put("revertMask", revertMask);
			data.put("AutoAdjustMidPoint", autoAdjustMidPoint);
			data.put("AdjustmentMidPoint", adjustmentMidPoint);
			data.put("BrightnessAdjustment", brightness);
			data.put("ContrastAdjustment", contrast);
			data.put("ColorAsMask", colorAsMask);
			data.put("grayscale", grayscale);
			data.put("index", index);
			data.put("tiled", tiled);
			data.put("randomize", randomize);
		}
	}

	public static class PngBrush extends ImageBrush {
		private String parasite;

		public PngBrush() {
			super("png_brush");
		}

		/**
		 * @param file
		 *            png 路径
		 */
		public PngBrush(String file) {
			super("png_brush", file);
		}

		@Override
		protected void writeBrush(Map<String, Object> data) {
			super.writeBrush(data);
			// parasite stays null until setGrid or setParasite runs; while null it is written as
			// null.
			data.put("parasite", parasite);
		}

		/**
		 * 按网格参数生成 parasite
		 * 
		 * @param ranks
		 * @param cellWidth
		 * @param cellHeight
		 * @param selectionIn
		 * @return
		 */
		public PngBrush setGrid(int ranks, int cellWidth, int cellHeight, int selectionIn) {
			// A selectionIn of 1 to 7 picks a named mode; any other value, including 0, keeps
			// default. For example, setGrid(4, 32, 32, 2) yields ncells:4 cellwidth:32
			// cellheight:32 step:0 dim:1 rank0:4 sel0:incremental, with ranks used for both ncells
			// and rank0.
			String selection = "default";
			if (selectionIn == 2) {
				selection = "incremental";
			} else if (selectionIn == 3) {
				selection = "angular";
			} else if (selectionIn == 1) {
				selection = "random";
			} else if (selectionIn == 4) {
				selection = "pressure";
			} else if (selectionIn == 5) {
				selection = "xtilt";
			} else if (selectionIn == 6) {
				selection = "ytilt";
			} else if (selectionIn == 7) {
				selection = "velocity";
			}
			// Locale.US keeps the %d numbers in ASCII digits whatever the device locale.
			this.parasite = String.format(Locale.US,
					"ncells:%d" + " cellwidth:%d" + " cellheight:%d" + " step:0 dim:1 rank0:%d sel0:%s", ranks,
					cellWidth, cellHeight, ranks, selection);
			return this;
		}

		/**
		 * @param parasite
		 *            parasite
		 * @return PngBrush
		 */
		public PngBrush setParasite(String parasite) {
			this.parasite = parasite;
			return this;
		}
	}

	public static class GbrBrush extends ImageBrush {
		public GbrBrush() {
			super("gbr_brush");
		}

		/**
		 * @param file
		 *            路径
		 */
		public GbrBrush(String file) {
			super("gbr_brush", file);
		}

	}

	public static class GihBrush extends ImageBrush {
		public GihBrush() {
			super("gih_brush");
		}

		/**
		 * @param file
		 *            gih 图片路径
		 */
		public GihBrush(String file) {
			super("gih_brush", file);
		}

	}

}
