// Stand-in for the host's own settings as a module sees them: the user interface language.
package org.modelio.api.module.context.modelio;

public interface IModelioContext {
    /** The language code of the user interface ("en", "fr"). */
    String getLanguage();
}
