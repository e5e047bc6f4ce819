/*
 * Builds the SWT widgets of the parameter panel and binds each editable widget to the controller
 * through a widget controller registered with addController. A private Builder stacks five
 * sections from top to bottom: preview, name with the final modifier, type, annotations and
 * javadoc. Separators follow the first three sections. The constructor runs the builder at once,
 * so the widget tree exists as soon as the object does. setInput and setEditable have empty bodies
 * here.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardparameter;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.JavaIdentifierValidator;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.controllers.WidgetControllers;
import com.ralvodex.module.javaarchitect.handlers.propertypage.shared.sections.type.TypeSectionUi;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * UI component of the JavaStandardParameter property panel.
 */
final class JavaStandardParameterPropertyPanelUi
		extends
			AbstractJavaUI<JavaStandardParameter, JavaStandardParameterPropertyPanelController> {
	
	/**
	 * Root composite created by the Builder. Disposing it in dispose also disposes every child
	 * widget, as SWT does.
	 */
	private Composite top;

    @Override
    public void dispose() {
        this.top.dispose();
    }

    @Override
    public Composite getTop() {
        return this.top;
    }
    
    @Override
    public void setEditable(final boolean onOff) {
    	// nothing yet
    }
    
    @Override
    public void setInput(JavaStandardParameter proxy) {
       	// nothing yet
    }
    

    /**
     * Create UI
     * @param parent parent composite
     * @param controller JavaStandardParameter property panel controller
     */
    JavaStandardParameterPropertyPanelUi(final Composite parent, final JavaStandardParameterPropertyPanelController controller) {
    	// The superclass constructor stores the controller, so this.controller is set before it is
    	// passed to the Builder.
    	super(controller);
    	
        // Create the top level UI composite.
        final Builder builder = new Builder(parent, this.controller);
        this.top = builder.create();
    }

    private static class Builder extends AbstractBuilder {

        /**
         * Layout for row titles: spans two grid columns, left-aligned and vertically centred, and
         * grabs spare width.
         */
        private static final GridDataFactory ROW_LABEL_GDFACTORY = GridDataFactory.fillDefaults()
                .grab(true, false).span(2, 1).align(SWT.BEGINNING, SWT.CENTER);

        private JavaStandardParameterPropertyPanelController controller;

	    public Builder(final Composite container, JavaStandardParameterPropertyPanelController c) {
	    	super(container);
	    	this.controller = c;
	    }

        /**
         * Create the UI components and wire them to the data model.
         * @return the top composite
         */
        public Composite create() {
            final Composite top = new Composite(getContainer(), SWT.NONE);
            // A single column with 1-pixel vertical spacing, so the sections stack directly with
            // only the separators between them.
            final GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 1;
            top.setLayout(gridLayout);
            // gdFactory1 grabs spare width only. gdFactory2 also grabs spare height, so the
            // annotation and javadoc sections share any leftover vertical space.
            final GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            final GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);
            // Sections appear in the order they are created, so reordering these calls reorders
            // the panel.
            createPreviewSection(top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);

            createNameSection(top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            
            createTypeSection(top, controller).setLayoutData(gdFactory1.create());
            createSectionSeparator(top);
            
            // No separator is placed between the annotation and javadoc sections.
            createAnnotationSection(top, controller).setLayoutData(gdFactory2.create());
            createDescriptionSection(top, controller).setLayoutData(gdFactory2.create());
            return top;
        }

        private Composite createPreviewSection(
                final Composite parent,
                JavaStandardParameterPropertyPanelController c) {
            final Composite section = createSection(parent);
            final Label preview = new Label(section, SWT.NONE);
            preview.setText(Messages.getString("JavaPropertyPage.preview.default"));
            // Spans 12 columns, the same total that the rows of the name section add up to.
            preview.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.CENTER)
                    .indent(0, 4).create());
            preview.setFont(getPreviewFont());
            // The preview label is driven by the shared preview controller from WidgetControllers
            // rather than by a getter and setter pair.
            c.addController(WidgetControllers.previewLabelController(preview, c));
            return section;
        }

        private Composite createNameSection(
        		final Composite parent,
                JavaStandardParameterPropertyPanelController c) {
            final Composite section = createSection(parent);
            
            createNameRow(section, c);
            createModifiersRow(section, c);
            return section;
        }

        private Composite createTypeSection(
                final Composite parent,
                JavaStandardParameterPropertyPanelController c) {
            // The type section comes from the shared TypeSectionUi. It is given two accessors that
            // read and write this parameter's type, multiplicity and collection settings through
            // the controller, and its own controller is registered with this panel's controller
            // like the other widgets.
            TypeSectionUi typeSectionUi = new TypeSectionUi(parent, new ParamTypeAccessor(c), new ParamCollectionAccessor(c));
            c.addController(typeSectionUi.getController());
            return typeSectionUi.getTop();
        }

        private Composite createDescriptionSection(
        		final Composite parent,
                JavaStandardParameterPropertyPanelController c) {
            final Composite section = createSection(parent);

            final Label title = new Label(section, SWT.NONE);
            title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
            title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());

            final Text javadocText = new Text(section, SWT.BORDER |
	                      							   SWT.WRAP | 
	                      							   SWT.V_SCROLL | 
	                      							   SWT.MULTI);
            javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .create());
            // The javadoc text is read from and written to the parameter's description note.
            c.addController(new TextWidgetController(javadocText)
                    .withApply(val -> c.getInput().setDescriptionNote(val))
                    .withGetter(() -> c.getInput().getDescriptionNote()));
            return section;
        }

        
        private void createModifiersRow(
        		final Composite section,
        		JavaStandardParameterPropertyPanelController c) {
        	
        	// Row layout: a 2-column title, a 2-column checkbox, then an 8-column filler, making
        	// 12 columns in all.
        	createRowTitle(section, 
        				   Messages.getString("JavaPropertyPage.modifiers.label"));
            final Button finalButton = new Button(section, SWT.CHECK);
            finalButton.setText(Messages.getString("JavaPropertyPage.modifier.final.label"));
            finalButton.setLayoutData(
            		GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.BEGINNING, SWT.CENTER).create());
            // The checkbox state maps to the parameter's Java final flag.
            c.addController(new ButtonWidgetController(finalButton)
            		.withApply(val -> c.getInput().setJavaFinal(val))
            		.withGetter(() -> c.getInput().isJavaFinal()));
            createRowFiller(section, 8);
        }
        
        private void createNameRow(
                final Composite section,
                final JavaStandardParameterPropertyPanelController c) {
            createRowTitle(section,
                    Messages.getString("JavaPropertyPage.name.text.label"));
            final Text nameText = new Text(section, SWT.BORDER);
            nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
            nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1)
                    .create());
            // The row is a 2-column title plus a 10-column text field, 12 columns in all.
            // withConvertEmptyToNull(false) keeps an empty entry as an empty string rather than
            // null. The name is read and written on the underlying model element, not on the
            // wrapper, and the entered text is checked by JAVANAME_VALIDATOR.
            c.addController(new TextWidgetController(nameText).withConvertEmptyToNull(false)
                    .withApply(val -> c.getInput().getElement().setName(val))
                    .withGetter(() -> c.getInput().getElement().getName())
                    .withValidator(JavaIdentifierValidator.JAVANAME_VALIDATOR));
        }

        private Label createRowTitle(final Composite section, String label) {
            // Adds a row title using the shared two-column layout.
            final Label title = new Label(section, SWT.NONE);
            title.setText(label);
            title.setLayoutData(ROW_LABEL_GDFACTORY.create());
            return title;
        }
        
	    private Composite createAnnotationSection(
                final Composite parent,
                JavaStandardParameterPropertyPanelController c) {
            final Composite section = createSection(parent);

            final Label annotationsLabel = new Label(section, SWT.NONE);
            annotationsLabel.setText(Messages.getString("JavaPropertyPage.annotations.label"));
            annotationsLabel.setToolTipText(Messages.getString("JavaPropertyPage.annotations.tooltip"));
            annotationsLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1)
            		.align(SWT.FILL, SWT.FILL)
                    .indent(0, 10).create());

            // A bordered, wrapping, multi-line field with a vertical scrollbar. It grabs space in
            // both directions, so it grows with the section.
            final Text javaAnnotText = new Text(section, SWT.BORDER |
                                                          SWT.WRAP | 
                                                          SWT.V_SCROLL | 
                                                          SWT.MULTI);
            javaAnnotText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL)
                    .create());
            
            // The annotation text is read from and written to the parameter's Java annotation
            // note.
            c.addController(new TextWidgetController(javaAnnotText)
                    .withApply(val -> c.getInput().setJavaAnnotationNote(val))
                    .withGetter(() -> c.getInput().getJavaAnnotationNote()));
            return section;
        }
             
     }
}
