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

    /**
     * The host's entry: the scopes of the elements the tool may be dropped on and join (the stand-in's
     * descriptors declare none), the parameters of its descriptor and its module.
     */
    public void initialize(java.util.List<org.modelio.api.modelio.model.scope.ElementScope> sourceScopes,
            java.util.List<org.modelio.api.modelio.model.scope.ElementScope> targetScopes, Map<String, String> values, IModule module) {
        initialize(module, values);
    }

    /** The tool's label: its "label" parameter. */
    public String getLabel() {
        return getParameter("label");
    }

    /**
     * The stereotype a tool parameter names ("Name" or "Module:Name") that can extend the metaclass, the
     * tool's own module's first; null when none.
     */
    protected org.modelio.metamodel.uml.infrastructure.Stereotype findStereotypeFromSpec(org.modelio.vcore.smkernel.mapi.MClass metaclass, String spec) {
        if (spec == null || metaclass == null) {
            return null;
        }
        String moduleName = spec.contains(":") ? spec.substring(0, spec.indexOf(':')) : getModule().getName();
        String name = spec.substring(spec.indexOf(':') + 1);
        org.modelio.metamodel.uml.infrastructure.Stereotype found = null;
        for (org.modelio.metamodel.uml.infrastructure.Stereotype s : getModule().getModuleContext().getModelingSession()
                .findByClass(org.modelio.metamodel.uml.infrastructure.Stereotype.class)) {
            org.modelio.vcore.smkernel.mapi.MClass base = metaclass.getMetamodel().getMClass(s.getBaseClassName());
            if (s.getName().equals(name) && base != null && metaclass.hasBase(base)
                    && (found == null || s.getModule() != null && moduleName.equals(s.getModule().getName()))) {
                found = s;
            }
        }
        return found;
    }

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
