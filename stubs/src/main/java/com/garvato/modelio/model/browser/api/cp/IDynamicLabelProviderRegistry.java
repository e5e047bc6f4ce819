// Stand-in for the maker's model browser library: the labels an expertise gives to browser items (a type only:
// no caller here asks it for anything).
package com.garvato.modelio.model.browser.api.cp;

public interface IDynamicLabelProviderRegistry {
}
