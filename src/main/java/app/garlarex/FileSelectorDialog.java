/*
 * Builds a dialog around one ListView and fills it with the entries of a folder, starting at the
 * external storage root. Taps go to FileSelectorItemClickListener, together with the result slot,
 * the callback and the dialog. Each showDirectory call puts a fresh adapter on the same list, so
 * browsing replaces the rows in place instead of opening new dialogs. The list and the filter are
 * static, and every selectFile call assigns the list again.
 */
package app.garlarex;

import android.app.Dialog;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import models.FileItem;

import utils.Utils;

import common.App;
import common.DialogBuilder;
import common.NamedItem;

/**
 * Dialog that browses folders from external storage and hands the chosen file back to its caller.
 */
class FileSelectorDialog {
    static ListView listView;
    /**
     * Folders always pass so they can be browsed. A file passes when its lower-cased name ends in
     * .apk, .apks or .xapk, so "A.APK" shows but "notes.txt" does not.
     */
    static FileFilter fileFilter = new FileFilter() {
        @Override
        public boolean accept(File f) {
            return f.isDirectory() || f.getName().toLowerCase().endsWith(".apk") || Utils.isSupportedFile(f.getName().toLowerCase());
        }
    };

    /** Shows the selector; the chosen file goes into result[0] before callback runs. */
    static void selectFile(File[] result, Runnable callback) {
        listView = new ListView(App.current.getContext());
        listView.setTextFilterEnabled(true);
        Dialog dialog = new DialogBuilder(App.current.getContext()).setView(listView).create();
        listView.setOnItemClickListener(new FileSelectorItemClickListener(result, callback, dialog));
        // first is true only here, so the starting folder never gets a ".." row even though it has
        // a parent.
        showDirectory(Environment.getExternalStorageDirectory().getPath(), listView, fileFilter, true);
        Utils.showDialog(dialog);
    }

    /** Lists the folder's entries that the filter takes, folders first, each group by name. */
    static void showDirectory(String path, ListView list, FileFilter filter, boolean first) {
        File dir = new File(path);
        File[] files = dir.listFiles(filter);
        Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File p1, File p2) {
                    // Folders sort before files. Within each group String.compareTo is
                    // case-sensitive, so the folder "sub" comes first, then "A.APK" before
                    // "b.apks".
                    if (p1.isDirectory() != p2.isDirectory()) return p1.isDirectory() ? -1 : 1;
                    return p1.getName().compareTo(p2.getName());
                }});
        ArrayList<NamedItem> items = new ArrayList<>();
        // The ".." row carries the parent's path. The listing reached through it is not the first,
        // so it shows its own ".." row as well.
        if (!first && dir.getParent() != null)
            items.add(new FileItem("..", dir.getParent()));
        for (File f : files)
            items.add(new FileItem(f.getName(), f.getPath()));
        list.setAdapter(new NamedItemAdapter(list.getContext(), items));
    }
}
