/*
 * Builds the property panel of a JPMS module as a single column, with the Java component panel on
 * top and four links tables of fixed height below it. Every panel call fans out to the component
 * panel and then to each table, so listeners, input and disposal reach all of them. The tables are
 * made only when createPanel runs. Until then the list is empty, so listeners added and input set
 * before it reach the component panel alone. setInput checks the element with isRelevantFor and
 * gives every table one JpmsModule proxy built from that element.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.jpmsmodule;

import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.handlers.propertypage.javacomponent.JavaComponentPropertyPanelProvider;
import com.ralvodex.module.javaarchitect.handlers.propertypage.jpms.linktable.LinksTablePanelProvider;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.util.ArrayList;
import java.util.List;

import jakarta.annotation.PreDestroy;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.platform.ui.panel.IPanelListener;
import org.modelio.platform.ui.panel.IPanelProvider;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Property panel of a JPMS module: the Java component panel of the module, then its module-info
 * tables (requires, opens, uses, provides), each a links table of its own on the module.
 */
public final class JpmsModulePropertyPanelProvider implements IPanelProvider {

    /**
     * Kept for createPanel, which passes it to each table and reads the generator's namespace
     * solver from it.
     */
    private JavaArchitectModule javaModule;

    /**
     * Built in the constructor, so listeners and input can reach it before the panel exists.
     */
    private JavaComponentPropertyPanelProvider componentPanel;

    /**
     * Made with the panel: the opens table needs the generator's namespace solver.
     */
    private final List<LinksTablePanelProvider<JpmsModule, ?>> tables = new ArrayList<>();

    private Composite top;

    public JpmsModulePropertyPanelProvider(JavaArchitectModule javaModule) {
        this.javaModule = javaModule;
        this.componentPanel = new JavaComponentPropertyPanelProvider(javaModule);
    }

    @Override
    public void addListener(IPanelListener l) {
        this.componentPanel.addListener(l);
        this.tables.forEach(t -> t.addListener(l));
    }

    @Override
    public Composite createPanel(Composite parent) {
        // A one-column grid: the component panel and each table take a full-width row, stacked in
        // the order they are created.
        this.top = new Composite(parent, SWT.NONE);
        this.top.setLayout(new GridLayout(1, false));
        // The component panel also grabs vertical space, so it takes whatever height the
        // fixed-height tables leave.
        this.componentPanel.createPanel(this.top).setLayoutData(GridDataFactory.fillDefaults().grab(true, true).create());
        // The order of these adds is the top-to-bottom order of the tables on screen and the order
        // in which calls reach them.
        this.tables.add(new LinksTablePanelProvider<>(this.javaModule, new RequiresTable.Accessor()));
        this.tables.add(new LinksTablePanelProvider<>(this.javaModule, new OpensToTable.Accessor(this.javaModule.getGenerator().getNamespaceSolver())));
        this.tables.add(new LinksTablePanelProvider<>(this.javaModule, new UsesTable.Accessor()));
        this.tables.add(new LinksTablePanelProvider<>(this.javaModule, new ProvidesWithEntry.Accessor()));
        for (LinksTablePanelProvider<JpmsModule, ?> table : this.tables) {
            // Each table gets a height hint of 120 pixels and no width hint, and grabs width only,
            // so extra height goes to the component panel.
            table.createPanel(this.top).setLayoutData(GridDataFactory.fillDefaults().grab(true, false).hint(-1, 120).create());
        }
        return this.top;
    }

    @Override
    public void dispose() {
        // The component panel is disposed first, then each table in list order.
        this.componentPanel.dispose();
        this.tables.forEach(LinksTablePanelProvider::dispose);
    }

    @Override
    public String getHelpTopic() {
        return Messages.getString("JavaPropertyPage.javacomponent.helptopic");
    }

    @Override
    public Component getInput() {
        // The element is read back from the component panel, not from the tables, which hold the
        // proxy.
        return this.componentPanel.getInput();
    }

    /**
     * Null until createPanel has run.
     */
    @Override
    public Composite getPanel() {
        return this.top;
    }

    /**
     * Valid components carrying the JpmsModule stereotype.
     */
    @Override
    public boolean isRelevantFor(Object input) {
        // The MObject test runs first, so the casts after it cannot fail, and invalid objects are
        // refused before the stereotype check.
        return input instanceof MObject && ((MObject) input).isValid() && JpmsModule.canInstantiate((MObject) input);
    }

    @Override
    public void removeListener(IPanelListener l) {
        this.componentPanel.removeListener(l);
        this.tables.forEach(t -> t.removeListener(l));
    }

    /**
     * The component panel gets the element, each table the module proxy. Input that isRelevantFor
     * rejects throws IllegalArgumentException.
     */
    @Override
    public void setInput(Object input) {
        if (isRelevantFor(input)) {
            this.componentPanel.setInput(input);
            // One proxy is built and shared by all four tables.
            JpmsModule module = JpmsModule.instantiate((Component) input);
            this.tables.forEach(t -> t.setInput(module));
        } else {
            throw new IllegalArgumentException("Input must be a JpmsModule");
        }
    }

    /**
     * Drops the references at shutdown; later calls fail.
     */
    @PreDestroy
    void preDestroy() {
        // After this, getPanel returns null and any call that goes through the dropped fields
        // fails.
        this.javaModule = null;
        this.componentPanel = null;
        this.top = null;
    }
}
