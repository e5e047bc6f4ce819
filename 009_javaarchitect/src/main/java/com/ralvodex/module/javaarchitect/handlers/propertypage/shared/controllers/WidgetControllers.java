/*
 * Builds a label controller that shows the generated Java code preview of the composite
 * controller's input element.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers;

import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.AbstractJavaCompositeController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.IWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.LabelWidgetController;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.swt.widgets.Label;

public class WidgetControllers {
    
    public static IWidgetController previewLabelController(Label label, AbstractJavaCompositeController<? extends JavaInfrastructureModelElement> c) {
        return new LabelWidgetController(label).withGetter(() -> {
            // No-code elements get a fixed localized notice instead of a preview.
            if (c.getInput().isNoCode()) {
                return Messages.getString("JavaPropertyPage.preview.nocode");
            } 
            try {
                return c.getGenerator().preview(c.getInput().getElement());
            } catch (RuntimeException e) {
                return e.toString();
            }
        });
    }

}
