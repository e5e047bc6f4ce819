package com.ralvodex.module.javaarchitect.handlers.propertypage.javacomponent;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.ButtonWidgetController;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.TextWidgetController;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

final class JavaComponentPropertyPanelUi extends AbstractJavaUI<JavaComponent, JavaComponentPropertyPanelController> {

	/**
	 * Outer composite returned to the provider; it is assigned once in the constructor and is not
	 * null afterwards.
	 */
	private Composite top;

	@Override
	public void dispose() {
		// Disposing the top composite also disposes every widget the builder created inside it.
		this.top.dispose();
	}

	@Override
	public Composite getTop() {
		return this.top;
	}

	@Override
	public void setEditable(boolean onOff) {
		// Nothing to do

	}

	/**
	 * Widgets read the input through the getters registered with the controller, so the proxy is
	 * not stored here.
	 */
	@Override
	public void setInput(JavaComponent proxy) {
		// Nothing to do
	}

	JavaComponentPropertyPanelUi(Composite parent, JavaComponentPropertyPanelController controller) {
		super(controller);

		Builder uiBuilder = new Builder(parent, controller);
		this.top = uiBuilder.create();
	}


	/**
	 * Keeps the controller next to the container given to AbstractBuilder, since every section
	 * binds its widgets to it.
	 */
	private static class Builder extends AbstractBuilder {
		private JavaComponentPropertyPanelController controller;

		public Builder(Composite container, JavaComponentPropertyPanelController c) {
			super(container);
			this.controller = c;
		}

		public Composite create() {
			Composite top = new Composite(getContainer(), SWT.NONE);

			// One column, so sections stack vertically in the order they are created below.
			GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.verticalSpacing = 2;
            top.setLayout(gridLayout);


            // gdFactory1 grabs extra width only and gdFactory2 grabs both width and height, so the
            // description section is the only one that grows when the tab is taller than its
            // content.
            GridDataFactory gdFactory1 = GridDataFactory.fillDefaults().grab(true, false);
            GridDataFactory gdFactory2 = GridDataFactory.fillDefaults().grab(true, true);

            createDeclarationSection(top, this.controller).setLayoutData(gdFactory1.create());

            createSectionSeparator(top);
            createPathsSection(top, this.controller).setLayoutData(gdFactory1.create());

            createSectionSeparator(top);
            createDescriptionSection(top, this.controller).setLayoutData(gdFactory2.create());

            // The status section follows the description with no separator before it.
            createStatusSection(top, this.controller).setLayoutData(gdFactory1.create());

			return top;
		}

	    /**
	     * Holds two checkboxes. The Java component box goes through the controller's stereotype
	     * logic, and the no code box writes straight to the input.
	     */
	    private Composite createStatusSection(final Composite parent, JavaComponentPropertyPanelController c) {
	        Composite section = createSection(parent);

	        Button jcButton = new Button(section, SWT.CHECK);
	        jcButton.setText(Messages.getString("JavaPropertyPage.javacomponent.button.label"));
	        jcButton.setToolTipText(Messages.getString("JavaPropertyPage.javacomponent.button.tooltip"));
	        jcButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).indent(0, 0).create());
	        // Apply goes through onSetJavaComponent, which skips the transaction when the box
	        // already matches the element. The getter reads the stereotype directly from the
	        // element.
	        c.addController(new ButtonWidgetController(jcButton)
	                .withApply(val -> c.onSetJavaComponent(val))
	                .withGetter(() -> c.getInput().getElement().isStereotyped(JavaComponent.MdaTypes.STEREOTYPE_ELT)));
	        
