/*
 * Turns a tap on a module entry into a delete confirmation. It builds a warning that names the
 * module folder and, when known, its app label or package name. A DeleteConfirmListener carrying
 * this listener and the tapped module is attached to the delete button.
 */
package app.garlarex;

import android.view.View;
import android.widget.AdapterView;

import ru.aaaaabbk.installer.R;

import models.ModuleAppInfo;

import utils.Utils;

import common.FilterableArrayAdapter;

class ModuleAppItemClickListener implements AdapterView.OnItemClickListener {
    final FilterableArrayAdapter adapter;
    final ShowModuleAppsDialog dialog;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ModuleAppInfo info = (ModuleAppInfo) adapter.getItem(position);
        String message;
        // The label wins over the package name. Only when both are empty is the shorter message
        // with just the folder name used.
        if (!info.label.equals(""))
            message = Utils.formatString(R.string.message_magisk_module_apps_delete_folder_apps, info.moduleDir.getName(), info.label);
        else if (!info.packageName.equals(""))
            message = Utils.formatString(R.string.message_magisk_module_apps_delete_folder_apps, info.moduleDir.getName(), info.packageName);
        else
            message = Utils.formatString(R.string.message_magisk_module_apps_delete_folder, info.moduleDir.getName());
        
        Utils.showConfirmWithButton(Utils.getString(R.string.warning), message, Utils.getString(R.string.binder_delete), new DeleteConfirmListener(this, info), null, null, false);
    }

    ModuleAppItemClickListener(ShowModuleAppsDialog d, FilterableArrayAdapter adapter) {
        this.dialog = d;
        this.adapter = adapter;
    }
}
