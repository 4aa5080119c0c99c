/*
 * A NamedItem that also keeps a path. The constructor sets both fields.
 */
package models;

import common.NamedItem;

/**
 * A row of the file selector: the name shown and the path it opens.
 */
public class FileItem extends NamedItem {
    public String path;

    public FileItem(String name, String path) {
        this.name = name;
        this.path = path;
    }
}
