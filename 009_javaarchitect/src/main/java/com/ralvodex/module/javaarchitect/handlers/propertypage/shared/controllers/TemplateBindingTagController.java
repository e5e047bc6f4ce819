/*
 * Edits a list of template binding arguments in one text widget by decorating a
 * TextWidgetController. The list is shown joined by commas, the text is checked by a nesting-aware
 * validator, and on apply it is split back into a list at the commas that lie outside angle
 * brackets. The with methods configure the wrapped controller and return this for chaining, while
 * refresh, install and setEditable just forward to it.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers;

import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.IWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Text;

public class TemplateBindingTagController  implements IWidgetController {

    private final TextWidgetController wrapped;

    public TemplateBindingTagController(Text widget) {
        this.wrapped = new TextWidgetController(widget);
        
       // validateField returns null for acceptable text and a localized message otherwise.
       wrapped.withValidator(TemplateBindingTagController::validateField);
    }
    
    public TemplateBindingTagController withTagParamsGetter(Supplier<List<String>> tagValuesGetter) {
        // The supplied list may be null; concatValues turns that into an empty field.
        this.wrapped.withGetter(() -> concatValues(tagValuesGetter.get()));
        return this;
    }
    
    public TemplateBindingTagController withTagParamsSetter(Consumer<List<String>> tagValuesSetter) {
        // The consumer receives null for an empty field, otherwise the parsed list.
        this.wrapped.withApply(fieldValue -> tagValuesSetter.accept(parseFieldValue(fieldValue)));
        return this;
    }
    
    public TemplateBindingTagController withVisibleWhen(BooleanSupplier aVisibleWhen) {
        this.wrapped.withVisibleWhen(aVisibleWhen);
        return this;
    }
    
    /**
     * Validator working like this:<br>
     * <li>parse the fieldValue
     * <li>each time "&lt;" or "&gt;" => indentation level changed (saved in local level var)
     * <li>return an error if a "," at indentation level 0 ends an empty argument
     * <li>return an error if the indentation level is not 0 when reaching the end of fieldValue
     */
    private static String validateField(String fieldValue) {
        StringBuilder cur = new StringBuilder();
        // level counts the '<' seen minus the '>' seen so far. Commas separate arguments only when
        // it is 0, so 'Map<K, V>' stays one argument.
        int level = 0;
        for (int i = 0; i < fieldValue.length(); i++) {
            int c = fieldValue.codePointAt(i);
            if (c ==  '<') {
                level++;
                cur.appendCodePoint(c);
            } else if (c == '>') {
                level--;
                cur.appendCodePoint(c);
            } else if (c == ',') {
                if (level == 0) {
                    
                    // Only the argument before a top-level comma is checked, so ',A' fails at
                    // index 0 and 'A,,B' at index 2, while a trailing 'A,' passes.
                    if (cur.toString().trim().isEmpty()) {
                        return Messages.getString("JavaPropertyPage.binding.err.emptyarg", i);
                    }
                    cur = new StringBuilder();
                } else {
                    cur.appendCodePoint(c);
                }
            }
            else {
                cur.appendCodePoint(c);
            }
        }
        // 'List<T' ends at level 1 and reports a missing close, while 'T>' ends at -1 and reports
        // a missing open.
        if (level > 0) {
            return Messages.getString("JavaPropertyPage.binding.err.miss.close");
            
        }
        if (level < 0) {
            return Messages.getString("JavaPropertyPage.binding.err.miss.open");
        }
        return null;
    }
    
    private List<String> parseFieldValue(String fieldValue) {
        // Null or empty text yields null rather than an empty list, while whitespace-only text
        // yields an empty list.
        if (fieldValue == null || fieldValue.isEmpty())
            return null;
        List<String> ret = new ArrayList<>(3);
        StringBuilder cur = new StringBuilder();
        int level = 0;
        for (int i = 0; i < fieldValue.length(); i++) {
            int c = fieldValue.codePointAt(i);
            if (c ==  '<') {
                level++;
                cur.appendCodePoint(c);
            } else if (c == '>') {
                level--;
                cur.appendCodePoint(c);
            } else if (c == ',') {
                if (level == 0) {
                    
                    // End of arg -> processing if not empty
                    String curStr = cur.toString().trim();
                    // Blank arguments are dropped, so 'A, , B' parses to [A, B] even though the
                    // validator rejects that text.
                    if (!curStr.isEmpty()) {
                        ret.add(curStr);
                    }
                    cur = new StringBuilder();
                } else {
                    cur.appendCodePoint(c);
                }
            }
            else {
                cur.appendCodePoint(c);
            }
        }
        
        // Process last arg
        String curStr = cur.toString().trim();
        if (!curStr.isEmpty()) {
            ret.add(curStr);
        }
        
        return ret;
    }
    
    private String concatValues(List<String> tagParams) {
        if (tagParams == null)
            return "";
        // Joining with ', ' shows [A, B] as 'A, B', which parseFieldValue splits back into the
        // same list.
        return String.join(", ", tagParams);
    }

    @Override
    public void refresh() {
        this.wrapped.refresh();
    }

    @Override
    public void install(AbstractJavaCompositeController<?> controller) {
        this.wrapped.install(controller);
    }

    @Override
    public void setEditable(boolean editable) {
        this.wrapped.setEditable(editable);
    }

    public TemplateBindingTagController withEnabledWhen(BooleanSupplier aEnabledWhen) {
        this.wrapped.withEnabledWhen(aEnabledWhen);
        return this;
    }
    
    
}
