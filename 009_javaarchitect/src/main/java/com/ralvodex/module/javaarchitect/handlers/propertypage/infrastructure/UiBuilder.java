/*
 * Supplies the grid-layout conventions used by panel builders: twelve equal-width columns per
 * section, fillers and separators that span columns, and a bold, enlarged font derived from the
 * container's font. Fonts come from a local font registry created for the container, which
 * builders reach through the instance accessors.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure;

import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.modelio.platform.ui.LocalFontRegistry;

public class UiBuilder {

    /** Number of horizontal grid span used by titles. */
    static protected final int ROW_LABEL_HSPAN = 2;

    /** Number of columns used by a section. */
    static protected final int SECTION_COLS = 12;

    /**
     * Create a group control that span horizontally.
     *
     * @param parent
     *            Parent composite
     * @return The created section composite
     */
    public static Composite createSection(Composite parent) {
        Composite section = new Composite(parent, SWT.NONE);

        // true makes all twelve columns equal width, so spans become fixed fractions of a row,
        // e.g. ROW_LABEL_HSPAN of 2 takes one sixth.
        GridLayout gridLayout = new GridLayout(SECTION_COLS, true);
        gridLayout.marginHeight = 0;
        gridLayout.marginWidth = 4;
        gridLayout.verticalSpacing = 2;
        section.setLayout(gridLayout);
        return section;
    }

    /**
     * Create a label that fill the grid
     *
     * @param section
     *            Parent section
     */
    protected static void createRowFiller(Composite section, int hSpan) {
        // The filler grabs horizontal space, so it absorbs the leftover width of a partly filled
        // row.
        new Label(section, SWT.NONE).setLayoutData(
                GridDataFactory.fillDefaults()
                .grab(true, false)
                .span(hSpan, 1)
                .create());
    }

    protected static void createSectionSeparator(Composite parent) {
        // Spans all SECTION_COLS columns, so the separator takes a full row of its own, with a
        // vertical indent of 2 pixels above it.
        new Label(parent, SWT.SEPARATOR | SWT.HORIZONTAL).setLayoutData(
                GridDataFactory.fillDefaults()
                .grab(true, false)
                .span(SECTION_COLS, 1)
                .indent(0, 2)
                .create());
    }

    private final Composite container;

    private final LocalFontRegistry fontRegistry;
    
    protected Composite getContainer() {
        return this.container;
    }
    
    protected Font getPreviewFont() {
        // Scales the container's current font by 1.4 and adds bold, so a 10-point base font gives
        // a 14-point bold font.
        return this.fontRegistry.builder(this.container.getFont())
                    .scale(1.4f)
                    .addStyle(SWT.BOLD)
                    .build();
    }

    public UiBuilder(Composite container) {
        this.container = container;
        
        this.fontRegistry = LocalFontRegistry.create(container);
    }

    public LocalFontRegistry getFontRegistry() {
        return fontRegistry;
    }
    
}
