/*
 * Palette box tool that creates an ApplicationArchitectureAttribute when the user drops it on a
 * classifier, or on a diagram whose origin is a classifier. The attribute gets the model's string
 * type, is owned by that classifier, receives a localized default name, and is shown as a node
 * sized to the dropped rectangle. acceptElement filters drop targets and actionPerformed does the
 * creation. Both methods resolve the parent the same way: from the diagram's origin for a drop on
 * the diagram background, and from the clicked graphic's element otherwise.
 */
package com.ralvodex.module.mafcore.mda.applicationarchitecture.diagram.tool;

import com.ralvodex.module.mafcore.api.applicationarchitecture.attribute_.ApplicationArchitectureAttribute;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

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
import org.modelio.metamodel.uml.statik.Classifier;

public class ApplicationArchitectureAttributeDiagramTool extends DefaultBoxTool
{

    /**
     * Accepts a target only when its resolved parent is a UML Classifier, because actionPerformed
     * makes that classifier the owner of the new attribute.
     */
    @Override
    public boolean acceptElement(final IDiagramHandle handle, final IDiagramGraphic aGraphic)
    {
        Classifier classifier = null;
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
        // set 'classifier' if it's a classifier or do nothing
        if (el instanceof Classifier)
        {
            classifier = (Classifier) el;
        }
        // classifier stays null unless el is a Classifier, so a null or non-classifier element is
        // rejected here.
        return classifier instanceof Classifier;
    }

    @Override
    public void actionPerformed(final IDiagramHandle diagramHandle, final IDiagramGraphic target, final Rectangle rec)
    {
        IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();

        // The model edits, the diagram save and the commit all happen in one transaction. If any
        // step throws before commit, try-with-resources closes the transaction without committing
        // it, and the catch only prints the stack trace, so the caller gets no result.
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

            ApplicationArchitectureAttribute obj = ApplicationArchitectureAttribute.create();
            // Every new attribute starts with the model's predefined string type, whatever
            // classifier receives it.
            obj.getElement().setType(MAFCoreModule.getInstance().getModuleContext()
                    .getModelingSession().getModel().getUmlTypes().getSTRING());

            // The owner is set only for a Classifier parent, which matches the targets
            // acceptElement admits.
            if (el instanceof Classifier)
            {
                obj.getElement().setOwner((Classifier) el);
            }
            // The tool's "name" parameter is used as a key into the module's localized strings,
            // and the default name service then derives the element's name from that text.
            session.getModel().getDefaultNameService().setDefaultName(obj.getElement(),
                    this.getModule()
                            .getModuleContext()
                            .getI18nSupport()
                            .getString(this.getParameter("name")));

            // unmask places the new element in this diagram at the drop point and returns the
            // graphics it created. If the list is empty, the element still exists in the model but
            // no bounds are set.
            List<IDiagramGraphic> graph = diagramHandle.unmask(obj.getElement(), rec.x, rec.y);

            if (graph.size() > 0)
            {
                // Only the first graphic is resized, to the whole dropped rectangle; a rectangle
                // at (40, 60) measuring 120 by 30 gives a node of exactly that position and size.
                IDiagramNode node = (IDiagramNode) graph.get(0);
                node.setBounds(rec);
            }
            // Saving before commit keeps the node's layout inside the same transaction as the new
            // element.
            diagramHandle.save();
            transaction.commit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
