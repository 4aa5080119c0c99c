package app.garlarex;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import models.ModuleAppInfo;

/**
 * Filters modules by label, package name or module folder name, ignoring case.
 */
class ModuleAppFilter extends Filter {
    final ModuleAppAdapter adapter;
    
    @Override
    protected Filter.FilterResults performFiltering(CharSequence p1) {
        Filter.FilterResults results = new Filter.FilterResults();
        ArrayList<ModuleAppInfo> objects = new ArrayList<ModuleAppInfo>();

        // The first call keeps the full list in originalItems, so every later query searches all
        // items, not the previous result.
        if (adapter.originalItems == null)
            adapter.originalItems = adapter.items;

        if (p1 != null) {
            if (adapter.originalItems != null && adapter.originalItems.size() > 0) {
                for (ModuleAppInfo info : adapter.originalItems) {
                    // filter("") keeps every item, because contains("") is true for any string.
                    if (info.label.toLowerCase().contains(p1.toString().toLowerCase())) {
                        objects.add(info);
                    } else if (info.packageName.toLowerCase().contains(p1.toString().toLowerCase())) {
                        objects.add(info);
                    } else if (info.moduleDir.getName().toLowerCase().contains(p1.toString().toLowerCase())) {
                        objects.add(info);
                    }
                }
            }

            objects.toArray(new ModuleAppInfo[objects.size()]);
            results.values = objects;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence p1, Filter.FilterResults p2) {
        adapter.items = (List<ModuleAppInfo>) p2.values;
        adapter.notifyDataSetChanged();
    }


    ModuleAppFilter(ModuleAppAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
