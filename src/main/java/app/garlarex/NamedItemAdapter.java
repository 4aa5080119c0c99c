/*
 * Shows NamedItem rows with the platform's one-line layout, whose text is each item's toString,
 * that is its name. Every getFilter call returns a new ItemNameFilter bound to this adapter.
 */
package app.garlarex;

import android.content.Context;
import android.widget.Filter;

import java.util.List;

import common.FilterableArrayAdapter;
import common.NamedItem;

/**
 * Adapter for rows that show a name, filtered by ItemNameFilter.
 */
class NamedItemAdapter extends FilterableArrayAdapter<NamedItem> {

    @Override
    public Filter getFilter() {
        return new ItemNameFilter(this);
    }

    NamedItemAdapter(Context context, List<NamedItem> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }
}
