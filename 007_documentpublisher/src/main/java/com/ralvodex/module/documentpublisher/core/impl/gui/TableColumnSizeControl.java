/*
 * Resize listener, shared as one instance, that splits a table's client width equally among its
 * columns whenever the table is resized.
 */
package com.ralvodex.module.documentpublisher.core.impl.gui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;

/**
 * Shares the width of a resized table between its columns, in equal parts.
 */
public class TableColumnSizeControl extends ControlAdapter {
    private static final TableColumnSizeControl INSTANCE = new TableColumnSizeControl();

    public static TableColumnSizeControl getInstance() {
        return INSTANCE;
    }

    @Override
    public void controlResized(ControlEvent e) {
        // Events from widgets other than tables are ignored, so the shared instance can be
        // attached anywhere.
        if (e.widget instanceof Table) {
            Table table = (Table) e.widget;
            TableColumn[] columns = table.getColumns();
            if (columns.length > 0) {
                // Integer division drops the remainder. For example, a 301-pixel client area with
                // 3 columns gives each column 100 pixels and leaves 1 pixel unused. A table with
                // no columns is skipped, so the division never divides by zero.
                int width = table.getClientArea().width / columns.length;
                for (TableColumn c : columns) {
                    c.setWidth(width);
                }
            }
        }
    }
}
