/*
 * Builds and refreshes the SWT panel that shows a title, a hint label and one push button for each
 * Java stereotype applicable to the current element. A Builder creates the widgets once into a
 * Widgets holder, and that same holder is handed to an Updater. On each input change, the Updater
 * disposes the old buttons and creates new ones from the controller's stereotype set. Pressing a
 * button asks the controller to apply that stereotype. The hint label reads the shared holder each
 * time its getter runs, so its text depends on the current buttons.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.javastandardelement;

import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.AbstractJavaUI;
import com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure.composite.LabelWidgetController;
import com.ralvodex.module.javaarchitect.i18n.Messages;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Supplier;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.modelio.api.module.IModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;

/**
 * Property Panel User interface to Java stereotypes of a standard element with a Java variant.
 *
 */
final class JavaStandardElementPropertyPanelUi
        extends
            AbstractJavaUI<ModelElement, JavaStandardElementPropertyPanelController> {
    /**
     * Created in the constructor; setEditable and setInput both rely on it.
     */
    private Updater updater;

    private Widgets widgets = new Widgets();

    @Override
    public void dispose() {
        // Disposing the top composite also disposes its children, the stereotype buttons included.
        this.widgets.top.dispose();
    }

    @Override
    public Composite getTop() {
        return this.widgets.top;
    }

    @Override
    public void setEditable(boolean onOff) {
        this.updater.setEditable(onOff);
    }

    @Override
    public void setInput(ModelElement inputElement) {
        // Rebuilds the buttons for the new element, then enables or disables them according to
        // whether it can be modified.
        this.updater.update(inputElement);
    }

    JavaStandardElementPropertyPanelUi(Composite parent, JavaStandardElementPropertyPanelController controller) {
        super(controller);
        // The Builder's Widgets instance is kept here and shared with the Updater, so the title
        // section's label getter sees the buttons the Updater creates.
        Builder builder = new Builder(parent, controller);
        this.widgets = builder.create();
        this.updater = new Updater(this.widgets, controller);
    }

    private static class Builder extends AbstractJavaUI.AbstractBuilder {
        private final Widgets widgets;

        /**
         * Controller that owns this builder.
         */
        private JavaStandardElementPropertyPanelController controller;

        /**
         * Create the builder.
         * 
         * @param container UI container
         * @param c controller that owns this builder.
         */
        public Builder(Composite container, JavaStandardElementPropertyPanelController c) {
            super(container);
            this.controller = c;
            this.widgets = new Widgets();
        }

        /**
         * Build the UI def.
         * 
         * @return widgets to fill
         */
        public Widgets create() {
            // Top container
            this.widgets.top = new Composite(getContainer(), SWT.NONE);
            // A single column, so the title, the hint label and the button section stack
            // vertically.
            GridLayout gridLayout = new GridLayout(1, false);
            gridLayout.marginWidth = 10;
            this.widgets.top.setLayout(gridLayout);

            // Title labels
            createTitleSection(this.widgets.top, this.controller);

            // Section holding the stereotype buttons
            this.widgets.stereotypesSection = createStereotypesSection(this.widgets.top);
            // Grabs horizontal space only, so the button grid widens with the panel but keeps its
            // natural height.
            this.widgets.stereotypesSection.setLayoutData(GridDataFactory.fillDefaults().grab(true, false).create());
            return this.widgets;
        }

        private Composite createStereotypesSection(Composite parent) {
            Composite section = new Composite(parent, SWT.NONE);
            // Four equal-width columns; for example six buttons wrap into a row of four and a row
            // of two.
            GridLayout gridLayout = new GridLayout(4, true);
            // Compact the layout as we may have several buttons
            gridLayout.verticalSpacing = 0;
            gridLayout.horizontalSpacing = 2;
            gridLayout.marginHeight = 0;
            gridLayout.marginWidth = 0;
            section.setLayout(gridLayout);
            return section;
        }

        private void createTitleSection(Composite parent, JavaStandardElementPropertyPanelController c) {
            {
                final Label titleLabel = new Label(parent, SWT.NONE);
                titleLabel.setText(Messages.getString("JavaPropertyPage.javastereotype.title"));
            }

            {
                // Evaluated whenever the LabelWidgetController asks for text, not at build time.
                // With no buttons it yields an empty string, so the hint vanishes for elements
                // without an applicable stereotype.
                Supplier<String> labelGetter = () -> this.widgets.stereotypeButtons.isEmpty() ? ""
                        : Messages.getString("JavaPropertyPage.javastereotype.transform");
                final Label transformLabel = new Label(parent, SWT.NONE);
                c
                    .addController(new LabelWidgetController(transformLabel)
                            .withGetter(labelGetter));
            }
        }
    }

    static class Updater {
        private Widgets widgets;

        /**
         * Controller to use to manage the UI.
         */
        private JavaStandardElementPropertyPanelController controler;

        /**
         * Create the updater.
         * 
         * @param widgets widgets to manage
         * @param c controller to use to manage the UI.
         */
        public Updater(Widgets widgets, JavaStandardElementPropertyPanelController c) {
            this.widgets = widgets;
            this.controler = c;
        }

        /**
         * Update the widgets.
         * 
         * @param inputElement the element to display
         */
        public void update(ModelElement inputElement) {
            updateStereotypes(inputElement);

            // Must follow updateStereotypes because the new buttons are created enabled; run
            // first, it would leave read-only elements with clickable buttons.
            setEditable(inputElement.isModifiable());
        }

        /**
         * @param onOff <code>true</code> to enable the buttons, <code>false</code> for <b>read only</b> mode.
         */
        public void setEditable(boolean onOff) {
            // Affects only the buttons that exist now; buttons created later need another call.
            for (Button b : this.widgets.stereotypeButtons) {
                b.setEnabled(onOff);
            }
        }

        /**
         * Recreate one button per Java stereotype applicable to the element.
         * 
         * @param inputElement the element to display
         */
        public void updateStereotypes(ModelElement inputElement) {
            // dispose existing stereotype buttons
            for (Button b : new ArrayList<>(this.widgets.stereotypeButtons)) {
                // Iterates over a copy and clears the list afterwards, so the list never keeps
                // disposed buttons.
                b.dispose();
            }
            this.widgets.stereotypeButtons.clear();

            // Buttons appear in the order the provider inserted the stereotypes into its set.
            for (Stereotype s : this.controler.getJavaApplicableStereotypes()) {
                if (isApplicable(s, inputElement)) {
                    Button b = createStereotypeButton(this.widgets.stereotypesSection, s);
                    this.widgets.stereotypeButtons.add(b);
                }
            }
        }

        private Button createStereotypeButton(Composite stereotypesSection, Stereotype stereotype) {
            // The label from the module's i18n support serves as both the button text and the
            // tooltip argument.
            final String stereotypeLabel = this.controler.getJavaModule().getModuleContext().getI18nSupport().getLabel(stereotype);
            
            Button stereotypeButton = new Button(stereotypesSection, SWT.PUSH);
            stereotypeButton.setText(stereotypeLabel);
            stereotypeButton.setImage(this.controler.getJavaModule().getImage(stereotype, IModule.ImageType.ICON));
            stereotypeButton.setToolTipText(Messages.getString("JavaPropertyPage.javastereotype.button.tooltip", stereotypeLabel));
            
            stereotypeButton.setLayoutData(GridDataFactory.fillDefaults().align(SWT.FILL, SWT.CENTER).create());
            // Always asks to set, never to unset; the controller does nothing if the element
            // already has the stereotype.
            stereotypeButton.addListener(SWT.Selection, ev -> this.controler.setOnStereotype(stereotype, true));
            return stereotypeButton;
        }

        /**
         * Requires an exact metaclass match, so a stereotype based on a parent metaclass gives no
         * button for an element of a subclass.
         */
        private boolean isApplicable(Stereotype s, ModelElement e) {
            MMetamodel metamodel = e.getMClass().getMetamodel();
            MClass baseClass = metamodel.getMClass(s.getBaseClassName());
            return Objects.equals(baseClass, e.getMClass());
        }

    }

    static class Widgets {
        /**
         * Root of the panel, returned by getTop and disposed by dispose.
         */
        Composite top;

        /**
         * Grid parent of all stereotype buttons, emptied and refilled by the Updater.
         */
        Composite stereotypesSection;

        /**
         * The stereotype buttons.
         */
        List<Button> stereotypeButtons = new ArrayList<>();

    }

}
