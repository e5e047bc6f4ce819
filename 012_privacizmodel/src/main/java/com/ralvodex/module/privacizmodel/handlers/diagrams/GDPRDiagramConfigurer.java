/*
 * Builds the palette of the GDPR diagram from the tool list handed to initialize, which has to run
 * before fillPalette because the GDPR drawer iterates that stored list. fillPalette gets the
 * diagram service through the module singleton. It then adds, in order, a Default group with
 * selection and marquee tools, an open drawer built from the stored tools, and, unless the base
 * palette is kept, a closed common drawer followed by a drawing drawer. In the GDPR drawer, tools
 * are laid out by group name with separators between groups, and tools of the personal data group
 * are sorted into three sensitivity stacks by the suffix of their tool id.
 */
package com.ralvodex.module.privacizmodel.handlers.diagrams;

import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.gef.palette.MarqueeToolEntry;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteGroup;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.gef.palette.PaletteSeparator;
import org.eclipse.gef.palette.PaletteStack;
import org.eclipse.gef.palette.SelectionToolEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.modelio.api.modelio.diagram.DefaultDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.tools.PaletteEntry;
import org.modelio.api.module.IModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.i18n.I18nSupport;

/**
 * Diagram customizer for rgpd diagram.
 * 
 * Palette :
 * <ul>
 * <li>Default</li>
 * <li>rgpd drawer</li>
 * <li>common drawer</li>
 * </ul>
 */
public class GDPRDiagramConfigurer extends DefaultDiagramCustomizer {

    /**
     * Set by initialize and read by createGPDRDrawer; it must be set before fillPalette runs,
     * since it is iterated with no null check.
     */
    private List<PaletteEntry> paletteTools;

    @Override
    public void fillPalette(PaletteRoot paletteRoot) {
        IModuleContext moduleContext = PrivacizModelModule.getInstance().getModuleContext();
        IDiagramService toolRegistry = moduleContext.getModelioServices().getDiagramService();

        createSelectionGroup(paletteRoot);
        // Drawers are appended in call order, so the GDPR drawer always sits between the Default
        // group and the common drawer.
        createGPDRDrawer(paletteRoot,toolRegistry);
        createCommonDrawer(paletteRoot,toolRegistry);
    }
    
    @Override
    public void initialize(final IModule aModule, final List<PaletteEntry> tools, final Map<String, String> hParameters, final boolean keepPalette) {
        super.initialize(aModule, tools, hParameters, keepPalette);
        // Keeps a reference to the caller's list itself, so entries added to that list later
        // appear on the next fillPalette.
        this.paletteTools = tools;
    }

    
    /**
     * @param paletteRoot
     *        the rgpd palette
     * @param toolRegistry 
     *            Diagram service to access registered operations
     */
    private void createGPDRDrawer(PaletteRoot paletteRoot, IDiagramService toolRegistry) {
        
        I18nSupport i18nSupport = PrivacizModelModule.getInstance().getModuleContext().getI18nSupport();
        // The translated label of the personal data group; a tool's group field must hold this
        // same resolved text for the tool to be routed into the stacks.
        String dataGroupLabel = i18nSupport.getString("%group.Personal_Data.label");
        
        // DrawTools group
        PaletteDrawer rgpdGroup = new PaletteDrawer(Messages.getString("gdprdiagram.palette.gdprdrawer.label"), null);
        rgpdGroup.setInitialState(PaletteDrawer.INITIAL_STATE_OPEN);
        paletteRoot.add(rgpdGroup);
        // building stacks
        PaletteStack lowSensitivityDataStack = new PaletteStack(
                Messages.getString("gdprdiagram.palette.lowsensitivitydata.label"),
                Messages.getString("gdprdiagram.palette.lowsensitivitydata.description"), null);

        PaletteStack mediumSensitivityDataStack = new PaletteStack(
                Messages.getString("gdprdiagram.palette.mediumsensitivitydata.label"),
                Messages.getString("gdprdiagram.palette.mediumsensitivitydata.description"), null);

        PaletteStack highSensitivityDataStack = new PaletteStack(
                Messages.getString("gdprdiagram.palette.highsensitivitydata.label"),
                Messages.getString("gdprdiagram.palette.highensitivitydata.description"), null);
        // The three stacks are inserted lazily, when the first personal data tool is met, so a
        // tool list without that group shows no empty stacks and the stacks take the position of
        // that first tool.
        boolean dataPresent = false;
        // One separator per distinct group name; it is used to tell whether a group has been seen
        // before.
        Map<String, PaletteSeparator> paletteMap = new HashMap<>();
        // building palette contents
        for (PaletteEntry toolEntry : paletteTools) {
            // Each declared tool id is resolved through the diagram service, and the resulting GEF
            // entry is what gets placed in the drawer or a stack.
            org.eclipse.gef.palette.PaletteEntry tool = toolRegistry.getRegisteredTool(toolEntry.toolId);
            
            // Tools are placed in list order, and groups are not regrouped: tools in groups A, A,
            // B, A give the two A tools, a separator, the B tool, then the last A tool with no
            // separator, since A is already mapped.
            PaletteSeparator separator = paletteMap.get(toolEntry.group);
            if (separator == null) {
                separator = new PaletteSeparator(toolEntry.group);
                paletteMap.put(toolEntry.group, separator);
                // no separator before the first group
                if (!rgpdGroup.getChildren().isEmpty()) {
                    rgpdGroup.add(separator);
                }
            }
            // Calling equals on the group requires toolEntry.group to be non-null; the earlier map
            // lookup and separator creation accept null.
            if (toolEntry.group.equals(dataGroupLabel)) {
                if (!dataPresent) {
                    rgpdGroup.add(lowSensitivityDataStack);
                    rgpdGroup.add(mediumSensitivityDataStack);
                    rgpdGroup.add(highSensitivityDataStack);
                    dataPresent = true;
                }
                // add into the stack
                if (toolEntry.toolId.endsWith("Data_low")) {
                    lowSensitivityDataStack.add(tool);
                } else if (toolEntry.toolId.endsWith("Data_medium")) {
                    mediumSensitivityDataStack.add(tool);
                } else if (toolEntry.toolId.endsWith("Data_high")) {
                    highSensitivityDataStack.add(tool);
                } else {
                    // A personal data tool whose id ends in none of Data_low, Data_medium or
                    // Data_high goes straight into the drawer after the stacks, whereas an id
                    // ending in Data_medium, for example, goes into the medium stack.
                    rgpdGroup.add(tool);
                }
            } else {
                // Tools of every other group are added directly to the drawer under their group's
                // separator.
                rgpdGroup.add(tool);
            }
        }
    }

