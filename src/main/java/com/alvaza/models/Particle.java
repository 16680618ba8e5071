/*
 * Wraps one editor particle effect. It keeps user tuning values (size, speed, density, distance,
 * tone), a base ParticleConfig, a timeline in seconds and optional history byte arrays, and
 * creates a ParticleEffect from them only when one is asked for. getEffect creates the effect if
 * missing, then refreshConfig builds Params from the config, scales them by the tuning values and
 * applies them, and updateEffect then chooses how emission and saved history are restored. The
 * size, speed, density, distance and point setters only change fields, and the effect sees them on
 * the next refreshConfig or getEffect. Parcel writing and reading share one field order behind a
 * marker string and a version number, and copy reuses that path.
 */
package com.alvaza.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import com.alvaza.internal.editor.modal.ParticleEffect;

import java.util.ArrayList;
import java.util.List;

public class Particle implements Parcelable {
    /**
     * Base parameters. refreshConfig recreates it if it is null, and readFromParcel replaces a
     * null read with a fresh instance.
     */
    private ParticleConfig mConfig = new ParticleConfig();
    /**
     * This flag and the next are copied onto the effect by refreshConfig, but updateEffect then
     * overrides the effect's flags for the same call.
     */
    private boolean mHistoryEnabled = false;
    private boolean mPointsHistoryEnabled = false;

    /**
     * Created by updateEffect and cleared by recycle. It is not written to the parcel, so copies
     * and restored instances start without one.
     */
    public transient ParticleEffect mParticleEffect;

    /**
     * Filled by recordHistory. transient only affects Java serialization, and writeToParcel still
     * writes this array.
     */
    private transient byte[] mHistoryData;
    /**
     * When this is set and mHistoryData is null, updateEffect with emit true replays from these
     * points.
     */
    private byte[] mHistoryPointsData;

    /**
     * Seconds. toMillis converts it each time it is handed to the effect.
     */
    private float mTimelineStart;
    private float mTimelineEnd;

    /**
     * Owned list: setPointList copies into it and getPointList returns it live, so a caller's
     * edits reach the effect on the next refreshConfig.
     */
    private final ArrayList<PointF> mPointList = new ArrayList<>();

    /**
     * Size, speed and density default to 0.5, which makes each of their scale factors in
     * refreshConfig equal 1 and leaves the config values unchanged.
     */
    private float mSize = .5f;

    private float mSpeed = .5f;

    private float mDensity = .5f;

    private PointF mCenterPointF = new PointF();

    /**
     * Multiplier for the distance or radius values in refreshConfig. The default of 1 leaves them
     * unchanged.
     */
    private float mDistance = 1;

    /**
     * Stored, parceled and printed, but refreshConfig does not use it.
     */
    private float mTone = 0;

    public Particle() {
    }

    /**
     * Used by CREATOR. It reads fields in exactly the order writeToParcel wrote them.
     */
    protected Particle(Parcel in) {
        readFromParcel(in);
    }


    /**
     * 刷新特效
     */
    public void refresh() {
        // Does nothing until an effect exists.
        if (null != mParticleEffect) {
            mParticleEffect.refresh(true);
        }
    }


    /**
     * Clears the reference after recycling, so a later getEffect builds a new effect from the
     * stored fields.
     */
    public void recycle() {
        if (null != mParticleEffect) {
            mParticleEffect.recycle();
        }
        mParticleEffect = null;
    }

    /**
     * Copies through a Parcel: write, rewind to 0 so reading starts at the marker, read into a new
     * instance, then return the Parcel to the pool. The new instance has no effect until getEffect
     * is called.
     */
    public Particle copy() {
        Particle particle = new Particle();
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        particle.readFromParcel(parcel);
        parcel.recycle();
        return particle;
    }

    /**
     * 粒子特效设置显示时间
     *
     * @param start 起始时间 单位：s
     * @param end   结束时间 单位：s
     */
    public void setTimeline(float start, float end) {
        // Both values are kept even without an effect, so refreshConfig can apply them later.
        this.mTimelineStart = start;
        this.mTimelineEnd = end;

        if (mParticleEffect != null) {
            // For example, 1.5 s and 3.25 s become 1500 and 3250 ms.
            mParticleEffect.setTimeline(toMillis(start), toMillis(end));
            mParticleEffect.refresh(false);
        }
    }

