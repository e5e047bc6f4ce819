// Host stand-in: the host's standard link tool, that a module declares in its descriptor with no class of its
// own (tool.<id>=org.modelio.host.StandardLinkTool, parameters "metaclass" of the link and "stereotype" as
// module:name). Drawn from one element to another, it creates the link between them, stereotyped, and shows it
// (an information flow, which has no link ends, goes from the source to the target, owned where the source is).
package org.modelio.host;

import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.tools.DefaultLinkTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class StandardLinkTool extends DefaultLinkTool {
    private final java.util.Map<String, String> parameters = new java.util.HashMap<>();

    @Override
    public void initialize(org.modelio.api.module.IModule module, java.util.Map<String, String> values) {
        super.initialize(module, values);
        this.parameters.putAll(values);
    }

    private String getParameter(String name) {
        return this.parameters.get(name);
    }

    @Override
    public boolean acceptFirstElement(IDiagramHandle diagramHandle, IDiagramGraphic source) {
        return source != null && source.getElement() instanceof ModelElement;
    }

    @Override
    public boolean acceptSecondElement(IDiagramHandle diagramHandle, IDiagramGraphic source, IDiagramGraphic target) {
        return target != null && target.getElement() instanceof ModelElement;
    }

    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic source, IDiagramGraphic target) {
        IModelingSession session = getModule().getModuleContext().getModelingSession();
        String metaclass = getParameter("metaclass");
        String[] ends = Metamodel.LINK_ENDS.get(metaclass);
        try (ITransaction t = session.createTransaction("Create " + metaclass)) {
            ModelElement link = (ModelElement) session.getModel().createElement(metaclass);
            if (ends != null) {
                ModelObject.of(link).set(ends[0], source.getElement());
                ModelObject.of(link).set(ends[1], target.getElement());
            } else {
                // an information flow: from the source to the target, owned where the source is
                ModelObject.of(link).list("InformationSource").add(source.getElement());
                ModelObject.of(link).list("InformationTarget").add(target.getElement());
                ((Session) session).attach(link, source.getElement().getCompositionOwner());
            }
            String stereotype = getParameter("stereotype");
            if (stereotype != null) {
                link.addStereotype(stereotype.substring(0, stereotype.indexOf(':')), stereotype.substring(stereotype.indexOf(':') + 1));
            }
            diagramHandle.unmask(link, 0, 0);
            t.commit();
        }
    }
}
