// Stand-in for the maker's licence service (LM-X checkout of a module feature at a version).
package com.garvato.modelio.platform.license.services.service;

import com.xformation.lmx.LMX_STATUS;
import java.util.Map;

public interface ILicenseService {
    LMX_STATUS checkout(String feature, int major, int minor);

    /** What the licence server tells of the feature (empty when it has none). */
    Map<String, String> getFeatureInfos(String feature, int major, int minor);

    void release(String feature);
}
