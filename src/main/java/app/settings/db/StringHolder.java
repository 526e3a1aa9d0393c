/*
 * A mutable box around one String that code can share and reassign.
 */
package app.settings.db;

public class StringHolder {
    public String value;
}
