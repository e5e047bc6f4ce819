// Stand-in for the host's standard "create a diagram" command. From its parameters ("metaclass" of the
// diagram, "stereotype" as module:name, "name" the base of its default name, "style" the diagram style), it
// creates the diagram under the selected element, configures it, then opens it in an editor.
package org.modelio.api.module.command.standard;

import java.util.List;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DiagramCreationStandardHandler extends DefaultModuleCommandHandler {
    /** One model element selected. */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        return super.accept(selectedElements, module) && selectedElements.size() == 1 && selectedElements.get(0) instanceof ModelElement;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModelingSession session = module.getModuleContext().getModelingSession();
        AbstractDiagram diagram;
        try (ITransaction t = session.createTransaction("Create diagram")) {
            diagram = (AbstractDiagram) session.getModel().createElement(getParameter("metaclass"));
            diagram.setOrigin((ModelElement) selectedElements.get(0));
            String stereotype = getParameter("stereotype");
            if (stereotype != null) {
                diagram.addStereotype(stereotype.substring(0, stereotype.indexOf(':')), stereotype.substring(stereotype.indexOf(':') + 1));
            }
            session.getModel().getDefaultNameService().setDefaultName(diagram, getParameter("name"));
            postConfigureElement(diagram, module);
            t.commit();
        } catch (Exception e) {
            module.getModuleContext().getLogService().error(e);
            return;
        }
        module.getModuleContext().getModelioServices().getEditionService().openEditor(diagram);
    }

    /** Gives the new diagram the command's style. */
    protected void postConfigureElement(MObject newElement, IModule module) {
        IDiagramService diagrams = module.getModuleContext().getModelioServices().getDiagramService();
        IStyleHandle style = getStyle() == null ? null : diagrams.getStyle(getStyle());
        if (style != null) {
            try (IDiagramHandle handle = diagrams.getDiagramHandle((AbstractDiagram) newElement)) {
                handle.getDiagramNode().setStyle(style);
                handle.save();
            }
        }
    }

    /** The name of the diagram style that the command gives. */
    public String getStyle() {
        return getParameter("style");
    }
}
