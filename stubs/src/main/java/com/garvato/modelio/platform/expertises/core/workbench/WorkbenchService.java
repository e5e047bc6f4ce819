// Host stand-in: the host's workbench and expertise registries of the "platform" variant (served as
// IWorkbenchService, see services.properties). Expertises and workbenches are kept by id.
package com.garvato.modelio.platform.expertises.core.workbench;

import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertiseService;
import java.util.LinkedHashMap;
import java.util.Map;

public class WorkbenchService implements IWorkbenchService, IExpertiseService {
    private final Map<String, IExpertise> expertises = new LinkedHashMap<>();

    private final Map<String, IWorkbench> workbenches = new LinkedHashMap<>();

    @Override
    public IExpertiseService getExpertiseService() {
        return this;
    }

    @Override
    public void registerWorkbench(IWorkbench workbench) {
        this.workbenches.put(workbench.getId(), workbench);
    }

    @Override
    public void unregisterWorkbench(IWorkbench workbench) {
        this.workbenches.remove(workbench.getId(), workbench);
    }

    @Override
    public IWorkbench getWorkbench(String id) {
        return this.workbenches.get(id);
    }

    @Override
    public void registerExpertise(IExpertise expertise) {
        this.expertises.put(expertise.getId(), expertise);
    }

    @Override
    public void unregisterExpertise(IExpertise expertise) {
        this.expertises.remove(expertise.getId(), expertise);
    }

    @Override
    public IExpertise getExpertise(String id) {
        return this.expertises.get(id);
    }
}
