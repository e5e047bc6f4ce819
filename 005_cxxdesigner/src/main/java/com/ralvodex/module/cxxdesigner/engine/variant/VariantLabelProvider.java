package com.ralvodex.module.cxxdesigner.engine.variant;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels of variants (or variant names): the standard variant is shown as "standard".
 */
public class VariantLabelProvider extends LabelProvider {
    @Override
    public String getText(final Object element) {
        final String name = element instanceof Variant ? ((Variant) element).getName() : String.valueOf(element);
        return name.isEmpty() ? "standard" : name;
    }
}
