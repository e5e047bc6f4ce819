/*
 * Starts one Host for the whole class and keeps the BPMArchitect module with its loaded
 * descriptor. Because the module's start is refused, each command, handler, wizard, page, tool and
 * document job is called directly on the module. Tests share one model, so each builds under its
 * own package below Root through act and architecture, and inTransaction commits model changes.
 * Jobs that open dialogs run inside closingDialogs, whose 200 ms display timer records each
 * visible shell's texts and hands the shell to a callback that answers or closes it. Document
 * tests reach DocumentPublisher through proxy, which sets a private peer field by reflection.
 */
package com.ralvodex.module.bpmarchitect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.bpmarchitect.api.bpm.matrixdefinition.BpmProcessMatrix;
import com.ralvodex.module.bpmarchitect.api.bpm.staticdiagram.ProcessMapDiagram;
import com.ralvodex.module.bpmarchitect.impl.BPMArchitectModule;
import com.ralvodex.module.bpmarchitect.impl.doc.DocumentPublisherProxy;
import com.ralvodex.module.bpmarchitect.impl.doc.ProcessCatalog;
import com.ralvodex.module.bpmarchitect.impl.doc.dialog.CatalogPackagingDialog;
import com.ralvodex.module.bpmarchitect.impl.handler.command.BpmCollaborationCommand;
import com.ralvodex.module.bpmarchitect.impl.handler.command.BpmMacroProcessCommand;
import com.ralvodex.module.bpmarchitect.impl.handler.command.CreateMatrixHandler;
import com.ralvodex.module.bpmarchitect.impl.properties.factories.properties.InputElementsFieldData;
import com.ralvodex.module.bpmarchitect.impl.properties.factories.properties.OutputElementsFieldData;
import com.ralvodex.module.bpmcore.api.bpm.standard.bpmnprocess.BpmProcess;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFSDT;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.host.Host;
import org.modelio.host.NavigationService;
import org.modelio.host.UiActions;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnCollaboration;
import org.modelio.metamodel.bpmn.processCollaboration.BpmnProcess;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.UmlModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The module as the host makes it from its descriptor. Its start is refused by the licence check, so each job
 * is called behind it, on the module the host made.
 */
class BPMArchitectTest {
    /**
     * The host built once in start; its actions, finder, session and services serve every test.
     */
    static Host host;

    /**
     * The host's record of the BPMArchitect module: the module object, and the descriptor
     * properties from which commands and their parameters are read.
     */
    static Host.Loaded loaded;

    static IModule module;

    /**
     * The host's printed start messages, for the licence test.
     */
    static String started;

    @BeforeAll
    static void start() throws Exception {
        // The output is read only after start returns, so it holds the start message of every
        // module.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        loaded = host.modules.get("BPMArchitect");
        module = loaded.module;
    }

    private static MObject act(String... words) throws Exception {
        // Runs one host action. For a new action the third word is the element's path, so the
        // created element is found and returned: act("new", "Package", "Root/Browse") gives that
        // package. Any other action gives null.
        host.action(words);
        return words[0].equals("new") ? host.find(words[2]) : null;
    }

    /** A package stereotyped BPMCore BusinessArchitecture under the root. */
    private static Package architecture(String name) throws Exception {
        Package p = (Package) act("new", "Package", "Root/" + name);
        // The BPMCore BusinessArchitecture stereotype is what makes the package acceptable to the
        // collaboration and macro-process commands tested below.
        act("stereotype", "Root/" + name, "BPMCore", "BusinessArchitecture");
        return p;
    }

    private static <T> T inTransaction(java.util.function.Supplier<T> job) {
        // Commits only when the job returns; if it throws, the commit is skipped and the try
        // closes the transaction.
        try (ITransaction t = host.session.createTransaction("test")) {
            T res = job.get();
            t.commit();
            return res;
        }
    }

