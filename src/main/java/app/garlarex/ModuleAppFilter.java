/*
 * Filters the module list of a ModuleAppAdapter by a case-insensitive substring search across
 * label, package name and module folder name. The first run keeps the full list in originalItems,
 * so each later search starts from all modules. publishResults replaces the adapter's items with
 * the matches and redraws.
 */
package app.garlarex;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import models.ModuleAppInfo;

class ModuleAppFilter extends Filter {
    final ModuleAppAdapter adapter;
    
    @Override
    protected Filter.FilterResults performFiltering(CharSequence constraint) {
        Filter.FilterResults results = new Filter.FilterResults();
        ArrayList<ModuleAppInfo> objects = new ArrayList<ModuleAppInfo>();

        if (adapter.originalItems == null)
            adapter.originalItems = adapter.items;

        if (constraint != null) {
            if (adapter.originalItems != null && adapter.originalItems.size() > 0) {
                // The else-if chain adds a module at most once even when several fields match. An
                // empty constraint keeps every module, and RefreshAfterDeleteTask uses this to
                // show the whole list again.
                for (ModuleAppInfo info : adapter.originalItems) {
                    if (info.label.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        objects.add(info);
                    } else if (info.packageName.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        objects.add(info);
                    } else if (info.moduleDir.getName().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        objects.add(info);
                    }
                }
            }

            results.values = objects;
        }

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
        adapter.items = (List<ModuleAppInfo>) results.values;
        adapter.notifyDataSetChanged();
    }


    ModuleAppFilter(ModuleAppAdapter adapter) {
        super();
        this.adapter = adapter;
    }

}
