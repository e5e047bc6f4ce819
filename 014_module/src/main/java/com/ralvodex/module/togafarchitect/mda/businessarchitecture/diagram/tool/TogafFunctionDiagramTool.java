/*
 * A diagram palette tool that creates a TogafFunction element where the user drops it. It accepts
 * a drop only when the target, or the diagram's origin when the drop hits the diagram background,
 * carries the BPMCore BusinessArchitecture or TogafArchitect TogafFunction stereotype. The drop
 * then creates the element, seeds four empty notes, reparents it, names it and shows it at the
 * drop rectangle. All of this runs in one transaction that is committed only if every step
 * succeeds; any exception is logged and the transaction closes without commit.
 */
package com.ralvodex.module.togafarchitect.mda.businessarchitecture.diagram.tool;

import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.interface_.TogafFunction;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Interface;

public class TogafFunctionDiagramTool extends DefaultBoxTool {




/**
* Accepted elements : description du pattern
* <ul>modelClass="BusinessArchitecture" stereotypeName= "BusinessArchitecture"</ul>
* <ul>modelClass="TogafFunction" stereotypeName= "TogafFunction"</ul>

*/

	@Override
	public boolean acceptElement(final IDiagramHandle representation, final IDiagramGraphic graphic) {
		ModelElement owner = null;
		// A drop on the diagram background gives no model element, so the diagram's origin stands
		// in as the candidate owner.
		if (graphic instanceof IDiagramDG) {
			owner = representation.getDiagram().getOrigin();
		} else {
			owner = (ModelElement) graphic.getElement();
		}
		if (owner.isStereotyped("BPMCore","BusinessArchitecture"))
			return true;
		if (owner.isStereotyped("TogafArchitect","TogafFunction"))
			return true;
		return false;
	}

	/**
	* Create the element on the mouse position
	*/
	@Override
	public void actionPerformed(final IDiagramHandle representation, final IDiagramGraphic graphic, final Rectangle rec) {
		final  IModuleContext _context = this.getModule().getModuleContext();
		IModelingSession session = _context.getModelingSession();
		try(ITransaction transaction = session.createTransaction("")) {
			ModelElement parent = null;
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (ModelElement) graphic.getElement();
			}
			TogafFunction proxy = TogafFunction.create();
			try {
				// A failure while writing the notes is only logged, so the element is still owned,
				// named and shown without them.
				proxy.getElement().putNoteContent("TogafArchitect", "TogafService_contract", "");
				proxy.getElement().putNoteContent("TogafArchitect", "TogafFunction_valueFactor", "");
				proxy.getElement().putNoteContent("TogafArchitect", "TogafFunction_changesNeeded", "");
				proxy.getElement().putNoteContent("TogafArchitect", "TogafFunction_increments", "");
			} catch (Exception e) {
				_context.getLogService().error(e);
			}
			// For any other parent type the element keeps whatever owner TogafFunction.create()
			// gave it.
			if ((parent instanceof org.modelio.metamodel.uml.statik.Package) || (parent instanceof Interface)) {
				proxy.getElement().setOwner((ModelTree) parent);
			}
			// The default name comes from the tool's "name" parameter, translated through the
			// module's i18n support.
			session.getModel().getDefaultNameService().setDefaultName(proxy.getElement(), getModule().getModuleContext().getI18nSupport().getString(this.getParameter("name")));
			// Only the first returned graphic is resized to the full drop rectangle, so a plain
			// click still gives the node the tool's box bounds.
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			if (graph.size() > 0) {
				((IDiagramNode)graph.get(0)).setBounds(rec);
			}
			// The diagram is saved before the commit so that its changes become part of the same
			// transaction.
			representation.save();
			transaction.commit();
		} catch(Exception e) {
			_context.getLogService().error(e);
		}
	}

}
