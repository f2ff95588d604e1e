// Stands in for kankan.wheel.widget.adapters.WheelViewAdapter of android-wheel, which is not
// served. Only the item count and texts are asked for: the wheel draws them with a NumberPicker.
package kankan.wheel.widget.adapters;

/**
 * The items a {@link kankan.wheel.widget.WheelView} shows.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    CharSequence getItemText(int index);
}