    public ParticleEffect getEffect() {
        updateEffect(true);
        return mParticleEffect;
    }

    /**
     * Reapplies the whole config on every call, so calling it also pushes any pending setter
     * changes to the effect.
     */
    public ParticleEffect getEffect(boolean emit) {
        updateEffect(emit);
        return mParticleEffect;
    }

    /**
     * 是否开启发射
     *
     * @param enableEmit 是否开启发射
     */
    public void enableEmit(boolean enableEmit) {
        // Does nothing without an effect, and the next updateEffect sets emission again anyway.
        if (mParticleEffect != null) {
            mParticleEffect.enableEmit(enableEmit);
        }
    }


    public void enableHistory(boolean enable) {
        mHistoryEnabled = enable;
    }

    public void enablePointsHistory(boolean enable) {
        mPointsHistoryEnabled = enable;
    }

    /**
     * 保存当前点阵信息，以便之后恢复特效时使用
     */
    public void recordHistory() {
        // Captures only when an effect exists. Otherwise the previously stored arrays stay as they
        // are.
        if (null != mParticleEffect) {
            mHistoryData = mParticleEffect.getHistoryData();
            mHistoryPointsData = mParticleEffect.getHistoryPointsData();
        }
    }

    public byte[] getHistoryData() {
        return mHistoryData;
    }

    /**
     * Keeps the array as given and forwards it to a live effect. updateEffect forwards it again on
     * later getEffect calls.
     */
    public void setHistoryData(byte[] historyData) {
        mHistoryData = historyData;
        if (mParticleEffect != null) {
            mParticleEffect.setHistoryData(mHistoryData);
        }
    }

    public byte[] getHistoryPointsData() {
        return mHistoryPointsData;
    }

    public void setHistoryPointsData(byte[] historyPointsData) {
        mHistoryPointsData = historyPointsData;
        if (mParticleEffect != null) {
            mParticleEffect.setHistoryPointsData(mHistoryPointsData);
        }
    }

    /**
     * The position is not kept in a field, so it only affects the current effect.
     */
    public void setEmitPosition(PointF position) {
        if (mParticleEffect != null) {
            mParticleEffect.setEmitPosition(position);
        }
    }


    public ParticleConfig getConfig() {
        return mConfig;
    }

    /**
     * Null is accepted because refreshConfig replaces a null config.
     */
    public void setConfig(ParticleConfig mConfig) {
        this.mConfig = mConfig;
    }


    /**
     * 持续时间
     *
     * @return 持续时间，未创建特效时为0
     */
    public int getDuration() {
        return mParticleEffect == null ? 0 : mParticleEffect.getDuration();
    }

    public void setSize(float size) {
        mSize = size;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
    }

    public void setDensity(float density) {
        mDensity = density;
    }

    /**
     * Replaces the contents. A null or empty argument leaves the list empty, so refreshConfig
     * falls back to the config's source position variance.
     */
    public void setPointList(List<PointF> list) {
        mPointList.clear();
        if (list != null && list.size() > 0) {
            mPointList.addAll(list);
        }
    }

    public PointF getGravityOrCenterPoint() {
        return mCenterPointF;
    }

    /**
     * Copies the coordinates into the owned PointF instead of keeping the caller's object. Null is
     * ignored.
     */
    public void setGravityOrCenterPoint(PointF mCenterPointF) {
        if (mCenterPointF != null)
            this.mCenterPointF.set(mCenterPointF);
    }

    public float getSize() {
        return mSize;
    }

    public float getSpeed() {
        return mSpeed;
    }

    public float getDensity() {
        return mDensity;
    }

    public ArrayList<PointF> getPointList() {
        return mPointList;
    }

    // 距离
    public float getDistance() {
        return mDistance;
    }

    public void setDistance(float distance) {
        this.mDistance = distance;
    }

    public float getTone() {
        return mTone;
    }

    public void setTone(float mTone) {
        this.mTone = mTone;
    }

