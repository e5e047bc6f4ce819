/*
 * Builds and refreshes the widgets of the style sheet panel. createUi stacks three groups,
 * OpenXML, ODT and HTML. Each group has a help label, read-only path fields, and Load, Save and
 * Clear buttons whose listeners forward to the controller. createUi must run before setInput or
 * update, because update reads the widget fields it creates. update pulls names and user-file
 * flags from the model's StyleSheetTable, and it is called both by setInput and by the controller
 * after each load or clear action.
 */
package com.ralvodex.module.templateeditor.editor.gui.styles.edition.stylesheet;

import com.ralvodex.module.templateeditor.editor.gui.styles.model.StyleSheetTable;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.module.I18nMessageService;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.modelio.platform.ui.UIImages;

/**
 * UI for the style sheet panel.
 *
 */
public class StyleSheetPanelUi {
	/**
	 * Receives every button action; the same controller the provider builds and initialises with
	 * this UI.
	 */
	private StyleSheetPanelController controller;
	
	private Composite top;
	
	/**
	 * Last model given to setInput; null means the groups are disabled and the path fields are
	 * empty.
	 */
	private Model model;
	
	/**
	 * Read-only display of the OpenXML style sheet name; the user changes it only through the Load
	 * and Clear buttons.
	 */
	private Text openxmlPath;

	private Text odtPath;

	/**
	 * Shows the HTML template name, on the second row of the HTML group.
	 */
	private Text htmlStructPath;

	/**
	 * Shows the HTML style sheet name, on the first row of the HTML group.
	 */
	private Text htmlStylePath;

	
	
	/**
	 * Save buttons are kept as fields because update toggles them per resource; the Load and Clear
	 * buttons stay local to the group builders since nothing changes them later.
	 */
	private Button openxmlSave;
	private Button odtSave;
	private Button cssSave;
	private Button htmlSave;
	
	/**
	 * Kept so update can enable or disable each group as a whole.
	 */
	private Group openxmlGroup;
	private Group odtGroup;
	private Group htmlGroup;

	public StyleSheetPanelUi(StyleSheetPanelController controller) {
		this.controller = controller;
		
	}	
	
    public Composite getTop() {
        return top;
    }	

	
	/**
	 * Creates the top composite with a one-column grid and a 10-pixel vertical margin, then stacks
	 * the three groups in order. Each group fills the width but does not grab extra height, so
	 * spare vertical space stays below the HTML group.
	 */
	public Composite createUi(Composite parent) {
        this.top = new Composite(parent, SWT.NONE);
        
        final GridLayout layoutmain = new GridLayout(1, true);
        layoutmain.marginHeight = 10;
        this.top.setLayout (layoutmain);
        
        this.openxmlGroup = createOpenXMLGroup(this.top);
        this.openxmlGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        
        this.odtGroup = createODTGroup(this.top);
        this.odtGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        
        this.htmlGroup = createHTMLGroup(this.top);
        this.htmlGroup.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
        
        return this.top;
	}

	/**
	 * Must be called after createUi, since update writes to the widgets it builds.
	 */
	public void setInput (Model model) {
	    this.model = model;
        update ();
	}
	
    /**
     * Groups are enabled only while a model is set; in SWT a disabled composite also blocks input
     * to the controls inside it, so individual button states need no change when there is no
     * model.
     */
    public void update () {
        this.openxmlGroup.setEnabled(this.model != null);
        this.odtGroup.setEnabled (this.model != null);
        this.htmlGroup.setEnabled(this.model != null);

        if (this.model != null) {
            final StyleSheetTable stt = this.model.getStyleSheetTable ();
            // Each Save button is enabled only when the table reports a user-supplied file for
            // that slot, so there is something to export.
            this.openxmlSave.setEnabled(stt.hasUserOpenXmlStyleSheet());
            this.odtSave.setEnabled(stt.hasUserOdtStyleSheet());
            this.cssSave.setEnabled(stt.hasUserHtmlStyleSheet());
            this.htmlSave.setEnabled(stt.hasUserHtmlTemplate());
            
            
            this.openxmlPath.setText (stt.getOpenXmlStyleSheetName());
            this.odtPath.setText (stt.getOdtStyleSheetName());
            this.htmlStylePath.setText (stt.getHtmlStyleSheetName());
            this.htmlStructPath.setText (stt.getHtmlTemplateName());
        } else {
            // Empty strings rather than null, because SWT Text.setText rejects null.
            this.openxmlPath.setText ("");
            this.odtPath.setText ("");
            this.htmlStylePath.setText ("");
            this.htmlStructPath.setText ("");
        }
    }	
	

