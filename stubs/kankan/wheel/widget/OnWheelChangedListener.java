// Stands in for kankan.wheel.widget.OnWheelChangedListener of android-wheel, which is not served.
package kankan.wheel.widget;

/**
 * Told when the current item of a {@link WheelView} changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
