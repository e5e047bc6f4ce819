// Stand-in for the maker's expertise library ("platform" variant): the host's registry of workbenches, and
// the way to its expertises.
package com.garvato.modelio.platform.expertises.core.workbench;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;

public interface IWorkbenchService {
    IExpertiseService getExpertiseService();

    void registerWorkbench(IWorkbench workbench);

    void unregisterWorkbench(IWorkbench workbench);

    IWorkbench getWorkbench(String id);
}
