/*
 * Integration tests that drive one Host, started once before all tests with its output captured in
 * a buffer, against the TogafArchitect module whose start that host's licence refuses. Every test
 * shares that host and its single model, so each one builds its fixture under its own package
 * below Root. The tests reach commands, dialogs, palettes, matrices, transformations and
 * migrations directly. command turns a descriptor entry into a ready handler, and closingDialogs
 * runs a job while a UI timer records and answers each dialog it opens. answer, collect,
 * actorsAndRoles and oldStereotype build the inputs that several tests share.
 */
package com.ralvodex.module.togaf;

import com.ralvodex.module.togafarchitect.api.ITogafArchitectPeerModule;
import com.ralvodex.module.togafarchitect.api.TogafArchitectProxyFactory;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.EntityApplicationComponent;
import com.ralvodex.module.togafarchitect.api.applicationarchitecture.standard.component.TogafApplicationComponent;
import com.ralvodex.module.togafarchitect.api.businessarchitecture.standard.informationflow.IOFlow;
import com.ralvodex.module.togafarchitect.api.structure.infrastructure.matrixdefinition.ApplicationMatrix;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafPlatformDecompositionDiagram;
import com.ralvodex.module.togafarchitect.api.technologyarchitecture.standard.staticdiagram.TogafProcessingDiagram;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.bpmn.bpmnDiagrams.BpmnCollaborationDiagram;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvato.modelio.persistentprofile.impl.PersistentProfileDeployer;
import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.MetamodelMask;
import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.expertises.core.workbench.IWorkbenchService;
import com.garvato.modelio.model.browser.api.cp.IModelBrowserConfigurationPoint;
import com.ralvodex.module.togaf.impl.TogafArchitectModule;
import com.ralvodex.module.togaf.catalog.dialog.CatalogPackagingDialog;
import com.ralvodex.module.togafarchitect.matrix.dialog.MatrixPackagingDialog;
import com.ralvodex.module.togafarchitect.matrix.dialog.MatrixPackagingView;
import com.ralvodex.module.togafarchitect.mda.structure.model.ApplicationLayer;
import com.ralvodex.module.togafarchitect.transfo.datamodel.DataModelGenerator;
import com.ralvodex.module.togafarchitect.transfo.datamodel.ServiceDataGenerator;
import com.ralvodex.module.togafarchitect.transfo.dialog.ArchitectureToJavaDialog;
import com.ralvodex.module.togafarchitect.transfo.dialog.BusinessToArchitectureDialog;
import com.ralvodex.module.togafarchitect.transfo.dialog.BusinessToPersistentDialog;
import com.ralvodex.module.togafarchitect.transfo.java.JavaGenerator;
import com.ralvodex.module.togafarchitect.transfo.java.TransformationUtils;
import org.eclipse.swt.widgets.Combo;
import org.junit.jupiter.api.Timeout;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.togafarchitect.catalog.DocumentPublisherProxy;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Properties;
import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Note;
import java.util.Map;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.modelio.host.UiActions;
import org.modelio.metamodel.uml.statik.Node;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.host.Host;
import org.modelio.host.Metamodel;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.PortOrientation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import com.ralvodex.module.togafarchitect.mda.businessarchitecture.properties.InputElementsFieldData;

class TogafArchitectTest {
    /**
     * One host for the whole class: model changes from one test stay visible to the others, which
     * is why fixture paths never repeat.
     */
    static Host host;

    /**
     * Snapshot of the host's output at the end of start(), read by the licence test; later output
     * does not change it.
     */
    static String started;

    /**
     * Receives everything the host prints; the PrintStream built on it flushes automatically, so
     * each printed line reaches it at once.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        host = new Host(new PrintStream(out, true));
        host.start();
        // Taken right after start, so the snapshot holds only what the start printed.
        started = out.toString();
    }

    @Test
    void licenceCheckRefusesTheStart() {
        // The refused start is why the other tests build command handlers and peers themselves
        // instead of going through the host's services.
        assertTrue(started.contains("module TogafArchitect: not started: start refused"), started);
    }

    @Test
    void savingTheInputFieldKeepsTheSignalFlowsItDoesNotShow() throws Exception {
        host.action("new", "Package", "Root/Flows");
        host.action("new", "Class", "Root/Flows/Billing");
        host.action("new", "Class", "Root/Flows/Order");
        host.action("new", "Signal", "Root/Flows/Paid");
        // Each pair is a flow name and its source. Every flow targets Billing, so Billing receives
        // one flow conveying the signal Paid and one conveying the class Order.
        for (String[] f : new String[][] { { "In", "Paid" }, { "Ordered", "Order" } }) {
            host.action("new", "InformationFlow", "Root/Flows/" + f[0]);
            host.action("add", "Root/Flows/" + f[0], "InformationSource", "Root/Flows/" + f[1]);
            host.action("add", "Root/Flows/" + f[0], "InformationTarget", "Root/Flows/Billing");
        }
        UmlModelElement billing = (UmlModelElement) host.find("Root/Flows/Billing");
        // the field shows no signal; saving what it shows leaves the signal flow as it was
        InputElementsFieldData input = new InputElementsFieldData(billing);
        // The field lists only the non-signal source, Order, even though two flows reach Billing.
        assertEquals(List.of(host.find("Root/Flows/Order")), input.getValue());
        // Writing back exactly what the field shows must not drop the flow it left out.
        input.setValue(input.getValue());
        // Both flows are still received: the one from Paid and the one from Order.
        assertEquals(2, billing.getReceivedInfo().size());
    }

    @Test
    void initRegistersTheTogafExpertiseAndWorkbench() throws Exception {
        IWorkbenchService workbenches = host.services.getService(IWorkbenchService.class);
        IExpertise togaf = workbenches.getExpertiseService().getExpertise("Togaf");
        assertEquals("TOGAF", togaf.getLabel());
        assertEquals(List.of(togaf), workbenches.getWorkbench("Togaf").getSelectedExpertises());
        // List equality checks both the set of default modules and their order.
        assertEquals(List.of("ModelerModule", "BPMCore", "TogafArchitect", "DocumentPublisher", "TemplateEditor", "PersistentProfile", "JavaDesigner"),
                togaf.getConfigurationPoint(IModuleConfigurationPoint.class).getDefaultActivatedModules());
        // The mask is read through Metamodel::mclass, so the same function turns the classes below
        // into metaclasses for isEnabled.
        MetamodelMask mask = togaf.getConfigurationPoint(IMetamodelConfigurationPoint.class).getMask(Metamodel::mclass);
        assertTrue(mask.isEnabled(Metamodel.mclass(Package.class)));
        assertFalse(mask.isEnabled(Metamodel.mclass(Stereotype.class)));
        // the browser hides plain classes, not packages
        host.action("new", "Class", "Root/Plain");
        host.action("new", "Package", "Root/Pack");
        var filter = togaf.getConfigurationPoint(IModelBrowserConfigurationPoint.class).getModelFilter();
        // The filter is called with a null parent. The plain class is hidden while the package
        // created next to it is shown.
        assertFalse(filter.select(null, host.find("Root/Plain")));
        assertTrue(filter.select(null, host.find("Root/Pack")));
    }

    @Test
    void catalogsSayThatDocumentPublisherIsMissingWhileItsLicenceRefuses() throws Exception {
        host.action("new", "Package", "Root/Docs");
        Package docs = (Package) host.find("Root/Docs");
        // The nine catalog commands. Each handler class is named by the descriptor entry
        // "command.<id>" and is built by reflection through its no-argument constructor.
        for (String id : List.of("LocationCatalog", "OrganizationCatalog", "ProcessEventControlProductCatalog", "RoleCatalog", "ServiceDataCatalog",
                "UseCasesCatalog", "ProcessCatalog", "ProductBusinessCatalog", "ProductGoalCatalog")) {
            DefaultModuleCommandHandler c = (DefaultModuleCommandHandler) Class.forName(host.modules.get("TogafArchitect").descriptor.getProperty("command." + id))
                    .getConstructor().newInstance();
            assertTrue(c.accept(List.of(docs), TogafArchitectModule.getInstance()), id);
            // Each dialog that opens is recorded and then closed, so the command returns instead
            // of waiting on a modal dialog.
            List<String> seen = closingDialogs(() -> c.actionPerformed(List.of(docs), TogafArchitectModule.getInstance()), Shell::close);
            // The recorded text is the dialog title, ": ", its labels, then each button in
            // brackets, each item followed by a space, hence the trailing space after "[OK]".
            assertEquals(List.of("Error: The DocumentPublisher module is needed to produce catalogs. [OK] "), seen, id);
        }
    }

    /** The DocumentPublisher peer of the module that the host made, behind its licence check. */
    static IDocumentPublisherPeerModule documentPublisher() {
        // Taken from the loaded module itself rather than the host's module service, which hands
        // out no peer while the licence check refuses.
        return (IDocumentPublisherPeerModule) host.modules.get("DocumentPublisher").module.getPeerModule();
    }

