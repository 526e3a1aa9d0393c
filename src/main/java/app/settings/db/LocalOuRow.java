/*
 * Holds one local OU row as LocalOuQueryAction copies it from the cursor.
 */
package app.settings.db;

public class LocalOuRow {
    public String localName;
    public String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
