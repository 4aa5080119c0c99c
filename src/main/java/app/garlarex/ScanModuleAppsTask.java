/*
 * Builds the module list in the background, then opens the dialog on the main thread. Files
 * reported by ListMagiskFilesCommand are grouped by module folder into ModuleAppInfo entries held
 * in apps[0]. Each group is then checked for a mounted APK to read its package and version, and
 * the package name is looked up to get an installed label. The list is sorted, and then
 * ShowModuleAppsDialog is posted with this task so it can read the same apps[0].
 */
package app.garlarex;

import android.content.pm.PackageManager;

import com.android.apksig.apk.ApkFormatException;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javaroot.utils.ListMagiskFilesCommand;

import models.ModuleAppInfo;

import utils.Utils;

import common.App;

class ScanModuleAppsTask implements Runnable {
    final ArrayList[] apps;
    
    @Override
    public void run() {
        // Newlines are removed so the command output is one string for Utils.parseFiles.
        String paths = Utils.runCommand(ListMagiskFilesCommand.class, "all").replaceAll("\n", "");
        App.log("magisk:" + paths);
        File[] array = Utils.parseFiles(paths);
        for (File file : array) {
            App.log("add to magisk list:" + file.getAbsolutePath());
            File d = Utils.getModuleDir(file);
            boolean isApp = false;
            // A linear search on the absolute path merges all files of one module folder into a
            // single entry. Any .replace file marks that module as removed.
            for (ModuleAppInfo info : (ArrayList<ModuleAppInfo>) apps[0]) {
                if (info.moduleDir.getAbsolutePath().equals(d.getAbsolutePath())) {
                    isApp = true;
                    info.files.add(file);
                    if (file.getName().toLowerCase().endsWith(".replace")) info.removed = true;
                    break;
                }
            }
            if (!isApp) {
                ModuleAppInfo info = new ModuleAppInfo();
                info.moduleDir = d;
                info.files.add(file);
                if (file.getName().toLowerCase().endsWith(".replace")) info.removed = true;
                apps[0].add(info);
            } 
        }
        
        // Removed modules are not checked for APK data or labels.
        for (ModuleAppInfo info : (ArrayList<ModuleAppInfo>) apps[0]) {
            if (!info.removed) {
                for (File file : info.files) {
                    if (file.getName().endsWith(".apk")) {
                        // A missing mounted copy marks the module unmounted, but the loop keeps
                        // looking. The first APK that parses ends the loop, and one that fails to
                        // parse is logged and skipped.
                        if (!Utils.getMountedFile(file).exists()) info.mounted = false;
                        else
                        try {
                            info.packageName = Utils.getApkPackageName(Utils.getMountedFile(file));
                            info.versionName = Utils.getApkVersionName(Utils.getMountedFile(file));
                            info.versionCode = Utils.getApkVersionCode(Utils.getMountedFile(file));
                            break;
                        } catch (ApkFormatException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                // A package the package manager cannot find marks the entry as not installed, and
                // the adapter shows that instead of version data.
                if (!info.packageName.equals(""))
                    try {
                        info.label = App.getPkgManager().getPackageInfo(info.packageName, 0).applicationInfo.loadLabel(App.getPkgManager()).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        info.notInstalled = true;
                    }
            }
        }

        // Sort order: entries with a label come first, ordered by label. Then come entries with
        // only a package name, ordered by package. The rest come after.
        Collections.sort(apps[0], new Comparator<ModuleAppInfo>() {
                @Override
                public int compare(ModuleAppInfo p1, ModuleAppInfo p2) {
                    if (!p1.label.equals("") && !p2.label.equals("")) return p1.label.compareTo(p2.label);
                    else if (!p1.label.equals("")) return -1;
                    else if (!p2.label.equals("")) return 1;
                    else if (p1.label.equals("") && p2.label.equals("")) {
                        if (!p1.packageName.equals("") && !p2.packageName.equals("")) return p1.packageName.compareTo(p2.packageName);
                        else if (!p1.packageName.equals("")) return -1;
                        else if (!p2.packageName.equals("")) return 1;
                        else if (p1.packageName.equals("") && p2.packageName.equals("")) {
                            // Entries without a folder go after those that have one.
                            if (p1.moduleDir == null || p2.moduleDir == null)
                                if (p1.moduleDir != null) return -1;
                                else if (p2.moduleDir != null) return 1;
                                else return 0;

                            // Unremoved modules come before removed ones, and modules in the same
                            // removed state sort by folder name.
                            if (p1.removed == p2.removed)//same deleted state: sort by folder name
                                return p1.moduleDir.getName().compareTo(p2.moduleDir.getName());
                            else if (p1.removed)//deleted modules go last
                                return 1;
                            else if (p2.removed)
                                return -1;
                            if (p1.mounted != p2.mounted) return (Boolean.valueOf(p1.mounted)).compareTo(Boolean.valueOf(p2.mounted));
                            if (p1.notInstalled != p2.notInstalled) return (Boolean.valueOf(p1.notInstalled)).compareTo(Boolean.valueOf(p2.notInstalled));

                            return p1.moduleDir.getName().compareTo(p2.moduleDir.getName());
                        }
                    }
                    return 0;
                }});
        // The dialog is posted to the main thread because it builds and shows views.
        App.runOnMainThread(new ShowModuleAppsDialog(this));
    }

    ScanModuleAppsTask(ArrayList[] arr) {
        apps = arr;
    }
}
