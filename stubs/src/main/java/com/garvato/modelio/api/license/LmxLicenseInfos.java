// Stand-in for the maker's licence information built from an LM-X feature: no feature, no licence.
package com.garvato.modelio.api.license;

import java.util.Map;
import org.modelio.api.module.license.ILicenseInfos;

public class LmxLicenseInfos implements ILicenseInfos {
    private final Map<String, String> featureInfos;

    public LmxLicenseInfos(Map<String, String> featureInfos) {
        this.featureInfos = featureInfos;
    }

    @Override
    public Status getStatus() {
        return this.featureInfos == null || this.featureInfos.isEmpty() ? Status.NO_LICENSE : Status.VALID;
    }
}
