// Stand-in for the maker's licence library (older "auth" variant): the licence session a module holds
// while it runs. No licence is ever granted, so there is nothing to hold.
package com.garvato.modelio.auth;

public final class LicenseManager {
    private LicenseManager() {
    }

    public static LicenseManager getInstance() {
        return new LicenseManager();
    }

    public static void release(LicenseManager manager) {
        // nothing is held
    }
}
