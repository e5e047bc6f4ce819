package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable;

import java.util.Collection;
import java.util.List;

import org.modelio.api.modelio.model.IElementFilter;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Access to a table editor content.
 * 
 * @param <INPUT> the table content input type.
 * @param <LINE> the table line type.
 */
public interface ILinksTableAccessor<INPUT, LINE> {
    /**
     * @return the ordered list of columns.
     */
    List<IColumnAccessor<INPUT, LINE>> getColumns();

    /**
     * Table title.
     * 
     * @return the table title.
     */
    String getTableTitle();

    /**
     * Get the table lines for the input.
     * 
     * @param input the table input
     * @return the table lines
     */
    List<LINE> getLines(INPUT input);

    /**
     * Add a line to the table input.
     * 
     * @param input the table input
     * @return the added line
     */
    LINE addLine(INPUT input);

    /**
     * Delete a line from the table input
     * 
     * @param input the table input
     * @param line the deleted line
     */
    void deleteLine(INPUT input, LINE line);

    /**
     * A static column description,
     * 
     * @param <INPUT> the table content input type.
     * @param <MODEL> the model object type added into the column.
     */
    interface IColumnAccessor<INPUT, MODEL> {
        /**
         * The column header label.
         * 
         * @return the column header.
         */
        String getTitle();

        /**
         * @param element the storing element.
         * @return the readable value of the column.
         */
        String getLabel(MODEL element);

        /**
         * Decides for each line whether the cell can open an editor. When false, the UI draws the
         * cell in the non-modifiable foreground colour.
         */
        boolean isEditable(MODEL element);
    }

    /**
     * A MObject column description,
     * 
     * @param <INPUT> the table content input type.
     * @param <MODEL> the model object type added into the column.
     */
    interface IElementColumnAccessor<INPUT, MODEL> extends IColumnAccessor<INPUT, MODEL> {
        /**
         * @param element the storing element.
         * @return the referenced MObject that must be shown.
         */
        MObject getValue(MODEL element);

        /**
         * Set the referenced MObject in the element.
         * 
         * @param model the storing object
         * @param value the new MObject value.
         */
        void setValue(MODEL model, MObject value);

        /**
         * Get the allowed metaclasses.
         * 
         * @return the metaclasses.
         */
        Collection<Class<? extends MObject>> getAllowedMetaclasses();

        /**
         * Asked each time a cell editor opens, with the controller's current input, so the filter
         * can depend on that input. The editor also accepts null, so setValue may receive null.
         */
        IElementFilter getFilter(INPUT input);
    }

    /**
     * A boolean column description,
     * 
     * @param <INPUT> the table content input type.
     * @param <MODEL> the model object type added into the column.
     */
    interface IBooleanColumnAccessor<INPUT, MODEL> extends IColumnAccessor<INPUT, MODEL> {
        /**
         * @param element the storing element.
         * @return the boolean value that must be shown.
         */
        boolean getValue(MODEL element);

        /**
         * Set boolean internal data.
         * 
         * @param model the storing object
         * @param value the new boolean value.
         */
        void setValue(MODEL model, boolean value);
    }
}
