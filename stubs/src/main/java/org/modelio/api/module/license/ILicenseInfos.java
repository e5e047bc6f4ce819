// Stand-in for the host's licence information of a module.
package org.modelio.api.module.license;

public interface ILicenseInfos {
    Status getStatus();

    enum Status {
        VALID, TRIAL_VALID, NO_LICENSE
    }
}
