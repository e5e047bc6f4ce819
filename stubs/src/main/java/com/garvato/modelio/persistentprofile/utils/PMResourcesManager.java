// Stand-in for the PersistentProfile module's resources (a module outside the parts): the tool tips of
// the diagram commands, and the profile put into the session when a module hands itself over.
package com.garvato.modelio.persistentprofile.utils;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileDeployer;
import java.util.Map;
import org.modelio.api.module.IModule;

public final class PMResourcesManager {
    private static final PMResourcesManager INSTANCE = new PMResourcesManager();

    private static final Map<String, String> TOOL_TYPES = Map.of("DataBaseDiagram", "Creates a diagram of a database: its tables, keys and links");

    private PMResourcesManager() {
    }

    public static PMResourcesManager instance() {
        return INSTANCE;
    }

    public void setJMDAC(IModule module) {
        PersistentProfileDeployer.deploy(module.getModuleContext().getModelingSession());
    }

    public String getCommandeToolType(String command) {
        return TOOL_TYPES.getOrDefault(command, command);
    }
}
