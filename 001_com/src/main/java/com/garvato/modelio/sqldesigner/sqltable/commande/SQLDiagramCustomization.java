package com.garvato.modelio.sqldesigner.sqltable.commande;

import com.garvato.modelio.sqldesigner.i18n.Messages;
import com.garvato.modelio.sqldesigner.impl.SQLDesignerModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

/**
 * Palette customization of the SQL diagram.
 */
public class SQLDiagramCustomization extends DefaultDiagramCustomizer {
    /**
     * Called when the diagram palette must be filled.
     * 
     * @param paletteRoot the root palette group of the diagram.
     */
    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        // Every tool is fetched by its id, so each id must already be registered in the diagram
        // service before the palette is filled.
        IDiagramService toolRegistry = SQLDesignerModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        
        // common group
        PaletteDrawer commonGroup = new PaletteDrawer("Default", null);
        // This drawer starts expanded.
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        // Drawers appear in the palette in the order they are added to the root. Tools appear
        // within a drawer in the order they are added.
        paletteRoot.add(commonGroup);
        
        // Node tools for tables, keys and database attributes. Their order here is the order the
        // user sees.
        PaletteDrawer ElementGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Nodes"));
        ElementGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        ElementGroup.add(toolRegistry.getRegisteredTool("TableDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("PrimaryKeyDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("DataBaseAttributeDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("ForeignKeyDiagramCommande"));
        ElementGroup.add(toolRegistry.getRegisteredTool("ForeignPrimaryKeyDiagramCommande"));
        paletteRoot.add(ElementGroup);
        
        // Link tools for foreign key, foreign primary key and table constraint connections.
        PaletteDrawer LinkGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Links"));
        LinkGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        LinkGroup.add(toolRegistry.getRegisteredTool("ForeignKeyLinkDiagramCommande"));
        LinkGroup.add(toolRegistry.getRegisteredTool("ForeignPrimaryKeyLinkDiagramCommande"));
        LinkGroup.add(toolRegistry.getRegisteredTool("TableConstraintDiagramCommande"));
        paletteRoot.add(LinkGroup);
        
        // No initial state is set here, so this drawer keeps GEF's default state instead of
        // opening like the others.
        PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        paletteRoot.add(DrawingGroup);
        
    }

    /**
     * In case of diagram customization, fillPalette(PaletteRoot) may instruct how to set the palette, or if the default one must be preserved, providing additionnal tools.
     * 
     * @return true if the palette completes the base tools, false if the palette specifies all the palette content.
     */
    @Override
    public boolean keepBasePalette() {
        // Returning false makes this palette replace the base one. That is why the selection and
        // marquee tools are added explicitly in the "Default" drawer.
        return false;
    }

}
