// Stand-in for the maker's matrix-creation wizard contributor: it makes a matrix owned by the context
// element, whose row and column queries and cell accessor are the class names of its parameters "lines",
// "columns" and "values" (wizard.<id>.param.<name> of the module's descriptor); the context is added by
// hand to the rows' query.
package com.garvato.modelio.api.module.contributor.matrixcreation.standard;

import java.util.HashMap;
import java.util.Map;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;

public class MatrixWizardStandardContributor {
    private final Map<String, String> parameters = new HashMap<>();

    private IModule module;

    public void setModule(IModule module) {
        this.module = module;
    }

    public IModule getModule() {
        return this.module;
    }

    public void setParameters(Map<String, String> values) {
        this.parameters.putAll(values);
    }

    public String getParameter(String name) {
        return this.parameters.get(name);
    }

    /** A modifiable element may hold the matrix. */
    public boolean accept(ModelElement element) {
        return element != null && element.isModifiable();
    }

    /** Makes the matrix; call it in a transaction. */
    public MatrixDefinition actionPerformed(ModelElement matrixContext, String matrixName, String matrixDescription) {
        IModelingSession session = this.module.getModuleContext().getModelingSession();
        MatrixDefinition matrix = (MatrixDefinition) session.getModel().createElement("MatrixDefinition");
        matrix.setOwner(matrixContext);
        matrix.setName(matrixName);
        matrix.setDescription(matrixDescription);
        QueryDefinition lines = query(session, getParameter("lines"));
        lines.getAdded().add(matrixContext);
        matrix.setLinesDefinition(lines);
        matrix.setColumnsDefinition(query(session, getParameter("columns")));
        MatrixValueDefinition values = (MatrixValueDefinition) session.getModel().createElement("MatrixValueDefinition");
        values.setImplementation(getParameter("values"));
        matrix.setValuesDefinition(values);
        return matrix;
    }

    private static QueryDefinition query(IModelingSession session, String implementation) {
        QueryDefinition q = (QueryDefinition) session.getModel().createElement("QueryDefinition");
        q.setImplementation(implementation);
        return q;
    }
}
