package com.garvato.modelio.sqldesigner.tablemodel.utils;

import com.garvato.modelio.sqldesigner.utils.ModelUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * The traces between the persistent data model and the database made from it: a dependency stereotyped
 * TableToModelTrace from the SQL element to the model element, with an optional label (its
 * sql92.mld.trace_type tag) telling which of several SQL elements of one model element it is.
 */
public class TracabilityManager {
    private static final String STEREOTYPE = "TableToModelTrace";

    private static final String LABEL = "sql92.mld.trace_type";

    private TracabilityManager() {
    }

    public static void addTrace(ModelElement source, ModelElement target, IUmlModel model) {
        model.createDependency(target, source, "SQLDesigner", STEREOTYPE);
    }

    public static void addTrace(ModelElement source, ModelElement target, String label, IUmlModel model) {
        Dependency trace = model.createDependency(target, source, "SQLDesigner", STEREOTYPE);
        trace.putTagValue("SQLDesigner", LABEL, label);
    }

    private static List<Dependency> traces(ModelElement source) {
        List<Dependency> res = new ArrayList<>();
        for (Dependency d : source.getImpactedDependency()) {
            if (d.isStereotyped("SQLDesigner", STEREOTYPE) && d.getImpacted() != null) {
                res.add(d);
            }
        }
        return res;
    }

    /** The first SQL element traced from the model element with no label, or null. */
    public static ModelElement getFirstSQLElement(ModelElement source) {
        return getFirstSQLElement(source, "");
    }

    /** The first SQL element traced from the model element with that label, or null. */
    public static ModelElement getFirstSQLElement(ModelElement source, String label) {
        for (Dependency d : traces(source)) {
            if (label.equals(ModelUtils.getTaggedValue(LABEL, d))) {
                return d.getImpacted();
            }
        }
        return null;
    }

    /** Every SQL element traced from the model element. */
    public static Collection<ModelElement> getSQLElement(ModelElement source) {
        List<ModelElement> res = new ArrayList<>();
        traces(source).forEach(d -> res.add(d.getImpacted()));
        return res;
    }

    /** The model element an SQL element is traced to, or null. */
    public static ModelElement getModelElement(ModelElement sqlElement) {
        for (Dependency d : sqlElement.getDependsOnDependency()) {
            if (d.isStereotyped("SQLDesigner", STEREOTYPE)) {
                return d.getDependsOn();
            }
        }
        return null;
    }

    /** Removes the traces from the model element; the SQL elements stay. */
    public static void removeTrace(ModelElement source) {
        for (Dependency d : traces(source)) {
            d.delete();
        }
    }
}
