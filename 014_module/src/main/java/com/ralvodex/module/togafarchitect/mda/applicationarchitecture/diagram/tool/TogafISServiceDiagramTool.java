/*
 * A diagram box tool that creates a TogafISService element when dropped on an application
 * architecture, an application component or a function. acceptElement checks the drop target's
 * stereotype. Inside one transaction, actionPerformed creates the service with an empty contract
 * note, sets its owner when the target's metaclass allows it, gives it a default name and unmasks
 * it in the drawn rectangle.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.diagram.tool;

import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.interface_.TogafISService;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Interface;

public class TogafISServiceDiagramTool extends DefaultBoxTool
{

    @Override
    public boolean acceptElement(final IDiagramHandle handle, final IDiagramGraphic aGraphic)
    {
        // When the target is the diagram background, the diagram's origin stands in for it;
        // otherwise the element behind the clicked node is tested.
        ModelElement el = null;
        // Get the parent
        if (aGraphic instanceof IDiagramDG)
        {
            // diagram case
            el = handle.getDiagram().getOrigin();
        }
        else
        {
            // diagram node case
            el = (ModelElement) aGraphic.getElement();
        }
        // tests
        if (el.isStereotyped("TogafArchitect", "ApplicationArchitecture"))
        {
            return true;
        }
        if (el.isStereotyped("TogafArchitect", "TogafApplicationComponent"))
        {
            return true;
        }
        if (el.isStereotyped("TogafArchitect", "TogafFunction"))
        {
            return true;
        }

        // Any target with none of the three TogafArchitect stereotypes is refused.
        return false;

    }

    @Override
    public void actionPerformed(final IDiagramHandle diagramHandle, final IDiagramGraphic target, final Rectangle rec)
    {
        IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();

        // All changes below share this transaction. An exception before the commit is only
        // printed, and the transaction is closed uncommitted.
        try (ITransaction transaction = session.createTransaction("")) {
            ModelElement el = null;
            // Get the parent
            if (target instanceof IDiagramDG)
            {
                // diagram case
                el = diagramHandle.getDiagram().getOrigin();
            }
            else
            {
                // diagram node case
                el = (ModelElement) target.getElement();
            }

            TogafISService obj = TogafISService.create();
            // The empty contract note has its own try, so if it fails the error is printed and the
            // service is still owned, named and shown.
            try
            {
                obj.getElement()
                        .putNoteContent("TogafArchitect", "TogafService_contract", "");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Ownership goes by metaclass, not by the stereotype that acceptElement tested. A
            // target that is not a Package, Component or Interface leaves the service without an
            // owner set here.
            if (el instanceof org.modelio.metamodel.uml.statik.Package
                    || el instanceof Component
                    || el instanceof Interface)
            {
                obj.getElement()
                        .setOwner((ModelTree) el);
            }

            // The default name comes from the tool's "name" parameter, translated through the
            // module's i18n support.
            session.getModel()
                    .getDefaultNameService()
                    .setDefaultName(
                            obj.getElement(),
                            this.getModule()
                                    .getModuleContext()
                                    .getI18nSupport()
                                    .getString(this.getParameter("name")));

            // The service is drawn at the rectangle's corner, and the first graphic returned is
            // then cast to a node and given the full rectangle. An empty result skips the resize.
            List<IDiagramGraphic> graph = diagramHandle.unmask(obj.getElement(), rec.x, rec.y);

            if (graph.size() > 0)
            {
                IDiagramNode node = (IDiagramNode) graph.get(0);
                node.setBounds(rec);
            }

            // The diagram is saved before the commit, and both run only when every earlier step
            // succeeded.
            diagramHandle.save();
            transaction.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
