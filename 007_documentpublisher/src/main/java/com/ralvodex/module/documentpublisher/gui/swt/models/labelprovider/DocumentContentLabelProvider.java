/*
 * Labels DocumentContent constants with translated text for JFace viewers, and labels any other
 * element with its String.valueOf text, which is "null" for null.
 */
package com.ralvodex.module.documentpublisher.gui.swt.models.labelprovider;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IDocumentConfiguration.DocumentContent;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;

import java.util.Locale;

import org.eclipse.jface.viewers.LabelProvider;

/**
 * The generated tables (contents, tables, figures, revisions) by their name.
 */
public class DocumentContentLabelProvider extends LabelProvider {
    @Override
    public String getText(Object element) {
        if (element instanceof DocumentContent) {
            // The key is the prefix plus the constant's name lower-cased in the root locale, so
            // the key does not depend on the user's locale. A constant with no entry in the bundle
            // shows as the key between exclamation marks.
            return I18nMessageService.getString("documentPublisher.gui.swt.content." + ((DocumentContent) element).name().toLowerCase(Locale.ROOT));
        }
        return String.valueOf(element);
    }
}
