/*
 * Exercises the designer commands of the Workflow module against one in-process Host that is
 * started once and shared by every test. The tests run in the order their annotations give and
 * build on each other's model. Test 1 creates the "Workflow" state machine in Docs, test 2 its
 * component, test 3 the first archive, and test 5 assigns Spec to the workflow; later tests read
 * that state. Dialogs are answered through UiDriver.withDialog, and commands that would open a
 * file dialog are subclassed to return a path under the temporary directory.
 */
package com.ralvodex.module.workflow;

import static com.ralvodex.module.workflow.UiDriver.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.workflow.api.workflow.infrastructure.dependency.WorkflowAssignment;
import com.ralvodex.module.workflow.api.workflow.standard.artifact.WorkflowComponent;
import com.ralvodex.module.workflow.api.workflow.standard.statemachine.WorkflowDefinition;
import com.ralvodex.module.workflow.handlers.commands.CreateReportMatrixCommand;
import com.ralvodex.module.workflow.handlers.commands.CreateWorkflowCommand;
import com.ralvodex.module.workflow.handlers.commands.CreateWorkflowComponentCommand;
import com.ralvodex.module.workflow.handlers.commands.ShowWorkflowExplorerCommand;
import com.ralvodex.module.workflow.handlers.commands.archive.PackageWorkflowsCommand;
import com.ralvodex.module.workflow.handlers.commands.documentation.GenerateWorkflowDocumentationCommand;
import com.ralvodex.module.workflow.handlers.commands.assignworkflow.AddToWorkflowCommand;
import com.ralvodex.module.workflow.handlers.commands.createoverview.CreateOverviewMatrixCommand;
import com.ralvodex.module.workflow.handlers.commands.propertydefinition.CreateWorkflowPropertyDefinitionCommand;
import com.ralvodex.module.workflow.handlers.diagrams.WorkflowDiagramCustomizer;
import com.ralvodex.module.workflow.handlers.propertypage.definition.WorkflowDefinitionFields;
import com.ralvodex.module.workflow.model.data.publish.WorkflowDataReader;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipFile;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.ui.form.fields.StringField;
import org.modelio.gproject.ramc.core.packaging.IModelComponentContributor;
import org.modelio.host.DiagramService;
import org.modelio.host.Host;
import org.modelio.host.UiActions;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.behavior.stateMachineModel.InitialPseudoState;
import org.modelio.metamodel.uml.behavior.stateMachineModel.State;
import org.modelio.metamodel.uml.behavior.stateMachineModel.StateMachine;
import org.modelio.metamodel.uml.behavior.stateMachineModel.Transition;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.DynamicPropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The designer's side of the Workflow module, behind its licence check as in WorkflowTest: a workflow and a
 * component are created in "Docs", then packaged, matrixed, explored, shown on the property page, decorated
 * on its diagram and exported; "Spec" is assigned to the new workflow on the way.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class WorkflowDesignTest {
    static Host host;

    static IModule module;

    /**
     * One temporary directory for the whole run, holding the archives and the documentation
     * target.
     */
    @TempDir
    static Path projectDir;

    @BeforeAll
    static void start() throws Exception {
        // The host writes its log to an in-memory stream that nothing reads.
        host = new Host(new PrintStream(new ByteArrayOutputStream(), true));
        host.start();
        module = host.modules.get("Workflow").module;
        // Designer mode is on for every test; only the customizer test turns it off, and it
        // restores it in a finally block.
        module.getModuleContext().getConfiguration().setParameterValue("Designer_mode", "true");
        host.action("new", "Package", "Root/Docs");
        host.action("new", "Class", "Root/Docs/Spec");
        // Must come before any withDialog call, which activates this window.
        openMainWindow();
    }

    @Test
    @Order(1)
    void createWorkflowBuildsTheFirstStateTheDiagramAndTheDefinition() {
        MObject docs = host.find("Root/Docs");
        DefaultModuleCommandHandler cmd = command("CreateWorkflowCommand", new CreateWorkflowCommand());
        // Both checks must pass for Docs: the command accepts the selection and is active for it.
        assertTrue(cmd.accept(List.of(docs), module) && cmd.isActiveFor(List.of(docs), module));
        withDialog(shell -> {
            // Taken before the edits so that its state can be checked while the dialog is still
            // incomplete.
            Button ok = button(shell, IDialogConstants.OK_LABEL);
            field(shell, "workflow.definition.version").setText("1.0");
            // DefaultSelection stands for pressing Enter, which commits the field's text.
            field(shell, "workflow.definition.version").notifyListeners(SWT.DefaultSelection, new org.eclipse.swt.widgets.Event());
            // no scope yet: the definition cannot be applied
            assertFalse(ok.isEnabled());
            // Adds the default scope, whose ModelElement metaclass is checked below.
            press(shell, "Add");
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(docs), module));

        // The command names the machine "Workflow" and places it in Docs; its Top region holds the
        // Entry pseudo state and the first state, "Initial".
        StateMachine machine = (StateMachine) host.find("Root/Docs/Workflow");
        assertTrue(WorkflowDefinition.canInstantiate(machine));
        WorkflowDefinition wd = WorkflowDefinition.instantiate(machine);
        assertEquals("1.0", wd.getWorkflowDefinitionVersion());
        assertEquals("ModelElement", wd.getScopes().get(0).metaclass.getName());
        State initial = (State) host.find("Root/Docs/Workflow/Top/Initial");
        InitialPseudoState entry = (InitialPseudoState) host.find("Root/Docs/Workflow/Top/Entry");
        Transition assign = entry.getOutGoing().get(0);
        assertEquals(initial, assign.getTarget());
        assertEquals("Assign", assign.getName());
        assertEquals("Initial state of Workflow", initial.getNoteContent("ModelerModule", "description"));
        AbstractDiagram diagram = machine.getProduct().get(0);
        assertTrue(diagram.isStereotyped("Workflow", "Workflow.diagram"));
        // graphics counts the graphics of each vertex of Top and of its outgoing transitions:
        // Entry, Initial and the Assign transition, one each, make 3.
        assertEquals(3, graphics(diagram).size());
    }

    @Test
    @Order(2)
    void createComponentStartsAtVersionOne() {
        MObject docs = host.find("Root/Docs");
        DefaultModuleCommandHandler cmd = command("CreateWorkflowComponentCommand", new CreateWorkflowComponentCommand());
        assertTrue(cmd.accept(List.of(docs), module) && cmd.isActiveFor(List.of(docs), module));
        withDialog(shell -> {
            // A new component's version starts at "1.0.0".
            assertEquals("1.0.0", field(shell, "component.version").getText());
            Text provider = field(shell, "component.provider");
            provider.setText("ACME");
            provider.notifyListeners(SWT.DefaultSelection, new org.eclipse.swt.widgets.Event());
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(docs), module));

        // The command names the new artifact "Workflow component".
        WorkflowComponent wc = WorkflowComponent.instantiate((Artifact) host.find("Root/Docs/Workflow component"));
        assertEquals("1.0.0", wc.getComponentVersion());
        assertEquals("ACME", wc.getComponentProvider());
    }

    @Test
    @Order(3)
    void packageWritesTheWorkflowsArchive() throws Exception {
        StateMachine machine = (StateMachine) host.find("Root/Docs/Workflow");
        Path target = projectDir.resolve("Workflow-1.0.workflows");
        // the desktop's save dialog answers the path
        PackageWorkflowsCommand cmd = new PackageWorkflowsCommand() {
            @Override
            protected Path promptArchivePath(Path projectPath, WorkflowComponent wc) {
                return target;
            }
        };
        // This call is made for its descriptor assertion only; the handler it returns is dropped,
        // and the subclass above runs the action.
        command("PackageWorkflowsCommand", new PackageWorkflowsCommand());
        assertTrue(cmd.accept(List.of(machine), module));
        // The dialog that opens is answered with its "Package Workflow component" button.
        withDialog(shell -> press(shell, "Package Workflow component"), () -> cmd.actionPerformed(List.of(machine), module));

        try (ZipFile zip = new ZipFile(target.toFile())) {
            Set<String> names = zip.stream().map(e -> e.getName()).collect(Collectors.toSet());
            // The archive holds exactly three entries; the image is named after the machine's
            // UUID.
            assertEquals(Set.of("workflow_component.xml", "model.ramc", machine.getUuid() + ".png"), names);
            String xml = new String(zip.getInputStream(zip.getEntry("workflow_component.xml")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(xml.contains("<name>Workflow</name>") && xml.contains("<name>Initial</name>"), xml);
        }
        // the new component manifests the workflow and keeps the archive's name
        WorkflowComponent wc = WorkflowDefinition.instantiate(machine).getFirstComponent();
        // Packaging sets the component's file name to the archive's absolute path.
        assertEquals(target.toAbsolutePath().toString(), wc.getElement().getFileName());
    }

    @Test
    @Order(4)
    void createPropertyDefinitionPointsAtTheWorkflowResolver() {
        PropertyTableDefinition table;
        // Creating a model element needs an open transaction; the table is made without an owner.
        try (ITransaction t = host.session.createTransaction("table")) {
            table = host.session.create(PropertyTableDefinition.class, null);
            table.setName("Tracking");
            t.commit();
        }
        DefaultModuleCommandHandler cmd = command("CreateWorkflowPropertyDefinitionCommand", new CreateWorkflowPropertyDefinitionCommand());
        assertTrue(cmd.accept(List.of(table), module));
        withDialog(shell -> {
            // nothing chosen yet
            assertFalse(button(shell, IDialogConstants.OK_LABEL).isEnabled());
            // The first editable bordered text in the dialog takes the property name.
            text(shell, SWT.BORDER).setText("Status");
            // The first entry of the first combo chooses the workflow, which at this point is the
            // only one in the model.
            select(all(shell, Combo.class).get(0), 0);
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(table), module));

        DynamicPropertyDefinition pdef = (DynamicPropertyDefinition) table.getOwned().get(0);
        assertEquals("Status", pdef.getName());
        assertEquals("WorkflowDynamicPropertyResolver", pdef.getProperty("Constraints", "DynamicPropertyResolver"));
        // The default value is the toString of the Initial state, where every new assignment
        // starts.
        assertEquals(host.find("Root/Docs/Workflow/Top/Initial").toString(), pdef.getDefaultValue());
    }

    @Test
    @Order(5)
    void overviewMatrixMarksTheStateOfEachAssignedElement() throws Exception {
        MObject spec = host.find("Root/Docs/Spec");
        DefaultModuleCommandHandler add = command("AddToWorkflowCommand", new AddToWorkflowCommand());
        withDialog(shell -> {
            // Selecting the first workflow and confirming assigns Spec to it, which the next
            // assertion checks.
            select(all(shell, Combo.class).get(0), 0);
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> add.actionPerformed(List.of(spec), module));
        assertNotNull(WorkflowAssignment.instantiate(spec, (StateMachine) host.find("Root/Docs/Workflow")));

        MObject docs = host.find("Root/Docs");
        DefaultModuleCommandHandler cmd = command("CreateOverviewMatrixCommand", new CreateOverviewMatrixCommand());
        assertTrue(cmd.accept(List.of(docs), module));
        withDialog(shell -> {
            // Docs has no workflow to preselect
            assertFalse(button(shell, IDialogConstants.OK_LABEL).isEnabled());
            select(all(shell, Combo.class).get(0), 0);
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> cmd.actionPerformed(List.of(docs), module));

        String matrix = host.action("matrix", "Root/Docs/Workflow overview of Docs");
        // One column per state, one row per assigned element; Spec sits in Initial, so its cell is
        // true.
        assertEquals("matrix Workflow overview of Docs: | Initial\n  Spec | true", matrix);
    }

    @Test
    @Order(6)
    void reportMatrixListsTheLastTransitionOfEachAssignment() throws Exception {
        MObject docs = host.find("Root/Docs");
        DefaultModuleCommandHandler cmd = command("CreateReportMatrixCommand", new CreateReportMatrixCommand());
        assertTrue(cmd.accept(List.of(docs), module));
        // This command opens no dialog, so it runs directly; the matrix is named after the
        // package, "Docs matrix".
        cmd.actionPerformed(List.of(docs), module);
        MatrixDefinition report = (MatrixDefinition) host.find("Root/Docs/Docs matrix");
        String matrix = host.action("matrix", "Root/Docs/Docs matrix");
        assertTrue(matrix.contains("| Element | State | Last comment | Last transition date | Last transition | "), matrix);
        // Rows are numbered from 1, and Spec's row shows its current state.
        assertTrue(matrix.contains("1 | Class 'Spec' | State 'Initial' | "), matrix);
        assertTrue(matrix.contains("| Transition 'Assign' | "), matrix);
        // The column headers come from a nested label provider class, recorded in the matrix's
        // "Matrix" properties.
        assertTrue(report.getProperty("Matrix", "colHeaderLabelProvider").endsWith("WorkflowReportMatrixX$XLabelProvider"));

        // the host's matrix wizard builds the same matrix on its context, here the managed element itself
        UiActions.wizard(host.modules.get("Workflow"), "WorkflowReportMatrixWizard", (ModelElement) host.find("Root/Docs/Spec"), "Report", "by the wizard");
        matrix = host.action("matrix", "Root/Docs/Spec/Report");
        assertTrue(matrix.startsWith("matrix Report: | Element | State | Last comment | ") && matrix.contains("\n  1 | Class 'Spec' | State 'Initial' | "), matrix);
    }

    @Test
    @Order(7)
    void theExplorerShowsTheWorkflowsTheirStatesAndTheirElements() throws Exception {
        // a second workflow of the same name, in another package
        host.action("new", "StateMachine", "Root/Workflow");
        host.action("stereotype", "Root/Workflow", "Workflow", "Workflow.definition");
        mainWindow.forceActive();
        spin(5);
        new ShowWorkflowExplorerCommand().actionPerformed(List.of(), module);
        // The explorer is not modal: actionPerformed returns, and its shell is found by its title.
        Shell explorer = Arrays.stream(Display.getDefault().getShells()).filter(s -> s.getText().equals("Workflow explorer")).findFirst().orElseThrow();
        try {
            Tree tree = all(explorer, Tree.class).get(0);
            // Waits until the tree has two roots, for at most 100 tries of 5 rounds each.
            for (int i = 0; i < 100 && tree.getItemCount() < 2; i++) {
                spin(5);
            }
            List<String> roots = new ArrayList<>();
            Arrays.stream(tree.getItems()).forEach(item -> roots.add(item.getText()));
            // Both roots are listed under the same name; the explorer keeps both and does not
            // merge them.
            assertEquals(List.of("Workflow", "Workflow"), roots);
        } finally {
            // Closed even when an assertion fails, so it does not stay open for the following
            // tests.
            explorer.close();
        }
    }

    @Test
    @Order(8)
    void thePropertyPageShowsTheDefinitionAndTheStateOfAManagedElement() throws Exception {
        Host.Loaded l = host.modules.get("Workflow");
        // UiActions.page renders the property page as text, with each field shown as "key =
        // value".
        String definition = UiActions.page(l, "WorkflowPropertyPage", (ModelElement) host.find("Root/Docs/Workflow"), null, null);
        assertTrue(definition.contains("workflow.definition.version = 1.0"), definition);
        String managed = UiActions.page(l, "WorkflowPropertyPage", (ModelElement) host.find("Root/Docs/Spec"), null, null);
        assertTrue(managed.contains("Initial"), managed);
        // Docs is neither a workflow nor a managed element, so the page says it is not relevant.
        assertTrue(UiActions.page(l, "WorkflowPropertyPage", (ModelElement) host.find("Root/Docs"), null, null).contains("not relevant"));
    }

    /**
     * Shares order 8 with the property page test; neither leaves the model changed, so they may
     * run in either order.
     */
    @Test
    @Order(8)
    void aWorkflowNameOutsideTheNameRuleIsRefusedWithTheRule() {
        StateMachine machine = (StateMachine) host.find("Root/Docs/Workflow");
        Shell page = new Shell(Display.getDefault());
        try {
            // The definition fields are built on a throwaway shell; the first field edits the
            // workflow name.
            StringField name = (StringField) new WorkflowDefinitionFields(module.getModuleContext())
                    .createFields(new FormToolkit(Display.getDefault()), page, machine, null).get(0);
            name.setText("Workflow");
            assertEquals(null, name.getValidationError());
            // The slash is outside the allowed characters, so this name is refused.
            name.setText("Review/2");
            assertEquals("The workflow name must be made of letters, digits, spaces, dots, underscores or hyphens, and must not be empty",
                    name.getValidationError());
            // The refused name never reaches the model, which keeps "Workflow".
            assertEquals("Workflow", machine.getName());
        } finally {
            page.dispose();
        }
    }

    @Test
    @Order(9)
    void theCustomizerColoursWhatTheUserMayWalk() {
        // The decorator colours the diagram as a user in the non-designer mode would see it.
        module.getModuleContext().getConfiguration().setParameterValue("Designer_mode", "false");
        try {
            StateMachine machine = (StateMachine) host.find("Root/Docs/Workflow");
            IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(machine.getProduct().get(0));
            List<DiagramService.Decoration> decorations = DiagramService.decorate(h, new WorkflowDiagramCustomizer().getDynamicDecorator());
            DiagramService.Decoration transition = decorations.stream().filter(d -> d.getElement() instanceof Transition).findFirst().orElseThrow();
            DiagramService.Decoration state = decorations.stream().filter(d -> d.getElement() instanceof State).findFirst().orElseThrow();
            // A transition the user may take gets a line colour.
            assertEquals("000,150,000", transition.lineColor);
            // the last state has no way out
            assertEquals(null, state.lineColor);
        } finally {
            module.getModuleContext().getConfiguration().setParameterValue("Designer_mode", "true");
        }
    }

    @Test
    @Order(10)
    void theModelComponentExportsTheWorkflowDiagramsAndProfile() {
        StateMachine machine = (StateMachine) host.find("Root/Docs/Workflow");
        // The contributor is built over this single machine only.
        IModelComponentContributor c = ((com.ralvodex.module.workflow.impl.WorkflowModule) module).getModelComponentContributor(() -> List.of(machine));
        // The only element exported is the machine's diagram.
        assertEquals(Set.of(machine.getProduct().get(0)), c.getElements());
        assertEquals(4, c.getTagTypes().size());
        assertEquals(1, c.getNoteTypes().size());
        // The first dependency stereotype exported is the assignment stereotype.
        assertEquals("Workflow.assignment", c.getDependencyStereotypes().iterator().next().getName());
    }

    @Test
    @Order(11)
    void theDocumentationDialogEditsTheGenerationParameters() {
        StateMachine machine = (StateMachine) host.find("Root/Docs/Workflow");
        java.util.Map<String, String> params = new java.util.HashMap<>();
        // These keys start out empty; Title, the format, the stylesheet, the target, the workflow
        // and History are filled in below.
        for (String k : List.of("Address", "Author", "Category", "Copyright", "Status", "Subject", "Version")) {
            params.put(k, "");
        }
        params.put("Title", "Docs workflows");
        params.put("FORMAT", "HTML");
        params.put("STYLESHEET", "default.css");
        params.put("TARGET", projectDir.resolve("doc").resolve("Docs_workflows.html").toString());
        params.put("Workflow", machine.getUuid());
        params.put("History", "No");
        // The anonymous subclass exposes the protected askForParameters so that the dialog can be
        // answered here.
        var cmd = new GenerateWorkflowDocumentationCommand() {
            boolean ask() {
                return askForParameters(List.of(host.find("Root/Docs")), module, params);
            }
        };
        // Called for its descriptor assertion only; the handler it returns is not used.
        UiDriver.command(host, "GenerateWorkflowDocumentationCommand", new GenerateWorkflowDocumentationCommand());
        // A one-slot array carries the dialog's answer out of the lambda.
        boolean[] ok = new boolean[1];
        withDialog(shell -> {
            // The title field is found by its preset value, "Docs workflows".
            Text title = all(shell, Text.class).stream().filter(t -> t.getText().equals("Docs workflows")).findFirst().orElseThrow();
            title.setText("Review report");
            press(shell, IDialogConstants.OK_LABEL);
        }, () -> ok[0] = cmd.ask());
        assertTrue(ok[0]);
        assertEquals("Review report", params.get("Title"));
        // The target's file name follows the new title, with spaces turned into underscores:
        // "Review report" gives "Review_report.html" in the same directory.
        assertEquals(projectDir.resolve("doc").resolve("Review_report.html").toString(), params.get("TARGET"));
        assertEquals("No", params.get("History"));
        // Statistics was not among the parameters passed in; the dialog adds it with "Yes".
        assertEquals("Yes", params.get("Statistics"));
        assertEquals(machine.getUuid(), params.get("Workflow"));
    }

    @Test
    @Order(12)
    void repackagingWritesTheSyncedVersionIntoTheArchive() throws Exception {
        StateMachine machine = (StateMachine) host.find("Root/Docs/Workflow");
        // The version change needs an open transaction; it moves the definition from "1.0" to
        // "2.0".
        try (ITransaction t = host.session.createTransaction("version")) {
            WorkflowDefinition.instantiate(machine).setWorkflowDefinitionVersion("2.0");
            t.commit();
        }
        Path target = projectDir.resolve("Workflow-2.0.workflows");
        PackageWorkflowsCommand cmd = new PackageWorkflowsCommand() {
            @Override
            protected Path promptArchivePath(Path projectPath, WorkflowComponent wc) {
                return target;
            }
        };
        // the component's version is kept, so it follows the definition's
        withDialog(shell -> press(shell, "Package Workflow component"), () -> cmd.actionPerformed(List.of(machine), module));

        assertEquals("2.0", WorkflowDefinition.instantiate(machine).getFirstComponent().getComponentVersion());
        try (ZipFile zip = new ZipFile(target.toFile())) {
            // The version written into the archive's descriptor is read back from the new archive.
            assertEquals("2.0", WorkflowDataReader.read(zip.getInputStream(zip.getEntry("workflow_component.xml"))).getVersion());
        }
    }

    // ---- helpers

    static DefaultModuleCommandHandler command(String id, DefaultModuleCommandHandler handler) {
        // Binds UiDriver.command to the shared host.
        return UiDriver.command(host, id, handler);
    }

    static List<Object> graphics(AbstractDiagram diagram) {
        IDiagramHandle h = host.services.getDiagramService().getDiagramHandle(diagram);
        List<Object> res = new ArrayList<>();
        // Each direct sub element of the Top region is treated as a state vertex; its graphics are
        // added first, then those of each of its outgoing transitions.
        for (MObject e : ((StateMachine) diagram.getOrigin()).getTop().getSub()) {
            res.addAll(h.getDiagramGraphics(e));
            for (Transition t : ((org.modelio.metamodel.uml.behavior.stateMachineModel.StateVertex) e).getOutGoing()) {
                res.addAll(h.getDiagramGraphics(t));
            }
        }
        return res;
    }

    /** The text beside the label that names a field's data. */
    static Text field(Shell shell, String name) {
        for (Label label : all(shell, Label.class)) {
            if (name.equals(label.getText())) {
                // Returns the first Text in the label's parent composite, since a field's label
                // and text share one parent.
                return all(label.getParent(), Text.class).get(0);
            }
        }
        // Fails the test when no label has exactly this text.
        throw new AssertionError("no field " + name);
    }
}
