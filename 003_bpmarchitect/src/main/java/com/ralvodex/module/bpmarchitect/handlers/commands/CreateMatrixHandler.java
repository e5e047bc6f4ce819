package com.ralvodex.module.bpmarchitect.handlers.commands;

import com.garvato.modelio.api.module.commands.standard.CreateMatrixStandardCommandHandler;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Every hook defers to the standard matrix handler, so acceptance, naming, description and setup
 * all behave exactly as it defines them.
 */
public class CreateMatrixHandler extends CreateMatrixStandardCommandHandler {

    /**
     * Check if this handler can manage the selected elements.
     */
    @Override
    public boolean accept(final List<MObject> selectedElements, final IModule module) {
        // Verify that the handler can handle the selection
        if (!super.accept(selectedElements, module)) {
            // Any selection rejected by the standard handler is rejected here; no extra condition
            // is added.
            return false;
        }

        return true;
    }

    /**
     * Set or compute the description of the new matrix.
     *
     * @param matrixContext the element that contains the new matrix
     * @param module the BPMArchitect module.
     * @return a computed description.
     */
    @Override
    protected String computeMatrixDescription(final ModelElement matrixContext, final IModule module) {
        return super.computeMatrixDescription(matrixContext, module);
    }

    /**
     * Compute the name of the new matrix.
     *
     * @param matrixContext the element that contains the new matrix
     * @param module the BPMArchitect module.
     * @return a computed name.
     */
    @Override
    protected String computeMatrixName(final ModelElement matrixContext, final IModule module) {
        return super.computeMatrixName(matrixContext, module);
    }

    @Override
    protected void postConfigure(final MatrixDefinition matrix, final ModelElement matrixContext, final IModule module) {
        // The standard configuration runs first, so module-specific setup added here sees the
        // matrix already configured.
        super.postConfigure(matrix, matrixContext, module);
    }
}
