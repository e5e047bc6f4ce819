// Stand-in for the maker's command library: the command that creates a matrix under the selected element.
// The matrix's row and column queries and its cell accessor are the class names of the command's parameters
// "lines", "columns" and "values"; its name is the "name" parameter translated by the module.
package com.garvato.modelio.api.module.commands.standard;

import java.util.List;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public class CreateMatrixStandardCommandHandler extends DefaultModuleCommandHandler {
    /** One modifiable model element is selected: the matrix's context and owner. */
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        return selectedElements.size() == 1 && selectedElements.get(0) instanceof ModelElement && selectedElements.get(0).isModifiable();
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        ModelElement context = (ModelElement) selectedElements.get(0);
        IModelingSession session = module.getModuleContext().getModelingSession();
        try (ITransaction t = session.createTransaction("Create matrix")) {
            MatrixDefinition matrix = (MatrixDefinition) session.getModel().createElement("MatrixDefinition");
            matrix.setOwner(context);
            matrix.setName(computeMatrixName(context, module));
            matrix.setDescription(computeMatrixDescription(context, module));
            matrix.setLinesDefinition(createQueryDefinition(module, getParameter("lines")));
            matrix.setColumnsDefinition(createQueryDefinition(module, getParameter("columns")));
            MatrixValueDefinition values = (MatrixValueDefinition) session.getModel().createElement("MatrixValueDefinition");
            values.setImplementation(getParameter("values"));
            matrix.setValuesDefinition(values);
            postConfigure(matrix, context, module);
            t.commit();
        }
    }

    protected QueryDefinition createQueryDefinition(IModule module, String implementation) {
        QueryDefinition query = (QueryDefinition) module.getModuleContext().getModelingSession().getModel().createElement("QueryDefinition");
        query.setImplementation(implementation);
        return query;
    }

    protected String computeMatrixName(ModelElement matrixContext, IModule module) {
        String name = getParameter("name");
        return name == null ? matrixContext.getName() + " matrix" : module.getModuleContext().getI18nSupport().getString(name);
    }

    protected String computeMatrixDescription(ModelElement matrixContext, IModule module) {
        return "";
    }

    /** Called in the creation's transaction once the matrix is made and owned. */
    protected void postConfigure(MatrixDefinition matrix, ModelElement matrixContext, IModule module) {
        // nothing more by default
    }
}
