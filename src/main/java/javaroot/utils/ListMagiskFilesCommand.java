/*
 * Finds adb/modules under ANDROID_DATA, or under /data when that variable is unset, and picks the
 * module folders. It walks each module's system folder recursively and prints only the entries
 * that are not folders.
 */
package javaroot.utils;

import java.io.File;

/**
 * Run as root through app_process. Prints every file under the system folder of the Magisk
 * module named in args[0] ("all": of every module), each path followed by File.pathSeparator.
 */
public class ListMagiskFilesCommand {
    public static void main(String[] args) {
        String data = System.getenv("ANDROID_DATA");
        File modules = new File(data == null ? "/data" : data, "adb/modules");
        // With "all", every entry of adb/modules is taken, and a null listing leaves nothing to
        // print. A named module is used even if it does not exist; its system folder then lists
        // null and nothing is printed.
        File[] dirs = args[0].equals("all") ? modules.listFiles() : new File[] {new File(modules, args[0])};
        if (dirs != null)
            for (File dir : dirs)
                print(new File(dir, "system"));
    }

    static void print(File dir) {
        File[] files = dir.listFiles();
        if (files != null)
            for (File file : files)
                if (file.isDirectory()) print(file);
                else System.out.println(file.getAbsolutePath() + File.pathSeparator);
    }
}
