/*
 * Filters a NamedItemAdapter by a case-insensitive substring match on item names. On first use the
 * full list is saved in originalItems, so every later search scans the unfiltered items.
 * publishResults then swaps the matches into items and redraws.
 */
package app.garlarex;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import common.NamedItem;

class ItemNameFilter extends Filter {
	final NamedItemAdapter owner;

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

		ArrayList<NamedItem> objects = new ArrayList<>();

		if (owner.originalItems == null)
			owner.originalItems = owner.items;

		// An empty constraint matches every item, since each name contains the empty string.
		if (constraint != null) {
			if (owner.originalItems != null && owner.originalItems.size() > 0) {
				for (NamedItem info : owner.originalItems) {
					if (info.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
						objects.add(info);
					}
				}
			}

			results.values = objects;
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		owner.items = (List<NamedItem>) results.values;
		owner.notifyDataSetChanged();
	}

	ItemNameFilter(NamedItemAdapter owner) {
		super();
		this.owner = owner;
	}
}
