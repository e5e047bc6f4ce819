/*
 * Writes each input element as one bullet of a bullet list, using the node's text or, when that is
 * empty, the input's text. beginProduction opens the list on the first iteration and then opens a
 * bullet holding the text. The node's children write inside that bullet. endProduction closes the
 * bullet and, on the last iteration, closes the list as well. The begin and end calls must pair up
 * for each element for the list to be well formed.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.listitem;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNodeType;

import org.modelio.metamodel.uml.infrastructure.Element;

/**
 * One bullet of a list per element: the list opens on the first element and closes after the last.
 */
public class ListItemType extends AbstractProductionNodeType {
    public ListItemType() {
        super(Element.class);
        I18nHelper.init("node.ListItem", this);
        this.defaultParameters.setStringValue("listStyle", "None");
        this.defaultParameters.setStringValue("characterStyle", "None");
        this.defaultParameters.setI18nStringValue("text", "");
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                String text = text(node.getParameters().getStringValue("text"), ctx);
                write(genCtx, node, w -> {
                    // Only index 0 opens the list, so every later element adds a bullet to that
                    // same list.
                    if (ctx.getIndex() == 0) {
                        w.beginBulletList(style(genCtx, node.getParameters().getStringValue("listStyle")));
                    }
                    w.beginBullet(null);
                    // The marker is computed from the raw "text" parameter, not the resolved text,
                    // so only bullets that fall back to a note's content carry a roundtrip marker.
                    w.appendCharacters(text, style(genCtx, node.getParameters().getStringValue("characterStyle")), marker(node.getParameters().getStringValue("text"), ctx));
                });
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                return write(genCtx, node, w -> {
                    w.endBullet();
                    // For example, with maxIndex 4, index 3 closes the list after its bullet.
                    if (ctx.getIndex() >= ctx.getMaxIndex() - 1) {
                        w.endBulletList();
                    }
                });
            }
        };
    }
}
