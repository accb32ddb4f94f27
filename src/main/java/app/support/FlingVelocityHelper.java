/*
 * Static forwarders that return ViewConfiguration's scaled maximum and minimum fling velocities
 * for a given input device, axis and source, unchanged.
 */
package app.support;

import android.view.ViewConfiguration;

public abstract class FlingVelocityHelper {
    public static int maximumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    public static int minimumFlingVelocity(ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }
}