    /**
     * Uses four equal-width columns: the help label spans all four, then one row holds the path
     * field, Load, Save and Clear. With equal widths, the path field takes one quarter of the
     * group, the same as each button.
     */
    private Group createOpenXMLGroup(final Composite parent) {
        final Group group = new Group (parent, SWT.NONE);
        group.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.openxml.group"));
        group.setLayout(new GridLayout (4, true));

        final Label help = new Label (group, SWT.NONE);
        help.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.openxml.help"));
        help.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1));

        openxmlPath = new Text (group, SWT.BORDER | SWT.READ_ONLY);
        openxmlPath.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        // Load button; opens the OpenXML file chooser through the controller.
        final Button openxmlLoad = new Button (group, SWT.PUSH);
        openxmlLoad.setImage(UIImages.FILECHOOSE);
        openxmlLoad.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.openxml.load.label"));
        openxmlLoad.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.openxml.load.tooltip"));
        openxmlLoad.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        openxmlLoad.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onLoadDocx();
            }

        });
        
        // Export button; its enabled state is set by update from the table's user-file flag.
        openxmlSave = new Button (group, SWT.PUSH);
        openxmlSave.setImage(UIImages.RIGHTARROW);
        openxmlSave.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.openxml.save.label"));
        openxmlSave.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.openxml.save.tooltip"));
        openxmlSave.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        openxmlSave.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onSaveDocx();
            }

        });
        
        // The Clear label and tooltip keys are shared by every group; only the handler differs.
        final Button openxmlClear = new Button (group, SWT.PUSH);
        openxmlClear.setImage(UIImages.DELETE);
        openxmlClear.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.label"));
        openxmlClear.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.tooltip"));
        openxmlClear.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        openxmlClear.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onClearDocx();
            }

        });

        return group;
    }

    /**
     * Same four-column layout as the OpenXML group, wired to the ODT load, save and clear
     * handlers.
     */
    private Group createODTGroup(final Composite parent) {
        final Group group = new Group (parent, SWT.NONE);
        group.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.odt.group"));
        group.setLayout(new GridLayout (4, true));

        final Label help = new Label (group, SWT.NONE);
        help.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.odt.help"));
        help.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1));

        // Read-only, so the field only reflects the name update takes from the table.
        odtPath = new Text (group, SWT.BORDER | SWT.READ_ONLY);
        odtPath.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        final Button odtLoad = new Button (group, SWT.PUSH);
        odtLoad.setImage(UIImages.FILECHOOSE);
        odtLoad.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.odt.load.label"));
        odtLoad.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.odt.load.tooltip"));
        odtLoad.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        odtLoad.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onLoadOdt();
            }

        });
        
        odtSave = new Button (group, SWT.PUSH);
        odtSave.setImage(UIImages.RIGHTARROW);
        odtSave.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.odt.save.label"));
        odtSave.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.odt.save.tooltip"));
        odtSave.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        odtSave.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onSaveOdt();
            }

        });
        
        final Button odtClear = new Button (group, SWT.PUSH);
        odtClear.setImage(UIImages.DELETE);
        odtClear.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.label"));
        odtClear.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.tooltip"));
        odtClear.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        odtClear.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onClearOdt();
            }

        });

        return group;
    }

    /**
     * Holds two rows under the help label: the CSS style sheet row and then the zipped template
     * row. Each row fills exactly the four columns.
     */
    private Group createHTMLGroup(final Composite parent) {
        final Group group = new Group (parent, SWT.NONE);
        group.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.html.group"));
        group.setLayout(new GridLayout (4, true));

        final Label help = new Label (group, SWT.NONE);
        help.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.html.help"));
        help.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false, 4, 1));

        this.htmlStylePath = new Text (group, SWT.BORDER | SWT.READ_ONLY);
        this.htmlStylePath.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        final Button cssLoad = new Button (group, SWT.PUSH);
        cssLoad.setImage(UIImages.FILECHOOSE);
        cssLoad.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.css.load.label"));
        cssLoad.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.css.load.tooltip"));
        cssLoad.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        cssLoad.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onLoadCss();
            }

        });

        cssSave = new Button (group, SWT.PUSH);
        cssSave.setImage(UIImages.RIGHTARROW);
        cssSave.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.css.save.label"));
        cssSave.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.css.save.tooltip"));
        cssSave.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        cssSave.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onSaveCss();
            }
            
        });

        final Button cssClear = new Button (group, SWT.PUSH);
        cssClear.setImage(UIImages.DELETE);
        cssClear.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.label"));
        cssClear.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.tooltip"));
        cssClear.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        cssClear.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onClearCss();
            }

        });

        // This field is the fifth cell after the help label's row, so GridLayout starts the
        // template row on a new line.
        this.htmlStructPath = new Text (group, SWT.BORDER | SWT.READ_ONLY);
        this.htmlStructPath.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));

        // Template Load button; the controller filters its dialog to zip archives.
        final Button htmlLoad = new Button (group, SWT.PUSH);
        htmlLoad.setImage(UIImages.FILECHOOSE);
        htmlLoad.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.html.load.label"));
        htmlLoad.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.html.load.tooltip"));
        htmlLoad.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        htmlLoad.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onLoadHTML();
            }

        });

        // Template export button; enabled by update only when the table holds a user template.
        htmlSave = new Button (group, SWT.PUSH);
        htmlSave.setImage(UIImages.RIGHTARROW);
        htmlSave.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.html.save.label"));
        htmlSave.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.html.save.tooltip"));
        htmlSave.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        htmlSave.addSelectionListener(new SelectionAdapter() {
            
            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onSaveHTML();
            }
            
        });
        
        // Clears the HTML template, not the CSS style sheet, which has its own Clear button on the
        // row above.
        final Button zipClear = new Button (group, SWT.PUSH);
        zipClear.setImage(UIImages.DELETE);
        zipClear.setText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.label"));
        zipClear.setToolTipText(I18nMessageService.getString ("Ui.StyleSheetPanel.clear.tooltip"));
        zipClear.setLayoutData(new GridData(SWT.FILL, SWT.FILL, false, false));
        zipClear.addSelectionListener(new SelectionAdapter() {

            @Override
            public void widgetSelected(SelectionEvent e) {
                controller.onClearHtml();
            }

        });
        
        return group;
    }

}