    @Test
    void everyCatalogCommandsJarHoldsTheTemplateItActivates() {
        // The command id maps to the template its jar installs. Two of them differ:
        // ProductBusinessCatalog installs BusinessCatalog and ProductGoalCatalog installs
        // GoalCatalog. Map.of accepts these nine pairs because it takes up to ten.
        Map<String, String> activated = Map.of("LocationCatalog", "LocationCatalog", "OrganizationCatalog", "OrganizationCatalog",
                "ProcessEventControlProductCatalog", "ProcessEventControlProductCatalog", "RoleCatalog", "RoleCatalog", "ServiceDataCatalog", "ServiceDataCatalog",
                "UseCasesCatalog", "UseCasesCatalog", "ProcessCatalog", "ProcessCatalog", "ProductBusinessCatalog", "BusinessCatalog", "ProductGoalCatalog",
                "GoalCatalog");
        for (Map.Entry<String, String> command : activated.entrySet()) {
            // The command id must appear in the descriptor, or the pairing in the map would not
            // belong to any command.
            assertTrue(host.modules.get("TogafArchitect").descriptor.containsKey("command." + command.getKey()), command.getKey());
            // The jar is resolved under the module's resource path as
            // res/generated/doctemplates/<template>.jar.
            File jar = TogafArchitectModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath()
                    .resolve("res/generated/doctemplates/" + command.getValue() + ".jar").toFile();
            // installTemplate returns the name of the template it installed, which must equal the
            // name the command activates.
            assertEquals(command.getValue(), documentPublisher().installTemplate(jar), command.getKey());
        }
    }