    /**
     * Truncates toward zero. For example, 2.5 gives 2500, and 0.0019 gives 1.9, which becomes 1.
     */
    private int toMillis(float val) {
        return (int) (val * 1000);
    }

    /**
     * refreshConfig runs first and sets the history flags from the fields. The calls below then
     * override those flags for this call only.
     */
    private void updateEffect(boolean emit) {
        if (mParticleEffect == null)
            mParticleEffect = new ParticleEffect();
        refreshConfig();
        if (emit) {
            // Only points history is saved: emission stays on and the effect replays from the
            // points with full history enabled.
            if (mHistoryData == null && mHistoryPointsData != null) {
                mParticleEffect.enableHistory(true);
                mParticleEffect.enablePointsHistory(false);
                mParticleEffect.enableEmit(true);
                mParticleEffect.setHistoryPointsData(mHistoryPointsData);
            } else {
                // Emission is turned off and full history is restored. This also runs when both
                // arrays are null, in which case null is passed.
                mParticleEffect.enableEmit(false);
                //恢复运行历史
                mParticleEffect.setHistoryData(mHistoryData);
            }
        } else {
            // Without emit, both histories are off, emission is on, and the points data (possibly
            // null) is handed over.
            mParticleEffect.enableHistory(false);
            mParticleEffect.enablePointsHistory(false);
            mParticleEffect.enableEmit(true);
            mParticleEffect.setHistoryPointsData(mHistoryPointsData);
        }
    }

    /**
     * 刷新特效参数
     */
    public void refreshConfig() {
        // With no effect yet, nothing happens, so setter changes made earlier wait for getEffect.
        if (mParticleEffect == null)
            return;
        if (mConfig == null)
            mConfig = new ParticleConfig();
        // getConfig rewrites the shared Params from the config's unscaled fields on every call, so
        // the scaling below starts from base values and does not compound over repeated refreshes.
        ParticleEffect.Params c = mConfig.getConfig();
        // Higher speed gives a shorter lifetime. Speed 0.5 gives max(0.5, 0.01)·2 = 1, speed 0
        // gives 2, and speed 1 gives 0.01·2 = 0.02, so the 0.01 floor keeps life above zero.
        float mDimension = Math.max((1f - mSpeed), .01f) * 2f;
        // Density and size scale by 2·value. With maxParticles 100, density 0.5 keeps 100 and
        // density 1 gives 200; the int cast truncates, so density 0.333 gives 66.
        c.setLife(c.getLife() * mDimension).setLifeVar(c.getLifeVar() * mDimension)
                .setMaxParticles((int) (2f * mDensity * c.getMaxParticles()))
                .setStartParticleSize(2f * mSize * c.getStartParticleSize())
                .setStartParticleSizeVar(2f * mSize * c.getStartParticleSizeVar())
                .setEndParticleSize(2f * mSize * c.getEndParticleSize())
                .setEndParticleSizeVar(2f * mSize * c.getEndParticleSizeVar());
        int type = c.getEmitterType();
        // Only the distance or radius values are multiplied by mDistance. Type 2 uses this
        // object's center point, type 0 keeps the config's center, and any other type skips this
        // step.
        if (type == 2) {
            c.setCenterParams(mCenterPointF, c.getDistance() * mDistance,
                    c.getDistanceVar() * mDistance, c.getRadialAccel(), c.getRadialAccelVar(),
                    c.getTangentialAccel(), c.getTangentialAccelVar());
        } else if (type == 1) {
            c.setRadiusParams(c.getMinRadius() * mDistance, c.getMinRadiusVar() * mDistance,
                    c.getMaxRadius() * mDistance, c.getMaxRadiusVar() * mDistance,
                    c.getRotatePerSecond(), c.getRotatePerSecondVar());
        } else if (type == 0) {
            c.setCenterParamsWithRotationDir(c.getCenter(), c.getDistance() * mDistance,
                    c.getDistanceVar() * mDistance, c.getRadialAccel(), c.getRadialAccelVar(),
                    c.getTangentialAccel(), c.getTangentialAccelVar(),
                    c.isRotationIsDir());
        }
        // A non-empty point list wins. Otherwise the config's variance is used if set; if not, the
        // empty list is passed.
        if (mPointList.size() > 0) {
            c.setPointList(mPointList);
        } else {
            PointF var = mConfig.getSourcePositionVar();
            if (var != null) {
                c.setSourcePositionVar(var);
            } else {
                c.setPointList(mPointList);
            }
        }
        // Config, timeline and history flags are all set before applyConfig.
        mParticleEffect.setConfig(c);
        mParticleEffect.setTimeline(toMillis(mTimelineStart), toMillis(mTimelineEnd));

        mParticleEffect.enableHistory(mHistoryEnabled);
        mParticleEffect.enablePointsHistory(mPointsHistoryEnabled);

        mParticleEffect.applyConfig();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker and version lead the layout, so readFromParcel can tell this format from an
        // older one that starts directly with the config. Points history comes before full
        // history.
        dest.writeString("220426particle");
        dest.writeInt(2);
        dest.writeByteArray(this.mHistoryPointsData);
        dest.writeByte((byte) (this.mPointsHistoryEnabled ? 1 : 0));
        dest.writeByteArray(this.mHistoryData);
        dest.writeByte((byte) (this.mHistoryEnabled ? 1 : 0));
        dest.writeParcelable(this.mConfig, flags);
        dest.writeFloat(this.mTimelineStart);
        dest.writeFloat(this.mTimelineEnd);
        // The field order from here on must match readFromParcel exactly.
        dest.writeTypedList(this.mPointList);
        dest.writeFloat(this.mSize);
        dest.writeFloat(this.mSpeed);
        dest.writeFloat(this.mDensity);
        dest.writeParcelable(this.mCenterPointF, flags);
        dest.writeFloat(this.mDistance);
        dest.writeFloat(this.mTone);
    }


