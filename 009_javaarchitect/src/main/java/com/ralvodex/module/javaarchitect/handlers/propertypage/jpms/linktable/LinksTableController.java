/*
 * Connects the table UI to an ILinksTableAccessor. The panel provider creates this controller,
 * createUi builds a LinksTableUi bound to it, and the UI calls the package-private on* methods
 * when the user removes lines or edits cells. Each model change runs through executeInTransaction
 * against inputElement, which is inherited from AbstractJavaController. An input must therefore be
 * set before these callbacks can act on a real element.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable;

import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.IPanelProviderUI;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Composite;
import org.modelio.api.ui.swt.SelectionHelper;
import org.modelio.vcore.smkernel.mapi.MObject;

final class LinksTableController<INPUT, MODEL> extends AbstractJavaController<INPUT> {

    /**
     * Assigned only in createUi, so getUi returns null until a panel has been created.
     */
    private LinksTableUi<INPUT, MODEL> ui;

    private final ILinksTableAccessor<INPUT, MODEL> accesssor;

    /**
     * Create the controller given the javaModule.
     * 
     * @param javaModule the Modelio module.
     * @param accesssor the table accessor.
     */
    public LinksTableController(JavaArchitectModule javaModule, ILinksTableAccessor<INPUT, MODEL> accesssor) {
        super(javaModule);
        this.accesssor = accesssor;
    }

    @Override
    public IPanelProviderUI<INPUT> createUi(Composite parent) {
        // The UI builds every widget in its constructor and reads the title and columns from
        // getAccesssor, which is why the accessor is assigned in the constructor before any UI
        // exists.
        this.ui = new LinksTableUi<>(parent, this);
        return this.ui;
    }

    @Override
    public IPanelProviderUI<INPUT> getUi() {
        return this.ui;
    }

    /**
     * @return the accessor
     */
    public ILinksTableAccessor<INPUT, MODEL> getAccesssor() {
        return this.accesssor;
    }
    
    void onAddEntry() {
        // The line returned by addLine is not used here; only the model change inside the
        // transaction matters.
        this.executeInTransaction(() -> this.getAccesssor().addLine(this.inputElement));
    }
    
    @SuppressWarnings("unchecked")
    void onRemoveEntry(ISelection selection) {
        this.executeInTransaction(() -> {
            // Every selected row is cast unchecked to MODEL, which holds because the viewer's rows
            // are the objects returned by getLines. A multi-row selection deletes all rows in one
            // transaction.
            for (Object object : SelectionHelper.toList(selection, Object.class)) {
                this.getAccesssor().deleteLine(this.inputElement, (MODEL) object);
            }
        });
        // Runs after the transaction has finished and reapplies the same input once, not once per
        // deleted line.
        this.setInput(this.inputElement);
    }

    /**
     * Overload chosen by the column accessor type; value may be null because the element cell
     * editor is set to accept null.
     */
    void onSetCellValue(ILinksTableAccessor.IElementColumnAccessor<INPUT, MODEL> cellAccessor, MODEL element, MObject value) {
        this.executeInTransaction(() -> cellAccessor.setValue(element, value));
    }

    /**
     * Boolean counterpart used by checkbox columns; the Boolean from the cell editor arrives here
     * unboxed.
     */
    void onSetCellValue(ILinksTableAccessor.IBooleanColumnAccessor<INPUT, MODEL> cellAccessor, MODEL element, boolean value) {
        this.executeInTransaction(() -> cellAccessor.setValue(element, value));
    }
    

}