    @Test
    @Timeout(60)
    void roleCatalogListsTheActorsAndRolesOfBothProfilesUnderThePackage() throws Exception {
        // The fixture holds Alice, an actor with the TogafArchitect profile's stereotype, and
        // Clerk, an actor nested in Team with a BPMCore stereotype. It also holds Bob, an actor
        // with no stereotype, and Desk, a class. Only the two stereotyped actors are expected in
        // the catalog.
        for (String line : new String[] { "new Package Root/Staff", "new Package Root/Staff/Team", "new Actor Root/Staff/Alice",
                "stereotype Root/Staff/Alice TogafArchitect TogafInternalActor", "new Actor Root/Staff/Team/Clerk", "stereotype Root/Staff/Team/Clerk BPMCore BpmRole",
                "new Actor Root/Staff/Bob", "new Class Root/Staff/Desk" }) {
            // Each line is split on single spaces, so none of these names can contain a space.
            host.action(line.split(" "));
        }
        // what the command does once DocumentPublisher is there, through its proxy handed the peer
        DocumentPublisherProxy proxy = new DocumentPublisherProxy();
        // The proxy's private peer field is set by reflection, so the proxy works as if
        // DocumentPublisher were present despite the refused licence.
        Field peer = DocumentPublisherProxy.class.getDeclaredField("peer");
        peer.setAccessible(true);
        peer.set(proxy, documentPublisher());
        proxy.installTemplate(TogafArchitectModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath()
                .resolve("res/generated/doctemplates/RoleCatalog.jar").toFile());
        // The HTML target is Staff.html in a fresh temporary directory; the pages are read from a
        // sibling directory named Staff.
        File site = Files.createTempDirectory("catalog").resolve("Staff.html").toFile();
        closingDialogs(() -> proxy.activateTemplate("RoleCatalog", "en", site.getPath(), List.of((ModelElement) host.find("Root/Staff")), DocumentFormat.HTML),
                Shell::close);
        // the table's rows: name, metaclass, stereotypes
        String page = Files.readString(site.toPath().resolveSibling("Staff").resolve("0.html")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        // Stereotyped actors are listed at any depth: Alice directly under Staff and Clerk under
        // Staff/Team.
        assertTrue(page.contains("Alice Actor &lt;&lt;TogafInternalActor&gt;&gt;") && page.contains("Clerk Actor &lt;&lt;BpmRole&gt;&gt;"), page);
        // Bob, an actor with no stereotype, is left out. So are Desk, a class, and Team, a
        // package.
        assertFalse(page.contains("Bob") || page.contains("Desk") || page.contains("Team"), page);
    }

    /**
     * Builds Root/<name> with five actors whose names carry <name> as a prefix, so fixtures from
     * different tests never clash. For "InModel", q is "Root/InModel/InModel", giving
     * Root/InModel/InModelAlice and so on. Alice assumes Clerk and Bob assumes Buyer through
     * Assumes dependencies named a1 and a2, each found under its source, such as
     * .../InModelAlice/a1. Carol, an external actor, gets no link.
     */
    static Package actorsAndRoles(String name) throws Exception {
        String p = "Root/" + name;
        String q = p + "/" + name;
        for (String line : new String[] { "new Package " + p, "new Actor " + q + "Alice", "stereotype " + q + "Alice TogafArchitect TogafInternalActor",
                "new Actor " + q + "Bob", "stereotype " + q + "Bob TogafArchitect TogafExternalActor", "new Actor " + q + "Carol",
                "stereotype " + q + "Carol TogafArchitect TogafExternalActor", "new Actor " + q + "Clerk",
                "stereotype " + q + "Clerk TogafArchitect TogafInternalRole", "new Actor " + q + "Buyer", "stereotype " + q + "Buyer TogafArchitect TogafExternalRole",
                "link Dependency " + q + "Alice " + q + "Clerk a1", "stereotype " + q + "Alice/a1 BPMCore Assumes", "link Dependency " + q + "Bob " + q + "Buyer a2",
                "stereotype " + q + "Bob/a2 BPMCore Assumes" }) {
            host.action(line.split(" "));
        }
        return (Package) host.find(p);
    }

    /** The command as the host makes it from the descriptor (the module's start is refused, so the test begins behind it). */
    static DefaultModuleCommandHandler command(String id) throws Exception {
        // The descriptor that the host loaded for the module supplies both the handler class and
        // its parameters.
        Properties descriptor = host.modules.get("TogafArchitect").descriptor;
        DefaultModuleCommandHandler c = (DefaultModuleCommandHandler) Class.forName(descriptor.getProperty("command." + id)).getConstructor().newInstance();
        // Without these parameters the handler would lack what the host would normally give it
        // from the descriptor.
        c.setParameters(parameters(descriptor, "command." + id + ".param."));
        return c;
    }

    /** The descriptor's parameters under the prefix, by their names. */
    static Map<String, String> parameters(Properties descriptor, String prefix) {
        Map<String, String> parameters = new HashMap<>();
        // Keeps only the keys under the prefix and strips the prefix, so "command.X.param.name"
        // becomes "name".
        descriptor.stringPropertyNames().stream().filter(k -> k.startsWith(prefix)).forEach(k -> parameters.put(k.substring(prefix.length()), descriptor.getProperty(k)));
        return parameters;
    }

    @Test
    void diagramCommandsCreateTheStereotypedDiagramsWithTheGuideNote() throws Exception {
        host.action("new", "Package", "Root/Views");
        Package views = (Package) host.find("Root/Views");
        // Keys of the form command.<id> ending in DiagramCommand. substring(8) drops the eight
        // characters of "command.", and sorting fixes the order in which the diagrams are created.
        List<String> ids = host.modules.get("TogafArchitect").descriptor.stringPropertyNames().stream()
                .filter(k -> k.startsWith("command.") && k.endsWith("DiagramCommand")).map(k -> k.substring(8)).sorted().toList();
        // The descriptor must declare exactly 23 diagram commands.
        assertEquals(23, ids.size());
        for (String id : ids) {
            DefaultModuleCommandHandler c = command(id);
            assertTrue(c.accept(List.of(views), TogafArchitectModule.getInstance()), id);
            c.actionPerformed(List.of(views), TogafArchitectModule.getInstance());
        }
        // Each command adds one diagram to the package, so the package owns 23 products.
        assertEquals(23, views.getProduct().size());
        // The benefits diagram gets its default name with the counter 1, as it is the first of its
        // kind in Views.
        AbstractDiagram benefits = (AbstractDiagram) host.find("Root/Views/TogafBenefitsDiagram1");
        assertTrue(benefits.isStereotyped("TogafArchitect", "TogafBenefitsDiagram"));
        assertEquals("Creates a benefits Diagram", benefits.getNoteContent("ModelerModule", "description"));
        assertEquals("Show the benefits expected from the changes to the applications.", benefits.getNoteContent("TogafArchitect", "TOGAFModelingGuide"));
        // The first descriptor note of the diagram is the guide note whose content was checked
        // just above.
        Note guide = benefits.getDescriptor().get(0);
        try (IDiagramHandle handle = host.services.getDiagramService().getDiagramHandle(benefits)) {
            // The note's graphic is placed at the origin with size 500 by 300; the rectangles are
            // compared through toString.
            assertEquals(new Rectangle(0, 0, 500, 300).toString(), ((IDiagramNode) handle.getDiagramGraphics(guide).get(0)).getBounds().toString());
        }
    }

    @Test
    void createMatrixPutsAMatrixOfTheStereotypedElementsAndTheirLinksInThePackage() throws Exception {
        // The fixture package holds InModelAlice, InModelBob, InModelCarol, InModelClerk and
        // InModelBuyer, with Alice-Clerk and Bob-Buyer Assumes links.
        Package org = actorsAndRoles("InModel");
        DefaultModuleCommandHandler c = command("CreateActorRoleMatrix");
        assertTrue(c.accept(List.of(org), TogafArchitectModule.getInstance()));
        c.actionPerformed(List.of(org), TogafArchitectModule.getInstance());
        // The command puts the matrix directly under the package, and the first composition child
        // of that type is taken.
        MatrixDefinition matrix = (MatrixDefinition) org.getCompositionChildren().stream().filter(MatrixDefinition.class::isInstance).findFirst().get();
        assertEquals("Actor - Role Matrix", matrix.getName());
        // The matrix is rendered as text: one line per row, with cells separated by " | ".
        String shown = UiActions.matrix(matrix, null, null, null);
        Map<String, List<String>> rows = new HashMap<>();
        for (String line : shown.split("\n")) {
            List<String> cells = new ArrayList<>();
            // A space is appended before splitting and the limit -1 keeps trailing empty strings,
            // so an empty last cell survives as "". For "InModelAlice | Assumes | ", the cells are
            // the row name, "Assumes" and "".
            for (String cell : (line.trim() + " ").split(" \\| ", -1)) {
                cells.add(cell.trim());
            }
            // Rows are keyed by their first cell; the header row's first cell is the matrix label.
            rows.put(cells.get(0), cells.subList(1, cells.size()));
        }
        // The header row gives the column names, whose positions index the cells of every other
        // row.
        List<String> cols = rows.get("matrix Actor - Role Matrix:");
        assertEquals("Assumes", rows.get("InModelAlice").get(cols.indexOf("InModelClerk")));
        // No link joins Alice and Buyer, so their cell is empty.
        assertEquals("", rows.get("InModelAlice").get(cols.indexOf("InModelBuyer")));
        assertEquals("Assumes", rows.get("InModelBob").get(cols.indexOf("InModelBuyer")));
    }

    @Test
    void excelExportWritesTheConnectedElementsAndTheirLinks() throws Exception {
        Package org = actorsAndRoles("Excel");
        File xls = Files.createTempDirectory("togaf").resolve("roles.xls").toFile();
        DefaultModuleCommandHandler c = command("ProductActorRoleMatrix");
        // For the export dialog, every Text field gets the file path and the Export button is
        // pressed through a Selection event.
        List<String> seen = closingDialogs(() -> c.actionPerformed(List.of(org), TogafArchitectModule.getInstance()), shell -> {
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            controls.stream().filter(t -> t instanceof Text).forEach(t -> ((Text) t).setText(xls.getPath()));
            controls.stream().filter(b -> b instanceof Button && ((Button) b).getText().equals("Export")).findFirst().get().notifyListeners(SWT.Selection,
                    new Event());
        });
        // After the export, a dialog titled "Matrix export" is the first one recorded.
        assertTrue(seen.get(0).startsWith("Matrix export: "), seen.toString());
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            Sheet sheet = book.getSheet("Matrix");
            // In the sheet "Matrix", row 4 holds the title, row 6 the column headings, and rows
            // from 7 to the last row the data.
            assertEquals("Actor - Role Matrix", sheet.getRow(4).getCell(0).getStringCellValue());
            List<String> heads = new ArrayList<>();
            sheet.getRow(6).forEach(cell -> heads.add(cell.getStringCellValue()));
            List<String> alice = new ArrayList<>();
            // The rows are scanned for the one whose first cell is ExcelAlice, and its cells are
            // kept in order so they line up with the headings.
            for (int r = 7; r <= sheet.getLastRowNum(); r++) {
                if (sheet.getRow(r).getCell(0).getStringCellValue().equals("ExcelAlice")) {
                    sheet.getRow(r).forEach(cell -> alice.add(cell.getStringCellValue()));
                }
            }
            // Carol has no link, so she gets no column in the export.
            assertFalse(heads.contains("ExcelCarol"));
            assertEquals("Assumes", alice.get(heads.indexOf("ExcelClerk")));
            assertEquals("", alice.get(heads.indexOf("ExcelBuyer")));
        }
    }

