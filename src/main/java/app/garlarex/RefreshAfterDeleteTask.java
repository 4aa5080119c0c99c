/*
 * After a module folder is deleted, removes that module from the adapter, redraws, and filters
 * with an empty string so all remaining entries show.
 */
package app.garlarex;

class RefreshAfterDeleteTask implements Runnable {
    final DeleteModuleTask deleteTask;
    
    @Override
    public void run() {
        deleteTask.listener.listener.adapter.remove(deleteTask.listener.info);
        deleteTask.listener.listener.adapter.notifyDataSetChanged();
        deleteTask.listener.listener.adapter.getFilter().filter("");
    }

    RefreshAfterDeleteTask(DeleteModuleTask task) {
        deleteTask = task;
    }
}
