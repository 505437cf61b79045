// Stand-in for the Leonids particle library (com.plattysoft.leonids), not the library: the calls the app
// makes are accepted and no particles are drawn (the purchase confetti is left out of this build).
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ParticleSystem {

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive, ViewGroup parentView) {
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setRotationSpeed(float rotationSpeed) {
        return this;
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
    }

    public void cancel() {
    }
}
