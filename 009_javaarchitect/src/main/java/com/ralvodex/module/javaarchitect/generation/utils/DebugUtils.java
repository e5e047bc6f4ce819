/*
 * Builds a readable path of a model element for logging and debugging. getFullUmlName climbs
 * composition owners from the element to the root, pushing each name onto a stack, then pops them
 * so the text runs from root to element, joined by the separator. A name gets "<<java>>" when one
 * of its stereotypes has a name starting with "Java", and "<<module>>" when JpmsModule accepts it.
 */
package com.ralvodex.module.javaarchitect.generation.utils;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayDeque;

import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;

public final class DebugUtils {

    public static final ILogService LOG = JavaArchitectModule.getInstance().getModuleContext().getLogService();

    public static String getFullUmlName(ModelTree obj) {
        return getFullUmlName(obj, "/");
    }

    public static String getFullUmlName(ModelElement obj, String separator) {
        final StringBuilder s = new StringBuilder(100);
        ArrayDeque<String> stack = new ArrayDeque<>(20);

        ModelElement cur = obj;
        // The counter caps the walk at 199 elements, so a cyclic owner chain returns a message
        // instead of looping forever.
        int watchdog = 200;
        while (cur != null) {
            if (--watchdog == 0) {
                return String.format("<Loop in parent composition tree of %s>", obj);
            }
            // An invalid element contributes only its toString; if its owner lookup throws, the
            // walk ends there.
            if (!cur.isValid()) {
                stack.push(cur.toString());
                try {
                    cur = (ModelElement) cur.getCompositionOwner();
                } catch (Exception e) {
                    cur = null;
                }
                continue;
            }

            String name = cur.getName();

            if (cur.getExtension().stream().anyMatch(ste -> ste.getName().startsWith("Java"))) {
                name += "<<java>>";
            }

            if (JpmsModule.canInstantiate(cur)) {
                name += "<<module>>";
            }

            stack.push(name);
            cur = (ModelElement) cur.getCompositionOwner();
        }

        // For example, pushes of "C", "pkg", "Model" pop as "Model/pkg/C" with the default
        // separator.
        while (!stack.isEmpty()) {
            if (s.length() > 0) {
                s.append(separator);
            }
            s.append(stack.pop());
        }
        return s.toString();
    }
}
