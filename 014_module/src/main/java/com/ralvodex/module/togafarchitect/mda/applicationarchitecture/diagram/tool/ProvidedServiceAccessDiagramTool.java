/*
 * A diagram box tool that creates a service access port on an application component or on an
 * instance of one. acceptElement decides where the tool may drop. actionPerformed builds the port
 * in one transaction, links it to the target, names it and shows it in the drawn rectangle.
 * createPort is the hook that picks the port kind, and RequiredServiceAccessDiagramTool overrides
 * it to make the requiring variant.
 */
package com.ralvodex.module.togafarchitect.mda.applicationarchitecture.diagram.tool;

import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.port.ProvidedServiceAccess;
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
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.Instance;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.PortOrientation;

public class ProvidedServiceAccessDiagramTool extends DefaultBoxTool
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
        if (el.isStereotyped("TogafArchitect", "TogafApplicationComponent"))
        {
            return true;
        }
        if (el.isStereotyped("TogafArchitect", "TogafApplicationComponentInstance"))
        {
            return true;
        }
        // Elements with neither of the two TogafArchitect stereotypes are refused.
        return false;

    }

    @Override
    public void actionPerformed(final IDiagramHandle diagramHandle, final IDiagramGraphic target, final Rectangle rec)
    {
        IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();

        // Every model change below happens in this transaction. If anything throws before the
        // commit, the catch only prints the trace and the transaction is closed uncommitted.
        try (ITransaction transaction = session.createTransaction("")) {
            // The target is resolved the same way as in acceptElement: the diagram's origin for
            // the background, else the node's element.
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

            Port port = createPort();

            // A Component takes the port as internal owner and an Instance takes it as cluster;
            // any other element leaves the port with neither link.
            if (el instanceof Component)
            {
                port.setInternalOwner((Component) el);
            }

            else if (el instanceof Instance)
            {
                port.setCluster((Instance) el);
            }

            // The default name comes from the tool's "name" parameter, translated through the
            // module's i18n support.
            session.getModel()
                    .getDefaultNameService()
                    .setDefaultName(
                            port,
                            this.getModule()
                                    .getModuleContext()
                                    .getI18nSupport()
                                    .getString(this.getParameter("name")));

            // Unmasking draws the port at the rectangle's corner. The first graphic returned is
            // then cast to a node and resized to the whole rectangle, and an empty list leaves the
            // diagram as unmasked.
            List<IDiagramGraphic> graph = diagramHandle.unmask(port, rec.x, rec.y);

            if (graph.size() > 0)
            {
                IDiagramNode node = (IDiagramNode) graph.get(0);
                node.setBounds(rec);
            }

            // The diagram is saved before the commit, and both are reached only when nothing above
            // threw.
            diagramHandle.save();
            transaction.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * The new port: a ProvidedServiceAccess, OUT marking it as the providing side.
     */
    protected Port createPort()
    {
        Port port = ProvidedServiceAccess.create().getElement();
        port.setDirection(PortOrientation.OUT);
        return port;
    }

}
