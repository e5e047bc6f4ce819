// Stand-in for the maker's application library: base of the module configuration points; it keeps the
// provider (the user's later choice of modules is the host's, not kept here).
package com.garvato.modelio.app.mda.cp;

import com.garvato.modelio.expertises.core.expertise.IExpertise;

public abstract class AbstractPersistentModuleConfigurationPoint implements IModuleConfigurationPoint {
    private Object provider;

    @Override
    public Object getProvider() {
        return this.provider;
    }

    @Override
    public void initializeProvider(IExpertise expertise) {
        this.provider = expertise;
    }

    @Override
    public void initializeProvider(com.garvato.modelio.platform.expertises.core.expertise.IExpertise expertise) {
        this.provider = expertise;
    }
}
