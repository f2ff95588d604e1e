// Stands in for kankan.wheel.widget.adapters.ArrayWheelAdapter of android-wheel, which is not
// served.
package kankan.wheel.widget.adapters;

import android.content.Context;

/**
 * Shows the items of an array, each as its toString().
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private final T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // A null item reads "null" here; android-wheel's adapter throws.
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    public T[] getItems() {
        return items;
    }
}
