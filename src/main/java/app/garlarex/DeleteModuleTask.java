/*
 * Deletes the chosen module's folder by running DeleteFolderCommand through Utils.runCommand, then
 * posts a RefreshAfterDeleteTask so the list update happens on the main thread.
 */
package app.garlarex;

import javaroot.utils.DeleteFolderCommand;

import utils.Utils;

import common.App;

class DeleteModuleTask implements Runnable {
    final DeleteConfirmListener listener;

    @Override
    public void run() {
        Utils.runCommand(DeleteFolderCommand.class, listener.info.moduleDir.getAbsolutePath());
        App.runOnMainThread(new RefreshAfterDeleteTask(this));
    }


    DeleteModuleTask(DeleteConfirmListener listener) {
        this.listener = listener;
    }
}
