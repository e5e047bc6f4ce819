// Host stand-in: the host's actions on what modules contribute to its user interface: diagram and matrix wizards, box
// tools, palettes, form property pages, matrices and expertises (README lists them). Each takes the module as
// the host made it; Host offers them for started modules only.
package org.modelio.host;

import com.garvato.modelio.api.modelio.matrix.model.IQueryResult;
import com.garvato.modelio.api.modelio.matrix.model.contentaccessor.AbstractMatrixContentAccessor;
import com.garvato.modelio.api.modelio.matrix.model.queries.AbstractQuery;
import com.garvato.modelio.api.module.contributor.matrixcreation.standard.MatrixWizardStandardContributor;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;
import com.garvato.modelio.platform.expertises.core.expertise.IExpertise;
import com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService;
import com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.palette.PaletteContainer;
import org.eclipse.gef.palette.PaletteDrawer;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.PaletteRoot;
import org.eclipse.jface.viewers.ILabelProvider;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.diagram.IDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.tools.DefaultBoxTool;
import org.modelio.api.modelio.diagram.tools.DefaultLinkTool;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.contributor.diagramcreation.AbstractDiagramWizardContributor;
import org.modelio.api.module.contributor.diagramcreation.IDiagramWizardContributor;
import org.modelio.api.module.propertiesPage.ElementFormPropertyPanel;
import org.modelio.api.ui.form.FormFieldPage;
import org.modelio.api.ui.form.fields.IField;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.matrix.QueryDefinition;
import org.modelio.vcore.smkernel.mapi.MObject;

public final class UiActions {
    private UiActions() {
    }

    /** The descriptor's values under a prefix ("wizard.X.param."), by the rest of their key. */
    static Map<String, String> params(Host.Loaded l, String prefix) {
        Map<String, String> res = new LinkedHashMap<>();
        for (String k : l.descriptor.stringPropertyNames()) {
            if (k.startsWith(prefix)) {
                res.put(k.substring(prefix.length()), l.descriptor.getProperty(k));
            }
        }
        return res;
    }

    private static Object make(Host.Loaded l, String kind, String id) throws ReflectiveOperationException {
        String cls = l.descriptor.getProperty(kind + "." + id);
        if (cls == null) {
            throw new IllegalArgumentException("module " + l.name + " has no " + kind + " " + id);
        }
        return Class.forName(cls).getConstructor().newInstance();
    }

    /** wizard: the module's diagram or matrix wizard (wizard.&lt;id&gt;) creates a diagram or matrix under the owner. */
    @SuppressWarnings("unchecked")
    public static <T extends MObject> T wizard(Host.Loaded l, String id, ModelElement owner, String name, String description)
            throws ReflectiveOperationException {
        Object made = make(l, "wizard", id);
        if (made instanceof MatrixWizardStandardContributor) {
            // the host's matrix wizard: accept, then the matrix that actionPerformed defines, in a transaction
            MatrixWizardStandardContributor m = (MatrixWizardStandardContributor) made;
            m.setModule(l.module);
            m.setParameters(params(l, "wizard." + id + ".param."));
            if (!m.accept(owner)) {
                throw new IllegalArgumentException("wizard " + id + " cannot create a matrix in " + owner);
            }
            try (ITransaction t = l.context.getModelingSession().createTransaction("wizard " + id)) {
                T matrix = (T) m.actionPerformed(owner, name, description);
                t.commit();
                return matrix;
            }
        }
        IDiagramWizardContributor c = (IDiagramWizardContributor) made;
        c.initialize(l.module);
        if (c instanceof AbstractDiagramWizardContributor) {
            ((AbstractDiagramWizardContributor) c).setParameters(params(l, "wizard." + id + ".param."));
        }
        if (!c.accept(owner)) {
            throw new IllegalArgumentException("wizard " + id + " cannot create a diagram in " + owner);
        }
        return (T) c.actionPerformed(owner, name, description);
    }

    public static String tool(Host host, Host.Loaded l, String id, AbstractDiagram diagram, MObject target, Rectangle rect)
            throws ReflectiveOperationException {
        return tool(host, l, id, diagram, target, null, rect);
    }

