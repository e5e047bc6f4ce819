/*
 * Creates a matrix that reports on workflow elements. After the base handler configures the new
 * matrix definition, postConfigure sets a column header label provider from this module. It then
 * fills the matrix lines with elements found under the chosen context and opens the matrix in an
 * editor. The accept, name and description overrides only defer to the base handler.
 */
package com.ralvodex.module.workflow.handlers.commands;

import com.ralvodex.module.workflow.engine.WorkflowElementModel;
import com.ralvodex.module.workflow.handlers.matrices.WorkflowReportMatrixX;
import com.garvato.modelio.api.module.commands.standard.CreateMatrixStandardCommandHandler;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Handler creating a workflow report matrix.
 */
public class CreateReportMatrixCommand extends CreateMatrixStandardCommandHandler {
	
	@Override
	public boolean accept(final List<MObject> selectedElements, final IModule module) {
		if (! super.accept(selectedElements, module)) {
			return false;
		}
		
		return true;
	}

	@Override
	protected String computeMatrixDescription(final ModelElement matrixContext, final IModule module) {
		return super.computeMatrixDescription(matrixContext, module);
	}

	@Override
	protected String computeMatrixName(final ModelElement matrixContext, final IModule module) {
		return super.computeMatrixName(matrixContext, module);
	}

	@Override
	protected void postConfigure(final MatrixDefinition matrix, final ModelElement matrixContext, final IModule module) {
		super.postConfigure(matrix, matrixContext, module);
		
		// The provider is referenced by a module URI built from the nested label provider's class
		// name.
		matrix.setProperty("Matrix", "colHeaderLabelProvider", "module:/Workflow/" + WorkflowReportMatrixX.XLabelProvider.class.getName());
		
		addElements(matrixContext, matrix, module, true);
		module.getModuleContext().getModelioServices().getEditionService().openEditor(matrix);
	}

	/**
	 * Adds the context and those composition descendants that can carry a workflow. forceRec makes
	 * the top call always visit the context's children, while deeper down a subtree is entered
	 * only through an element that can be instantiated. For example, package P holds an
	 * instantiable class C, which owns an instantiable operation O, and also a non-instantiable
	 * package Q owning class D. P is not added, C and O are added, and D is never visited because
	 * Q stops the descent.
	 */
	private void addElements(ModelElement matrixContext, MatrixDefinition matrix, IModule module, boolean forceRec) {
		EList<Element> elements = matrix.getLinesDefinition().getAdded();
		boolean rec = forceRec;
		
		if (WorkflowElementModel.canInstantiate(matrixContext)) {
			elements.add(matrixContext);
			rec = true;
		}

		if (rec) {
			for (MObject child : matrixContext.getCompositionChildren()) {
				if (child instanceof ModelElement) {
					addElements((ModelElement) child, matrix, module, false);
				}
			}
		}
	}
}
