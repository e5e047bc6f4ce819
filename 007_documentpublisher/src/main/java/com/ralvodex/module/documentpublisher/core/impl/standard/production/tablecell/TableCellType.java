/*
 * Writes one cell of the current table row, at the column given by the "columnIndex" parameter.
 * The cell holds the node's text or, when that is empty, the input's text. The node's children
 * write inside the cell, and endProduction then closes it. The cell is opened with no alignment,
 * and its text is unstyled.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.tablecell;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNodeType;

import org.modelio.metamodel.uml.infrastructure.Element;

/**
 * A cell of the current table row, at its column.
 */
public class TableCellType extends AbstractProductionNodeType {
    public TableCellType() {
        super(Element.class);
        I18nHelper.init("node.TableCell", this);
        this.defaultParameters.setIntegerValue("columnIndex", 0);
        this.defaultParameters.setI18nStringValue("text", "");
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        return new AbstractProductionBehavior() {
            @Override
            public void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                String text = text(node.getParameters().getStringValue("text"), ctx);
                write(genCtx, node, w -> {
                    // The column comes from the stored parameter, which defaults to 0, not from
                    // TableCellNode.computeColumnIndex.
                    w.beginCell(node.getParameters().getIntegerValue("columnIndex"), IDocumentWriter.Alignment.NONE);
                    // The marker uses the raw "text" parameter, so only a cell that falls back to
                    // a note's content is marked for roundtrip.
                    w.appendCharacters(text, null, marker(node.getParameters().getStringValue("text"), ctx));
                });
            }

            @Override
            public boolean endProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException {
                return write(genCtx, node, w -> w.endCell());
            }
        };
    }
}