    /** tool: the module's box tool (tool.&lt;id&gt;) dropped on the target's graphic (or the diagram) in the rectangle; a link
     * tool drawn from the target's graphic to the second element's. */
    public static String tool(Host host, Host.Loaded l, String id, AbstractDiagram diagram, MObject target, MObject second, Rectangle rect)
            throws ReflectiveOperationException {
        Object made = make(l, "tool", id);
        IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(diagram);
        if (made instanceof DefaultLinkTool) {
            DefaultLinkTool link = (DefaultLinkTool) made;
            link.initialize(l.module, params(l, "tool." + id + ".param."));
            List<IDiagramGraphic> shown = new ArrayList<>(((DiagramService.Handle) h).graphics);
            IDiagramGraphic from = h.unmask(target, 0, 0).get(0);
            IDiagramGraphic to = h.unmask(second, 0, 0).get(0);
            if (!link.acceptFirstElement(h, from) || !link.acceptSecondElement(h, from, to)) {
                // a refused link leaves the diagram as it was: the ends shown for it go again
                ((DiagramService.Handle) h).graphics.retainAll(shown);
                return "tool " + id + " refuses " + target + " -> " + second;
            }
            User.startAnswering();
            link.actionPerformed(h, from, to);
            return "tool " + id + " on " + diagram.getName() + ": " + graphics(h);
        }
        DefaultBoxTool tool = (DefaultBoxTool) made;
        tool.initialize(new ArrayList<>(), new ArrayList<>(), params(l, "tool." + id + ".param."), l.module);
        IDiagramGraphic graphic = target == null ? h.getDiagramNode() : h.unmask(target, 0, 0).get(0);
        if (!tool.acceptElement(h, graphic)) {
            return "tool " + id + " refuses " + graphic.getElement();
        }
        // a tool may ask the person too (a popup): the main window is up and the queued answers are typed
        User.startAnswering();
        tool.actionPerformed(h, graphic, rect);
        return "tool " + id + " on " + diagram.getName() + ": " + graphics(h);
    }

    /** The graphics of a diagram, each with its element and bounds. */
    public static String graphics(IDiagramHandle h) {
        List<String> res = new ArrayList<>();
        for (IDiagramGraphic g : ((DiagramService.Handle) h).graphics) {
            res.add(g.getElement() + (g instanceof IDiagramNode ? " " + ((IDiagramNode) g).getOverallBounds() : ""));
        }
        return res.toString();
    }

    /** palette: the palette that the module's customizer (customizer.&lt;id&gt;) fills. */
    public static String palette(Host.Loaded l, String id) throws ReflectiveOperationException {
        IDiagramCustomizer c = (IDiagramCustomizer) make(l, "customizer", id);
        if (c instanceof org.modelio.api.modelio.diagram.DefaultDiagramCustomizer) {
            // the module's tools for this customizer (customizer.<id>.tools=<tool id>:<group>,...) and whether
            // the base palette stays (customizer.<id>.keepBasePalette, true by default)
            List<org.modelio.api.modelio.diagram.tools.PaletteEntry> tools = new ArrayList<>();
            for (String t : l.descriptor.getProperty("customizer." + id + ".tools", "").split(",")) {
                if (!t.isBlank()) {
                    tools.add(new org.modelio.api.modelio.diagram.tools.PaletteEntry(t.substring(0, t.indexOf(':')).trim(), t.substring(t.indexOf(':') + 1).trim()));
                }
            }
            ((org.modelio.api.modelio.diagram.DefaultDiagramCustomizer) c).initialize(l.module, tools, params(l, "customizer." + id + ".param."),
                    Boolean.parseBoolean(l.descriptor.getProperty("customizer." + id + ".keepBasePalette", "true")));
        }
        PaletteRoot root = new PaletteRoot();
        c.fillPalette(root);
        StringBuilder sb = new StringBuilder("palette " + id + (c.keepBasePalette() ? " (with the base palette)" : ""));
        for (PaletteEntry e : root.getChildren()) {
            boolean open = !(e instanceof PaletteDrawer) || ((PaletteDrawer) e).getInitialState() == PaletteDrawer.INITIAL_STATE_OPEN;
            sb.append("\n  ").append(e.getLabel()).append(open ? "" : " (closed)").append(":");
            for (PaletteEntry t : e instanceof PaletteContainer ? ((PaletteContainer) e).getChildren() : List.<PaletteEntry>of()) {
                sb.append(' ').append(t == null ? "?" : t.getLabel().isEmpty() ? t.getClass().getSimpleName() : t.getLabel());
            }
        }
        return sb.toString();
    }

