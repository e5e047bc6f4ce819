/*
 * Writes the text of one property of the input element, found through a getter named from the
 * "property" parameter. propertyValue builds get and is method names from that parameter, calls
 * the first one that succeeds, and renders model objects by their name. beginProduction writes the
 * value inline, or wraps it in a paragraph of its own when the current output is not text.
 * endProduction always returns true, even when there was no output.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.genericproperty;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.ITextOutput;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNodeType;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The value of one property of the element (its getter, by name).
 */
public class GenericPropertyType extends AbstractProductionNodeType {
    public GenericPropertyType() {
        super(Element.class);
        I18nHelper.init("node.GenericProperty", this);
        this.defaultParameters.setStringValue("property", "Name");
        this.defaultParameters.setStringValue("characterStyle", "None");
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                // The value is computed before write is called, so the getter runs even when there
                // is no current output.
                String value = propertyValue(ctx.getInput(), node.getParameters().getStringValue("property"));
                write(genCtx, node, w -> {
                    // right in a section (no paragraph open), the value is a paragraph of its own
                    boolean inText = w.getCurrent() instanceof ITextOutput;
                    // Both checks use the same inText value, so the paragraph that is closed is
                    // exactly the one opened here.
                    if (!inText) {
                        w.beginParagraph(null);
                    }
                    w.appendCharacters(value, style(genCtx, node.getParameters().getStringValue("characterStyle")), null);
                    if (!inText) {
                        w.endParagraph();
                    }
                });
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) {
                return true;
            }
        };
    }

    /**
     * @return the value of get&lt;property&gt;() or is&lt;property&gt;() on the element, as text ("" when
     * there is none).
     */
    static String propertyValue(MObject element, String property) {
        if (element == null || property == null || property.isEmpty()) {
            return "";
        }
        // Only the first letter is upper-cased, so "name" and "Name" both lead to getName.
        String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
        // get is tried before is. For a property "abstract", getAbstract is tried first and, if it
        // is missing or fails, isAbstract is tried next.
        for (String prefix : new String[] { "get", "is" }) {
            try {
                // getMethod finds only public no-argument methods, including inherited ones. Any
                // failure, including an exception thrown by the getter itself, moves on to the
                // next prefix.
                Object value = element.getClass().getMethod(prefix + name).invoke(element);
                // A model-object value is shown by its name rather than by toString. A null value
                // returns "" at once, without trying the is form.
                return value != null ? (value instanceof MObject ? ((MObject) value).getName() : value.toString()) : "";
            } catch (ReflectiveOperationException | RuntimeException e) {
                // try the next getter form
            }
        }
        // Reached when neither getter exists or both fail.
        return "";
    }
}