    @Test
    void startIsRefusedByTheLicenceAndTheModuleStaysMade() {
        // BPMCore starts, and the refusal message for BPMArchitect is checked whole.
        assertTrue(started.contains("module BPMCore: started"), started);
        assertTrue(started.contains("module BPMArchitect: not started: " + ModuleExceptionText()), started);
        // The refused module is still the instance that getInstance returns.
        assertSame(BPMArchitectModule.getInstance(), module);
        // the refused checkout still describes the feature
        assertEquals(org.modelio.api.module.license.ILicenseInfos.Status.NO_LICENSE, ((BPMArchitectModule) module).getLicenseInfos().getStatus());
        // A refused module offers no command, so running one by name is rejected.
        assertThrows(IllegalArgumentException.class, () -> host.action("run", "BPMArchitect", "BpmMacroProcessCommand", "Root"));
        // the start that was refused would have installed the templates of this folder, had DocumentPublisher started
        assertFalse(com.ralvodex.module.bpmarchitect.impl.doc.DocumentPublisherProxy.hasDocumentPublisher());
        // The template folder still exists: listFiles gives null for a path that is not a
        // directory.
        assertNotNull(module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates").toFile().listFiles());
    }

    private static String ModuleExceptionText() {
        return "org.modelio.api.module.lifecycle.ModuleException: The module BPMArchitect has no valid licence and cannot start.";
    }

    @Test
    void expertiseAndWorkbenchAreRegisteredAtInit() throws Exception {
        act("new", "Package", "Root/Browse");
        act("new", "Class", "Root/Browse/Plain");
        act("new", "Actor", "Root/Browse/Clerk");
        act("stereotype", "Root/Browse/Clerk", "BPMCore", "BpmRole");
        // The expertise action describes the BPM workbench, the loaded modules, the link editors
        // and how each of the given elements shows in the browser.
        String text = host.action("expertise", "BPM", "Root/Browse", "Root/Browse/Plain", "Root/Browse/Clerk");
        assertTrue(text.contains("(workbench {BPM: BPM })"), text);
        assertTrue(text.contains("modules: [ModelerModule, BPMCore, BPMArchitect, DocumentPublisher, TemplateEditor]"), text);
        assertTrue(text.contains("link editor: [BpmnFlows (BPMN flows), UMLtraces (Traces and refinements), MDAmethodologicallinks"), text);
        assertTrue(text.contains("Package 'Browse': shown in the browser, metaclass enabled"), text);
        // a plain class is hidden, a BPM-stereotyped actor is kept
        assertTrue(text.contains("Class 'Plain': hidden in the browser"), text);
        assertTrue(text.contains("Actor 'Clerk': shown in the browser"), text);
        // profile and interaction metaclasses are masked, the fragments' other metaclasses are not
        com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService ws = (com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService) host.services
                .getService(com.garvato.modelio.platform.expertises.core.workbench.IWorkbenchService.class);
        // The BPM expertise's metamodel mask, resolved against the host's metamodel, decides which
        // metaclasses are enabled.
        com.garvato.modelio.platform.metamodel.mask.cp.MetamodelMask mask = ws.getExpertiseService().getExpertise("BPM")
                .getConfigurationPoint(com.garvato.modelio.platform.metamodel.mask.cp.IMetamodelConfigurationPoint.class)
                .getMask(host.services.getMetamodelService().getMetamodel());
        org.modelio.vcore.smkernel.mapi.MMetamodel mm = host.services.getMetamodelService().getMetamodel();
        assertFalse(mask.isEnabled(mm.getMClass(org.modelio.metamodel.uml.infrastructure.Stereotype.class)));
        assertFalse(mask.isEnabled(mm.getMClass(org.modelio.metamodel.uml.behavior.interactionModel.Lifeline.class)));
        assertFalse(mask.isEnabled(mm.getMClass(org.modelio.metamodel.uml.infrastructure.properties.PropertyType.class)));
        // Package stays enabled, as the browser line for Browse also reports.
        assertTrue(mask.isEnabled(mm.getMClass(org.modelio.metamodel.uml.statik.Package.class)));
    }

    @Test
    void createMatrixIsStereotypedByTheCommandParameter() throws Exception {
        Package owner = architecture("Matrices");
        CreateMatrixHandler handler = new CreateMatrixHandler();
        // The handler takes its stereotype and name from the CreateBpmProcessMatrix command
        // parameters in the descriptor.
        handler.setParameters(Host.commandParameters(loaded, "CreateBpmProcessMatrix"));
        assertTrue(handler.accept(List.of(owner), module));
        handler.actionPerformed(List.of(owner), module);
        // Those parameters name the matrix Process matrix, and it is owned by the selected
        // package.
        MatrixDefinition matrix = (MatrixDefinition) host.find("Root/Matrices/Process matrix");
        assertSame(owner, matrix.getOwner());
        assertTrue(matrix.isStereotyped("BPMArchitect", "BpmProcessMatrix"));
        // an unknown stereotype name keeps the matrix, without stereotype
        handler = new CreateMatrixHandler();
        // The parameters are set by hand: NoSuchMatrix names no stereotype, and Other names the
        // matrix.
        handler.setParameters(java.util.Map.of("stereotype", "NoSuchMatrix", "name", "Other"));
        handler.actionPerformed(List.of(owner), module);
        // The matrix Other exists, with an empty extension list.
        assertTrue(((ModelElement) host.find("Root/Matrices/Other")).getExtension().isEmpty());
    }

    @Test
    void everyMatrixCommandNamesTheQueriesAndCellsOfItsContent() {
        // Every descriptor entry whose value is the CreateMatrixHandler class is a matrix command,
        // and each must also have key.param.lines, key.param.columns and key.param.values entries.
        for (String key : loaded.descriptor.stringPropertyNames()) {
            if (loaded.descriptor.getProperty(key).equals(CreateMatrixHandler.class.getName())) {
                for (String content : List.of("lines", "columns", "values")) {
                    assertTrue(loaded.descriptor.containsKey(key + ".param." + content), key + " " + content);
                }
            }
        }
    }

    @Test
    void processMatrixListsTheProcessesAndTheirPropertiesAndEditsThem() throws Exception {
        Package owner = architecture("Processes");
        // The process is made, owned, named and given kind core in one committed transaction, so
        // the matrix created next lists it.
        inTransaction(() -> {
            BpmProcess order = BpmProcess.create();
            order.getElement().setOwner(owner);
            order.getElement().setName("Order");
            order.setKind("core");
            return order;
        });
        CreateMatrixHandler handler = new CreateMatrixHandler();
        handler.setParameters(Host.commandParameters(loaded, "CreateBpmProcessMatrix"));
        handler.actionPerformed(List.of(owner), module);
        MatrixDefinition matrix = (MatrixDefinition) host.find("Root/Processes/Process matrix");
        assertTrue(matrix.isStereotyped("BPMArchitect", "BpmProcessMatrix"));
        // Renders the matrix as text when no cell is given: a header of its columns, then one line
        // per row.
        String text = UiActions.matrix(matrix, null, null, null);
        assertTrue(text.startsWith("matrix Process matrix: | Name | kind | "), text);
        // The Order row shows its label, then the Name cell Order, then the kind core.
        assertTrue(text.contains(" | frequency | ") && text.contains("\n  Order | Order | core | "), text);
        // a property cell and the name cell are written back
        inTransaction(() -> call(() -> UiActions.matrix(matrix, "Order", "frequency", "daily")));
        inTransaction(() -> call(() -> UiActions.matrix(matrix, "Order", "Name", "Ordering")));
        // The frequency lands on the BPMCore BpmProcess property of the renamed element.
        assertEquals("daily", ((ModelElement) host.find("Root/Processes/Ordering")).getProperty("BPMCore", "BpmProcess", "frequency"));
    }

    /**
     * Like Supplier but allowed to throw, so matrix writes can run inside inTransaction.
     */
    interface Call<T> {
        T run() throws Exception;
    }

    private static <T> T call(Call<T> c) {
        // Any checked failure is rethrown as IllegalStateException with the cause kept, so the
        // test still fails on it.
        try {
            return c.run();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    void collaborationCommandCreatesTheCollaborationAndItsDiagram() throws Exception {
        Package owner = architecture("Collab");
        BpmCollaborationCommand command = new BpmCollaborationCommand();
        command.setParameters(Host.commandParameters(loaded, "BpmCollaborationCommand"));
        // Root is a plain package, so the command is refused there.
        assertFalse(command.accept(List.of(host.find("Root")), module));
        assertTrue(command.accept(List.of(owner), module));
        // On the accepted owner the new collaboration is named Collaboration1, gets a diagram
        // named Collaboration Diagram, and becomes the navigation service's current element.
        command.actionPerformed(List.of(owner), module);
        BpmnCollaboration c = (BpmnCollaboration) host.find("Root/Collab/Collaboration1");
        assertTrue(c.isStereotyped("BPMCore", "BpmCollaboration"));
        assertEquals("Collaboration Diagram", c.getProduct().get(0).getName());
        assertSame(c, ((NavigationService) host.services.getNavigationService()).current);

        // on a macro-process (a collaboration: a behaviour, so a name space, as a process is): the new collaboration is owned by it
        MObject macro = act("new", "BpmnCollaboration", "Root/Collab/Sales");
        act("stereotype", "Root/Collab/Sales", "BPMCore", "BpmMacroProcess");
        assertTrue(command.accept(List.of(macro), module));
        command.actionPerformed(List.of(macro), module);
        // The second collaboration's name is not asserted, so it is read from the navigation
        // service.
        BpmnCollaboration second = (BpmnCollaboration) ((NavigationService) host.services.getNavigationService()).current;
        assertSame(macro, second.getOwner());
    }

    @Test
    void macroProcessCommandCreatesACollaborationStereotypedMacroProcess() throws Exception {
        Package owner = architecture("Macro");
        BpmMacroProcessCommand command = new BpmMacroProcessCommand();
        command.setParameters(Host.commandParameters(loaded, "BpmMacroProcessCommand"));
        // A package without the BusinessArchitecture stereotype is refused.
        assertFalse(command.accept(List.of(act("new", "Package", "Root/Macro/Plain")), module));
        assertTrue(command.accept(List.of(owner), module));
        command.actionPerformed(List.of(owner), module);
        // Created as MacroProcess1 under the owner, with its collaboration diagram.
        BpmnCollaboration macro = (BpmnCollaboration) host.find("Root/Macro/MacroProcess1");
        assertTrue(macro.isStereotyped("BPMCore", "BpmMacroProcess"));
        assertSame(owner, macro.getOwner());
        assertEquals("Collaboration Diagram", macro.getProduct().get(0).getName());
    }

    @Test
    void diagramWizardsCreateStereotypedDiagramsAndShowTheirOwner() throws Exception {
        act("new", "Package", "Root/Org");
        ModelElement role = (ModelElement) act("new", "Actor", "Root/Org/Clerk");
        act("stereotype", "Root/Org/Clerk", "BPMCore", "BpmRole");
        // The wizard is given the context element, the diagram name and the description text.
        AbstractDiagram d = UiActions.wizard(loaded, "OrganizationDiagramWizardContributor", role, "Clerks", "who does what");
        assertTrue(d instanceof StaticDiagram && d.isStereotyped("BPMArchitect", "OrganizationDiagram"));
        assertEquals("Clerks", d.getName());
        // The stereotyped actor becomes the diagram's origin, and the description goes to its
        // ModelerModule description note.
        assertSame(role, d.getOrigin());
        assertEquals("who does what", d.getNoteContent("ModelerModule", "description"));
        IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(d);
        // The actor is drawn once on the new diagram, whose style is bpm.
        assertEquals(1, h.getDiagramGraphics(role).size());
        assertEquals("bpm", h.getDiagramNode().getStyle().getName());

        // the process map and process context wizards on a plain package
        Package map = (Package) host.find("Root/Org");
        // An empty description is passed.
        d = UiActions.wizard(loaded, "ProcessMapDiagramWizardContributor", map, "Map", "");
        assertTrue(d.isStereotyped("BPMArchitect", "ProcessMapDiagram"));
        d = UiActions.wizard(loaded, "ProcessContextDiagramWizardContributor", map, "Context", "");
        assertTrue(d.isStereotyped("BPMArchitect", "ProcessContextDiagram"));
    }

    @Test
    void palettesHoldTheRegisteredToolsOnly() throws Exception {
        // Each palette is rendered as text, one line per group with its tool ids in order.
        String text = UiActions.palette(loaded, "ProcessMapDiagram");
        assertTrue(text.contains("\n  Elements: BpmOrganisationDomainDiagramTool BpmMacroProcessDiagramTool BpmProcessDiagramTool BpmCollaborationDiagramTool\n"), text);
        assertTrue(text.contains("\n  Drawing (closed): CREATE_DRAWING_TEXT"), text);
        assertFalse(text.contains("with the base palette"), text);
        text = UiActions.palette(loaded, "OrganizationDiagram");
        // The organisation palette starts with the default Select and Marquee tools.
        assertTrue(text.contains("\n  Default: Select Marquee\n  Elements: BpmActorDiagramTool BpmRoleDiagramTool BpmBusinessUniteDiagramTool\n"), text);
        assertTrue(text.contains("\n  Links: AssumesDiagramTool ResponsibleDiagramTool ParticipantDecompositionDiagramTool "), text);
        assertTrue(UiActions.palette(loaded, "ProcessContextDiagram").contains("BpmCollaborationDiagramTool"));
    }

    @Test
    void boxToolsCreateUnderTheDiagramOriginAndSizeTheNode() throws Exception {
        Package owner = (Package) act("new", "Package", "Root/Tools");
        AbstractDiagram d = UiActions.wizard(loaded, "ProcessMapDiagramWizardContributor", owner, "Map", "");
        // Draws the process tool in a 300 by 150 box at (10, 20) with no parent graphic; the
        // returned text shows the new node with those bounds.
        String text = UiActions.tool(host, loaded, "BpmProcessDiagramTool", d, null, new Rectangle(10, 20, 300, 150));
        // The process is created under the diagram's origin package as Process1 and gets a BPMN
        // Diagram.
        BpmnProcess p = (BpmnProcess) host.find("Root/Tools/Process1");
        assertTrue(p.isStereotyped("BPMCore", "BpmProcess"));
        assertEquals("BPMN Diagram", p.getProduct().get(0).getName());
        assertTrue(text.contains("BpmnProcess 'Process1' (10, 20, 300, 150)"), text);
        UiActions.tool(host, loaded, "BpmCollaborationDiagramTool", d, null, new Rectangle(0, 0, 100, 50));
        assertTrue(((BpmnCollaboration) host.find("Root/Tools/Collaboration1")).isStereotyped("BPMCore", "BpmCollaboration"));
        // a palette tool declared with the host's standard box tool
        UiActions.tool(host, loaded, "BpmEventDiagramTool", d, null, new Rectangle(0, 0, 100, 50));
        // The event tool creates BpmEvent1 carrying the BpmEvent stereotype.
        assertTrue(((ModelElement) host.find("Root/Tools/BpmEvent1")).isStereotyped("BPMCore", "BpmEvent"));
    }

    @Test
    void propertyPageShowsTheStereotypesPropertiesAndWritesThem() throws Exception {
        Package owner = (Package) act("new", "Package", "Root/Page");
        // a diagram of a wizard (a BPMArchitect stereotype): its name and description, and a new name is stored
        AbstractDiagram d = UiActions.wizard(loaded, "ProcessMapDiagramWizardContributor", owner, "Map", "");
        // Shows the page for the diagram and writes Main map into its Name field; the returned
        // text lists the page's sections and their values.
        String shown = UiActions.page(loaded, "BpmPropertyPage", d, "Name", "Main map");
        assertTrue(shown.contains("[Overview]\n    Name = Main map\n  [Description]\n    description = "), shown);
        assertEquals("Main map", d.getName());
        // The matrix is made in one transaction, then owned and named in a second.
        MatrixDefinition m = inTransaction(() -> call(() -> BpmProcessMatrix.create().getElement()));
        inTransaction(() -> {
            m.setOwner(owner);
            m.setName("Matrix");
            return m;
        });
        // with a BPMCore stereotype beside the module's own, its properties too
        act("stereotype", "Root/Page/Matrix", "BPMCore", "BpmElement");
        // reference is written as REF-7, and it is read back from the BPMCore BpmElement property.
        String text = UiActions.page(loaded, "BpmPropertyPage", m, "reference", "REF-7");
        assertTrue(text.contains("[Overview]\n    Name = Matrix\n  [Description]\n    description = \n  [Identification]"), text);
        assertTrue(text.contains("reference = REF-7"), text);
        assertEquals("REF-7", m.getProperty("BPMCore", "BpmElement", "reference"));
        // plain elements are not for this page
        assertTrue(UiActions.page(loaded, "BpmPropertyPage", owner, null, null).contains("is not relevant"));
    }

    @Test
    void savingTheInputAndOutputFieldsKeepsTheSignalFlowsTheyDoNotShow() throws Exception {
        // Billing receives In from the signal Paid and Ordered from Order, and sends Out to Paid.
        act("new", "Package", "Root/Flows");
        act("new", "Class", "Root/Flows/Billing");
        act("new", "Class", "Root/Flows/Order");
        act("new", "Signal", "Root/Flows/Paid");
        // Each row gives a flow name, its source and its target; the flow is made and linked
        // through host actions.
        for (String[] f : new String[][] { { "In", "Paid", "Billing" }, { "Ordered", "Order", "Billing" }, { "Out", "Billing", "Paid" } }) {
            act("new", "InformationFlow", "Root/Flows/" + f[0]);
            act("add", "Root/Flows/" + f[0], "InformationSource", "Root/Flows/" + f[1]);
            act("add", "Root/Flows/" + f[0], "InformationTarget", "Root/Flows/" + f[2]);
        }
        UmlModelElement billing = (UmlModelElement) host.find("Root/Flows/Billing");
        // the fields show no signal; saving what they show leaves the signal flows as they were
        InputElementsFieldData input = new InputElementsFieldData(billing);
        // The input field lists Order only, leaving out the signal Paid.
        assertEquals(List.of(host.find("Root/Flows/Order")), input.getValue());
        input.setValue(input.getValue());
        // Saving the shown list keeps both received flows, In included.
        assertEquals(2, billing.getReceivedInfo().size());
        OutputElementsFieldData output = new OutputElementsFieldData(billing);
        assertEquals(List.of(), output.getValue());
        output.setValue(output.getValue());
        // Saving the empty output list keeps the flow Out to the signal.
        assertEquals(1, billing.getSentInfo().size());
    }

    /** Runs the job while a timer closes each dialog it opens, and gives the texts of the dialogs. */
    private static List<String> closingDialogs(Runnable job, java.util.function.Consumer<Shell> onDialog) {
        // The shells are checked from the display's timer while job runs, so the dialogs that job
        // opens are seen while they wait for input.
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        // A one-slot array, so the lambda can name itself when it reschedules.
        Runnable[] check = new Runnable[1];
        check[0] = () -> {
            for (Shell s : display.getShells()) {
                // Each open, visible shell is recorded as "title: texts" at every tick, so a shell
                // that onDialog leaves open is recorded again 200 ms later.
                if (!s.isDisposed() && s.isVisible()) {
                    seen.add(s.getText() + ": " + texts(s));
                    onDialog.accept(s);
                }
            }
            // Keeps checking for as long as the display lives.
            if (!display.isDisposed()) {
                display.timerExec(200, check[0]);
            }
        };
        display.timerExec(200, check[0]);
        job.run();
        // A negative delay cancels the pending check, so the timer stops once job has returned.
        display.timerExec(-1, check[0]);
        return seen;
    }

    private static String texts(Control c) {
        // Flattens a control tree depth first: labels and text fields give their text and a space,
        // and buttons give [text] and a space. An error box with one label and OK gives "message
        // [OK] ".
        StringBuilder sb = new StringBuilder();
        if (c instanceof org.eclipse.swt.widgets.Label) {
            sb.append(((org.eclipse.swt.widgets.Label) c).getText()).append(' ');
        } else if (c instanceof Text) {
            sb.append(((Text) c).getText()).append(' ');
        } else if (c instanceof Button) {
            sb.append('[').append(((Button) c).getText()).append("] ");
        }
        if (c instanceof org.eclipse.swt.widgets.Composite) {
            for (Control child : ((org.eclipse.swt.widgets.Composite) c).getChildren()) {
                sb.append(texts(child));
            }
        }
        return sb.toString();
    }

    @Test
    void catalogueDialogGivesThePathAndTheChosenFormat() {
        // An array slot, so the dialog made inside the job lambda can be read after the job ends.
        CatalogPackagingDialog[] dialog = new CatalogPackagingDialog[1];
        List<String> seen = closingDialogs(() -> {
            // Made inside the job, because open blocks until the timer presses Generate.
            dialog[0] = new CatalogPackagingDialog(new Shell(Display.getDefault()), "ProcessCatalog");
            assertEquals(org.eclipse.jface.window.Window.OK, dialog[0].open());
        }, shell -> {
            List<Button> buttons = new ArrayList<>();
            collect(shell, buttons);
            Button html = buttons.stream().filter(b -> b.getText().equals("HTML")).findFirst().get();
            // HTML is turned on and Word off by hand, then the HTML selection event is sent so the
            // dialog takes the format and changes the path.
            html.setSelection(true);
            buttons.stream().filter(b -> b.getText().equals("Word (docx)")).findFirst().get().setSelection(false);
            html.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
            buttons.stream().filter(b -> b.getText().equals("Generate")).findFirst().get()
                    .notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
        });
        // The dialog titled Document generation is the first shell the timer saw.
        assertTrue(seen.get(0).startsWith("Document generation: "), seen.toString());
        // The file name is the dialog's name argument with the extension of the chosen format.
        assertTrue(dialog[0].getFilePath().endsWith("/ProcessCatalog.html"), dialog[0].getFilePath());
        assertEquals(DocumentFormat.HTML, dialog[0].getTarget());
    }

    private static void collect(Control c, List<Button> buttons) {
        // Gathers every Button under the control, depth first.
        if (c instanceof Button) {
            buttons.add((Button) c);
        }
        if (c instanceof org.eclipse.swt.widgets.Composite) {
            for (Control child : ((org.eclipse.swt.widgets.Composite) c).getChildren()) {
                collect(child, buttons);
            }
        }
    }

    @Test
    void documentCommandsSayThatDocumentPublisherIsMissing() throws Exception {
        Package p = (Package) act("new", "Package", "Root/Docs");
        for (String id : List.of("ProcessCatalog", "ProductProcessEventControlProductCatalog", "BPMDocumentation", "BPMDocumentationGeneration",
                "BPMDocumentationReverse")) {
            // Each id is looked up as command.<id> in the descriptor, and its class is built
            // through its public no-argument constructor.
            org.modelio.api.module.command.DefaultModuleCommandHandler c = (org.modelio.api.module.command.DefaultModuleCommandHandler) Class
                    .forName(loaded.descriptor.getProperty("command." + id)).getConstructor().newInstance();
            assertTrue(c.accept(List.of(p), module), id);
            // Shell::close shuts the single error dialog, so it is recorded only once.
            List<String> seen = closingDialogs(() -> c.actionPerformed(List.of(p), module), Shell::close);
            assertEquals(1, seen.size(), id);
            // Each " +" takes a run of spaces, so label texts that are empty, before or after the
            // message, do not break the match.
            assertTrue(seen.get(0).matches("Error: +The DocumentPublisher module is needed to generate or reverse documents\\. +\\[OK\\] "), seen.get(0));
        }
        // An empty selection, made by subList(0, 0), is refused.
        assertFalse(new ProcessCatalog().accept(List.of(host.find("Root/Docs")).subList(0, 0), module));
    }

    @Test
    void documentTemplatesListTheProcessesUnderTheArchitectureWithTheirNotes() throws Exception {
        Package sales = architecture("Sales");
        // Order and Ship are BpmProcess-stereotyped BPMN processes with description notes, Paid is
        // a BpmEvent signal, and Memo is a plain class.
        for (String line : new String[] { "new BpmnProcess Root/Sales/Order", "stereotype Root/Sales/Order BPMCore BpmProcess",
                "note Root/Sales/Order ModelerModule description Takes the order", "new BpmnProcess Root/Sales/Ship", "stereotype Root/Sales/Ship BPMCore BpmProcess",
                "note Root/Sales/Ship ModelerModule description Ships the goods", "new Signal Root/Sales/Paid", "stereotype Root/Sales/Paid BPMCore BpmEvent",
                "new Class Root/Sales/Memo" }) {
            // Each line is split on spaces into the words of one host action.
            host.action(line.split(" "));
        }
        DocumentPublisherProxy proxy = proxy();
        java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("bpm");
        for (String template : List.of("BPM", "BPMN", "ProcessEventControlProductCatalog")) {
            // Each template is installed from its jar before it is activated.
            proxy.installTemplate(module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/" + template + ".jar").toFile());
            // Generation may open dialogs, and each one is closed as soon as the timer sees it.
            closingDialogs(() -> proxy.activateTemplate(template, "en", dir.resolve(template + ".html").toString(),
                    List.of(sales), DocumentFormat.HTML), Shell::close);
            // the index page of the site, in the folder of its name less .html
            String text = java.nio.file.Files.readString(dir.resolve(template + "/index.html")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
            // Every template lists both processes with their metaclass and the escaped BpmProcess
            // stereotype.
            assertTrue(text.contains("Order BpmnProcess &lt;&lt;BpmProcess&gt;&gt; Ship BpmnProcess &lt;&lt;BpmProcess&gt;&gt;"), template + text);
            assertFalse(text.contains("Memo"), template + text);
            // Only ProcessEventControlProductCatalog, the one name not starting with BPM, lists
            // the event Paid, while only BPM and BPMN show the notes.
            assertEquals(!template.startsWith("BPM"), text.contains("Paid Signal &lt;&lt;BpmEvent&gt;&gt;"), template + text);
            assertEquals(template.startsWith("BPM"), text.contains("Takes the order") && text.contains("Ships the goods"), template + text);
        }
    }

    /** What the commands do once DocumentPublisher is there: their proxy, handed the peer of the module that the host made. */
    private static DocumentPublisherProxy proxy() throws Exception {
        DocumentPublisherProxy proxy = new DocumentPublisherProxy();
        // The peer field is private, so it is opened by reflection and set to the host's
        // DocumentPublisher peer.
        java.lang.reflect.Field peer = DocumentPublisherProxy.class.getDeclaredField("peer");
        peer.setAccessible(true);
        peer.set(proxy, host.modules.get("DocumentPublisher").module.getPeerModule());
        return proxy;
    }

    /** The BPM documentation in Word of a new architecture holding the processes Order and Ship, with their notes. */
    private static java.nio.file.Path bpmWordDocument(String name) throws Exception {
        Package p = architecture(name);
        // Each string is a process name followed by its note, cut at the first space: "Order Takes
        // the order" gives the process Order with the note Takes the order.
        for (String process : new String[] { "Order Takes the order", "Ship Ships the goods" }) {
            String path = "Root/" + name + "/" + process.split(" ")[0];
            host.action("new", "BpmnProcess", path);
            host.action("stereotype", path, "BPMCore", "BpmProcess");
            host.action("note", path, "ModelerModule", "description", process.substring(process.indexOf(' ') + 1));
        }
        DocumentPublisherProxy proxy = proxy();
        proxy.installTemplate(module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates/BPM.jar").toFile());
        // A fresh temporary directory per call, so documents from different calls never share a
        // path.
        java.nio.file.Path docx = java.nio.file.Files.createTempDirectory("bpm").resolve(name + ".docx");
        // OPENXML writes the Word file at that path, and any dialogs that the generation opens are
        // closed.
        closingDialogs(() -> proxy.activateTemplate("BPM", "en", docx.toString(), List.of(p), DocumentFormat.OPENXML), Shell::close);
        return docx;
    }

    @Test
    void bpmDocumentationEditedInWordIsReadBackByTheReverse() throws Exception {
        java.nio.file.Path docx = bpmWordDocument("Stock");
        ModelElement order = (ModelElement) host.find("Root/Stock/Order");
        try (XWPFDocument word = new XWPFDocument(java.nio.file.Files.newInputStream(docx))) {
            // the note is a content control tagged with its element: its text is changed in Word
            XWPFParagraph note = word.getParagraphs().stream().filter(x -> x.getText().equals("Takes the order")).findFirst().get();
            // The content control's tag is the UUID of Order, which ties the text back to its
            // element.
            assertEquals(order.getUuid(), ((XWPFSDT) note.getIRuns().stream().filter(XWPFSDT.class::isInstance).findFirst().get()).getTag());
            // The first text of the first run inside the paragraph's first content control is
            // replaced, as an edit in Word would do.
            note.getCTP().getSdtArray(0).getSdtContent().getRArray(0).getTArray(0).setStringValue("Takes and checks the order");
            try (java.io.OutputStream os = java.nio.file.Files.newOutputStream(docx)) {
                // The document is written back over the same file before the reverse reads it.
                word.write(os);
            }
        }
        // what BPMDocumentationReverse does with the file chosen
        proxy().reverse(docx.toFile());
        // The reverse stores the edited text as Order's description, while Ship's untouched note
        // stays as it was.
        assertEquals("Takes and checks the order", order.getNoteContent("ModelerModule", "description"));
        assertEquals("Ships the goods", ((ModelElement) host.find("Root/Stock/Ship")).getNoteContent("ModelerModule", "description"));
    }

    @Test
    void bpmDocumentationInWordIsMadeOnDocumentPublishersSimpleCobaltStylesheet() throws Exception {
        try (XWPFDocument word = new XWPFDocument(java.nio.file.Files.newInputStream(bpmWordDocument("Depot")))) {
            // the stylesheet defines the styles of the template's sections, paragraphs and table
            assertNotNull(word.getStyles());
            // Every body paragraph uses Section or Paragraph, and the set equality shows that both
            // are used.
            assertEquals(java.util.Set.of("Section", "Paragraph"), word.getParagraphs().stream().map(XWPFParagraph::getStyle).collect(java.util.stream.Collectors.toSet()));
            // The two paragraph styles and the first table's style are all defined in the
            // document's styles.
            assertTrue(List.of("Section", "Paragraph", word.getTables().get(0).getStyleID()).stream().allMatch(word.getStyles()::styleExist));
        }
    }

    @Test
    void peerAndApiProxiesWrapStereotypedElements() throws Exception {
        // The peer module reports the module's name and version.
        assertEquals("BPMArchitect", module.getPeerModule().getName());
        assertEquals("3.1.0", module.getPeerModule().getVersion().toString());
        StaticDiagram d = inTransaction(() -> call(() -> ProcessMapDiagram.create().getElement()));
        assertTrue(d.isStereotyped("BPMArchitect", "ProcessMapDiagram"));
        // The proxy accepts a diagram that was created stereotyped.
        assertNotNull(ProcessMapDiagram.instantiate(d));
        StaticDiagram plain = inTransaction(() -> (StaticDiagram) host.session.getModel().createElement("StaticDiagram"));
        // A StaticDiagram without the stereotype is refused with an exception rather than a null
        // proxy.
        assertThrows(Exception.class, () -> ProcessMapDiagram.instantiate(plain));
    }
}
