/*
 * Builds an ODF table from a flat list of OdfCell children. It works out the rows from the cells'
 * indexes, hands each cell its toolkit cell to publish into, and then counts the table on the
 * document.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractTable;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.table.Table;

/**
 * A table; a cell whose index is not after the previous one's starts a new row.
 */
class OdfTable extends AbstractTable {
    OdfTable(AbstractDocument document, IOutput parent, IStyle tableStyle) {
        super(document, parent, tableStyle);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        int rows = 0;
        int last = Integer.MAX_VALUE;
        for (IOutput child : getChildren()) {
            int index = ((OdfCell) child).getIndex();
            // A cell whose index is not greater than the previous one starts a new row, and last
            // starts at MAX_VALUE so the first cell always does; indexes 0,1,2,0,1 give 2 rows.
            rows += index <= last ? 1 : 0;
            last = index;
        }
        // The table gets at least one row even with no cells, and its column count comes from
        // numHeaders.
        Table table = Table.newTable((TextDocument) context, Math.max(rows, 1), this.numHeaders);
        int row = -1;
        last = Integer.MAX_VALUE;
        for (IOutput child : getChildren()) {
            OdfCell cell = (OdfCell) child;
            // Same rule as the counting pass, with row starting at -1 so the first cell lands on
            // row 0.
            row += cell.getIndex() <= last ? 1 : 0;
            last = cell.getIndex();
            cell.publish(table.getCellByPosition(cell.getIndex(), row));
        }
        ((OdfDocument) this.document).registerTable();
    }
}
