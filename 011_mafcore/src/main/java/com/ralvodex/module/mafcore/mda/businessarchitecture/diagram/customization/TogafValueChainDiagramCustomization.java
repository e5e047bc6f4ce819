/*
 * Builds the complete tool palette for a value chain diagram, replacing the default palette
 * instead of extending it. The diagram service of the running module supplies registered tools by
 * identifier. fillPalette groups these tools into drawers with localized titles and appends them
 * to the root in the order the user sees them: selection, functions, analyst dependencies,
 * annotations and drawing. The analyst drawer is added only when its first tool is registered, so
 * the palette shows four or five drawers.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.diagram.customization;

import com.ralvodex.module.mafcore.i18n.Messages;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;

public class TogafValueChainDiagramCustomization extends DefaultDiagramCustomizer {
    
    @Override
    public boolean keepBasePalette() {
        // Returning false drops the base palette, so fillPalette must supply every tool itself,
        // including the selection and marquee tools.
        return false;
    }

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        // The same service instance, reached through the module singleton, is used for every tool
        // lookup below.
        IDiagramService toolRegistry = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService();
        //Common palette section
        PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("PALETTE_Default"), null); //$NON-NLS-1$
        commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        // Without the base palette, these two entries are the only selection tools, so this drawer
        // is built first and left open.
        commonGroup.add(new SelectionToolEntry());
        commonGroup.add(new MarqueeToolEntry());
        // Drawers appear in the order they are added to the root, so moving an add call reorders
        // the palette.
        paletteRoot.add(commonGroup);

        //Function palette section 
        PaletteDrawer FunctionGroup = new PaletteDrawer(Messages.getString("PALETTE_Function"), null); //$NON-NLS-1$
        FunctionGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        FunctionGroup.add(toolRegistry.getRegisteredTool("TogafFunctionDiagramTool"));
        FunctionGroup.add(toolRegistry.getRegisteredTool("TogafFunctionSequenceDiagramTool"));
        paletteRoot.add(FunctionGroup);
        
        // A null result means no tool is registered under this identifier. Only this one
        // identifier is checked, so the other six analyst tools are added without their own check.
        PaletteEntry entry = toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED");
        if(entry != null)
        {

            //Analyst palette section 
            PaletteDrawer AnalystGroup = new PaletteDrawer(Messages.getString("PALETTE_Analyst"), null); //$NON-NLS-1$
            // This drawer starts collapsed, unlike the common and function
            // drawers above, which open.
            AnalystGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYASSIGNED"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYGUARANTEE"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYIMPLEMENT"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYMEASURE"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYREFINE"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYSATISFY"));
            AnalystGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCYVERIFY"));
            paletteRoot.add(AnalystGroup);
        }
        
        //Annotation palette section 
        PaletteDrawer AnnotationGroup = new PaletteDrawer(Messages.getString("PALETTE_Common"), null); //$NON-NLS-1$
        // This drawer and the drawing drawer below start collapsed, so only the selection and
        // function drawers are open at first.
        AnnotationGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
        AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_CONSTRAINT"));
        AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
        AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
        AnnotationGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
        AnnotationGroup.add(toolRegistry.getRegisteredTool("MigrationDiagramTool"));

        paletteRoot.add(AnnotationGroup);
        
        //Drawing palette section 
        PaletteDrawer DrawingGroup = new PaletteDrawer(Messages.getString("Ui.Diagram.Drawing")); //$NON-NLS-1$
        DrawingGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
        DrawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
        paletteRoot.add(DrawingGroup);
    }

}
