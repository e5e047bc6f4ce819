// Stand-in for the maker's licence library (older "auth" variant): the licence server is not rebuilt, so
// every feature check refuses.
package com.garvato.modelio.auth;

public final class LicenseChecker {
    /** The status of a refused check: no licence for the feature. */
    public static final int NO_LICENSE = 1;

    private LicenseChecker() {
    }

    /** The feature's licence status: 0 would be a valid licence; the stand-in always answers NO_LICENSE. */
    public static int getFeatureLicense(String feature, int major, int minor) {
        return NO_LICENSE;
    }

    /** The feature's licence details, as a status for LicenseInfosBuilder: always NO_LICENSE. */
    public static int getFeatureInfos(String feature, int major, int minor) {
        return NO_LICENSE;
    }
}