    @Test
    void aKeyPressedOnTheCancelButtonOfTheExportDialogsLeavesThemOpen() {
        // A real shell parents the three dialogs, which are opened one after another.
        Shell parent = new Shell(Display.getDefault());
        for (org.modelio.api.ui.ModelioDialog dialog : List.of(new CatalogPackagingDialog(parent, "Role Catalog"), new MatrixPackagingDialog(parent, "Role Matrix"),
                new MatrixPackagingView(parent, "Role Matrix"))) {
            // A one-element array so the lambda can report back whether the shell survived the key
            // press.
            boolean[] open = new boolean[1];
            closingDialogs(dialog::open, shell -> {
                List<Control> controls = new ArrayList<>();
                collect(shell, controls);
                Control cancel = controls.stream().filter(b -> b instanceof Button && ((Button) b).getText().equals("Cancel")).findFirst().get();
                cancel.setFocus();
                // A KeyDown event goes to the focused Cancel button. Unlike a Selection event, it
                // must not close the dialog.
                cancel.notifyListeners(SWT.KeyDown, new Event());
                // Read before the explicit close, which only ends the modal loop so the next
                // dialog can be tried.
                open[0] = !shell.isDisposed();
                shell.close();
            });
            assertTrue(open[0], dialog.getClass().getSimpleName());
        }
    }

    @Test
    void structureCommandsCreateTheLayerPackagesUnderTheProjectPackage() throws Exception {
        host.action("new", "Package", "Root/Enterprise");
        // Turns the package into the root of a project named EnterpriseProject, which the layer
        // commands are checked against.
        host.action("project", "EnterpriseProject", "Root/Enterprise");
        Package root = (Package) host.find("Root/Enterprise");
        // The four structure commands each add their layer package, or for engineering a package
        // with a diagram, under the project package.
        for (String id : List.of("ApplicationLayerCommand", "BusinessLayerCommand", "TechnologyArchitectureCommand", "EngineeringCommand")) {
            DefaultModuleCommandHandler c = command(id);
            assertTrue(c.accept(List.of(root), TogafArchitectModule.getInstance()), id);
            c.actionPerformed(List.of(root), TogafArchitectModule.getInstance());
        }
        assertTrue(((Package) host.find("Root/Enterprise/ApplicationLayer1")).isStereotyped("TogafArchitect", "ApplicationLayer"));
        assertTrue(((Package) host.find("Root/Enterprise/BusinessLayer1")).isStereotyped("TogafArchitect", "BusinessLayer"));
        assertTrue(((Package) host.find("Root/Enterprise/TechnologyArchitecture1")).isStereotyped("TogafArchitect", "TechnologyArchitecture"));
        // The engineering command creates the package "Software Engineering1" with a diagram
        // inside it.
        AbstractDiagram engineering = (AbstractDiagram) host.find("Root/Enterprise/Software Engineering1/software engineering diagram");
        assertTrue(engineering.isStereotyped("TogafArchitect", "class"));
    }

    @Test
    void palettesListTheirDrawersAndTheFunctionToolCreatesAFunctionWithItsNotes() throws Exception {
        Host.Loaded loaded = host.modules.get("TogafArchitect");
        // The palette is rendered as text starting with "palette <id>", followed by its drawers
        // and tools.
        String palette = UiActions.palette(loaded, "TogafClassDiagram");
        assertTrue(palette.startsWith("palette TogafClassDiagram"), palette);
        // every drawer has its label, every tool that a customizer asks for is there but the host's CREATE_* it lacks
        // and MAFCore's, which ./run's host loads with 011 (not on this part's class path): the class diagram needs none
        Properties mafcore = new Properties();
        // The relative path reads the sibling module's descriptor, so the test has to run from
        // this module's directory.
        try (FileInputStream in = new FileInputStream("../011_mafcore/src/main/resources/module.properties")) {
            mafcore.load(in);
        }
        for (String id : loaded.descriptor.stringPropertyNames()) {
            // Every customizer entry except the ".tools" ones. substring(11) drops the eleven
            // characters of "customizer.".
            if (id.startsWith("customizer.") && !id.contains(".tools")) {
                String shown = UiActions.palette(loaded, id.substring(11));
                // The listing for each diagram must start with its own header and contain no "!"
                // mark.
                assertTrue(shown.startsWith("palette " + id.substring(11)) && !shown.contains("!"), shown);
                // The customizer's source file is read from the class name given in the
                // descriptor, turning dots into slashes under src/main/java.
                String source = Files.readString(new File("src/main/java/" + loaded.descriptor.getProperty(id).replace('.', '/') + ".java").toPath());
                // Collects every tool name that the customizer passes as a literal to
                // getRegisteredTool.
                java.util.regex.Matcher asked = java.util.regex.Pattern.compile("getRegisteredTool\\(\"(\\w+)\"\\)").matcher(source);
                while (asked.find()) {
                    // Each requested tool passes if it is a CREATE_ tool or appears in the
                    // rendered palette. It also passes if a tool.<name> entry exists in MAFCore's
                    // descriptor, except in the class diagram customizer. Because && binds tighter
                    // than ||, that exception applies to the MAFCore clause only.
                    assertTrue(asked.group(1).startsWith("CREATE_") || List.of(shown.split("\\s+")).contains(asked.group(1))
                            || !id.equals("customizer.TogafClassDiagram") && mafcore.getProperty("tool." + asked.group(1)) != null, asked.group(1) + " in " + shown);
                }
            }
        }
        host.action("new", "Package", "Root/Biz");
        host.action("stereotype", "Root/Biz", "BPMCore", "BusinessArchitecture");
        // The matrix diagram is made on a package stereotyped BusinessArchitecture, where the
        // function tool is meant to drop its element.
        command("TogafMatrixDiagramCommand").actionPerformed(List.of(host.find("Root/Biz")), TogafArchitectModule.getInstance());
        AbstractDiagram d = (AbstractDiagram) host.find("Root/Biz/TogafMatrixDiagram1");
        // A creation tool with no target element draws on the diagram background at the given
        // rectangle.
        UiActions.tool(host, loaded, "TogafFunctionDiagramTool", d, null, new Rectangle(10, 20, 100, 50));
        // The tool creates an Interface named with the counter 1 directly in the package.
        Interface function = (Interface) host.find("Root/Biz/TogafFunction1");
        assertTrue(function.isStereotyped("TogafArchitect", "TogafFunction"));
        // The notes come with the element: the increments note exists and is empty.
        assertEquals("", function.getNoteContent("TogafArchitect", "TogafFunction_increments"));
        try (IDiagramHandle handle = host.services.getDiagramService().getDiagramHandle(d)) {
            assertEquals(new Rectangle(10, 20, 100, 50).toString(), ((IDiagramNode) handle.getDiagramGraphics(function).get(0)).getBounds().toString());
        }
    }

    @Test
    void standardToolsOfTheTechnologyPaletteMakeStereotypedNodesAndTheirNetworkLink() throws Exception {
        Host.Loaded loaded = host.modules.get("TogafArchitect");
        host.action("new", "Package", "Root/Infra");
        command("TogafNetworkComputingHardwareDiagramCommand").actionPerformed(List.of(host.find("Root/Infra")), TogafArchitectModule.getInstance());
        // The path follows the name the command gives this diagram, spelled as the command spells
        // it.
        AbstractDiagram d = (AbstractDiagram) host.find("Root/Infra/TogafNewtorkComputingHardwareDiagram1");
        // Two creation tools place a server and a work station side by side, as Node elements
        // named with the counter 1.
        UiActions.tool(host, loaded, "DeploymentServerDiagramTool", d, null, new Rectangle(10, 10, 80, 40));
        UiActions.tool(host, loaded, "DeploymentWorkStationDiagramTool", d, null, new Rectangle(200, 10, 80, 40));
        ModelElement server = (ModelElement) host.find("Root/Infra/DeploymentServer1");
        ModelElement station = (ModelElement) host.find("Root/Infra/DeploymentWorkStation1");
        assertTrue(server instanceof Node && server.isStereotyped("TogafArchitect", "DeploymentServer"));
        assertTrue(station instanceof Node && station.isStereotyped("TogafArchitect", "DeploymentWorkStation"));
        // a link tool is drawn from one graphic to another
        UiActions.tool(host, loaded, "NetworkLinkDiagramTool", d, server, station, null);
        // The link is the first, and here only, dependency leaving the server.
        Dependency network = server.getDependsOnDependency().get(0);
        assertEquals(station, network.getDependsOn());
        assertTrue(network.isStereotyped("TogafArchitect", "NetworkLink"));
    }

