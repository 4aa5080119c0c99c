/*
 * Handles taps in the file selector list. A readable folder that can be listed opens in the same
 * list view. A readable file ending in .apk, or one accepted by Utils.isSupportedFile, asks for
 * confirmation before it is chosen. On confirmation the file goes into slot 0 of the shared files
 * array, the selector dialog is dismissed and the callback runs, so the callback reads the choice
 * from that array. Anything unreadable gets an info dialog instead.
 */
package app.garlarex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.io.File;

import ru.aaaaabbk.installer.R;

import utils.Utils;

import models.FileItem;

import common.App;
import common.DialogBuilder;

class FileSelectorItemClickListener implements AdapterView.OnItemClickListener {
    final Dialog dialog;
    final Runnable callback;
    final File[] files;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FileItem item = (FileItem) parent.getAdapter().getItem(position);
        File f = new File(item.path);
        if (f.isDirectory()) {
            // listFiles returns null when the folder cannot be listed, so both checks keep
            // showDirectory away from a folder it cannot read.
            if (f.canRead() && f.listFiles() != null) {
                FileSelectorDialog.listView = (ListView) parent;
                FileSelectorDialog.showDirectory(f.getPath(), FileSelectorDialog.listView, FileSelectorDialog.fileFilter, false);
            } else {
                Utils.showDialog(new DialogBuilder(App.current.getContext()).setIcon(android.R.drawable.ic_dialog_info).setMessage("[" + f.getName() + "] " + Utils.getString(R.string.error_read_folder)).setPositiveButton("OK", null).create());
            }
        }
        // This is checked apart from isDirectory, so a path that is neither a folder nor a file,
        // such as one that no longer exists, gets no response at all.
        if (f.isFile()) {
            if (f.canRead() && (f.getName().toLowerCase().endsWith(".apk") || Utils.isSupportedFile(f.getName().toLowerCase()))) {
                Utils.showConfirm(Utils.getString(R.string.information), Utils.formatString(R.string.message_file_selector, f.getName()), new DialogInterface.OnClickListener(){

                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            // The file is written before the callback runs because the callback
                            // reads files[0].
                            files[0] = f;
                            dialog.dismiss();
                            callback.run();
                        }
                    }, null, null);
            } else {
                Utils.showDialog(new DialogBuilder(App.current.getContext()).setIcon(android.R.drawable.ic_dialog_info).setMessage("[" + f.getName() + "] " + Utils.getString(R.string.error_read_folder)).setPositiveButton("OK", null).create());
            }
        }
    }

    FileSelectorItemClickListener(File[] callbackFile, Runnable call, Dialog d) {
        files = callbackFile;
        callback = call;
        dialog = d;
    }
}
