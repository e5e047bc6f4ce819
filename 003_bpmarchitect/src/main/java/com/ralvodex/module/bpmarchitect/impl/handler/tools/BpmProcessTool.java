/*
 * Diagram box tool that creates a BPM process at the dropped rectangle, following the same steps
 * as the collaboration tool. The difference is that it attaches a new process design diagram named
 * "BPMN Diagram" to the new process. Ownership under a namespace target, default naming, unmasking
 * sized to the rectangle, saving and committing all happen in one transaction. Failures are
 * logged, and the transaction is left uncommitted.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.tools;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.standard.bpmnprocess.BpmProcess;

import java.util.List;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnProcessCollaborationDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;

public class BpmProcessTool extends DefaultBoxTool {

	@Override
	public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
		// No target is refused; a target that is not a namespace just leaves the new process
		// without the owner set by this tool.
		return true;
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
		IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction transaction = session.createTransaction("")) {
			ModelElement parent = null;
			// A background drop takes the element that the diagram is drawn for as the parent.
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (ModelElement) graphic.getElement();
			}
			
			
			BpmProcess proxy = BpmProcess.create();
			
			// The new process diagram gets the new process as its origin before the process is
			// given an owner.
			BpmnProcessCollaborationDiagram diagram = BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createBpmnProcessDesignDiagram();
			diagram.setName("BPMN Diagram");
			diagram.setOrigin(proxy.getElement());
			
			if (parent instanceof NameSpace) {
				proxy.getElement().setOwner((NameSpace) parent);
			}
			// The default-name service is given a translated base string found through the tool's
			// "name" parameter.
			session.getModel().getDefaultNameService().setDefaultName(proxy.getElement(),
					getModule().getModuleContext().getI18nSupport().getString(getParameter("name")));
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			// When unmask yields no graphic, the process still exists in the model but is not
			// placed in this diagram.
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
			}
			// Saving the diagram and then committing keeps the model change and the diagram change
			// together.
			representation.save();
			transaction.commit();
		} catch (Exception e) {
			BPMArchitectModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

}
