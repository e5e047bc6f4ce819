/*
 * Computes a table cell node's column as the number of TableCell siblings that come before it
 * under the same parent. Siblings of other node types are skipped and do not shift the column.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.tablecell;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNode;

/**
 * A view of a table cell node.
 */
public class TableCellNode extends AbstractProductionNode {
    public TableCellNode(ITemplateNode templateNode) {
        super(templateNode);
    }

    /**
     * @return the rank of this cell among the table cells of its parent.
     */
    public int computeColumnIndex() {
        ITreeNode parent = this.templateNode.getParent();
        if (parent == null) {
            return 0;
        }
        // For example, with children [cell A, paragraph, cell B], cell B gets 1, because the
        // paragraph is not counted.
        int index = 0;
        for (ITreeNode sibling : parent.getChildren()) {
            if (sibling == this.templateNode) {
                return index;
            }
            if (sibling instanceof ITemplateNode && ((ITemplateNode) sibling).getType() instanceof TableCellType) {
                index++;
            }
        }
        // Reached only when the node is not among its parent's children. The result is then the
        // number of all table cells there.
        return index;
    }
}
