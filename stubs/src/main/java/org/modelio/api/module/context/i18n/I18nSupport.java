// Stand-in for the host's translations of a module (the type that some modules name for the module
// context's i18n support, II18nSupport being one): a stereotype's label and the text of a key.
package org.modelio.api.module.context.i18n;

import org.modelio.metamodel.uml.infrastructure.Stereotype;

public interface I18nSupport {
    String getLabel(Stereotype stereotype);

    /** The module's text of that key (the stand-in ships no translations: the key itself). */
    default String getString(String key) {
        return key;
    }
}
