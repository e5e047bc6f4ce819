// Stand-in for the maker's licence library (older "auth" variant): turns a licence status into the host's
// licence information.
package com.garvato.modelio.auth;

import org.modelio.api.module.license.ILicenseInfos;

public final class LicenseInfosBuilder {
    private LicenseInfosBuilder() {
    }

    public static ILicenseInfos getInfos(int status) {
        ILicenseInfos.Status s = status == 0 ? ILicenseInfos.Status.VALID : ILicenseInfos.Status.NO_LICENSE;
        return () -> s;
    }
}
