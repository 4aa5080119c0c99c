/*
 * Handles the confirm button of the module delete prompt by handing itself to a DeleteModuleTask
 * on a background thread, so removing the folder stays off the UI thread.
 */
package app.garlarex;

import android.content.DialogInterface;

import models.ModuleAppInfo;

import common.App;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ModuleAppItemClickListener listener;
    final ModuleAppInfo info;
    
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        App.runInBackground(new DeleteModuleTask(this));
    }

    DeleteConfirmListener(ModuleAppItemClickListener listener, ModuleAppInfo info) {
        this.listener = listener;
        this.info = info;
    }
}