    protected void readFromParcel(Parcel dest) {
        // Remembered so the read can rewind, because readString consumes data even when the marker
        // does not match.
        int p = dest.dataPosition();
        if("220426particle".equals(dest.readString())){
            int vc = dest.readInt();
            // Version 2 adds points history ahead of full history, and version 1 carries only full
            // history.
            if(vc>=2){
                this.mHistoryPointsData = dest.createByteArray();
                this.mPointsHistoryEnabled = dest.readByte() != 0;
            }
            if(vc>=1){
                this.mHistoryData = dest.createByteArray();
                this.mHistoryEnabled = dest.readByte() != 0;
            }
        }else{
            // Older layout with no marker: the data starts directly with the config.
            dest.setDataPosition(p);
        }
        this.mConfig = dest.readParcelable(ParticleConfig.class.getClassLoader());
        if (null == this.mConfig) this.mConfig = new ParticleConfig();
        this.mTimelineStart = dest.readFloat();
        this.mTimelineEnd = dest.readFloat();

        // Appends without clearing the list. On a newly built instance the list is still empty.
        ArrayList<PointF> list = dest.createTypedArrayList(PointF.CREATOR);
        if (null != list) {
            this.mPointList.addAll(list);
        }

        this.mSize = dest.readFloat();
        this.mSpeed = dest.readFloat();
        this.mDensity = dest.readFloat();
        // Replaces the owned PointF with the instance read from the parcel.
        this.mCenterPointF = dest.readParcelable(PointF.class.getClassLoader());
        this.mDistance = dest.readFloat();
        this.mTone = dest.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Particle> CREATOR = new Parcelable.Creator<Particle>() {
        @Override
        public Particle createFromParcel(Parcel source) {
            return new Particle(source);
        }

        @Override
        public Particle[] newArray(int size) {
            return new Particle[size];
        }
    };

    @Override
    public String toString() {
        // Prints the effect and the parameter fields, but not the history arrays or their flags.
        return "Particle{" +
                "mParticleEffect=" + mParticleEffect +
                ", mConfig=" + mConfig +

                ", mTimelineStart=" + mTimelineStart +
                ", mTimelineEnd=" + mTimelineEnd +

                ", mPointList=" + mPointList +
                ", mSize=" + mSize +
                ", mSpeed=" + mSpeed +
                ", mDensity=" + mDensity +

                ", mCenterPointF=" + mCenterPointF +
                ", mDistance=" + mDistance +
                ", mTone=" + mTone +
                '}';
    }
}
