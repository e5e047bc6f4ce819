// Stand-in for the host's authentication configuration of a project: the data used to log in, if any.
package org.modelio.gproject.gproject;

import org.modelio.vbasic.auth.IAuthData;

public class GAuthConf {
    private final IAuthData authData;

    public GAuthConf(IAuthData authData) {
        this.authData = authData;
    }

    public IAuthData getAuthData() {
        return this.authData;
    }
}
