// Host stand-in: the host's standard box tool, that a module declares in its descriptor with no class of its
// own (tool.<id>=org.modelio.host.StandardBoxTool, parameters "metaclass" and "stereotype" as module:name).
// Dropped on an element that can own that metaclass (or on the diagram, for its origin), it creates the
// element there, stereotyped and named after the stereotype, and shows it in the rectangle drawn.
package org.modelio.host;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class StandardBoxTool extends DefaultBoxTool {
    @Override
    public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        MObject owner = owner(diagramHandle, targetNode);
        return owner != null && Metamodel.ownerEnd(Metamodel.find(getParameter("metaclass")), ModelObject.of(owner).iface) != null;
    }

    @Override
    public void actionPerformed(IDiagramHandle diagramHandle, IDiagramGraphic targetNode, Rectangle rect) {
        IModelingSession session = getModule().getModuleContext().getModelingSession();
        try (ITransaction t = session.createTransaction("Create " + getParameter("metaclass"))) {
            ModelElement element = (ModelElement) session.getModel().createElement(getParameter("metaclass"));
            ((Session) session).attach(element, owner(diagramHandle, targetNode));
            String stereotype = getParameter("stereotype");
            String base = getParameter("metaclass");
            if (stereotype != null) {
                base = stereotype.substring(stereotype.indexOf(':') + 1);
                element.addStereotype(stereotype.substring(0, stereotype.indexOf(':')), base);
            }
            session.getModel().getDefaultNameService().setDefaultName(element, base);
            for (IDiagramGraphic g : diagramHandle.unmask(element, rect.x, rect.y)) {
                if (g instanceof IDiagramNode) {
                    ((IDiagramNode) g).setBounds(rect);
                }
            }
            t.commit();
        }
    }

    private static MObject owner(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
        return targetNode == null || targetNode instanceof IDiagramDG ? diagramHandle.getDiagram().getOrigin() : targetNode.getElement();
    }
}
