/*
 * Creates matrices through the standard matrix command, keeping its acceptance, naming and
 * description unchanged. Afterwards it tags each new matrix with a BPMArchitect stereotype named
 * by the command's "stereotype" parameter.
 */
package com.ralvodex.module.bpmarchitect.impl.handler.command;

import com.garvato.modelio.api.module.commands.standard.CreateMatrixStandardCommandHandler;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateMatrixHandler extends CreateMatrixStandardCommandHandler {

    
    @Override
    public boolean accept(List<MObject> selectedElements,
            IModule module) {
        // accept if the default accept method returns true

        if(!super.accept(selectedElements, module)){
            return false;
        }
        
        // Acceptance adds no rule of its own, so the result is exactly that of the standard
        // handler.
        return true;
    }

    
    @Override
    protected String computeMatrixDescription(ModelElement matrixContext,
            IModule module) {
        return super.computeMatrixDescription(matrixContext, module);
    }

    
    @Override
    protected String computeMatrixName(ModelElement matrixContext,
            IModule module) {
        return super.computeMatrixName(matrixContext, module);
    }

    
    @Override
    protected void postConfigure(MatrixDefinition matrix,
            ModelElement matrixContext,
            IModule module) {
        // apply the stereotype given by the command parameters to the matrix

        super.postConfigure(matrix, matrixContext, module);
        // The standard configuration runs first. The stereotype name is then read from the command
        // parameters, so each command declaration using this handler can tag its matrices
        // differently.
        String stereotypeName = getParameter("stereotype");
        try
        {
            matrix.addStereotype("BPMArchitect", stereotypeName);
        } catch (ExtensionNotFoundException e)
        {
            // If the BPMArchitect profile has no such stereotype, the trace is printed and the
            // matrix stays without a stereotype.
            e.printStackTrace();
        }
    }

    
}
