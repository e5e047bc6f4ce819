package com.ralvodex.module.documentpublisher.core.impl.styles.guikit;

import com.ralvodex.module.documentpublisher.core.api.styles.Applicability;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMapEntry;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * Labels of the styles offered for one applicability: style map entries by name, style names as
 * they are.
 */
public class StylesLabelProvider extends LabelProvider {
    public StylesLabelProvider(Applicability applicability) {
        // every style name is shown as it is, whatever it applies to
    }

    @Override
    public String getText(Object element) {
        return element instanceof StyleMapEntry ? ((StyleMapEntry) element).getName() : String.valueOf(element);
    }
}
