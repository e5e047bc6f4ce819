// Stand-in for the host's version number "major.minor.build".
package org.modelio.vbasic.version;

public class Version implements Comparable<Version> {
    private final int major;

    private final int minor;

    private final int build;

    public Version(int major, int minor, int build) {
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public Version(String text) {
        String[] parts = text.trim().split("\\.");
        this.major = parts.length > 0 ? Integer.parseInt(parts[0].replaceAll("\\D", "")) : 0;
        this.minor = parts.length > 1 ? Integer.parseInt(parts[1].replaceAll("\\D", "")) : 0;
        this.build = parts.length > 2 ? Integer.parseInt(parts[2].replaceAll("\\D.*", "")) : 0;
    }

    public int getMajorVersion() {
        return this.major;
    }

    public int getMinorVersion() {
        return this.minor;
    }

    public int getBuildVersion() {
        return this.build;
    }

    public boolean isOlderThan(Version other) {
        return compareTo(other) < 0;
    }

    public boolean isNewerOrSameThan(Version other) {
        return compareTo(other) >= 0;
    }

    /**
     * The version in a format where V, R and C stand for the major, minor and build numbers ("V.R.C").
     */
    public String toString(String format) {
        return format.replace("V", String.valueOf(this.major)).replace("R", String.valueOf(this.minor)).replace("C", String.valueOf(this.build));
    }

    public boolean isNewerThan(Version other) {
        return compareTo(other) > 0;
    }

    @Override
    public int compareTo(Version o) {
        int c = Integer.compare(this.major, o.major);
        c = c != 0 ? c : Integer.compare(this.minor, o.minor);
        return c != 0 ? c : Integer.compare(this.build, o.build);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Version && compareTo((Version) obj) == 0;
    }

    @Override
    public int hashCode() {
        return (this.major * 1000 + this.minor) * 1000 + this.build;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.build;
    }
}
