/*
 * A row whose displayed text is its name field. toString returns null while name is unset.
 */
package common;

/**
 * A list row that shows its name.
 */
public class NamedItem {
    public String name;

    @Override
    public String toString() {
        return name;
    }
}
