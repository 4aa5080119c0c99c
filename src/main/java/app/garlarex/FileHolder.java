/*
 * Holds the single chosen file and shows it as its path, or as an empty string before any file is
 * chosen.
 */
package app.garlarex;

import java.io.File;

/**
 * The chosen file; the main screen's list shows it.
 */
class FileHolder {
    File file;

    @Override
    public String toString() {
        return file == null ? "" : file.getPath();
    }
}
