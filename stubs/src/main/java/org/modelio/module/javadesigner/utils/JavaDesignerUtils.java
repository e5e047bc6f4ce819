// Stand-in for the host maker's Java Designer module: its model helpers. A Java element is a UML element
// (the static model that Java code comes from); its full Java name is the dotted path of its owners below the
// model root ("Root/Sales/Order" gives "Sales.Order").
package org.modelio.module.javadesigner.utils;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class JavaDesignerUtils {
    private JavaDesignerUtils() {
    }

    public static boolean isJavaElement(MObject element) {
        return element instanceof UmlModelElement;
    }

    public static String getFullJavaName(IModelingSession session, NameSpace element) {
        StringBuilder name = new StringBuilder(element.getName());
        for (MObject o = element.getCompositionOwner(); o != null && o.getCompositionOwner() != null; o = o.getCompositionOwner()) {
            name.insert(0, o.getName() + ".");
        }
        return name.toString();
    }
}
