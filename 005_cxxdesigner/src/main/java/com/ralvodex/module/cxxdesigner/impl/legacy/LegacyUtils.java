package com.ralvodex.module.cxxdesigner.impl.legacy;

import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Helpers kept from the earlier model API.
 */
public class LegacyUtils {
    private LegacyUtils() {
    }

    /**
     * Puts a tag without value (a flag) on the element, unless it has one already.
     */
    public static void putTag(final ModelElement element, final String moduleName, final String tagTypeName) throws ExtensionNotFoundException {
        if (!element.isTagged(moduleName, tagTypeName)) {
            element.putTagValues(moduleName, tagTypeName, java.util.Collections.emptyList());
        }
    }
}
