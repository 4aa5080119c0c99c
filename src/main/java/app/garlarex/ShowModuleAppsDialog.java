/*
 * On the main thread, shows a warning when the scan found no modules. Otherwise it shows a
 * cancellable list dialog of the scanned modules, where tapping an entry offers deletion and the
 * reboot button starts the reboot confirmation.
 */
package app.garlarex;

import android.app.AlertDialog;

import ru.aaaaabbk.installer.R;

import utils.Utils;

import common.App;
import common.DialogBuilder;

class ShowModuleAppsDialog implements Runnable {
    final ScanModuleAppsTask task;
    
    @Override
    public void run() {
        ModuleAppAdapter adapter = null;
        if (task.apps[0].size() <= 0)
            App.showMessage(Utils.getString(R.string.warning), Utils.getString(R.string.message_manage_magisk_module_apps_empty));
        else
            adapter = new ModuleAppAdapter(this, App.current.getContext(), R.layout.magiskitem, task.apps[0]);

        DialogBuilder builder = new DialogBuilder(App.current.getContext());
        // The list dialog is built only when there are modules. When the list is empty, the
        // warning is the only thing shown.
        if (adapter != null) {
            adapter.setNotifyOnChange(true);
			builder.setCancelable(true);
			builder.setAdapter(adapter, new ModuleAppItemClickListener(this, adapter));
			builder.setPositiveButton(Utils.getString(R.string.reboot), new RebootWarningListener(this));
			builder.setNegativeButton(Utils.getString(R.string.close), null);
            AlertDialog dialog = builder.create();
            dialog.show();
            // Typing on the list filters it through ModuleAppFilter.
            dialog.getListView().setTextFilterEnabled(true);
        }
    }

    ShowModuleAppsDialog(ScanModuleAppsTask t) {
        task = t;
    }
}