    @Test
    void serviceAccessToolsCreatePortsInTheComponentDroppedOn() throws Exception {
        Host.Loaded loaded = host.modules.get("TogafArchitect");
        // Billing has to be an application component inside an application architecture for the
        // port tools to accept it.
        for (String line : new String[] { "new Package Root/Apps", "stereotype Root/Apps TogafArchitect ApplicationArchitecture",
                "new Component Root/Apps/Billing", "stereotype Root/Apps/Billing TogafArchitect TogafApplicationComponent" }) {
            host.action(line.split(" "));
        }
        command("TogafMatrixDiagramCommand").actionPerformed(List.of(host.find("Root/Apps")), TogafArchitectModule.getInstance());
        AbstractDiagram d = (AbstractDiagram) host.find("Root/Apps/TogafMatrixDiagram1");
        // Dropped on Billing, so the created port is owned by the component rather than by the
        // package.
        UiActions.tool(host, loaded, "RequiredServiceAccessDiagramTool", d, host.find("Root/Apps/Billing"), new Rectangle(0, 0, 20, 20));
        UiActions.tool(host, loaded, "ProvidedServiceAccessDiagramTool", d, host.find("Root/Apps/Billing"), new Rectangle(0, 0, 20, 20));
        // Required access gives an IN port and provided access gives an OUT port.
        assertEquals(PortOrientation.IN, ((Port) host.find("Root/Apps/Billing/RequiredServiceAccess1")).getDirection());
        assertEquals(PortOrientation.OUT, ((Port) host.find("Root/Apps/Billing/ProvidedServiceAccess1")).getDirection());
        assertTrue(((Port) host.find("Root/Apps/Billing/ProvidedServiceAccess1")).isStereotyped("TogafArchitect", "ProvidedServiceAccess"));
    }

    /** Opens the transformation dialog with the target typed in (and the namespace, if any), presses OK. */
    static void answer(org.modelio.api.ui.ModelioDialog dialog, String target, String namespace) {
        // Every Combo gets the target text. Every Text gets the namespace only when one is given,
        // so a null namespace leaves the dialog's default text in place. OK is then pressed
        // through a Selection event.
        closingDialogs(dialog::open, shell -> {
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            controls.stream().filter(Combo.class::isInstance).forEach(c -> ((Combo) c).setText(target));
            controls.stream().filter(c -> c instanceof Text && namespace != null).forEach(c -> ((Text) c).setText(namespace));
            controls.stream().filter(c -> c instanceof Button && ((Button) c).getText().equals("OK")).findFirst().get().notifyListeners(SWT.Selection, new Event());
        });
    }

    @Test
    @Timeout(60)
    void javaTransformationPutsTheLayerAsJavaPackagesClassesAndAttributesInAJavaComponent() throws Exception {
        String orders = "Root/Shop/Sales Orders/";
        // The fixture has Shop, an ApplicationLayer holding the Sales Orders package. Order, a
        // ServiceData, has "order date" typed by the predefined date and "buyer" typed by
        // Customer, a ServiceDataFragment. Draft is a class with no stereotype. Billing is a
        // component with "total" typed by double.
        for (String[] line : new String[][] { { "new", "Package", "Root/Shop" }, { "stereotype", "Root/Shop", "TogafArchitect", "ApplicationLayer" },
                { "new", "Package", "Root/Shop/Sales Orders" }, { "new", "Class", orders + "Order" },
                { "stereotype", orders + "Order", "TogafArchitect", "ServiceData" }, { "new", "Attribute", orders + "Order/order date" },
                { "set", orders + "Order/order date", "Type", "PredefinedTypes/date" }, { "new", "Attribute", orders + "Order/buyer" },
                { "new", "Class", orders + "Customer" }, { "stereotype", orders + "Customer", "TogafArchitect", "ServiceDataFragment" },
                { "set", orders + "Order/buyer", "Type", orders + "Customer" }, { "new", "Class", orders + "Draft" }, { "new", "Component", "Root/Shop/Billing" },
                { "new", "Attribute", "Root/Shop/Billing/total" }, { "set", "Root/Shop/Billing/total", "Type", "PredefinedTypes/double" } }) {
            host.action(line);
        }
        // The dialog's default namespace "org.example" is replaced by "com.acme" in answer.
        ArchitectureToJavaDialog dialog = new ArchitectureToJavaDialog(null, List.of(), "org.example");
        answer(dialog, "Backend", "com.acme");
        assertEquals("Backend", dialog.getResult());
        // The generation runs inside one transaction, so everything it creates is kept only by the
        // commit below.
        try (ITransaction t = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().createTransaction("java")) {
            JavaGenerator generator = new JavaGenerator();
            generator.addApplicationlayer(new ApplicationLayer((Package) host.find("Root/Shop")));
            generator.setNamespace(dialog.getNamespace());
            // The JavaComponent named as the dialog returned is created in Root, and the whole
            // layer is generated into it.
            generator.generate(TransformationUtils.createJavaComponent(dialog.getResult(), (Package) host.find("Root")));
            t.commit();
        }
        // Below the component come the namespace, the layer as "shop", "data", then "salesorders",
        // which toPackageName makes from "Sales Orders" by lowercasing and joining the words.
        String data = "Root/Backend/com.acme/shop/data/salesorders/";
        assertTrue(((ModelElement) host.find("Root/Backend")).isStereotyped("JavaDesigner", "JavaComponent"));
        assertTrue(((ModelElement) host.find("Root/Backend/com.acme/shop/data/salesorders")).isStereotyped("JavaDesigner", "JavaPackage"));
        assertTrue(((ModelElement) host.find(data + "Order")).isStereotyped("JavaDesigner", "JavaClass"));
        // "order date" becomes "orderDate" through toAttributName, and the predefined date is used
        // as is.
        assertEquals(host.find("PredefinedTypes/date"), ((Attribute) host.find(data + "Order/orderDate")).getType());
        // the customer class comes after the order: the attribute waited for it
        assertEquals(host.find(data + "Customer"), ((Attribute) host.find(data + "Order/buyer")).getType());
        // Draft has neither ServiceData stereotype, so nothing is generated for it, and host.find
        // throws on the missing path.
        assertThrows(IllegalArgumentException.class, () -> host.find(data + "Draft"));
        // Billing becomes a class directly in com.acme/shop, the one package into which
        // ComponentGenerator puts all components of the layer; its double type is kept.
        assertEquals(host.find("PredefinedTypes/double"), ((Attribute) host.find("Root/Backend/com.acme/shop/Billing/total")).getType());
    }

