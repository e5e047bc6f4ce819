// Stand-in for the host's base of module commands: the host's menu calls accept and isActiveFor,
// then actionPerformed on the selected elements.
package org.modelio.api.module.command;

import java.util.List;
import org.modelio.api.module.IModule;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DefaultModuleCommandHandler {
    public boolean accept(List<MObject> selectedElements, IModule module) {
        return true;
    }

    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        return true;
    }

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        // nothing to do by default
    }
}
