/*
 * Holds the base settings of one particle emitter (texture paths, blend mode, colors, lifetime,
 * sizes, spin, emitter geometry) with defaults, and turns them into a ParticleEffect.Params
 * through getConfig. getConfig keeps one Params instance per object and rewrites it from the
 * fields on every call, so a caller such as Particle can scale that instance in place and get the
 * base values back on the next call. Setters only change fields, and nothing reaches the Params
 * until getConfig runs again. Parcel writing and reading share one fixed field order behind a
 * marker string and a version number, and copy round-trips through a Parcel.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.ParticleEffect;

public class ParticleConfig implements Parcelable {

    /**
     * 默认混合，src：(origin alpha) dst:(one minus src alpha)
     * 正常混合模式
     */
    public static final int BLEND_FUNC_DEFAULT = 0;

    /**
     * 不混合颜色，src：origin alpha dst：(one minus destination color)
     */
    public static final int BLEND_FUNC_NON_PREMULTIPLIED = 1;

    /**
     * 不进行混合
     * define RGB(origin alpha) Alpha(one)
     */
    public static final int BLEND_FUNC_DISABLE = 2;

    /**
     * 在不透明的纹理上建立渐变效果时很有用。（不混合）
     * RGB: src:(one) dst:(dst alpha)
     */
    public static final int BLEND_FUNC_ADDITIVE = 3;

    /**
     * 替换目标的内容
     * PNG 定制的透明值，忽略自身的透明值 src:(src alpha) dst : (zero)
     */
    public static final int BLEND_FUNC_CLEAR = 4;

    /**
     * src:(dst alpha) dst:(zero)
     * 新结果的透明通道（两者相互重叠部分透明度相加，不相交部分透明度不变）
     */

    public static final int BLEND_FUNC_SRC_IN = 5;

    /**
     * 饱和度相关融合
     * src:(one) dst:(one)
     */
    public static final int BLEND_FUNC_PLUS = 6;

    /**
     * src:(one) dst:(one minus src color)
     * 透明局部镂空融合
     */
    public static final int BLEND_FUNC_SCREEN = 7;

    /**
     * 把精灵表（包含动画的所有帧）作为一张单个的纹理图像传入
     */
    private boolean atlas = false;

    /**
     * 混合颜色模式
     */
    private int blendFunc = BLEND_FUNC_DEFAULT;

    /**
     * Forwarded unchanged to setSourceRendingMode. No values are checked here.
     */
    private int sourceRendingMode = 0;


    /**
     * Chooses which geometry group getConfig sets: 2 uses the center parameters, 1 the radius
     * parameters, and 0 the center parameters with the rotation-direction flag. Any other value
     * sets none of them. The default is 0.
     */
    private int emitterType;

    /**
     * Optional. When it is null, getConfig leaves the Params value as it was, and Particle with an
     * empty point list passes that empty list instead.
     */
    private PointF sourcePositionVar;

    /**
     * Forwarded by getConfig to setFramePath as is, null included.
     */
    private String framePath;

    /**
     * Forwarded together with atlas in a single setMaskPath call.
     */
    private String maskPath;

    /**
     * 星体颜色初始rgba
     */
    private int startColor;

    /**
     * 星体颜色变化的红 绿 蓝 透明度
     */
    private int startColorVar;

    /**
     * 结束颜色的红 绿 篮 透明度
     */
    private int endColor;

    /**
     * 结束颜色变化 的 红 绿 篮 透明度
     */
    private int endColorVar;


    /**
     * 持续时间
     */
    private float duration = -1;

    /**
     * 星体存活时长
     */
    private float life = 0.5f;

    /**
     * 生命周期变化范围
     */
    private float lifeVar = 0f;

    /**
     * 最大生成粒子数
     */
    private int maxParticles = 100;

    /**
     * 初始粒子尺寸
     */
    private float startParticleSize = .05f;

    /**
     * 初始粒子尺寸变化范围
     */
    private float startParticleSizeVar = 0f;

    /**
     * Defaults to -1, unlike the start size, and getConfig forwards the value without interpreting
     * it.
     */
    private float endParticleSize = -1f;

    private float endParticleSizeVar = 0f;

    private float angle = 0f;

    private float angleVar = 0f;

    /**
     * Spin fields keep the spelling "Spain". getConfig maps them to setStartSpin, setStartSpinVar,
     * setEndSpin and setEndSpinVar.
     */
    private float startSpain = 0f;

    private float startSpainVar = 0f;

    private float endSpain = 0f;

    private float endSpainVar = 0f;

    /**
     * Defaults to (0.5, 0.5) and is used only for emitter types 0 and 2. For type 2, Particle
     * replaces it with its own point when it scales the Params.
     */
    private PointF center = new PointF(0.5f, 0.5f);

    /**
     * This distance and its variance are used by types 0 and 2, and Particle multiplies both by
     * its own distance.
     */
    private float distance = 0f;

    private float distanceVar = 0f;

    /**
     * The radial and tangential accelerations are forwarded for types 0 and 2, and Particle passes
     * them through unscaled.
     */
    private float radialAccel = 0f;

    private float radialAccelVar = 0f;

    /**
     * 关于发射器中心点切线方向的加速度
     */
    private float tangentialAccel = 0f;

    private float tangentialAccelVar = 0f;

    /**
     * 最小半径
     */
    private float minRadius = 0f;

    /**
     * 最小半径变化范围
     */
    private float minRadiusVar = 0f;

    /**
     * 最大半径
     */
    private float maxRadius = 0f;

    /**
     * The radius values are used only for emitter type 1, where Particle multiplies all four by
     * its distance and leaves the rotation values unscaled.
     */
    private float maxRadiusVar = 0f;

    /**
     * 每秒旋转的角度
     */
    private float rotatePerSecond = 0f;

    private float rotatePerSecondVar = 0f;

    /**
     * Used only for emitter type 0, as the last argument of setCenterParamsWithRotationDir.
     */
    private boolean rotationIsDir;

    /**
     * Forwarded by getConfig on every call through setYCoordFlipped.
     */
    private boolean yCoordFlipped;

    /**
     * Built on the first getConfig and reused afterwards. It is not written to the parcel, so
     * copies and restored objects build their own.
     */
    private transient ParticleEffect.Params effectParams;

    /**
     * Leaves every field at its declared default.
     */
    public ParticleConfig() {
    }

    /**
     * Used by CREATOR. It reads in the same order writeToParcel writes.
     */
    protected ParticleConfig(Parcel dest) {
        readFromParcel(dest);
    }

    @Override
    public String toString() {
        return "ParticleConfig{" +
                "framePath='" + framePath + '\'' +
                ", maskPath='" + maskPath + '\'' +
                ", atlas=" + atlas +
                ", blendFunc=" + blendFunc +
                ", sourceRendingMode=" + sourceRendingMode +
                ", emitterType=" + emitterType +
                ", startColor=" + startColor +
                ", startColorVar=" + startColorVar +
                ", endColor=" + endColor +
                ", endColorVar=" + endColorVar +
                ", duration=" + duration +
                ", life=" + life +
                ", lifeVar=" + lifeVar +
                ", maxParticles=" + maxParticles +
                ", startParticleSize=" + startParticleSize +
                ", startParticleSizeVar=" + startParticleSizeVar +
                ", endParticleSize=" + endParticleSize +
                ", endParticleSizeVar=" + endParticleSizeVar +
                ", angle=" + angle +
                ", angleVar=" + angleVar +
                ", startSpain=" + startSpain +
                ", startSpainVar=" + startSpainVar +
                ", endSpain=" + endSpain +
                ", endSpainVar=" + endSpainVar +
                ", center=" + center +
                ", distance=" + distance +
                ", distanceVar=" + distanceVar +
                ", radialAccel=" + radialAccel +
                ", radialAccelVar=" + radialAccelVar +
                ", tangentialAccel=" + tangentialAccel +
                ", tangentialAccelVar=" + tangentialAccelVar +
                ", minRadius=" + minRadius +
                ", minRadiusVar=" + minRadiusVar +
                ", maxRadius=" + maxRadius +
                ", maxRadiusVar=" + maxRadiusVar +
                ", rotatePerSecond=" + rotatePerSecond +
                ", rotatePerSecondVar=" + rotatePerSecondVar +
                ", rotationIsDir=" + rotationIsDir +
                ", yCoordFlipped=" + yCoordFlipped +
                ", mConfig=" + effectParams +
                '}';
    }

    /**
     * Returns the stored reference. Particle reads it when its own point list is empty.
     */
    public PointF getSourcePositionVar() {
        return sourcePositionVar;
    }

    /**
     * Stores the reference without copying. A null value does not clear what an existing Params
     * already holds.
     */
    public void setSourcePositionVar(PointF sourcePositionVar) {
        this.sourcePositionVar = sourcePositionVar;
    }

    /**
     * Creates the Params once, then on every call overwrites the texture, color, lifetime, size,
     * spin, flip and blend values from the fields. The variance and geometry groups are set only
     * under the conditions below. Particle reads the group's values back, scales them and writes
     * them into this same instance.
     */
    public ParticleEffect.Params getConfig() {
        if (effectParams == null)
            effectParams = new ParticleEffect.Params();
        effectParams.setFramePath(framePath).setMaskPath(maskPath, atlas)
                .setStartColor(startColor)
                .setStartColorVar(startColorVar)
                .setEndColor(endColor)
                .setEndColorVar(endColorVar)

                .setDuration(duration)
                .setLife(life)
                .setLifeVar(lifeVar)
                .setMaxParticles(maxParticles)

                .setStartParticleSize(startParticleSize)
                .setStartParticleSizeVar(startParticleSizeVar)
                .setEndParticleSize(endParticleSize)
                .setEndParticleSizeVar(endParticleSizeVar)

                .setAngle(angle)
                .setAngleVar(angleVar)
                .setStartSpin(startSpain)
                .setStartSpinVar(startSpainVar)
                .setEndSpin(endSpain)
                .setEndSpinVar(endSpainVar)
                .setYCoordFlipped(yCoordFlipped)
                .setBlendFunc(blendFunc)
                .setSourceRendingMode(sourceRendingMode)
        ;


        // Skipped when null, so the cached Params keeps whatever variance it was given earlier.
        if (sourcePositionVar != null)
            effectParams.setSourcePositionVar(sourcePositionVar);

        // Exactly one geometry group is rewritten for types 0 to 2, restoring unscaled values
        // after an earlier Particle refresh.
        if (emitterType == 2) {
            effectParams.setCenterParams(center, distance, distanceVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar);
        } else if (emitterType == 1) {
            effectParams.setRadiusParams(minRadius, minRadiusVar, maxRadius, maxRadiusVar, rotatePerSecond, rotatePerSecondVar);
        } else if (emitterType == 0) {
            effectParams.setCenterParamsWithRotationDir(center, distance, distanceVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar, rotationIsDir);
        }
        // Returns the cached instance, not a copy. Changes a caller makes stay in it until the
        // next getConfig overwrites them.
        return effectParams;
    }

    /**
     * Deep copy through a Parcel: write, rewind to 0 so the marker is read first, read into a new
     * object, then return the Parcel to the pool. The PointF fields of the copy are new objects
     * read from the parcel, and its Params is built lazily.
     */
    public ParticleConfig copy() {
        ParticleConfig config = new ParticleConfig();
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        config.readFromParcel(parcel);
        parcel.recycle();
        return config;
    }

    public String getFramePath() {
        return framePath;
    }

    public void setFramePath(String framePath) {
        this.framePath = framePath;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public void setMaskPath(String maskPath) {
        this.maskPath = maskPath;
    }

    public boolean isAtlas() {
        return atlas;
    }

    public void setAtlas(boolean atlas) {
        this.atlas = atlas;
    }

    public int getBlendFunc() {
        return blendFunc;
    }

    /**
     * Not checked against the BLEND_FUNC constants, so any int reaches the Params unchanged.
     */
    public void setBlendFunc(int blendFunc) {
        this.blendFunc = blendFunc;
    }

    public int getSourceRendingMode() {
        return sourceRendingMode;
    }

    public void setSourceRendingMode(int sourceRendingMode) {
        this.sourceRendingMode = sourceRendingMode;
    }

    /**
     * 发射器类型
     *
     * @return 发射器类型：0、1、2
     */
    public int getEmitterType() {
        return emitterType;
    }

    /**
     * Values outside 0 to 2 are accepted. getConfig then sets no geometry group, and Particle
     * scales none.
     */
    public void setEmitterType(int emitterType) {
        this.emitterType = emitterType;
    }


    public int getStartColor() {
        return startColor;
    }

    public void setStartColor(int startColor) {
        this.startColor = startColor;
    }

    public int getStartColorVar() {
        return startColorVar;
    }

    public void setStartColorVar(int startColorVar) {
        this.startColorVar = startColorVar;
    }

    public int getEndColor() {
        return endColor;
    }

    public void setEndColor(int endColor) {
        this.endColor = endColor;
    }

    public int getEndColorVar() {
        return endColorVar;
    }

    public void setEndColorVar(int endColorVar) {
        this.endColorVar = endColorVar;
    }

    /**
     * 持续时间
     *
     * @return 持续时间
     */
    public float getDuration() {
        return duration;
    }

    /**
     * The default of -1 is forwarded as is, and getConfig applies no conversion.
     */
    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * 星体存活时长
     *
     * @return 星体存活时长
     */
    public float getLife() {
        return life;
    }

    /**
     * Particle multiplies this base lifetime by its speed factor on the Params, not here, so the
     * field stays unscaled.
     */
    public void setLife(float life) {
        this.life = life;
    }

    public float getLifeVar() {
        return lifeVar;
    }

    public void setLifeVar(float lifeVar) {
        this.lifeVar = lifeVar;
    }

    public int getMaxParticles() {
        return maxParticles;
    }

    /**
     * Particle scales this on the Params by twice its density and truncates the result to an int.
     */
    public void setMaxParticles(int maxParticles) {
        this.maxParticles = maxParticles;
    }

    public float getStartParticleSize() {
        return startParticleSize;
    }

    public void setStartParticleSize(float startParticleSize) {
        this.startParticleSize = startParticleSize;
    }

    public float getStartParticleSizeVar() {
        return startParticleSizeVar;
    }

    public void setStartParticleSizeVar(float startParticleSizeVar) {
        this.startParticleSizeVar = startParticleSizeVar;
    }

    public float getEndParticleSize() {
        return endParticleSize;
    }

    public void setEndParticleSize(float endParticleSize) {
        this.endParticleSize = endParticleSize;
    }

    public float getEndParticleSizeVar() {
        return endParticleSizeVar;
    }

    public void setEndParticleSizeVar(float endParticleSizeVar) {
        this.endParticleSizeVar = endParticleSizeVar;
    }

    public float getAngle() {
        return angle;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public float getAngleVar() {
        return angleVar;
    }

    public void setAngleVar(float angleVar) {
        this.angleVar = angleVar;
    }

    public float getStartSpain() {
        return startSpain;
    }

    public void setStartSpain(float startSpain) {
        this.startSpain = startSpain;
    }

    public float getStartSpainVar() {
        return startSpainVar;
    }

    public void setStartSpainVar(float startSpainVar) {
        this.startSpainVar = startSpainVar;
    }

    public float getEndSpain() {
        return endSpain;
    }

    public void setEndSpain(float endSpain) {
        this.endSpain = endSpain;
    }

    public float getEndSpainVar() {
        return endSpainVar;
    }

    public void setEndSpainVar(float endSpainVar) {
        this.endSpainVar = endSpainVar;
    }


    public PointF getCenter() {
        return center;
    }

    /**
     * Stores the caller's PointF by reference, so later edits to that object show up in the next
     * getConfig. Null is stored as is.
     */
    public void setCenter(PointF center) {
        this.center = center;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Type 2 and type 0 use this value, multiplied by Particle's distance.
     */
    public void setDistance(float distance) {
        this.distance = distance;
    }

    public float getDistanceVar() {
        return distanceVar;
    }

    public void setDistanceVar(float distanceVar) {
        this.distanceVar = distanceVar;
    }

    public float getRadialAccel() {
        return radialAccel;
    }

    public void setRadialAccel(float radialAccel) {
        this.radialAccel = radialAccel;
    }

    public float getRadialAccelVar() {
        return radialAccelVar;
    }

    public void setRadialAccelVar(float radialAccelVar) {
        this.radialAccelVar = radialAccelVar;
    }

    public float getTangentialAccel() {
        return tangentialAccel;
    }

    public void setTangentialAccel(float tangentialAccel) {
        this.tangentialAccel = tangentialAccel;
    }

    public float getTangentialAccelVar() {
        return tangentialAccelVar;
    }

    public void setTangentialAccelVar(float tangentialAccelVar) {
        this.tangentialAccelVar = tangentialAccelVar;
    }

    public float getMinRadius() {
        return minRadius;
    }

    public void setMinRadius(float minRadius) {
        this.minRadius = minRadius;
    }

    public float getMinRadiusVar() {
        return minRadiusVar;
    }

    public void setMinRadiusVar(float minRadiusVar) {
        this.minRadiusVar = minRadiusVar;
    }

    public float getMaxRadius() {
        return maxRadius;
    }

    /**
     * Read back through getMaxRadius by Particle and multiplied by its distance for type 1.
     */
    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public float getMaxRadiusVar() {
        return maxRadiusVar;
    }

    public void setMaxRadiusVar(float maxRadiusVar) {
        this.maxRadiusVar = maxRadiusVar;
    }

    public float getRotatePerSecond() {
        return rotatePerSecond;
    }

    public void setRotatePerSecond(float rotatePerSecond) {
        this.rotatePerSecond = rotatePerSecond;
    }

    public float getRotatePerSecondVar() {
        return rotatePerSecondVar;
    }

    public void setRotatePerSecondVar(float rotatePerSecondVar) {
        this.rotatePerSecondVar = rotatePerSecondVar;
    }

    public boolean isRotationIsDir() {
        return rotationIsDir;
    }

    public void setRotationIsDir(boolean rotationIsDir) {
        this.rotationIsDir = rotationIsDir;
    }

    public boolean isyCoordFlipped() {
        return yCoordFlipped;
    }

    public void setyCoordFlipped(boolean yCoordFlipped) {
        this.yCoordFlipped = yCoordFlipped;
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Marker and version 1 come first. The source position variance follows and is the only
        // field that depends on the version.
        dest.writeString("220426particleConfig");
        dest.writeInt(1);
        // writeParcelable also handles a null variance, which is read back as null.
        dest.writeParcelable(this.sourcePositionVar, flags);
        // From here the layout matches the older format exactly, so both read paths continue
        // identically after their header.
        dest.writeString(this.framePath);
        dest.writeString(this.maskPath);
        dest.writeByte(this.atlas ? (byte) 1 : (byte) 0);
        dest.writeInt(this.blendFunc);
        dest.writeInt(this.sourceRendingMode);

        dest.writeInt(this.emitterType);
        dest.writeInt(this.startColor);
        dest.writeInt(this.startColorVar);
        dest.writeInt(this.endColor);
        dest.writeInt(this.endColorVar);
        dest.writeFloat(this.duration);
        dest.writeFloat(this.life);
        dest.writeFloat(this.lifeVar);
        dest.writeInt(this.maxParticles);

        dest.writeFloat(this.startParticleSize);
        dest.writeFloat(this.startParticleSizeVar);
        dest.writeFloat(this.endParticleSize);
        dest.writeFloat(this.endParticleSizeVar);

        dest.writeFloat(this.angle);
        dest.writeFloat(this.angleVar);
        dest.writeFloat(this.startSpain);
        dest.writeFloat(this.startSpainVar);
        dest.writeFloat(this.endSpain);
        dest.writeFloat(this.endSpainVar);
        // Written as a nested Parcelable, so readFromParcel needs PointF's class loader to read it
        // back.
        dest.writeParcelable(this.center, flags);
        dest.writeFloat(this.distance);
        dest.writeFloat(this.distanceVar);

        dest.writeFloat(this.radialAccel);
        dest.writeFloat(this.radialAccelVar);
        dest.writeFloat(this.tangentialAccel);
        dest.writeFloat(this.tangentialAccelVar);

        dest.writeFloat(this.minRadius);
        dest.writeFloat(this.minRadiusVar);
        dest.writeFloat(this.maxRadius);
        dest.writeFloat(this.maxRadiusVar);
        dest.writeFloat(this.rotatePerSecond);
        dest.writeFloat(this.rotatePerSecondVar);
        dest.writeByte(this.rotationIsDir ? (byte) 1 : (byte) 0);
        // Last field. readFromParcel must also stop here, because Particle's own fields follow
        // this in the same parcel.
        dest.writeByte(this.yCoordFlipped ? (byte) 1 : (byte) 0);
    }

    public void readFromParcel(Parcel dest) {

        // Remembered because readString consumes data even when the marker does not match.
        int p = dest.dataPosition();
        if ("220426particleConfig".equals(dest.readString())) {
            int vc = dest.readInt();
            // Version 1 or higher reads the variance. A version below 1 reads nothing extra and
            // goes on to the shared fields.
            if (vc >= 1) {
                this.sourcePositionVar = dest.readParcelable(PointF.class.getClassLoader());
            }
        } else {
            // Older layout with no header: the variance is cleared and the position rewound, so
            // framePath is read from the first string.
            this.sourcePositionVar = null;
            dest.setDataPosition(p);
        }
        // The remaining fields follow the write order exactly. A new field must go in at the same
        // spot in both methods, or every later read shifts.
        this.framePath = dest.readString();
        this.maskPath = dest.readString();
        this.atlas = dest.readByte() != 0;
        this.blendFunc = dest.readInt();
        this.sourceRendingMode = dest.readInt();

        this.emitterType = dest.readInt();
        this.startColor = dest.readInt();
        this.startColorVar = dest.readInt();
        this.endColor = dest.readInt();
        this.endColorVar = dest.readInt();
        this.duration = dest.readFloat();
        this.life = dest.readFloat();
        this.lifeVar = dest.readFloat();
        this.maxParticles = dest.readInt();

        this.startParticleSize = dest.readFloat();
        this.startParticleSizeVar = dest.readFloat();
        this.endParticleSize = dest.readFloat();
        this.endParticleSizeVar = dest.readFloat();

        this.angle = dest.readFloat();
        this.angleVar = dest.readFloat();
        this.startSpain = dest.readFloat();
        this.startSpainVar = dest.readFloat();
        this.endSpain = dest.readFloat();
        this.endSpainVar = dest.readFloat();
        // Can yield null if a null center was written, which replaces the (0.5, 0.5) default.
        this.center = dest.readParcelable(PointF.class.getClassLoader());
        this.distance = dest.readFloat();
        this.distanceVar = dest.readFloat();

        this.radialAccel = dest.readFloat();
        this.radialAccelVar = dest.readFloat();
        this.tangentialAccel = dest.readFloat();
        this.tangentialAccelVar = dest.readFloat();

        this.minRadius = dest.readFloat();
        this.minRadiusVar = dest.readFloat();
        this.maxRadius = dest.readFloat();
        this.maxRadiusVar = dest.readFloat();
        this.rotatePerSecond = dest.readFloat();
        this.rotatePerSecondVar = dest.readFloat();
        this.rotationIsDir = dest.readByte() != 0;
        this.yCoordFlipped = dest.readByte() != 0;
    }

    /**
     * Particle.readFromParcel reads its config through readParcelable with this class's loader,
     * which relies on this CREATOR.
     */
    public static final Parcelable.Creator<ParticleConfig> CREATOR = new Parcelable.Creator<ParticleConfig>() {
        @Override
        public ParticleConfig createFromParcel(Parcel source) {
            return new ParticleConfig(source);
        }

        @Override
        public ParticleConfig[] newArray(int size) {
            return new ParticleConfig[size];
        }
    };
}