    @Test
    @Timeout(60)
    void persistentTransformationCopiesTheBusinessEntitiesIntoALogicalDataModelOfTheLayer() throws Exception {
        // The business entity Account is inside the BusinessEntities package Ledger, and Data is
        // the ApplicationLayer that will receive the copy.
        for (String line : new String[] { "new Package Root/Ledger", "stereotype Root/Ledger TogafArchitect BusinessEntities", "new Class Root/Ledger/Account",
                "stereotype Root/Ledger/Account TogafArchitect BusinessEntity", "new Package Root/Data", "stereotype Root/Data TogafArchitect ApplicationLayer" }) {
            host.action(line.split(" "));
        }
        // The dialog offers only Data, and answer picks it.
        BusinessToPersistentDialog dialog = new BusinessToPersistentDialog(null, List.of("Data"));
        answer(dialog, "Data", null);
        DataModelGenerator generator = new DataModelGenerator();
        generator.addBusinessEntity((Package) host.find("Root/Ledger"));
        try (ITransaction t = host.session.createTransaction("persistent")) {
            // without PersistentProfile's stereotypes the generation stops, and nothing is committed
            assertThrows(IllegalStateException.class, () -> generator.generate((Package) host.find("Root/Data")));
        }
        try (ITransaction t = TogafArchitectModule.getInstance().getModuleContext().getModelingSession().createTransaction("persistent")) {
            // PersistentProfile's profile, which the command's check of that module ensures
            PersistentProfileDeployer.deploy(host.session);
            generator.generate((Package) host.find("Root/" + dialog.getResult()));
            t.commit();
        }
        // The logical data model is the first element owned by Data.
        Package model = (Package) ((Package) host.find("Root/Data")).getOwnedElement().get(0);
        assertTrue(model.isStereotyped("TogafArchitect", "LogicalDataModel"));
        // The model holds a "datamodel" package, one more package level, and then the copied
        // class.
        ModelTree root = model.getOwnedElement().get(0);
        assertEquals("datamodel", root.getName());
        ModelTree account = root.getOwnedElement().get(0).getOwnedElement().get(0);
        assertEquals("Account", account.getName());
        // the copy loses the business stereotypes for PersistentProfile's; the original keeps them
        assertFalse(account.isStereotyped("TogafArchitect", "BusinessEntity"));
        assertTrue(account.isStereotyped("PersistentProfile", "Entity"));
        assertTrue(((ModelElement) host.find("Root/Ledger/Account")).isStereotyped("TogafArchitect", "BusinessEntity"));
    }

    @Test
    void processToolCreatesABpmProcessWithItsCollaborationAndDiagrams() throws Exception {
        Host.Loaded loaded = host.modules.get("TogafArchitect");
        host.action("new", "Package", "Root/Processes");
        host.action("new", "Package", "Root/Plainpack");
        command("TogafMatrixDiagramCommand").actionPerformed(List.of(host.find("Root/Plainpack")), TogafArchitectModule.getInstance());
        // a drop on a diagram of a package that is no business architecture is refused
        AbstractDiagram plain = (AbstractDiagram) host.find("Root/Plainpack/TogafMatrixDiagram1");
        // The tool call's report contains "refuses" when the drop is not accepted.
        assertTrue(UiActions.tool(host, loaded, "TogafProcessDiagramTool", plain, null, new Rectangle(0, 0, 10, 10)).contains("refuses"));
        host.action("stereotype", "Root/Processes", "BPMCore", "BusinessArchitecture");
        command("TogafMatrixDiagramCommand").actionPerformed(List.of(host.find("Root/Processes")), TogafArchitectModule.getInstance());
        AbstractDiagram d = (AbstractDiagram) host.find("Root/Processes/TogafMatrixDiagram1");
        // The same tool on the business architecture's diagram creates the process with the
        // counter 1.
        UiActions.tool(host, loaded, "TogafProcessDiagramTool", d, null, new Rectangle(5, 5, 80, 40));
        BpmnProcess process = (BpmnProcess) host.find("Root/Processes/BpmProcess1");
        assertTrue(process.isStereotyped("BPMCore", "BpmProcess"));
        // The process's first diagram is its collaboration diagram, created with it.
        AbstractDiagram collaboration = process.getProduct().get(0);
        assertTrue(collaboration instanceof BpmnCollaborationDiagram);
        assertEquals("Collaboration Diagram", collaboration.getName());
        try (IDiagramHandle handle = host.services.getDiagramService().getDiagramHandle(d)) {
            assertEquals(new Rectangle(5, 5, 80, 40).toString(), ((IDiagramNode) handle.getDiagramGraphics(process).get(0)).getBounds().toString());
        }
    }

    /** A stereotype of the 3.4.0 TogafArchitect profile, as a model of that version still holds it. */
    static void oldStereotype(String name, String metaclass) {
        // The stereotype is created in a committed transaction so that later steps can put it on
        // elements as a model of that version would.
        try (ITransaction t = host.session.createTransaction("3.4.0 profile")) {
            // The first module component named TogafArchitect is used, and its first owned profile
            // receives the stereotype.
            ModuleComponent togaf = host.session.findByAtt(ModuleComponent.class, "Name", "TogafArchitect").iterator().next();
            Stereotype s = host.session.create(Stereotype.class, null);
            s.setName(name);
            // The base class limits the stereotype to that metaclass, for example Actor for
            // TogafRole.
            s.setBaseClassName(metaclass);
            s.setOwner(togaf.getOwnedProfile().get(0));
            t.commit();
        }
    }

    @Test
    @Timeout(60)
    void exchangeDataTransformationMakesServiceDataOfTheLinkedEntitiesAndFragmentsOfTheOthers() throws Exception {
        // Product and Price are plain classes that the association below links; Tax is a
        // BusinessEntity with no link. Front is the ApplicationLayer that receives the result.
        for (String line : new String[] { "new Package Root/Catalog", "stereotype Root/Catalog TogafArchitect BusinessEntities", "new Class Root/Catalog/Product",
                "new Class Root/Catalog/Price", "new Class Root/Catalog/Tax", "stereotype Root/Catalog/Tax TogafArchitect BusinessEntity",
                "new Package Root/Front", "stereotype Root/Front TogafArchitect ApplicationLayer" }) {
            host.action(line.split(" "));
        }
        IModelingSession session = TogafArchitectModule.getInstance().getModuleContext().getModelingSession();
        try (ITransaction t = session.createTransaction("link")) {
            // The association named "price" from Product to Price is what marks Product as linked.
            session.getModel().createAssociation((Classifier) host.find("Root/Catalog/Product"), (Classifier) host.find("Root/Catalog/Price"), "price");
            t.commit();
        }
        BusinessToArchitectureDialog dialog = new BusinessToArchitectureDialog(null, List.of("Front"));
        answer(dialog, "Front", null);
        try (ITransaction t = session.createTransaction("exchange")) {
            ServiceDataGenerator generator = new ServiceDataGenerator();
            generator.addBusinessEntity((Package) host.find("Root/Catalog"));
            // The layer name from the dialog picks the target package under Root.
            generator.generate((Package) host.find("Root/" + dialog.getResult()));
            t.commit();
        }
        // The source package is copied into the layer under its own name and gets the
        // ApplicationArchitecture stereotype.
        assertTrue(((ModelElement) host.find("Root/Front/Catalog")).isStereotyped("TogafArchitect", "ApplicationArchitecture"));
        // Product, which takes part in an association, becomes ServiceData.
        assertTrue(((ModelElement) host.find("Root/Front/Catalog/Product")).isStereotyped("TogafArchitect", "ServiceData"));
        ModelElement tax = (ModelElement) host.find("Root/Front/Catalog/Tax");
        assertTrue(tax.isStereotyped("TogafArchitect", "ServiceDataFragment"));
        // The copy replaces the business stereotype rather than adding to it.
        assertFalse(tax.isStereotyped("TogafArchitect", "BusinessEntity"));
    }