    /**
     * page: the module's form property page (page.&lt;id&gt;) on the element, in a shell of its own; the field
     * named so is first set to the value when one is given. The tabs and fields are printed, then the shell
     * is closed.
     */
    public static String page(Host.Loaded l, String id, ModelElement element, String field, String value) throws ReflectiveOperationException {
        String cls = l.descriptor.getProperty("page." + id);
        if (cls == null) {
            throw new IllegalArgumentException("module " + l.name + " has no page " + id);
        }
        Object page = Class.forName(cls)
                .getConstructor(org.modelio.api.module.IModule.class, String.class, String.class, String.class)
                .newInstance(l.module, id, l.descriptor.getProperty("page." + id + ".label", id), null);
        if (page instanceof org.modelio.platform.ui.panel.IPanelProvider) {
            return PanelPage.show(id, (org.modelio.platform.ui.panel.IPanelProvider) page, element, field, value);
        }
        ElementFormPropertyPanel panel = (ElementFormPropertyPanel) page;
        if (!panel.isRelevantFor(element)) {
            return "page " + id + " is not relevant for " + element;
        }
        Shell shell = new Shell(Display.getDefault());
        try {
            Map<FormFieldPage, List<IField>> tabs = panel.setInput(shell, element);
            StringBuilder sb = new StringBuilder("page " + id + " of " + element);
            for (Map.Entry<FormFieldPage, List<IField>> tab : tabs.entrySet()) {
                sb.append("\n  [").append(tab.getKey() == null ? "" : tab.getKey().getLabel()).append(']');
                for (IField f : tab.getValue()) {
                    // a field a module draws itself has no data: its label names it
                    String name = f.getModel() != null ? f.getModel().getName()
                            : f instanceof org.modelio.api.ui.form.fields.AbstractField ? ((org.modelio.api.ui.form.fields.AbstractField) f).getLabel().getText() : "";
                    if (field != null && field.equals(name)) {
                        f.setText(value);
                    }
                    sb.append("\n    ").append(name).append(" = ").append(f.getText());
                }
            }
            return sb.toString();
        } finally {
            shell.dispose();
        }
    }

    /**
     * matrix: the matrix's columns and rows from its queries, and its cells from its content accessor (each
     * made by the class name of its definition); the cell at the row and column labels is first set to the
     * value when one is given.
     */
    public static String matrix(MatrixDefinition matrix, String row, String col, String value) throws ReflectiveOperationException {
        List<Object> cols = content(matrix.getColumnsDefinition());
        List<Object> rows = content(matrix.getLinesDefinition());
        AbstractMatrixContentAccessor cells = (AbstractMatrixContentAccessor) Class.forName(matrix.getValuesDefinition().getImplementation())
                .getConstructor(org.modelio.metamodel.uml.infrastructure.matrix.MatrixValueDefinition.class)
                .newInstance(matrix.getValuesDefinition());
        // the first value of the depth, when the matrix has one
        List<Object> depths = matrix.getDepthDefinition() == null ? List.of() : content(matrix.getDepthDefinition());
        Object depth = depths.isEmpty() ? null : depths.get(0);
        // the column headers from the matrix's label provider ("module:/<module>/<class>"), when it names one
        String headers = matrix.getProperty("Matrix", "colHeaderLabelProvider");
        ILabelProvider header = headers == null ? null
                : (ILabelProvider) Class.forName(headers.substring(headers.lastIndexOf('/') + 1)).getConstructor().newInstance();
        StringBuilder sb = new StringBuilder("matrix " + matrix.getName() + ":");
        for (Object c : cols) {
            sb.append(" | ").append(header == null ? label(c) : header.getText(c));
        }
        for (Object r : rows) {
            sb.append("\n  ").append(label(r));
            for (Object c : cols) {
                if (label(r).equals(row) && label(c).equals(col)) {
                    // as the host's cell editor: the cell's choices are asked for first, then whether it is editable
                    cells.getPossibleValues(c, r, depth);
                    if (!cells.isEditable(c, r, depth)) {
                        throw new IllegalArgumentException("the cell " + row + " / " + col + " is read only");
                    }
                    Class<?> type = cells.getType(c, r, depth);
                    cells.setVal(c, r, depth, type == Boolean.class ? Boolean.valueOf(value)
                            : type == Integer.class ? Integer.valueOf(value) : value);
                }
                sb.append(" | ").append(cells.getVal(c, r, depth));
            }
        }
        return sb.toString();
    }

    private static List<Object> content(QueryDefinition def) throws ReflectiveOperationException {
        AbstractQuery q = (AbstractQuery) Class.forName(def.getImplementation()).getConstructor(QueryDefinition.class).newInstance(def);
        List<Object> res = new ArrayList<>();
        IQueryResult result = q.execute();
        result.getContent().forEach(res::add);
        return res;
    }

    private static String label(Object o) {
        return o instanceof MObject ? ((MObject) o).getName() : String.valueOf(o);
    }

