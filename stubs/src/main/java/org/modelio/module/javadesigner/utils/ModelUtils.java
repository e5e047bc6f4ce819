// Stand-in for the host maker's Java Designer module: its helpers for tagged values of a module's tag types.
package org.modelio.module.javadesigner.utils;

import java.util.ArrayList;
import java.util.List;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

public final class ModelUtils {
    private ModelUtils() {
    }

    /** Adds a value to the element's tagged value of that type (made when absent); a value already there is not added twice. */
    public static void addTaggedValue(ModelElement element, String moduleName, String tagTypeName, String value) throws ExtensionNotFoundException {
        List<String> values = element.getTagValues(moduleName, tagTypeName);
        values = values == null ? new ArrayList<>() : new ArrayList<>(values);
        if (!values.contains(value)) {
            values.add(value);
            element.putTagValues(moduleName, tagTypeName, values);
        }
    }

    /** Sets the first parameter of the element's tagged value of that type (made when absent). */
    public static void setFirstTagParameter(IModelingSession session, ModelElement element, String moduleName, String tagTypeName, String value)
            throws ExtensionNotFoundException {
        List<String> values = element.getTagValues(moduleName, tagTypeName);
        values = values == null ? new ArrayList<>() : new ArrayList<>(values);
        if (values.isEmpty()) {
            values.add(value);
        } else {
            values.set(0, value);
        }
        element.putTagValues(moduleName, tagTypeName, values);
    }
}