    @Test
    @Timeout(60)
    void migrationGivesTheBpmStereotypesOfA340ProjectToBPMCore() throws Exception {
        // The current profile lacks these two stereotypes, so they are made in the old profile
        // first, on their base metaclasses, so that elements can carry them.
        oldStereotype("TogafRole", "Actor");
        oldStereotype("Assumes", "Dependency");
        // The project's bpm.modelVersion tag marks it as 3.4.0. Clerk carries the old TogafRole,
        // and the dependency a1 from Alice to Clerk carries the old Assumes.
        for (String line : new String[] { "new Package Root/Old340", "project Old340 Root/Old340", "tag Old340 BPMCore bpm.modelVersion 3.4.0",
                "new Actor Root/Old340/Clerk", "stereotype Root/Old340/Clerk TogafArchitect TogafRole", "new Actor Root/Old340/Alice",
                "link Dependency Root/Old340/Alice Root/Old340/Clerk a1", "stereotype Root/Old340/Alice/a1 TogafArchitect Assumes" }) {
            host.action(line.split(" "));
        }
        ModelElement clerk = (ModelElement) host.find("Root/Old340/Clerk");
        try (ITransaction t = host.session.createTransaction("old value")) {
            // An old property value, so the migration has something to carry over to the BPMCore
            // property of the same name.
            clerk.setProperty("TogafArchitect", "TogafRole", "Cardinality", "1..*");
            t.commit();
        }
        DefaultModuleCommandHandler c = command("ModelMigrationCommand");
        // The command is offered because a project older than 4.0.0 exists.
        assertTrue(c.accept(List.of(host.find("Root/Old340")), TogafArchitectModule.getInstance()));
        List<String> seen = closingDialogs(() -> c.actionPerformed(List.of(host.find("Root/Old340")), TogafArchitectModule.getInstance()), Shell::close);
        // One dialog lists the migrated project by name, and closing it lets the command return.
        assertEquals(List.of("Model migration: The following projects have been migrated:\n - Old340 [OK] "), seen);
        assertTrue(clerk.isStereotyped("BPMCore", "BpmRole"));
        assertFalse(clerk.isStereotyped("TogafArchitect", "TogafRole"));
        // The value "1..*" moves from TogafRole's Cardinality to BpmRole's Cardinality, the
        // property of the same name.
        assertEquals("1..*", clerk.getProperty("BPMCore", "BpmRole", "Cardinality"));
        ModelElement assumes = (ModelElement) host.find("Root/Old340/Alice/a1");
        assertTrue(assumes.isStereotyped("BPMCore", "Assumes"));
        assertFalse(assumes.isStereotyped("TogafArchitect", "Assumes"));
        // The project's version tag is raised to 4.0.0 once its elements are migrated.
        assertEquals("4.0.0", ((ModelElement) host.find("Old340")).getTagValue("BPMCore", "bpm.modelVersion"));
        // no project is older than 4.0.0 now: the command is no longer offered
        assertFalse(c.accept(List.of(host.find("Root/Old340")), TogafArchitectModule.getInstance()));
    }

    @Test
    @Timeout(60)
    void migrationOfA330ProjectTurnsTheIOFlowDependenciesUnderItsPackagesIntoHabilitationsAndFlows() throws Exception {
        // Two IOFlow dependencies: "rights" from Order to Invoice carries an IOFlow_habilitation
        // value, while "billing" from Invoice to Order carries none.
        for (String line : new String[] { "new Package Root/Old330", "project Old330 Root/Old330", "tag Old330 BPMCore bpm.modelVersion 3.3.0",
                "new Class Root/Old330/Order", "new Class Root/Old330/Invoice", "link Dependency Root/Old330/Order Root/Old330/Invoice rights",
                "stereotype Root/Old330/Order/rights TogafArchitect IOFlow", "tag Root/Old330/Order/rights TogafArchitect IOFlow_habilitation -R--",
                "link Dependency Root/Old330/Invoice Root/Old330/Order billing", "stereotype Root/Old330/Invoice/billing TogafArchitect IOFlow" }) {
            host.action(line.split(" "));
        }
        DefaultModuleCommandHandler c = command("ModelMigrationCommand");
        closingDialogs(() -> c.actionPerformed(List.of(host.find("Root/Old330")), TogafArchitectModule.getInstance()), Shell::close);
        // The dependency that had a habilitation value stays a Dependency, now stereotyped
        // Habilitation.
        assertTrue(((Dependency) host.find("Root/Old330/Order/rights")).isStereotyped("TogafArchitect", "Habilitation"));
        // The dependency without it is replaced by an InformationFlow with the IOFlow stereotype,
        // found at the same path.
        assertTrue(((InformationFlow) host.find("Root/Old330/Invoice/billing")).isStereotyped("TogafArchitect", "IOFlow"));
    }

    @Test
    void peerApiProxiesCarryTheirStereotypesAndTypedValues() throws Exception {
        // the licence refuses the start, so the host hands out no peer; the module's own peer stands behind it
        assertNull(host.services.getModuleService().getPeerModule(ITogafArchitectPeerModule.class));
        // The peer is taken from the loaded module, past the service that returned null.
        ITogafArchitectPeerModule peer = (ITogafArchitectPeerModule) host.modules.get("TogafArchitect").module.getPeerModule();
        assertEquals(ITogafArchitectPeerModule.MODULE_NAME, peer.getName());
        try (ITransaction t = host.session.createTransaction("api")) {
            // create stereotypes the new component ServiceApplicationComponent and also
            // TogafApplicationComponent.
            EntityApplicationComponent entity = EntityApplicationComponent.create();
            assertTrue(entity.getElement().isStereotyped("TogafArchitect", "ServiceApplicationComponent"));
            assertTrue(entity.getElement().isStereotyped("TogafArchitect", "TogafApplicationComponent"));
            entity.setLevel("strategic");
            // A value set through one proxy is read back through a proxy of the other stereotype
            // on the same element.
            assertEquals("strategic", TogafApplicationComponent.instantiate(entity.getElement()).getLevel());
            // The factory returns a proxy equal to the one made directly, so it picks the more
            // specific stereotype.
            assertEquals(entity, TogafArchitectProxyFactory.instantiate(entity.getElement()));
            IOFlow flow = IOFlow.create();
            assertTrue(flow.getElement() instanceof InformationFlow);
            assertEquals(flow, TogafArchitectProxyFactory.instantiate(flow.getElement()));
            // an IOFlow dependency of an older model is an IOFlow too
            Dependency dep = (Dependency) host.session.getModel().createElement("Dependency");
            dep.addStereotype("TogafArchitect", "IOFlow");
            assertEquals(IOFlow.instantiate(dep), TogafArchitectProxyFactory.instantiate(dep));
            // A processing diagram is instantiated as a platform decomposition diagram.
            assertTrue(TogafArchitectProxyFactory.instantiate(TogafProcessingDiagram.create().getElement()) instanceof TogafPlatformDecompositionDiagram);
            assertEquals("ApplicationMatrix", ((ApplicationMatrix) TogafArchitectProxyFactory.instantiate(ApplicationMatrix.create().getElement())).getElement()
                    .getExtension().get(0).getName());
            // an element without the stereotype: no proxy, or an error where one is required
            Component plain = (Component) host.session.getModel().createElement("Component");
            assertNull(EntityApplicationComponent.instantiate(plain));
            assertThrows(IllegalArgumentException.class, () -> EntityApplicationComponent.safeInstantiate(plain));
            assertNull(TogafArchitectProxyFactory.instantiate(plain));
            // a stereotype name known for another metaclass gives no proxy
            assertNull(TogafArchitectProxyFactory.instantiate(entity.getElement(), "IOFlow"));
            // Everything made in this test is rolled back, so nothing remains in the shared model.
            t.rollback();
        }
    }

