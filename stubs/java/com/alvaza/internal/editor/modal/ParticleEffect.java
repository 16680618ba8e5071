package com.alvaza.internal.editor.modal;

import android.graphics.PointF;

import java.util.List;

/**
 * Stand-in for the AlvaZa engine's particle emitter item. It keeps the applied parameters and
 * the history blobs; the stand-in draws no particles.
 */
public class ParticleEffect extends VisualM {

    private Params config;
    private Params applied;
    private byte[] historyData;
    private byte[] historyPointsData;
    private final PointF emitPosition = new PointF();

    public ParticleEffect() {
    }

    private ParticleEffect(ParticleEffect other) {
        super(other);
        config = other.config;
        applied = other.applied;
    }

    @Override
    protected int getMediaType() {
        return 0xb;
    }

    @Override
    public M copy() {
        return new ParticleEffect(this);
    }

    public void setConfig(Params params) {
        this.config = params;
    }

    public void applyConfig() {
        applied = config;
        changes.mark(8L);
    }

    public Params getAppliedConfig() {
        return applied;
    }

    public void enableEmit(boolean enable) {
    }

    public void enableHistory(boolean enable) {
    }

    public void enablePointsHistory(boolean enable) {
    }

    public byte[] getHistoryData() {
        return historyData;
    }

    public void setHistoryData(byte[] data) {
        historyData = data;
    }

    public byte[] getHistoryPointsData() {
        return historyPointsData;
    }

    public void setHistoryPointsData(byte[] data) {
        historyPointsData = data;
    }

    public void setEmitPosition(PointF position) {
        if (position != null) {
            emitPosition.set(position);
        }
    }

    /** In milliseconds. */
    public int getDuration() {
        return getDuration(false);
    }

    public void recycle() {
        release();
    }

    /** Emitter parameters; emitterType 0: centre with rotation direction, 1: radius, 2: centre. */
    public static class Params {
        private float life;
        private float lifeVar;
        private int maxParticles;
        private float startParticleSize;
        private float startParticleSizeVar;
        private float endParticleSize;
        private float endParticleSizeVar;
        private int emitterType;
        private PointF center;
        private float distance, distanceVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar;
        private float minRadius, minRadiusVar, maxRadius, maxRadiusVar, rotatePerSecond, rotatePerSecondVar;
        private boolean rotationIsDir;

        public Params setFramePath(String framePath) {
            return this;
        }

        public Params setStartColor(int startColor) {
            return this;
        }

        public Params setStartColorVar(int startColorVar) {
            return this;
        }

        public Params setEndColor(int endColor) {
            return this;
        }

        public Params setEndColorVar(int endColorVar) {
            return this;
        }

        public Params setDuration(float duration) {
            return this;
        }

        public Params setLife(float life) {
            this.life = life;
            return this;
        }

        public Params setLifeVar(float lifeVar) {
            this.lifeVar = lifeVar;
            return this;
        }

        public Params setMaxParticles(int maxParticles) {
            this.maxParticles = maxParticles;
            return this;
        }

        public Params setStartParticleSize(float startParticleSize) {
            this.startParticleSize = startParticleSize;
            return this;
        }

        public Params setStartParticleSizeVar(float startParticleSizeVar) {
            this.startParticleSizeVar = startParticleSizeVar;
            return this;
        }

        public Params setEndParticleSize(float endParticleSize) {
            this.endParticleSize = endParticleSize;
            return this;
        }

        public Params setEndParticleSizeVar(float endParticleSizeVar) {
            this.endParticleSizeVar = endParticleSizeVar;
            return this;
        }

        public Params setAngle(float angle) {
            return this;
        }

        public Params setAngleVar(float angleVar) {
            return this;
        }

        public Params setStartSpin(float startSpin) {
            return this;
        }

        public Params setStartSpinVar(float startSpinVar) {
            return this;
        }

        public Params setEndSpin(float endSpin) {
            return this;
        }

        public Params setEndSpinVar(float endSpinVar) {
            return this;
        }

        public Params setYCoordFlipped(boolean yCoordFlipped) {
            return this;
        }

        public Params setBlendFunc(int blendFunc) {
            return this;
        }

        public Params setSourceRendingMode(int sourceRendingMode) {
            return this;
        }

        public Params setSourcePositionVar(PointF sourcePositionVar) {
            return this;
        }

        public float getLife() {
            return life;
        }

        public float getLifeVar() {
            return lifeVar;
        }

        public int getMaxParticles() {
            return maxParticles;
        }

        public float getStartParticleSize() {
            return startParticleSize;
        }

        public float getStartParticleSizeVar() {
            return startParticleSizeVar;
        }

        public float getEndParticleSize() {
            return endParticleSize;
        }

        public float getEndParticleSizeVar() {
            return endParticleSizeVar;
        }

        public Params setMaskPath(String path, boolean atlas) {
            return this;
        }

        public Params setCenterParams(PointF center, float distance, float distanceVar, float radialAccel,
                                      float radialAccelVar, float tangentialAccel, float tangentialAccelVar) {
            this.emitterType = 2;
            this.center = center;
            this.distance = distance;
            this.distanceVar = distanceVar;
            this.radialAccel = radialAccel;
            this.radialAccelVar = radialAccelVar;
            this.tangentialAccel = tangentialAccel;
            this.tangentialAccelVar = tangentialAccelVar;
            return this;
        }

        public Params setCenterParamsWithRotationDir(PointF center, float distance, float distanceVar, float radialAccel,
                                                     float radialAccelVar, float tangentialAccel, float tangentialAccelVar,
                                                     boolean rotationIsDir) {
            setCenterParams(center, distance, distanceVar, radialAccel, radialAccelVar, tangentialAccel, tangentialAccelVar);
            this.emitterType = 0;
            this.rotationIsDir = rotationIsDir;
            return this;
        }

        public Params setRadiusParams(float minRadius, float minRadiusVar, float maxRadius, float maxRadiusVar,
                                      float rotatePerSecond, float rotatePerSecondVar) {
            this.emitterType = 1;
            this.minRadius = minRadius;
            this.minRadiusVar = minRadiusVar;
            this.maxRadius = maxRadius;
            this.maxRadiusVar = maxRadiusVar;
            this.rotatePerSecond = rotatePerSecond;
            this.rotatePerSecondVar = rotatePerSecondVar;
            return this;
        }

        public Params setPointList(List<PointF> points) {
            return this;
        }

        public int getEmitterType() { return emitterType; }
        public PointF getCenter() { return center; }
        public float getDistance() { return distance; }
        public float getDistanceVar() { return distanceVar; }
        public float getRadialAccel() { return radialAccel; }
        public float getRadialAccelVar() { return radialAccelVar; }
        public float getTangentialAccel() { return tangentialAccel; }
        public float getTangentialAccelVar() { return tangentialAccelVar; }
        public float getMinRadius() { return minRadius; }
        public float getMinRadiusVar() { return minRadiusVar; }
        public float getMaxRadius() { return maxRadius; }
        public float getMaxRadiusVar() { return maxRadiusVar; }
        public float getRotatePerSecond() { return rotatePerSecond; }
        public float getRotatePerSecondVar() { return rotatePerSecondVar; }
        public boolean isRotationIsDir() { return rotationIsDir; }
    }
}
