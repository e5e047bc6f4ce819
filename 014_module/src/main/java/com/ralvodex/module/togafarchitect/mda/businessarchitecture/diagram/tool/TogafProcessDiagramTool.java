/*
 * A diagram palette tool that creates a BpmProcess with its BPMN scaffolding where the user drops
 * it. It accepts a drop when the target, or the diagram's origin for a background drop, carries
 * the BPMCore BusinessArchitecture or BpmMacroProcess stereotype. The drop creates several model
 * elements: the process proxy, a collaboration, a BPMN process, a collaboration diagram rooted on
 * the proxy and a process design diagram rooted on the BPMN process. It then reparents, names and
 * shows the proxy. Everything happens in one transaction committed at the end; any exception is
 * logged and the transaction closes without commit.
 */
package com.ralvodex.module.togafarchitect.mda.businessarchitecture.diagram.tool;

import com.ralvodex.module.bpmcore.api.bpm.standard.bpmnprocess.BpmProcess;
import com.ralvodex.module.togafarchitect.mda.common.model.ProfileI18nPatterns;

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
import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnCollaborationDiagram;
import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessCollaborationDiagram;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public class TogafProcessDiagramTool extends DefaultBoxTool {


/**
* Accepted elements : description du pattern
* <ul>modelClass="BusinessArchitecture" stereotypeName= "BusinessArchitecture"</ul>
* <ul>modelClass="BpmMacroProcess" stereotypeName= "BpmMacroProcess"</ul>

*/

	@Override
	public boolean acceptElement(final IDiagramHandle representation, final IDiagramGraphic graphic) {
		ModelElement owner = null;
		if (graphic instanceof IDiagramDG) {
			owner = representation.getDiagram().getOrigin();
		} else {
			owner = (ModelElement) graphic.getElement();
		}
		if (owner.isStereotyped("BPMCore","BusinessArchitecture"))
			return true;
		if (owner.isStereotyped("BPMCore","BpmMacroProcess"))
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
			// On a background drop the diagram's origin is used as the parent.
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (ModelElement) graphic.getElement();
			}

			BpmProcess proxy = BpmProcess.create();
			// The collaboration and the BPMN process both take the proxy's owner as it is at this
			// point, which is before the proxy is moved under the drop target below.
			BpmnCollaboration collaboration = _context.getModelingSession().getModel().createBpmnCollaboration();
			collaboration.setName("Collaboration");		
			collaboration.setOwner(proxy.getElement().getOwner());

			BpmnProcess process = _context.getModelingSession().getModel().createBpmnProcess();
			process.setName(ProfileI18nPatterns.getName("BpmProcess"));		
			process.setOwner(proxy.getElement().getOwner());

			BpmnCollaborationDiagram diagram = _context.getModelingSession().getModel().createBpmnCollaborationDiagram();
			diagram.setName("Collaboration Diagram");
			// The collaboration diagram is rooted on the proxy element, while the design diagram
			// below is rooted on the new BPMN process.
			diagram.setOrigin(proxy.getElement());

			BpmnProcessCollaborationDiagram diagram2 = _context.getModelingSession().getModel().createBpmnProcessDesignDiagram();
			diagram2.setName("BPMN Diagram");		
			diagram2.setOrigin(process);

			// Only a Package drop target takes ownership of the proxy; for any other target the
			// proxy keeps its create-time owner.
			if ((parent instanceof org.modelio.metamodel.uml.statik.Package))
				proxy.getElement().setOwner((org.modelio.metamodel.uml.statik.Package) parent);
			session.getModel().getDefaultNameService().setDefaultName(proxy.getElement(), getModule().getModuleContext().getI18nSupport().getString(this.getParameter("name")));
			// Only the first returned graphic is given the drop rectangle as its bounds.
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			if (graph.size() > 0) {
				((IDiagramNode)graph.get(0)).setBounds(rec);
			}
			// The diagram is saved inside the transaction so that the commit includes its layout
			// changes.
			representation.save();
			transaction.commit();
		} catch(Exception e) {
			_context.getLogService().error(e);
		}
	}

}
