/*
 * Static helpers that turn a FloatAnimationSpec into vectorized specs and read its velocity at the
 * end of its run. The wrapper and alias methods only forward to their counterparts.
 */
package app.core;

import androidx.compose.animation.core.FloatAnimationSpec;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.VectorizedAnimationSpec;
import androidx.compose.animation.core.VectorizedFloatAnimationSpec;

/**
 * Static forms of FloatAnimationSpec's default methods.
 */
public abstract class FloatAnimationHelper {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static VectorizedAnimationSpec vectorizeSpec(FloatAnimationSpec spec,
            TwoWayConverter converter) {
        return spec.vectorize(converter);
    }

    public static VectorizedFloatAnimationSpec vectorizeFloatSpecWrapper(
            FloatAnimationSpec spec, TwoWayConverter converter) {
        return vectorizeFloatSpec(spec, converter);
    }

    /**
     * The converter is ignored; only the spec is wrapped, and every call builds a new
     * VectorizedFloatAnimationSpec.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static VectorizedFloatAnimationSpec vectorizeFloatSpec(
            FloatAnimationSpec spec, TwoWayConverter converter) {
        return new VectorizedFloatAnimationSpec<>(spec);
    }

    /**
     * Asks the spec for its full duration from start to end with the given starting velocity, then
     * samples the velocity at exactly that time, so the result is the velocity at the end of the
     * animation.
     */
    public static float velocityAt(FloatAnimationSpec spec, float start, float end, float velocity) {
        long dur = spec.getDurationNanos(start, end, velocity);
        return spec.getVelocityFromNanos(dur, start, end, velocity);
    }

    /**
     * Alias of velocityAt.
     */
    public static float velocityAtTime(FloatAnimationSpec spec, float start, float end, float velocity) {
        return velocityAt(spec, start, end, velocity);
    }
}
