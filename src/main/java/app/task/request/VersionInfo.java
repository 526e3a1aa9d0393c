/*
 * A three-part version compared numerically in major, minor, patch order. For example, 1.10.0
 * sorts after 1.9.5, because the majors are equal and minor 10 minus 9 is 1.
 */
package app.task.request;

import androidx.annotation.NonNull;

public class VersionInfo implements Comparable<VersionInfo> {
    public String major;
    public String minor;
    public String patch;

    public VersionInfo() {
    }

    public VersionInfo(String major, String minor, String patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    public VersionInfo(int major, int minor, int patch) {
        this.major = String.valueOf(major);
        this.minor = String.valueOf(minor);
        this.patch = String.valueOf(patch);
    }

    @Override
    public int compareTo(@NonNull VersionInfo versionInfo) {
        // Returns the raw difference, not just -1, 0 or 1. Under the Comparable contract only the
        // sign matters.
        int majorDiff = getMajor() - versionInfo.getMajor();
        if (majorDiff != 0) {
            return majorDiff;
        }
        int minorDiff = parseOrZero(this.minor) - parseOrZero(versionInfo.minor);
        return minorDiff != 0 ? minorDiff : parseOrZero(this.patch) - parseOrZero(versionInfo.patch);
    }

    /**
     * Null or non-numeric parts count as 0, so a version built with the no-argument constructor
     * compares equal to 0.0.0.
     */
    public final int parseOrZero(String str) {
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException unused) {
            return 0;
        }
    }

    public int getMajor() {
        return parseOrZero(this.major);
    }
}