	        Button nocodeButton = new Button(section, SWT.CHECK);
	        nocodeButton.setText(Messages.getString("JavaPropertyPage.nocode.button.label"));
	        nocodeButton.setToolTipText(Messages.getString("JavaPropertyPage.nocode.button.tooltip"));
	        nocodeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.LEFT, SWT.CENTER).grab(false, false).indent(0, 0).create());
	        // Calls setJavaNoCode on the input wrapper directly instead of going through a
	        // controller method.
	        c.addController(new ButtonWidgetController(nocodeButton)
	                .withApply(val -> c.getInput().setJavaNoCode(val))
	                .withGetter(() -> c.getInput().isJavaNoCode()));
	        
	        return section;
	    }

	    /**
	     * Description section : javadoc
	     *
	     * @param parent the composite containing the section UI elements
	     * @param c the controller
	     * @return the description section outer composite
	     */
	    private Composite createDescriptionSection(final Composite parent, JavaComponentPropertyPanelController c) {
	        // sub-section creation
	        Composite section = createSection(parent);

	        Label title = new Label(section, SWT.NONE);
	        title.setText(Messages.getString("JavaPropertyPage.javadoc.label"));
	        // Spans 12 columns, the same width as a 2-column label plus a 10-column field in the
	        // other sections, with a 10-pixel top indent to set the title apart.
	        title.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(12, 1).align(SWT.FILL, SWT.FILL).indent(0, 10).create());

	        // Multi-line, wrapping and vertically scrolled; it grabs height so the javadoc fills
	        // the space given by gdFactory2.
	        Text javadocText = new Text(section, SWT.MULTI | SWT.WRAP | SWT.V_SCROLL | SWT.BORDER);
	        javadocText.setLayoutData(GridDataFactory.fillDefaults().grab(true, true).span(12, 1).align(SWT.FILL, SWT.FILL).create());
	        c.addController(new TextWidgetController(javadocText)
	                .withApply(val -> c.getInput().setDescriptionNote(val))
	                .withGetter(() -> c.getInput().getDescriptionNote()));
	        return section;
	    }


	    /**
	     * Declaration section : name
	     *
	     * @param parent the composite containing the section UI elements
	     * @param c the controller
	     * @return the declaration section outer composite
	     */
	    private Composite createDeclarationSection(final Composite parent, JavaComponentPropertyPanelController c) {
	        Composite section = createSection(parent);

	        // Line 1 : Name label + name value
	        Label nameLabel = new Label(section, SWT.NONE);
	        nameLabel.setText(Messages.getString("JavaPropertyPage.name.text.label"));
	        nameLabel.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
	        nameLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());

	        Text nameText = new Text(section, SWT.BORDER);
	        nameText.setToolTipText(Messages.getString("JavaPropertyPage.name.text.tooltip"));
	        // The field spans 10 columns after the 2-column label, 12 in total, matching the
	        // javadoc rows.
	        nameText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
	        c.addController(new TextWidgetController(nameText)
	                .withConvertEmptyToNull(false)
	                .withApply(val -> c.getInput().getElement().setName(val))
	                .withGetter(() -> c.getInput().getElement().getName()));

	        return section;
	    }


	    /**
	     * Paths section : generation path, copyright file
	     *
	     * @param parent the composite containing the section UI elements
	     * @param c the controller
	     * @return the paths section outer composite
	     */
	    private Composite createPathsSection(final Composite parent, JavaComponentPropertyPanelController c) {
	        Composite section = createSection(parent);

	        // Line 1 : gen path
	        Label genPathLabel = new Label(section, SWT.NONE);
	        genPathLabel.setText(Messages.getString("JavaPropertyPage.genpath.label"));
	        genPathLabel.setToolTipText(Messages.getString("JavaPropertyPage.genpath.tooltip"));
	        genPathLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());

	        Text genPathText = new Text(section, SWT.BORDER);
	        genPathText.setToolTipText(Messages.getString("JavaPropertyPage.genpath.tooltip"));
	        genPathText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
	        // The generation path is read and written through the JavaComponent wrapper, not the
	        // element.
	        c.addController(new TextWidgetController(genPathText)
	                .withApply(val -> c.getInput().setGenerationPath(val))
	                .withGetter(() -> c.getInput().getGenerationPath()));

	        // Line 2 : copyright path
            Label copyrightLabel = new Label(section, SWT.NONE);
            copyrightLabel.setText(Messages.getString("JavaPropertyPage.copyright.label"));
            copyrightLabel.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(2, 1).align(SWT.LEFT, SWT.CENTER).create());

            Text copyrightText = new Text(section, SWT.BORDER);
            copyrightText.setToolTipText(Messages.getString("JavaPropertyPage.copyright.tooltip"));
            copyrightText.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).span(10, 1).create());
            // Same wiring as the generation path, through setCopyrightFile and getCopyrightFile on
            // the input.
            c.addController(new TextWidgetController(copyrightText)
                    .withApply(val -> c.getInput().setCopyrightFile(val))
                    .withGetter(() -> c.getInput().getCopyrightFile()));

	        return section;
	    }
	}

	
}
