/*
 * Builds the palette of the focus diagram: fillPalette adds a single group named Default, holding
 * a selection tool and a marquee tool, and adds no drawers or creation tools.
 */
package com.ralvodex.module.privacizmodel.handlers.diagrams;

import java.util.Arrays;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;

/**
 * Diagram customizer for focus diagram.
 * 
 * Palette :
 * <ul>
 * <li>Default</li>
 * </ul>
 */
public class FocusDiagramConfigurer extends DefaultDiagramCustomizer {

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        createSelectionGroup(paletteRoot);

    }

    /**
     * @param paletteRoot
     *            the focus diagram palette
     */
    private void createSelectionGroup(PaletteRoot paletteRoot) {
        // Tools selection group
        PaletteGroup defaultGroup = new PaletteGroup("Default", //$NON-NLS-1$
                Arrays.asList(new ToolEntry[] { new SelectionToolEntry(), new MarqueeToolEntry() }));
        // The group is appended to the root's children, so it follows any entries the root already
        // holds.
        paletteRoot.add(defaultGroup);
    }
}
