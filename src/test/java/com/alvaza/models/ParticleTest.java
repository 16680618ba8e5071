package com.alvaza.models;

import static org.junit.Assert.assertEquals;

import com.alvaza.internal.editor.modal.ParticleEffect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** X5 particles: a particle's size, speed, density and distance scale its config when the effect is built. */
@RunWith(RobolectricTestRunner.class)
public class ParticleTest {

    @Test
    public void copiedParticleScalesItsConfigOnceIntoTheEffect() {
        ParticleConfig config = new ParticleConfig();
        config.setEmitterType(1);
        config.setLife(0.5f);
        config.setMaxParticles(100);
        config.setStartParticleSize(10);
        config.setMaxRadius(40);
        Particle particle = new Particle();
        particle.setConfig(config);
        particle.setSize(1);     // doubles sizes
        particle.setSpeed(0);    // doubles life
        particle.setDensity(.25f); // halves the count
        particle.setDistance(.5f);

        Particle copy = particle.copy();
        copy.getEffect();
        ParticleEffect.Params applied = copy.getEffect().getAppliedConfig(); // a second build does not compound
        assertEquals(1f, applied.getLife(), 1e-6);
        assertEquals(50, applied.getMaxParticles());
        assertEquals(20f, applied.getStartParticleSize(), 1e-6);
        assertEquals(20f, applied.getMaxRadius(), 1e-6);
    }
}
