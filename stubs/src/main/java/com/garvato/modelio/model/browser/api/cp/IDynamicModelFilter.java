// Stand-in for the maker's model browser library: whether the browser shows an element under its parent.
package com.garvato.modelio.model.browser.api.cp;

public interface IDynamicModelFilter {
    boolean select(Object parentElement, Object element);
}
