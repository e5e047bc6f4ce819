/*
 * Lets the user search a database for tables by catalogue, schema and table-name pattern, then
 * tick the tables to keep, storing both lists in a shared SQLReversData. Most IPanelProvider calls
 * are passed to a controller, which owns the data, the listener list and a UI object. The UI sends
 * each button and check event to the controller, which changes the data, redraws the UI from it
 * and notifies every listener. createPanel must run before getPanel, dispose or any event, because
 * those go through the controller's ui field. setInput may come before or after createPanel, and
 * the view shows the data once both exist.
 */
package com.garvato.modelio.sqldesigner.sqlreverse.gui.tableselection;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.sqlreverse.SQLReverseFactory;
import com.garvato.modelio.sqldesigner.sqlreverse.commande.SQLReversData;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelListener;
import com.garvato.modelio.sqldesigner.sqlreverse.gui.IPanelProvider;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.IDataBaseInstrospector;
import com.garvato.modelio.sqldesigner.sqlreverse.revers.instancetojaxb.introspector.data.SearchFilter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.CheckStateChangedEvent;
import org.eclipse.jface.viewers.CheckboxTableViewer;
import org.eclipse.jface.viewers.ICheckStateListener;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class TableSelectionPanel implements IPanelProvider
                       {
    private TableSelectionController controller = new TableSelectionController();

    @Override
    public boolean isRelevantFor(Object obj) {
        // Returns false for every object, without asking the controller.
        return false;
    }
    
    @Override
    public Control createPanel(Composite parent) {
        return controller.createUi (parent);
    }
    
    @Override
    public Control getPanel() {
        // Throws NullPointerException before createPanel or after dispose, because the
        // controller's ui field is null at those times.
        return controller.getUi ();
    }

    @Override
    public Object getInput() {
        return controller.getData();
    }
    
    @Override
    public void setInput(Object input) {
        // Any input that is not SQLReversData, null included, clears the controller's data. The UI
        // then keeps its current rows, because update ignores null.
        if (input instanceof SQLReversData)
            controller.setData((SQLReversData) input);
        else
            controller.setData((SQLReversData)null);
    }

    @Override
    public void dispose() {
        controller.dispose();
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("SQLReversWizard.tableselection.helptopic");
    }

    @Override
    public void addListener(IPanelListener l) {
        // Registering the same listener twice throws InvalidParameterException from the
        // controller.
        controller.addListener (l);
    }

    @Override
    public void removeListener(IPanelListener l) {
        controller.removeListener (l);
    }

    /** The user interface used for the 'table selection' panel */
    private static class TableSelectionPanelUI {
        private Composite composite = null;
        private Text catalogueText;
        private Text schemaText;
        private Text tableText;
        private CheckboxTableViewer checkTable;
        
        /**
         * Every widget event is passed to this controller, and the controller calls update back on
         * this object.
         */
        private TableSelectionController controller;

        public TableSelectionPanelUI(TableSelectionController controller) {
            this.controller = controller;
        }

        /**
         * Creates all widgets first and assigns layouts in a second pass. The three Text fields
         * and checkTable are kept as fields because the listeners and update read them after this
         * method returns.
         */
        public Control createUI(Composite parent) {
            composite = new Composite(parent, SWT.NONE);
            
            Group searchGroup = new Group(composite, SWT.NONE);
            searchGroup.setText(Messages.getString("SQLReversWizard.tableselection.search.label"));
            
                Label catalogueLabel = new Label (searchGroup,SWT.NONE);
                catalogueLabel.setText (Messages.getString("SQLReversWizard.catalogue.label"));
                catalogueText = new Text(searchGroup, SWT.BORDER);
                catalogueText.setToolTipText(Messages.getString("SQLReversWizard.catalogue.tooltip"));
                
                Label schemaLabel = new Label (searchGroup,SWT.NONE);
                schemaLabel.setText (Messages.getString("SQLReversWizard.schema.label"));
                schemaText = new Text(searchGroup, SWT.BORDER);
                schemaText.setToolTipText(Messages.getString("SQLReversWizard.schema.tooltip"));
    
                Label tableLabel = new Label (searchGroup,SWT.NONE);
                tableLabel.setText (Messages.getString("SQLReversWizard.table.label"));
                tableText = new Text(searchGroup, SWT.BORDER);
                tableText.setToolTipText(Messages.getString("SQLReversWizard.table.tooltip"));
                
                Button searchButton = new Button(searchGroup, SWT.NONE);
                searchButton.setText (Messages.getString("SQLReversWizard.search.label"));
                
                searchButton.addSelectionListener(new SelectionListener(){
                    @Override public void widgetDefaultSelected(SelectionEvent arg0) { /*nothing*/ }
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        // Sends the raw field texts as they are, including empty strings, with no
                        // trimming or null conversion.
                        controller.onSearchTables (catalogueText.getText (),schemaText.getText (), tableText.getText ());
                    }});
                
                
            Composite selectionComposite = new Composite(composite, SWT.NONE);
            
                checkTable = CheckboxTableViewer.newCheckList(selectionComposite, SWT.NONE);
                
                checkTable.setContentProvider(new IStructuredContentProvider(){
                    @Override
                    public Object[] getElements(Object inputElement) {
                        // Expects the viewer input to be the List<String> that update passes from
                        // getFindTables.
                        @SuppressWarnings("unchecked")
                        List<String> l = (List<String>)inputElement;
                        return l.toArray();
                    }
                    @Override
                    public void dispose() { /*nothing*/ }
                    @Override
                    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) { /*nothing*/ }
                });
    
                
                checkTable.setLabelProvider(new ILabelProvider(){
                    public void removeListener(ILabelProviderListener listener) { /*nothing*/}
                    public boolean isLabelProperty(Object element, String property) {return false;}
                    public void dispose() { /*nothing*/ }
                    public void addListener(ILabelProviderListener listener) { /*nothing*/ }
                    // Each row is labelled with the element string itself, the table name as the
                    // search returned it.
                    public String getText(Object element) { return (String)element; }
                    public Image getImage(Object element) {return null;}
                });
                
                checkTable.addCheckStateListener(new ICheckStateListener(){
                    @Override
                    public void checkStateChanged(CheckStateChangedEvent event) {
                        // After any single toggle, reads the complete checked set rather than the
                        // one changed row, so the controller always replaces the whole selection.
                        Object[] checked = checkTable.getCheckedElements();
                        controller.onCheckTablesChange(checked);
                    }
                });
            
                Button selectAllButton = new Button(selectionComposite, SWT.NONE);
                selectAllButton.setText (Messages.getString("SQLReversWizard.selectall.label"));
                selectAllButton.addSelectionListener(new SelectionListener(){
                    @Override public void widgetDefaultSelected(SelectionEvent arg0) { /*nothing*/ }
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        controller.onSelectAll ();
                    }});
                
                
                Button unselectAllButton = new Button(selectionComposite, SWT.NONE);
                unselectAllButton.setText (Messages.getString("SQLReversWizard.unselectall.label"));
                unselectAllButton.addSelectionListener(new SelectionListener(){
                    @Override public void widgetDefaultSelected(SelectionEvent arg0) { /*nothing*/ }
                    @Override
                    public void widgetSelected(SelectionEvent e) {
                        controller.onUnselectAll ();
                    }});
            
            // One column: the search group fills the width but does not grow vertically, and the
            // selection area takes all remaining space.
            composite.setLayout (new GridLayout(1, false));
            
                searchGroup.setLayout(new GridLayout (2,false));
                searchGroup.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false));
                
                    catalogueLabel.setLayoutData (new GridData (SWT.FILL, SWT.FILL, false, false));
                    catalogueText.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false));
                    
                    schemaLabel.setLayoutData (new GridData (SWT.FILL, SWT.FILL, false, false));
                    schemaText.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false));
    
                    tableLabel.setLayoutData (new GridData (SWT.FILL, SWT.FILL, false, false));
                    tableText.setLayoutData(new GridData (SWT.FILL, SWT.FILL, true, false));
                    
                    // The search button spans both label and field columns and is right-aligned
                    // under them.
                    GridData data = new GridData (SWT.END,SWT.FILL,false,false);
                    data.horizontalSpan = 2;
                    searchButton.setLayoutData(data);
                    
                selectionComposite.setLayout(new GridLayout (2,false));
                selectionComposite.setLayoutData(new GridData (GridData.FILL_BOTH));
                
                
                    selectAllButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
                    // GridLayout places children in creation order, and the table was created
                    // before the buttons. With two columns, the table spans row one and takes all
                    // extra space, while Select All and Unselect All share row two at half width
                    // each.
                    checkTable.getTable ().setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
                    unselectAllButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
            
            return composite;
        }
        
        /**
         * Does nothing for null data, so a cleared controller leaves the previous rows and checks
         * on screen.
         */
        public void update(SQLReversData data) {
            if (data != null) {
                // The input is set before the checks because setInput rebuilds the rows. Reversing
                // the order would apply the checks to rows that are then replaced.
                checkTable.setInput(data.getFindTables ());
                checkTable.setCheckedElements(data.getSelectedTables ().toArray ());
            }
        }
        public void dispose() {
            // Disposing the top composite also disposes every child widget created in createUI.
            composite.dispose();
        }
        
        
        
    }
    /** The controller used in the 'table selection' panel */
    private static class TableSelectionController {
        /**
         * May be null after setInput with a non-matching object. The event handlers below use it
         * without a null check.
         */
        private SQLReversData data;
        private TableSelectionPanelUI ui;
        private List<IPanelListener> listeners = new ArrayList<IPanelListener>();
        
        public SQLReversData getData() {
            return data;
        }
        
        /**
         * Sets the selected list to the found list and redraws, so every found row appears
         * checked. It then notifies listeners.
         */
        public void onSelectAll () {
            data.setSelectedTables (data.getFindTables ());
            ui.update (data);
            fireListeners(data,true);
        }
        
        public void onUnselectAll () {
            // Uses a new empty list instead of clearing the existing one.
            data.setSelectedTables (new ArrayList<String>());
            ui.update (data);
            fireListeners(data,true);
        }
        
        public void onCheckTablesChange (Object[] checked) {
            List<String> strings = new ArrayList<String>();
            // Each checked element is turned into its string form, and a null element stays null.
            for (Object object : Arrays.asList (checked))
                strings.add (object != null ? object.toString() : null);
            
            data.setSelectedTables(strings);
            ui.update (data);
            fireListeners(data,true);

        }
        
        /**
         * Opens a new introspector from the stored type, URL, login and password on every search.
         * Only "TABLE" and "SYSTEM TABLE" types are requested, so other kinds such as views are
         * not listed. The selected list is not touched here, so earlier selections remain in the
         * data even when the new search no longer finds them.
         */
        public void onSearchTables (String catalogue, String schemaPattern, String tableNamePattern) {
            SQLReverseFactory factory = new SQLReverseFactory (data.getType ());
            IDataBaseInstrospector introspector = factory.createDatabaseConnection (data.getConnectionURL(), data.getLogin(), data.getPassword());
            
            SearchFilter filter = new SearchFilter ();
            filter.setCatalog (catalogue);
            filter.setSchemaPattern (schemaPattern);
            filter.setTableNamePattern (tableNamePattern);
            introspector.setSearchFilter (filter);
            
            List<String> foundTables = introspector.listTables (new String[] {"TABLE","SYSTEM TABLE"});
            
            // A null result keeps the previous found list, while an empty list replaces it,
            // leaving no rows.
            if (foundTables != null)
                data.setFindTables (foundTables);
            
            ui.update (data);
            // Listeners are notified even when the search returned null and nothing changed.
            fireListeners(data,true);
        }
        
        /**
         * Can run before createUi. In that case only the field is stored, and createUi applies it
         * later.
         */
        public void setData (SQLReversData data) {
            this.data = data;
            if (ui != null)
                ui.update (this.data);
        }
        
        public Control createUi(Composite parent) {
            ui = new TableSelectionPanelUI(this);
            Control control = ui.createUI (parent);
            // Shows any data set before the UI existed; update skips this step if the data is
            // still null.
            ui.update (this.data);
            return control;
        }

        public Control getUi () {
            return ui.composite;
        }
        
        public void dispose() {
            // ui is cleared afterwards, so a later getUi or a second dispose throws
            // NullPointerException.
            ui.dispose();
            ui = null;
        }
        
        /**
         * Every caller passes true for isValidate.
         */
        private void fireListeners(SQLReversData data, boolean isValidate) {
            for (IPanelListener l : listeners)
                l.dataChanged(data, isValidate);
        }
        
        /**
         * The duplicate check uses List.contains, so it compares with equals.
         */
        public synchronized void addListener(IPanelListener l) {
            if (listeners.contains(l))
                throw new InvalidParameterException("Listener already registered");
            listeners.add(l);
        }
        
        public synchronized void removeListener(IPanelListener l) {
            // Removing a listener that was never added changes nothing.
            listeners.remove(l);
        }
    }

}
