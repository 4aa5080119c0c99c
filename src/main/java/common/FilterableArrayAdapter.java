/*
 * Makes the row count and row lookups read the items field instead of ArrayAdapter's own storage.
 * A filter can therefore change which rows show by pointing items at another list.
 */
package common;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * ArrayAdapter whose rows are items, the result of the last filter. The filters start from
 * originalItems, the list that the adapter was made with, which remove() changes.
 */
public class FilterableArrayAdapter<T> extends ArrayAdapter<T> {
    public List<T> items;
    public List<T> originalItems;

    public FilterableArrayAdapter(Context context, int resource, List<T> objects) {
        super(context, resource, objects);
        // At construction, items is the very list passed in.
        items = objects;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }
}
