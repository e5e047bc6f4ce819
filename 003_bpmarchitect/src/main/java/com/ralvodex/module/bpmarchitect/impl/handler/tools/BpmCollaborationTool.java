/*
 * Diagram box tool that creates a BPM collaboration at the dropped rectangle. It all runs in one
 * transaction. The tool creates the collaboration and a new collaboration diagram whose origin is
 * that collaboration. It places the collaboration under the drop target when the target is a
 * namespace and gives it a default name. It then shows it in the current diagram sized to the
 * rectangle, saves the diagram and commits. Any exception is logged, and the transaction is closed
 * without being committed.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.tools;

import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmcore.api.bpm.standard.bpmncollaboration.BpmCollaboration;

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

public class BpmCollaborationTool extends DefaultBoxTool {

	@Override
	public boolean acceptElement(IDiagramHandle diagramHandle, IDiagramGraphic targetNode) {
		// Every drop target is accepted; the ownership check happens later, in actionPerformed.
		return true;
	}

	@Override
	public void actionPerformed(IDiagramHandle representation, IDiagramGraphic graphic, Rectangle rec) {
		IModelingSession session = BPMArchitectModule.getInstance().getModuleContext().getModelingSession();
		try (ITransaction transaction = session.createTransaction("")) {
			ModelElement parent = null;
			// A drop on the diagram background makes the diagram's origin the parent; otherwise
			// the element under the graphic is used.
			if (graphic instanceof IDiagramDG) {
				parent = representation.getDiagram().getOrigin();
			} else {
				parent = (ModelElement) graphic.getElement();
			}
			
			
			BpmCollaboration proxy = BpmCollaboration.create();
			
			BpmnProcessCollaborationDiagram diagram = BPMArchitectModule.getInstance().getModuleContext().getModelingSession().getModel().createBpmnCollaborationDiagram();
			diagram.setName("Collaboration Diagram");
			diagram.setOrigin(proxy.getElement());
			
			// If the parent is not a NameSpace, no owner is set here.
			if (parent instanceof NameSpace) {
				proxy.getElement().setOwner((NameSpace) parent);
			}
			// The base of the default name comes from the module's translations, keyed by the
			// tool's "name" parameter.
			session.getModel().getDefaultNameService().setDefaultName(proxy.getElement(),
					getModule().getModuleContext().getI18nSupport().getString(getParameter("name")));
			List<IDiagramGraphic> graph = representation.unmask(proxy.getElement(), rec.x, rec.y);
			// Unmasking places the node at the rectangle's origin; the first graphic is then given
			// the full rectangle so the drawn box keeps its size.
			if (graph.size() > 0) {
				((IDiagramNode) graph.get(0)).setBounds(rec);
			}
			// The diagram is saved before commit so that the new node is stored in the same
			// transaction.
			representation.save();
			transaction.commit();
		} catch (Exception e) {
			BPMArchitectModule.getInstance().getModuleContext().getLogService().error(e);
		}
	}

}
