// Stand-in for the host's translations of a module's profile: the label shown for a stereotype.
package org.modelio.api.module.context.i18n;

import org.modelio.metamodel.uml.infrastructure.Stereotype;

public interface II18nSupport extends I18nSupport {
    String getLabel(Stereotype stereotype);

    /** The module's text of that key (the stand-in ships no translations: the key itself). */
    default String getString(String key) {
        return key;
    }
}
