/*
 * Standard matrix-creation contributor that creates the matrix definition as usual. It then sets
 * its column-header label provider to WorkflowReportMatrixX.XLabelProvider, named by a class
 * reference under the "module:/Workflow/" prefix.
 */
package com.ralvodex.module.workflow.handlers.wizards;

import com.ralvodex.module.workflow.handlers.matrices.WorkflowReportMatrixX;
import com.garvato.modelio.api.module.contributor.matrixcreation.standard.MatrixWizardStandardContributor;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;

public class WorkflowReportMatrixWizard extends MatrixWizardStandardContributor {

	@Override
	public boolean accept(ModelElement element) {
		// The element is accepted exactly when the superclass accepts it; no further check is
		// made.
		if (!super.accept(element)) {
			return false;
		}

		return true;
	}

	@Override
	public MatrixDefinition actionPerformed(ModelElement matrixContext, String matrixName, String matrixDescription) {
		MatrixDefinition matrixDef = super.actionPerformed(matrixContext, matrixName, matrixDescription);

		// custom header rendering
		matrixDef.setProperty("Matrix", "colHeaderLabelProvider",
				"module:/Workflow/" + WorkflowReportMatrixX.XLabelProvider.class.getName());
		return matrixDef;
	}

}
