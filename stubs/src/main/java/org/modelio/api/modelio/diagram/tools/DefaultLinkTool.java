// Stand-in for the host's base of link tools: a palette tool that a module registers (tool.<id> of its
// descriptor); drawn from one graphic to another, the host calls acceptFirstElement on the first,
// acceptSecondElement on the second, then actionPerformed.
package org.modelio.api.modelio.diagram.tools;

import java.util.Map;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.module.IModule;

public abstract class DefaultLinkTool {
    private IModule module;

    /** The host hands the tool its module and the parameters of its descriptor. */
    public void initialize(IModule module, Map<String, String> values) {
        this.module = module;
    }

    public IModule getModule() {
        return this.module;
    }

    public abstract boolean acceptFirstElement(IDiagramHandle diagramHandle, IDiagramGraphic source);

    public abstract boolean acceptSecondElement(IDiagramHandle diagramHandle, IDiagramGraphic source, IDiagramGraphic target);

    public abstract void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic source, IDiagramGraphic target);
}
