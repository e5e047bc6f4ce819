// Stand-in for the licence server behind ILicenseService: it always refuses (no licence can be had here).
package com.garvato.modelio.platform.license.services.service;

import com.xformation.lmx.LMX_STATUS;
import java.util.Map;

public class RefusingLicenseService implements ILicenseService {
    @Override
    public LMX_STATUS checkout(String feature, int major, int minor) {
        return LMX_STATUS.LMX_NO_LICENSE;
    }

    @Override
    public Map<String, String> getFeatureInfos(String feature, int major, int minor) {
        return Map.of();
    }

    @Override
    public void release(String feature) {
        // nothing was checked out
    }
}
