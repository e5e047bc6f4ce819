// Stand-in for the host's base of module commands: the host's menu calls accept and isActiveFor,
// then actionPerformed on the selected elements.
package org.modelio.api.module.command;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.modelio.api.module.IModule;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DefaultModuleCommandHandler {
    private final Map<String, String> parameters = new HashMap<>();

    /** Sets the command's parameters (the host: command.&lt;id&gt;.param.&lt;name&gt; of the descriptor). */
    public void setParameters(Map<String, String> values) {
        this.parameters.putAll(values);
    }

    /** A parameter of the command, or null. */
    public String getParameter(String name) {
        return this.parameters.get(name);
    }

    /** The metaclasses the command applies to; null: the descriptor gives none. */
    public List<Object> getScopes() {
        return null;
    }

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