    @Test
    void hostMatricesShowAndChangeApplicationPropertiesFlowEndsAndProcessProperties() throws Exception {
        // Billing carries the TogafApplication stereotype. Pay conveys OrderInfo, which represents
        // Order, from Shop to Bank. Ordering is a BpmProcess. These give one row each in the three
        // matrices built next.
        for (String line : new String[] { "new Package Root/Mx", "new Component Root/Mx/Billing", "stereotype Root/Mx/Billing TogafArchitect TogafApplication",
                "new Class Root/Mx/Shop", "new Class Root/Mx/Bank", "new Class Root/Mx/Stock", "new Class Root/Mx/Order", "new InformationItem Root/Mx/OrderInfo",
                "add Root/Mx/OrderInfo Represented Root/Mx/Order", "new InformationFlow Root/Mx/Pay", "add Root/Mx/Pay InformationSource Root/Mx/Shop",
                "add Root/Mx/Pay InformationTarget Root/Mx/Bank", "add Root/Mx/Pay Conveyed Root/Mx/OrderInfo", "new BpmnProcess Root/Mx/Ordering",
                "stereotype Root/Mx/Ordering BPMCore BpmProcess" }) {
            host.action(line.split(" "));
        }
        // Each command puts its matrix in Root/Mx; the matrices are then reached by the names
        // "Application matrix", "Flow matrix" and "Process matrix".
        for (String id : new String[] { "CreateApplicationMatrix", "CreateFlowMatrix", "CreateProcessMatrix" }) {
            command(id).actionPerformed(List.of(host.find("Root/Mx")), TogafArchitectModule.getInstance());
        }
        // A matrix action writes one cell, given the row, column and new value, and returns the
        // matrix rendered as text.
        host.action("matrix", "Root/Mx/Application matrix", "Billing", "purpose", "Invoicing");
        String apps = host.action("matrix", "Root/Mx/Application matrix", "Billing", "Name", "Billing2");
        assertTrue(apps.startsWith("matrix Application matrix: | Name | purpose | id |"), apps);
        assertTrue(apps.contains("\n  Billing | Billing2 | Invoicing | "), apps);
        // The purpose cell writes the TogafApplication property of the component, which can now be
        // found under its new name.
        assertEquals("Invoicing", ((Component) host.find("Root/Mx/Billing2")).getProperty("TogafArchitect", "TogafApplication", "purpose"));
        String flows = host.action("matrix", "Root/Mx/Flow matrix", "Pay", "Receiver", "Stock");
        // Setting Receiver to Stock replaces the flow's target, and the whole rendered matrix is
        // compared.
        assertEquals("matrix Flow matrix: | Sender | Conveyed | Receiver\n  Pay | Shop | Order | Stock", flows);
        assertEquals(List.of(host.find("Root/Mx/Stock")), ((InformationFlow) host.find("Root/Mx/Pay")).getInformationTarget());
        // a flow with no receiver yet takes another sender
        host.action("new", "InformationFlow", "Root/Mx/Draft");
        host.action("add", "Root/Mx/Draft", "InformationSource", "Root/Mx/Shop");
        flows = host.action("matrix", "Root/Mx/Flow matrix", "Draft", "Sender", "Bank");
        // The row shows the new sender Bank with empty Conveyed and Receiver cells.
        assertTrue(flows.contains("\n  Draft | Bank |  | "), flows);
        String processes = host.action("matrix", "Root/Mx/Process matrix", "Ordering", "frequency", "daily");
        // The first cell of the header is the matrix label, so Name sits at index 1. The limit -1
        // keeps empty trailing cells aligned with their columns.
        List<String> cols = List.of(processes.split("\n")[0].split(" \\| "));
        List<String> cells = List.of(processes.split("\n")[1].trim().split(" \\| ", -1));
        assertEquals("Name", cols.get(1));
        assertEquals("Ordering", cells.get(1));
        assertEquals("daily", cells.get(cols.indexOf("frequency")));
    }

    @Test
    @Timeout(60)
    void propertyPageShowsTheFlowFieldsAndChangesTheReceiver() throws Exception {
        // Pay is an IOFlow from Shop to Bank carrying Invoice. Stock carries BpmElement, which is
        // what makes it a receiver the page can choose.
        for (String line : new String[] { "new Package Root/Pg", "new Class Root/Pg/Shop", "new Class Root/Pg/Bank", "new Class Root/Pg/Stock",
                "stereotype Root/Pg/Stock BPMCore BpmElement", "new InformationItem Root/Pg/Invoice", "new InformationFlow Root/Pg/Pay",
                "stereotype Root/Pg/Pay TogafArchitect IOFlow", "add Root/Pg/Pay InformationSource Root/Pg/Shop", "add Root/Pg/Pay InformationTarget Root/Pg/Bank",
                "add Root/Pg/Pay Conveyed Root/Pg/Invoice" }) {
            host.action(line.split(" "));
        }
        InformationFlow pay = (InformationFlow) host.find("Root/Pg/Pay");
        // The page is rendered as text after its Receiver field is set to Stock, so the text
        // already shows the new receiver.
        String page = UiActions.page(host.modules.get("TogafArchitect"), "TogafFormPropertyPanel", pay, "Receiver", "Stock");
        assertEquals("page TogafFormPropertyPanel of InformationFlow 'Pay'\n  [Overview]\n    Name = Pay\n    Sender = Shop\n    Receiver = Stock\n"
                + "    Carried elements = Invoice\n  [Description]\n    description = ", page);
        // The field change replaces Bank as the flow's only target.
        assertEquals(List.of(host.find("Root/Pg/Stock")), pay.getInformationTarget());
    }

    static List<String> closingDialogs(Runnable job, Consumer<Shell> onDialog) {
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        // A one-element array so the lambda can reschedule itself by reference.
        Runnable[] check = new Runnable[1];
        check[0] = () -> {
            for (Shell s : display.getShells()) {
                // Only visible, live shells other than the host's own window titled "Host" count
                // as dialogs.
                if (s.isVisible() && !s.isDisposed() && !s.getText().equals("Host")) {
                    List<Control> controls = new ArrayList<>();
                    collect(s, controls);
                    StringBuilder texts = new StringBuilder();
                    for (Control c : controls) {
                        // Labels contribute their text and buttons their text in brackets; every
                        // other control contributes nothing.
                        String t = c instanceof Label ? ((Label) c).getText() : c instanceof Button ? "[" + ((Button) c).getText() + "]" : "";
                        if (!t.isEmpty()) {
                            texts.append(t).append(' ');
                        }
                    }
                    seen.add(s.getText() + ": " + texts);
                    // The handler must close or dispose the shell, or the next check 200 ms later
                    // would record it again.
                    onDialog.accept(s);
                }
            }
            // The check reschedules itself every 200 ms for as long as the display exists.
            if (!display.isDisposed()) {
                display.timerExec(200, check[0]);
            }
        };
        display.timerExec(200, check[0]);
        // The job runs on the UI thread, so the timer fires only while the job runs an event loop,
        // such as a modal dialog's loop.
        job.run();
        // A delay of -1 cancels the pending check so that it does not outlive the job.
        display.timerExec(-1, check[0]);
        return seen;
    }

    /**
     * Depth-first, adding each control before its children, so a shell yields its labels and
     * buttons in layout order.
     */
    static void collect(Control c, List<Control> controls) {
        controls.add(c);
        if (c instanceof Composite) {
            for (Control child : ((Composite) c).getChildren()) {
                collect(child, controls);
            }
        }
    }
}
