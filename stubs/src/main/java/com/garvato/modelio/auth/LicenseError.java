// Stand-in for the maker's licence library (older "auth" variant): the text of a licence status.
package com.garvato.modelio.auth;

public final class LicenseError {
    private LicenseError() {
    }

    public static String getTranslatedStatus(int status) {
        return status == 0 ? "valid licence" : status == LicenseChecker.NO_LICENSE ? "no licence for this module" : "licence error " + status;
    }
}