    /**
     * expertise: the expertise registered under that id ("platform" variant): its label, the modules it
     * activates, its diagram toolbar and link editor presets; for each element, whether the model browser
     * shows it and whether the metamodel mask enables its metaclass.
     */
    public static String expertise(Host host, String id, List<MObject> elements) {
        IWorkbenchService ws = host.services.getService(IWorkbenchService.class);
        IExpertise e = ws == null ? null : ws.getExpertiseService().getExpertise(id);
        if (e == null) {
            return coreExpertise(host, id, elements);
        }
        StringBuilder sb = new StringBuilder("expertise " + id + ": " + e.getLabel());
        sb.append(ws.getWorkbench(id) != null ? " (workbench " + ws.getWorkbench(id) + ")" : "");
        IModuleConfigurationPoint modules = e.getConfigurationPoint(IModuleConfigurationPoint.class);
        sb.append("\n  modules: ").append(modules == null ? "-" : modules.getDefaultActivatedModules());
        IDiagramToolbarConfigurationPoint toolbar = e.getConfigurationPoint(IDiagramToolbarConfigurationPoint.class);
        sb.append("\n  toolbar: ").append(toolbar == null ? "-" : toolbar.getDiagramToolbarContributions());
        ILinkEditorConfigurationPoint links = e.getConfigurationPoint(ILinkEditorConfigurationPoint.class);
        List<String> presets = new ArrayList<>();
        for (SmartConfiguration c : links == null ? List.<SmartConfiguration>of() : links.getConfigurations()) {
            presets.add(c.getId() + " (" + c.getLabel() + ")");
        }
        sb.append("\n  link editor: ").append(presets);
        IModelBrowserConfigurationPoint browser = e.getConfigurationPoint(IModelBrowserConfigurationPoint.class);
        IMetamodelConfigurationPoint mm = e.getConfigurationPoint(IMetamodelConfigurationPoint.class);
        MetamodelMask mask = mm == null ? null : mm.getMask(Metamodel::mclass);
        for (MObject o : elements) {
            boolean shown = browser == null || browser.getModelFilter() == null || browser.getModelFilter().select(o.getCompositionOwner(), o);
            sb.append("\n  ").append(o).append(": ").append(shown ? "shown" : "hidden").append(" in the browser, metaclass ")
                    .append(mask == null || mask.isEnabled(o.getMClass()) ? "enabled" : "masked");
        }
        return sb.toString();
    }

    /** expertise, for an expertise of the older "expertises.core" variant: the same report. */
    private static String coreExpertise(Host host, String id, List<MObject> elements) {
        com.garvato.modelio.expertises.core.workbench.IWorkbenchService ws = host.services
                .getService(com.garvato.modelio.expertises.core.workbench.IWorkbenchService.class);
        com.garvato.modelio.expertises.core.expertise.IExpertise e = ws == null ? null : ws.getExpertiseService().getExpertise(id);
        if (e == null) {
            throw new IllegalArgumentException("no expertise " + id);
        }
        StringBuilder sb = new StringBuilder("expertise " + id + ": " + e.getLabel());
        sb.append(ws.getWorkbench(id) != null ? " (workbench " + ws.getWorkbench(id) + ")" : "");
        IModuleConfigurationPoint modules = e.getConfigurationPoint(IModuleConfigurationPoint.class);
        sb.append("\n  modules: ").append(modules == null ? "-" : modules.getDefaultActivatedModules());
        IDiagramToolbarConfigurationPoint toolbar = e.getConfigurationPoint(IDiagramToolbarConfigurationPoint.class);
        sb.append("\n  toolbar: ").append(toolbar == null ? "-" : toolbar.getDiagramToolbarContributions());
        ILinkEditorConfigurationPoint links = e.getConfigurationPoint(ILinkEditorConfigurationPoint.class);
        List<String> presets = new ArrayList<>();
        for (SmartConfiguration c : links == null ? List.<SmartConfiguration>of() : links.getConfigurations()) {
            presets.add(c.getId() + " (" + c.getLabel() + ")");
        }
        sb.append("\n  link editor: ").append(presets);
        com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint mm = e
                .getConfigurationPoint(com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint.class);
        com.garvato.modelio.app.metamodel.cp.MetamodelMask mask = mm == null ? null : mm.getMask(Metamodel::mclass);
        for (MObject o : elements) {
            sb.append("\n  ").append(o).append(": metaclass ").append(mask == null || mask.isEnabled(o.getMClass()) ? "enabled" : "masked");
        }
        return sb.toString();
    }
}