    /**
     * @param paletteRoot
     *            the rgpd palette
     * @param toolRegistry 
     *            Diagram service to access registered operations
     */
    private void createCommonDrawer(PaletteRoot paletteRoot, IDiagramService toolRegistry) {

        // Both the common drawer and the drawing drawer are skipped entirely when
        // keepBasePalette() returns true.
        if (!keepBasePalette()) {
            // Drawers group
            PaletteDrawer commonGroup = new PaletteDrawer(Messages.getString("gdprdiagram.palette.commondrawer.label"),
                    null);
            commonGroup.setInitialState(PaletteDrawer.INITIAL_STATE_CLOSED);
            paletteRoot.add(commonGroup);

            // common tools
            commonGroup.add(toolRegistry.getRegisteredTool("CREATE_NOTE"));
            commonGroup.add(toolRegistry.getRegisteredTool("CREATE_EXTERNDOCUMENT"));
            commonGroup.add(toolRegistry.getRegisteredTool("CREATE_DEPENDENCY"));
            commonGroup.add(toolRegistry.getRegisteredTool("CREATE_TRACEABILITY"));
            commonGroup.add(toolRegistry.getRegisteredTool("CREATE_RELATED_DIAGRAM_LINK"));
            // A trailing separator closes the common drawer's tool list.
            commonGroup.add(new PaletteSeparator());

            // Draw drawer
            PaletteDrawer drawingGroup = new PaletteDrawer(Messages.getString("gdprdiagram.palette..drawing.label"));
            drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_TEXT"));
            drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_NOTE"));
            drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_IMAGE"));
            drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_RECTANGLE"));
            drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_ELLIPSE"));
            drawingGroup.add(toolRegistry.getRegisteredTool("CREATE_DRAWING_LINE"));
            paletteRoot.add(drawingGroup);

        }
    }

    /**
     * @param paletteRoot
     *            the rgpd palette
     */
    private void createSelectionGroup(PaletteRoot paletteRoot) {
        // Tools selection group
        PaletteGroup defaultGroup = new PaletteGroup("Default", //$NON-NLS-1$
                Arrays.asList(new ToolEntry[] { new SelectionToolEntry(), new MarqueeToolEntry() }));
        // Same Default group as in the focus diagram, placed first because fillPalette calls this
        // before building the drawers.
        paletteRoot.add(defaultGroup);
    }
}
