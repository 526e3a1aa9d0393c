/*
 * Holds a three-part version as strings and formats it as dotted numbers.
 */
package sensor.frame.base;

import support.helper.ErrorHelper;

public class Version {
    public String major;
    public String minor;
    public String revision;

    public Version(String major, String minor, String revision) {

        this.major = major;
        this.minor = minor;
        this.revision = revision;

    }

    /**
     * Each part is parsed as a decimal int, so "01", "02", "10" gives "1.2.10". A null or
     * non-numeric part makes the whole result an empty string.
     */
    public String toVersionString() {
        try {
            int majorVersion = Integer.parseInt(this.major);
            int minorVersion = Integer.parseInt(this.minor);
            int revVersion = Integer.parseInt(this.revision);
            return majorVersion + "." + minorVersion + "." + revVersion;

        } catch (NumberFormatException ex) {
            return "";
        }
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(Version.class, builder, "{ major=");
        // Unlike toVersionString, this prints the raw strings, including nulls.
        return builder.append(this.major).append(" minor=").append(this.minor).append(" revision=").append(this.revision).append('}').toString();

    }
}
