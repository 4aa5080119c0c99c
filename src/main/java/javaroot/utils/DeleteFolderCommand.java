/*
 * Deletes depth-first: children go before their folder, because a folder must be empty to be
 * deleted. A failed delete is ignored.
 */
package javaroot.utils;

import java.io.File;
import java.nio.file.Files;

/**
 * Run as root through app_process. Deletes the folder args[0] with all that it holds; a link is
 * deleted, not followed.
 */
public class DeleteFolderCommand {
    public static void main(String[] args) {
        delete(new File(args[0]));
    }

    static void delete(File file) {
        // A symbolic link is not listed, so only the link itself is removed. A plain file lists
        // null and is simply deleted.
        File[] files = Files.isSymbolicLink(file.toPath()) ? null : file.listFiles();
        if (files != null)
            for (File child : files)
                delete(child);
        file.delete();
    }
}
