/*
 * Labels viewer items: model elements show their name, and anything else shows String.valueOf, so
 * null reads "null".
 */
package com.ralvodex.module.cxxdesigner.impl.gui.shared;

import org.eclipse.jface.viewers.LabelProvider;
import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * Labels of types: their names.
 */
public class TypeLabelProvider extends LabelProvider {
    @Override
    public String getText(final Object element) {
        return element instanceof ModelElement ? ((ModelElement) element).getName() : String.valueOf(element);
    }
}
