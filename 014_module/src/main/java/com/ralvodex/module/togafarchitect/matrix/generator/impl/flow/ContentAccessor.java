/*
 * Supplies the cells of a matrix that pairs information flows with three property labels: sender,
 * conveyed and receiver. getVal accepts the flow and the label in either axis, but the other
 * methods expect the flow as the row and the label as the column. The first getPossibleValues call
 * builds a name-to-element map of candidate nodes from the matrix owner's namespace tree, and
 * isEditable builds it too if it is missing. Each getPossibleValues call then refreshes
 * updateActionNodes, which setVal reads to turn a chosen name back into an element. So a sender or
 * receiver edit resolves only against the choices offered most recently.
 */
package com.ralvodex.module.togafarchitect.matrix.generator.impl.flow;

import com.ralvodex.module.togafarchitect.i18n.Messages;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.behavior.commonBehaviors.Behavior;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.informationFlow.InformationItem;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ContentAccessor extends AbstractMatrixContentAccessor {
	
	/**
	 * Candidate nodes keyed by name: the classifiers and behaviors owned by every namespace under
	 * the matrix owner. When two elements share a name, the one visited later replaces the earlier
	 * one.
	 */
	private Map<String, MObject> allNodes;
	private ModelElement context;
	/**
	 * Copy of allNodes minus the flow's opposite end, rebuilt on every getPossibleValues call.
	 */
	private Map<String, MObject> updateActionNodes;
	
	public ContentAccessor(MatrixValueDefinition def) {
		super(def);
		// The matrix owner is the root of the node search; if it is not a NameSpace, allNodes
		// stays empty and no node is offered.
		this.context = def.getMatrix().getOwner();		
	}

	@Override
	public Object getVal(Object col, Object row, Object depth) {
		// Whichever argument is not the flow must be the property label String.
		InformationFlow flow = col instanceof InformationFlow ? (InformationFlow)col : (InformationFlow)row;
		String property = col instanceof String ? (String) col : (String) row;		
		if (property.equals(Messages.getString("Matrix.flow.conveyed"))) { //$NON-NLS-1$
			List<UmlModelElement> result = new ArrayList<>();
			// An information item is replaced by the classifiers it represents, and shown itself
			// only when it represents none. Example: a flow conveys item I, which represents A and
			// B, and class C, giving "A, B, C".
			for (Classifier conveyed : flow.getConveyed()) {
				if (conveyed instanceof InformationItem) {
					InformationItem item = (InformationItem) conveyed;
				
					if (! item.getRepresented().isEmpty()) {
						for(Classifier clf : item.getRepresented())
							result.add(clf);
					} else {
						result.add(item);
					}
					
				} else
					result.add(conveyed);
			}
			// No conveyed elements give an empty string.
			return result.stream()
			        .map( e -> e.getName() )
			        .collect( Collectors.joining( ", " ) );
		}

		if (property.equals(Messages.getString("Matrix.flow.sender"))) { //$NON-NLS-1$
			// Only the first source is shown; a flow with no source falls through to the empty
			// string.
			if (flow.getInformationSource().size()>0)			
				return flow.getInformationSource().get(0).getName();
			
		} else if (property.equals(Messages.getString("Matrix.flow.receiver"))) { //$NON-NLS-1$
			if (flow.getInformationTarget().size()>0)			
				return flow.getInformationTarget().get(0).getName();
		}

		return ""; //$NON-NLS-1$
	}

	@Override
	public List<String> getPossibleValues(Object col, Object row, Object depth) {
		// Built once, on the first call, and reused by every later call of this accessor.
		if (this.allNodes == null ) {
			this.allNodes = new HashMap<>();
			
			if (this.context instanceof NameSpace) { 
			
				// Within each namespace, classifiers are added before behaviors, so a behavior
				// replaces a classifier of the same name.
				for (NameSpace elem : this.findNodes((NameSpace)this.context) ) {

					for (ModelTree sub : elem.getOwnedElement() ) {
						if( sub instanceof Classifier) {
							this.allNodes.put(sub.getName(), (Classifier) sub);
						}
					}
					
					for (Behavior sub : elem.getOwnedBehavior() ) {
						this.allNodes.put(sub.getName(), sub);
					}
				}
				
				
			}
		}
		
		// Works on a copy so that removing the opposite end never shrinks the shared cache.
		updateActionNodes = new HashMap<>(allNodes);
		InformationFlow flow = (InformationFlow)row;
		
		//the sender and the receiver of a flow cannot be the same node
		if (col.equals(Messages.getString("Matrix.flow.sender")) && !flow.getInformationTarget().isEmpty()) { //$NON-NLS-1$
			// Removal goes by name, so every candidate sharing the receiver's name is dropped from
			// the sender choices.
			updateActionNodes.remove(flow.getInformationTarget().get(0).getName());
		} else if (col.equals(Messages.getString("Matrix.flow.receiver")) && !flow.getInformationSource().isEmpty()) { //$NON-NLS-1$
			updateActionNodes.remove(flow.getInformationSource().get(0).getName());
		}
		
		
		
		//No update on conveyed
		if (col.equals(Messages.getString("Matrix.flow.conveyed"))) { //$NON-NLS-1$
			return Collections.emptyList();
		} 		
		if (col.equals(Messages.getString("Matrix.flow.sender")) || col.equals(Messages.getString("Matrix.flow.receiver"))) { //$NON-NLS-1$ //$NON-NLS-2$
			// The names come in HashMap key order, which is unspecified.
			return new ArrayList<>(updateActionNodes.keySet());
		}
		
		return super.getPossibleValues(col, row, depth);
	}

	/**
	 * Collects the owner and every nested namespace depth-first, owner first: P owning Q, which
	 * owns R, gives [P, Q, R].
	 */
	private List<NameSpace> findNodes(NameSpace matrixOwner ) {
		List<NameSpace> result = new ArrayList<> ();
		result.add(matrixOwner);

		for (ModelTree sub : matrixOwner.getOwnedElement() ) {
			if( sub instanceof NameSpace) {
				result.addAll(findNodes((NameSpace)sub));
			}
		}	
		return result;
	}
	

	
	@Override
	public boolean isEditable(final Object col, final Object row, final Object depth) {	
		InformationFlow flow = (InformationFlow)row;

		//conveyed items is not editable		
		if (col.equals(Messages.getString("Matrix.flow.conveyed"))) { //$NON-NLS-1$
			return false;
			
		//Only modifiable nodes may be editable	
		} else if (col.equals(Messages.getString("Matrix.flow.sender"))) { //$NON-NLS-1$
			// Also overwrites updateActionNodes as a side effect.
			if (this.allNodes == null) getPossibleValues(col, row, depth);
			// The current sender is found by name in the cache. A flow with no sender, or whose
			// sender is outside the searched tree or unmodifiable, gets a read-only cell.
			MObject currentNode = flow.getInformationSource().isEmpty() ? null : allNodes.get( flow.getInformationSource().get(0).getName() );
			return (currentNode != null && currentNode.isModifiable() );
			
		} else if (col.equals(Messages.getString("Matrix.flow.receiver"))) { //$NON-NLS-1$
			if (this.allNodes == null) getPossibleValues(col, row, depth);
			MObject currentNode = flow.getInformationTarget().isEmpty() ? null : allNodes.get( flow.getInformationTarget().get(0).getName() );
			return (currentNode != null && currentNode.isModifiable() );
		}	
		
		return super.isEditable(col, row, depth);		
	}

	
	

	@Override
	public void setVal(Object col, Object row, Object depth, Object value) {
		// The update runs in one transaction named "UpdateMatrix", committed at the end.
		try ( ITransaction tr = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().createTransaction("UpdateMatrix")) {
			InformationFlow flow = (InformationFlow) row;
			// value is a name chosen from the last offered list. An unknown name yields null, both
			// branches are skipped, and the transaction commits with no change.
			MObject valueElem = updateActionNodes.get(value);
			

			if (col.equals(Messages.getString("Matrix.flow.sender")) && valueElem instanceof UmlModelElement) { //$NON-NLS-1$
				// Clearing first leaves the chosen node as the flow's only source.
				flow.getInformationSource().clear();
				flow.getInformationSource().add((UmlModelElement)valueElem);
				
			} else if (col.equals(Messages.getString("Matrix.flow.receiver")) && valueElem instanceof UmlModelElement) { //$NON-NLS-1$
				flow.getInformationTarget().clear();
				flow.getInformationTarget().add((UmlModelElement)valueElem);
				
			} 
			tr.commit();
		}

	}

}
