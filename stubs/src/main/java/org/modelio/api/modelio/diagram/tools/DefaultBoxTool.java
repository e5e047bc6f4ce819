// Stand-in for the host's base of box tools: a palette tool that a module registers (tool.<id> of its
// descriptor, parameters tool.<id>.param.<name>); dropped on a diagram, the host calls acceptElement on the
// graphic under the mouse, then actionPerformed with the rectangle drawn.
package org.modelio.api.modelio.diagram.tools;

import java.util.HashMap;
import java.util.Map;
import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.module.IModule;

public abstract class DefaultBoxTool {
    private IModule module;

    private final Map<String, String> parameters = new HashMap<>();

    /** The host hands the tool its module and the parameters of its descriptor. */
    public void initialize(IModule module, Map<String, String> values) {
        this.module = module;
        this.parameters.putAll(values);
    }

    public IModule getModule() {
        return this.module;
    }

    /** A parameter of the tool, or null. */
    public String getParameter(String name) {
        return this.parameters.get(name);
    }

    public abstract boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode);

    public abstract void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic targetNode, Rectangle rect);
}
