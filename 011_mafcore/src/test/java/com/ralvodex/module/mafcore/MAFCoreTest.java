/*
 * Runs the MAFCore module inside one Host, which is started once for the whole class, and checks
 * its behaviour end to end: the profile proxies, deployment and migration, catalog templates and
 * their dialogs, matrices and Excel export, element and diagram commands, diagram tools, wizards,
 * palettes and model transformations. A model is set up through host.action, which takes a command
 * word and its arguments, so a line such as "new Class Root/X" is split on spaces. Dialogs are
 * driven by closingDialogs, which polls the open shells on a timer while a job runs and hands each
 * shell to a callback. All tests share the host and its model, so they mostly build under their
 * own packages, such as Root/Old or Root/Rights.
 */
package com.ralvodex.module.mafcore;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.mafcore.api.businessarchitecture.dependency.Habilitation;
import com.ralvodex.module.mafcore.api.businessarchitecture.node.TogafLocation;
import com.ralvodex.module.documentpublisher.api.IDocumentPublisherPeerModule;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.mafcore.catalog.dialog.CatalogPackagingDialog;
import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.garvato.modelio.persistentprofile.impl.PersistentProfileDeployer;
import com.ralvodex.module.togafarchitect.transfo.datamodel.DataModelGenerator;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Consumer;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.parameter.IParameterGroupModel;
import org.modelio.api.module.parameter.IParameterModel;
import org.modelio.host.Host;
import org.modelio.host.UiActions;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition;
import org.modelio.metamodel.uml.informationFlow.InformationFlow;
import org.modelio.metamodel.uml.statik.Node;
import org.modelio.metamodel.uml.statik.Port;
import org.modelio.metamodel.uml.statik.PortOrientation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.vcore.smkernel.mapi.MObject;

class MAFCoreTest {
    /**
     * Created and started by start before any test runs; tests reach the model and services
     * through its action, find, session and services members.
     */
    static Host host;

    /**
     * The console text captured right after startup, which hostStartsMafCoreFromItsDescriptor
     * reads.
     */
    static String started;

    /**
     * Everything the host prints lands here through the PrintStream built in start.
     */
    static ByteArrayOutputStream out = new ByteArrayOutputStream();

    @BeforeAll
    static void start() throws Exception {
        host = new Host(new PrintStream(out, true));
        host.start();
        // A snapshot taken once, so anything the host prints later is not part of started.
        started = out.toString();
    }

    @Test
    void hostStartsMafCoreFromItsDescriptor() {
        // The whole startup log is passed as the failure message, so a failure shows what the host
        // printed.
        assertTrue(started.contains("module MAFCore: started"), started);
    }

    @Test
    void parameterPageShowsDisplayNoteFromTheConfiguration() {
        // DisplayNote is expected as the first parameter of the first group, with the value TRUE
        // taken from the module configuration.
        IParameterGroupModel group = MAFCoreModule.getInstance().getParametersEditionModel().getGroups().get(0);
        IParameterModel displayNote = group.getParameters().get(0);
        assertEquals("DisplayNote", displayNote.getName());
        assertEquals("TRUE", displayNote.getValue());
        // Reading the parameters model a second time must give an equal parameter model, so
        // repeated reads agree.
        assertEquals(displayNote, MAFCoreModule.getInstance().getParametersEditionModel().getGroups().get(0).getParameters().get(0));
    }

    @Test
    void proxiesCreateStereotypedElementsWithTypedProperties() throws Exception {
        assertEquals("3.4.0", MAFCoreModule.getPeer().getVersion().toString());
        // The transaction is never committed, so these assertions run on uncommitted elements
        // inside it.
        try (ITransaction t = host.session.createTransaction("test")) {
            // create makes a new element that also answers true for the TogafElement stereotype,
            // which is checked next.
            TogafLocation location = TogafLocation.create();
            assertTrue(location.getElement().isStereotyped("MAFCore", "TogafElement"));
            location.setCategory("site");
            // the parent stereotype's table is reached through the child's
            location.setReference("R-1");
            assertEquals("site", location.getCategory());
            assertEquals("R-1", location.getReference());

            // The read right is a Boolean property, so getRead returns Boolean.TRUE after
            // setRead(true).
            Habilitation habilitation = Habilitation.create();
            habilitation.setRead(true);
            assertEquals(Boolean.TRUE, habilitation.getRead());
            // This dependency does not carry the Habilitation stereotype, so instantiate must
            // refuse it with an exception.
            Dependency plain = (Dependency) host.session.getModel().createElement("Dependency");
            assertThrows(Exception.class, () -> Habilitation.instantiate(plain));
        }
    }

    @Test
    void deployAppliesTheFrameworkPatternAndTagsTheProjectVersion() throws Exception {
        // Creates an empty package and declares a project rooted at it, so that the deploy command
        // has a project to tag.
        host.action("new", "Package", "Root/Deployed");
        host.action("project", "DeployedProject", "Root/Deployed");
        assertEquals("ran MAFCore DeployFrameworkCommand", host.action("run", "MAFCore", "DeployFrameworkCommand", "Root/Deployed"));
        // Deploying puts a BusinessEntities package under the target and tags the project with the
        // module version.
        assertTrue(((ModelElement) host.find("Root/Deployed/BusinessEntities")).isStereotyped("MAFCore", "BusinessEntities"));
        assertEquals("3.4.0", ((ModelElement) host.find("DeployedProject")).getTagValue("MAFCore", "mafcore.modelVersion"));
        // an up-to-date project is not offered the migration
        assertTrue(host.action("run", "MAFCore", "ModelMigrationCommand", "Root/Deployed").contains("not available"));
    }

    @Test
    void migrationTurnsOldTagsAndFlowsIntoTheNewForms() throws Exception {
        // Builds an old-style model: a TogafLocation node whose category is a plain tag, a
        // dependency carrying the rights as a letter string, and a second IOFlow dependency drawn
        // on a diagram. By the expectation further down, the string -R-D grants read and delete
        // only, which gives false, true, false, true.
        for (String line : new String[] { "new Package Root/Old", "project OldProject Root/Old", "new Node Root/Old/Paris",
                "stereotype Root/Old/Paris MAFCore TogafLocation", "tag Root/Old/Paris MAFCore TogafLocation_category site",
                "new Class Root/Old/Order", "new Class Root/Old/Invoice", "link Dependency Root/Old/Order Root/Old/Invoice rights",
                "stereotype Root/Old/Order/rights MAFCore IOFlow", "tag Root/Old/Order/rights MAFCore IOFlow_habilitation -R-D",
                "link Dependency Root/Old/Invoice Root/Old/Order billing", "stereotype Root/Old/Invoice/billing MAFCore IOFlow",
                "new StaticDiagram Root/Old/Flows", "stereotype Root/Old/Flows MAFCore TogafLocationDiagram",
                "decorate Root/Old/Flows Root/Old/Order Root/Old/Invoice Root/Old/Invoice/billing" }) {
            // Each line is split on single spaces into the command word and its arguments, so no
            // name used here can contain a space.
            host.action(line.split(" "));
        }
        // The old billing dependency's link is given an orthogonal router and a red line colour,
        // so the test can check that the migrated link keeps both.
        IDiagramHandle flows = host.services.getDiagramService().getDiagramHandle((AbstractDiagram) host.find("Root/Old/Flows"));
        IDiagramLink old = (IDiagramLink) flows.getDiagramGraphics(host.find("Root/Old/Invoice/billing")).get(0);
        old.setRouterKind(IDiagramLink.LinkRouterKind.ORTHOGONAL);
        old.setProperty("LINECOLOR", "red");
        // After migration, the category is read through the property and the old tag no longer
        // exists.
        host.action("run", "MAFCore", "ModelMigrationCommand", "Root/Old");
        TogafLocation paris = TogafLocation.instantiate((Node) host.find("Root/Old/Paris"));
        assertEquals("site", paris.getCategory());
        assertNull(paris.getElement().getTag("MAFCore", "TogafLocation_category"));
        Habilitation rights = Habilitation.instantiate((Dependency) host.find("Root/Old/Order/rights"));
        assertEquals(List.of(false, true, false, true), List.of(rights.getCreate(), rights.getRead(), rights.getUpdate(), rights.getDelete()));
        // The billing dependency is replaced by an InformationFlow at the same path. It goes from
        // Invoice to Order, and Invoice is left with no dependency.
        InformationFlow billing = (InformationFlow) host.find("Root/Old/Invoice/billing");
        assertTrue(billing.isStereotyped("MAFCore", "IOFlow"));
        assertEquals(List.of(host.find("Root/Old/Order")), billing.getInformationTarget());
        assertTrue(((ModelElement) host.find("Root/Old/Invoice")).getDependsOnDependency().isEmpty());
        // the diagram shows the flow where it showed the dependency, drawn the same way
        IDiagramLink shown = (IDiagramLink) flows.getDiagramGraphics(billing).get(0);
        assertEquals(IDiagramLink.LinkRouterKind.ORTHOGONAL, shown.getRouterKind());
        assertEquals("red", shown.getProperty("LINECOLOR"));
        // Only one graphic shows the flow, so the old link is not left beside the new one.
        assertEquals(List.of(shown), flows.getDiagramGraphics(billing));
        // The migrated project is tagged with the same version that deployment writes.
        assertEquals("3.4.0", ((ModelElement) host.find("OldProject")).getTagValue("MAFCore", "mafcore.modelVersion"));
    }

    @Test
    void migrationKeepsTheCreateReadAndDeleteRightsOfAFlow() throws Exception {
        // By the expectation below, the letters of the tag stand in turn for create, read, update
        // and delete, and a dash marks a missing right, so CR-D gives true, true, false, true.
        for (String line : new String[] { "new Package Root/Rights", "project RightsProject Root/Rights", "new Class Root/Rights/Order",
                "new Class Root/Rights/Invoice", "link Dependency Root/Rights/Order Root/Rights/Invoice rights",
                "stereotype Root/Rights/Order/rights MAFCore IOFlow", "tag Root/Rights/Order/rights MAFCore IOFlow_habilitation CR-D" }) {
            host.action(line.split(" "));
        }
        host.action("run", "MAFCore", "ModelMigrationCommand", "Root/Rights");
        Habilitation rights = Habilitation.instantiate((Dependency) host.find("Root/Rights/Order/rights"));
        assertEquals(List.of(true, true, false, true), List.of(rights.getCreate(), rights.getRead(), rights.getUpdate(), rights.getDelete()));
    }

    @Test
    void catalogsSayThatDocumentPublisherIsMissingWhileItsLicenceRefuses() throws Exception {
        host.action("new", "Package", "Root/Docs");
        Package docs = (Package) host.find("Root/Docs");
        // Six catalog command ids. The module descriptor maps each one, under the key
        // command.<id>, to the name of its handler class.
        for (String id : List.of("ProcessCatalog", "BusinessEntityCatalog", "ComponentCatalog", "InformationServiceCatalog", "ProductBusinessCatalog",
                "ProductGoalCatalog")) {
            // The handler class is loaded by name and built through its no-argument constructor.
            DefaultModuleCommandHandler c = (DefaultModuleCommandHandler) Class.forName(host.modules.get("MAFCore").descriptor.getProperty("command." + id))
                    .getConstructor().newInstance();
            // The id is passed as the message, so a failure names the command.
            assertTrue(c.accept(List.of(docs), MAFCoreModule.getInstance()), id);
            // Every dialog seen is closed. The only one recorded is the error dialog: its label
            // text, then its OK button.
            List<String> seen = closingDialogs(() -> c.actionPerformed(List.of(docs), MAFCoreModule.getInstance()), Shell::close);
            // Each recorded entry is the title, a colon and the label and bracketed button texts,
            // each followed by a space, hence the trailing space before the closing quote.
            assertEquals(List.of("Error: The DocumentPublisher module is needed to produce catalogs. [OK] "), seen, id);
        }
    }

    /** The DocumentPublisher peer of the module that the host made, behind its licence check. */
    static IDocumentPublisherPeerModule documentPublisher() {
        // Reached through the host's record of the DocumentPublisher module; the cast fails if
        // that peer is of another type.
        return (IDocumentPublisherPeerModule) host.modules.get("DocumentPublisher").module.getPeerModule();
    }

    @Test
    void everyCatalogCommandsJarHoldsTheTemplateItActivates() {
        // Maps each command id to the template it activates. Three of the names differ, for
        // example BusinessEntityCatalog activates BusinessEntitiesCatalog.
        Map<String, String> activated = Map.of("ProcessCatalog", "ProcessCatalog", "BusinessEntityCatalog", "BusinessEntitiesCatalog", "ComponentCatalog",
                "ComponentCatalog", "InformationServiceCatalog", "InformationServiceCatalog", "ProductBusinessCatalog", "BusinessCatalog", "ProductGoalCatalog",
                "GoalCatalog");
        for (Map.Entry<String, String> command : activated.entrySet()) {
            // Each command id must appear as a command.<id> key in the descriptor.
            assertTrue(host.modules.get("MAFCore").descriptor.containsKey("command." + command.getKey()), command.getKey());
            // Looked up in the same folder that the lifecycle handler scans,
            // res/generated/doctemplates under the module resources path, and named after the
            // template.
            File jar = MAFCoreModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath()
                    .resolve("res/generated/doctemplates/" + command.getValue() + ".jar").toFile();
            // installTemplate returns the installed template's name, which must be the name the
            // command activates.
            assertEquals(command.getValue(), documentPublisher().installTemplate(jar), command.getKey());
        }
    }

    @Test
    @Timeout(60)
    void businessEntitiesCatalogListsTheBusinessEntitiesUnderThePackage() throws Exception {
        // Two entities, one in the nested package Sales and one directly under Shop, plus Memo, a
        // class with no stereotype.
        for (String line : new String[] { "new Package Root/Shop", "new Package Root/Shop/Sales", "new Class Root/Shop/Sales/Order",
                "stereotype Root/Shop/Sales/Order MAFCore BusinessEntity", "new Class Root/Shop/Customer", "stereotype Root/Shop/Customer MAFCore BusinessEntity",
                "new Class Root/Shop/Memo" }) {
            host.action(line.split(" "));
        }
        // what the command does once DocumentPublisher is there: install its jar, then activate the template on the package
        File jar = MAFCoreModule.getInstance().getModuleContext().getConfiguration().getModuleResourcesPath()
                .resolve("res/generated/doctemplates/BusinessEntitiesCatalog.jar").toFile();
        documentPublisher().installTemplate(jar);
        // The output path names Shop.html, and the generated pages are read later from the sibling
        // folder Shop.
        File site = Files.createTempDirectory("catalog").resolve("Shop.html").toFile();
        // Generation may open dialogs; each one is closed so that the call can return.
        closingDialogs(() -> {
            try {
                // The arguments are the template name, null, the output path, the root elements,
                // HTML, English and the Title and Subject values.
                documentPublisher().activateTemplate("BusinessEntitiesCatalog", null, site.getPath(), List.of((ModelElement) host.find("Root/Shop")),
                        DocumentFormat.HTML, Locale.ENGLISH, Map.of("Title", "BusinessEntitiesCatalog", "Subject", "Togaf :Shop"));
            } catch (Exception e) {
                // A Runnable cannot throw checked exceptions, so a failure is rethrown as an
                // AssertionError.
                throw new AssertionError(e);
            }
        }, Shell::close);
        // the table's rows: name, metaclass, stereotypes
        String page = Files.readString(site.toPath().resolveSibling("Shop").resolve("0.html")).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ");
        // Order, from the nested package, comes before Customer in the table.
        assertTrue(page.contains("Order Class &lt;&lt;BusinessEntity&gt;&gt; Customer Class &lt;&lt;BusinessEntity&gt;&gt;"), page);
        // neither a plain class nor the package that holds an entity is one
        assertFalse(page.contains("Memo") || page.contains("Sales"), page);
    }

    @Test
    void catalogDialogGivesThePathAndTheChosenFormat() {
        // A one-element array, so the lambda can store the dialog for the checks made after
        // closingDialogs returns.
        CatalogPackagingDialog[] dialog = new CatalogPackagingDialog[1];
        closingDialogs(() -> {
            // open blocks in the dialog's own event loop, and the timer started by closingDialogs
            // runs the handler below from inside that loop.
            dialog[0] = new CatalogPackagingDialog(new Shell(Display.getDefault()), "Process Catalog");
            assertEquals(Window.OK, dialog[0].open());
        }, shell -> {
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            // the format changes the file's extension alone, whatever the folders of the path are called
            controls.stream().filter(c -> c instanceof Text).forEach(c -> ((Text) c).setText("/tmp/reports_odt/Catalog.docx"));
            Button html = (Button) controls.stream().filter(b -> b instanceof Button && ((Button) b).getText().equals("HTML")).findFirst().get();
            // setSelection does not fire listeners in SWT, so the radio buttons are switched by
            // hand and a Selection event is then sent to HTML.
            html.setSelection(true);
            controls.stream().filter(b -> b instanceof Button && ((Button) b).getText().equals("Word (docx)")).forEach(b -> ((Button) b).setSelection(false));
            html.notifyListeners(SWT.Selection, new Event());
            // Pressing Generate ends open with Window.OK, which the job asserts.
            controls.stream().filter(b -> b instanceof Button && ((Button) b).getText().equals("Generate")).findFirst().get().notifyListeners(SWT.Selection,
                    new Event());
        });
        assertTrue(dialog[0].getFilePath().endsWith(".html"), dialog[0].getFilePath());
        assertEquals(DocumentFormat.HTML, dialog[0].getTarget());
        // Only the extension changed: .docx became .html and the folders kept their names.
        assertEquals("/tmp/reports_odt/Catalog.html", dialog[0].getFilePath());
    }

    @Test
    void aKeyPressedOnTheCatalogDialogsCancelButtonLeavesItOpen() {
        // An array, so the lambda can report whether the shell was still alive.
        boolean[] open = new boolean[1];
        closingDialogs(() -> new CatalogPackagingDialog(new Shell(Display.getDefault()), "Process Catalog").open(), shell -> {
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            Control cancel = controls.stream().filter(b -> b instanceof Button && ((Button) b).getText().equals("Cancel")).findFirst().get();
            cancel.setFocus();
            // A bare KeyDown event with no key set is sent to the focused Cancel button, and the
            // dialog must stay open after it.
            cancel.notifyListeners(SWT.KeyDown, new Event());
            // Read before the close below, which would dispose the shell.
            open[0] = !shell.isDisposed();
            // Closing here lets the job's open return, so the test can end.
            shell.close();
        });
        assertTrue(open[0]);
    }

    /** Actors and roles in Root/&lt;name&gt;, their names prefixed by it: Alice assumes Clerk, Bob assumes Buyer, Carol nothing. */
    static Package actorsAndRoles(String name) throws Exception {
        // The package name is also used as a prefix for every element name. This keeps these
        // actors apart from those built by other tests, because the matrix lists all of them.
        String p = "Root/" + name;
        // q is a path prefix, so "InModel" gives elements such as Root/InModel/InModelClerk.
        String q = p + "/" + name;
        // Dependencies are addressed under their source actor, as in the path of the actor
        // followed by /a1, when the Assumes stereotype is added.
        for (String line : new String[] { "new Package " + p, "new Actor " + q + "Alice", "stereotype " + q + "Alice MAFCore TogafInternalActor",
                "new Actor " + q + "Bob", "stereotype " + q + "Bob MAFCore TogafExternalActor", "new Actor " + q + "Carol",
                "stereotype " + q + "Carol MAFCore TogafExternalActor", "new Actor " + q + "Clerk", "stereotype " + q + "Clerk MAFCore TogafInternalRole",
                "new Actor " + q + "Buyer", "stereotype " + q + "Buyer MAFCore TogafExternalRole", "link Dependency " + q + "Alice " + q + "Clerk a1",
                "stereotype " + q + "Alice/a1 MAFCore Assumes", "link Dependency " + q + "Bob " + q + "Buyer a2",
                "stereotype " + q + "Bob/a2 MAFCore Assumes" }) {
            host.action(line.split(" "));
        }
        // The package is returned for callers that need the element itself rather than its path.
        return (Package) host.find(p);
    }

    @Test
    void createMatrixPutsAMatrixOfTheStereotypedElementsAndTheirLinksInThePackage() throws Exception {
        Package org = actorsAndRoles("InModel");
        // The command answers with the ran message when it accepts the package.
        assertEquals("ran MAFCore CreateActorRoleMatrix", host.action("run", "MAFCore", "CreateActorRoleMatrix", "Root/InModel"));
        // The matrix is the first MatrixDefinition among the package's composition children.
        MatrixDefinition matrix = (MatrixDefinition) org.getCompositionChildren().stream().filter(MatrixDefinition.class::isInstance).findFirst().get();
        assertEquals("Actor - Role Matrix", matrix.getName());
        // The matrix is rendered as text, one line per row, with cells separated by " | ", which
        // is the form the parsing below expects.
        String shown = UiActions.matrix(matrix, null, null, null);
        // rows: the actors; columns: the roles; cells: the link stereotypes (actors of other tests included)
        assertTrue(shown.startsWith("matrix Actor - Role Matrix:"), shown);
        Map<String, List<String>> rows = new HashMap<>();
        for (String line : shown.split("\n")) {
            List<String> cells = new ArrayList<>();
            // A space is appended after trim so that a trailing empty cell still has a separator,
            // and the limit of -1 keeps it. For example, "X | Assumes |" becomes "X | Assumes | "
            // and splits into X, Assumes and an empty cell.
            for (String cell : (line.trim() + " ").split(" \\| ", -1)) {
                cells.add(cell.trim());
            }
            // Rows are keyed by their first cell. The header row's key is the matrix title line,
            // and its cells are the column names.
            rows.put(cells.get(0), cells.subList(1, cells.size()));
        }
        List<String> cols = rows.get("matrix Actor - Role Matrix:");
        // cols and each row's cell list both leave out the first cell, so a column's index in cols
        // is also the index of its cell in a row.
        assertEquals("Assumes", rows.get("InModelAlice").get(cols.indexOf("InModelClerk")));
        assertEquals("", rows.get("InModelAlice").get(cols.indexOf("InModelBuyer")));
        assertEquals("Assumes", rows.get("InModelBob").get(cols.indexOf("InModelBuyer")));
        // The actor with no Assumes link has only blank cells in its row.
        assertTrue(rows.get("InModelCarol").stream().allMatch(String::isBlank), shown);
    }

    @Test
    void excelExportWritesTheConnectedElementsAndTheirLinks() throws Exception {
        actorsAndRoles("Excel");
        File xls = Files.createTempDirectory("mafcore").resolve("roles.xls").toFile();
        // The export dialog gets the file path in every Text field, and then Export is pressed.
        List<String> seen = running("ProductActorRoleMatrix", "Root/Excel", shell -> {
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            controls.stream().filter(c -> c instanceof Text).forEach(c -> ((Text) c).setText(xls.getPath()));
            controls.stream().filter(c -> c instanceof Button && ((Button) c).getText().equals("Export")).findFirst().get().notifyListeners(SWT.Selection,
                    new Event());
        });
        // The first recorded dialog is the one titled Matrix export.
        assertTrue(seen.get(0).startsWith("Matrix export: "), seen.toString());
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(xls))) {
            // The sheet layout read below, with zero-based indexes as in POI: the title in row 4,
            // the column headings in row 6 and the data from row 7 on.
            Sheet sheet = book.getSheet("Matrix");
            assertEquals("Actor - Role Matrix", sheet.getRow(4).getCell(0).getStringCellValue());
            List<String> heads = new ArrayList<>();
            // Headings and a data row both start at column 0, so a heading's index is also the
            // index of its cell in that row.
            sheet.getRow(6).forEach(c -> heads.add(c.getStringCellValue()));
            List<String> alice = new ArrayList<>();
            // getLastRowNum is the index of the last row, so the loop includes it.
            for (int r = 7; r <= sheet.getLastRowNum(); r++) {
                if (sheet.getRow(r).getCell(0).getStringCellValue().equals("ExcelAlice")) {
                    sheet.getRow(r).forEach(c -> alice.add(c.getStringCellValue()));
                }
            }
            // only connected elements: Carol has no row
            assertFalse(heads.contains("ExcelCarol"));
            assertEquals("Assumes", alice.get(heads.indexOf("ExcelClerk")));
            assertEquals("", alice.get(heads.indexOf("ExcelBuyer")));
        }
    }

    /** The person types the file's path over the one that the export dialog offers, then goes to Export (Tab over the chooser and the check). */
    @Test
    void excelExportWritesToThePathTypedOverTheOfferedOne() throws Exception {
        actorsAndRoles("Typed");
        File xls = Files.createTempDirectory("mafcore").resolve("typed.xls").toFile();
        // The answer is given to the host before the command runs, so that the export dialog
        // opened by the command finds it.
        host.action("answer", xls.getPath() + "\\t\\t\\t");
        host.action("run", "MAFCore", "ProductActorRoleMatrix", "Root/Typed");
        // The typed path is correct if the file exists there afterwards.
        assertTrue(xls.isFile());
    }

    @Test
    void elementCommandsCreateOwnedStereotypedElements() throws Exception {
        for (String line : new String[] { "new Package Root/App", "new Component Root/App/Billing",
                "stereotype Root/App/Billing MAFCore ServiceApplicationComponent", "run MAFCore ProvidedServiceAccessCommand Root/App/Billing",
                "run MAFCore RequiredServiceAccessCommand Root/App/Billing", "new Class Root/App/Customer",
                "stereotype Root/App/Customer MAFCore BusinessEntity", "run MAFCore BusinessOperationCommand Root/App/Customer",
                "run MAFCore LifecycleCommand Root/App/Customer", "new Collaboration Root/App/Collab",
                "stereotype Root/App/Collab MAFCore TogafApplicationCollaboration", "run MAFCore BPMNBehaviorCommand Root/App/Collab" }) {
            host.action(line.split(" "));
        }
        // New elements are named after their kind with a counter, so the first port is
        // ProvidedServiceAccess1. A provided access points OUT and a required one points IN.
        assertEquals(PortOrientation.OUT, ((Port) host.find("Root/App/Billing/ProvidedServiceAccess1")).getDirection());
        assertEquals(PortOrientation.IN, ((Port) host.find("Root/App/Billing/RequiredServiceAccess1")).getDirection());
        assertTrue(((ModelElement) host.find("Root/App/Customer/BusinessOperation1")).isStereotyped("MAFCore", "BusinessOperation"));
        ModelElement lifeCycle = (ModelElement) host.find("Root/App/Customer/LifeCycle1");
        // The created diagram is the lifecycle element's first product.
        AbstractDiagram diagram = lifeCycle.getProduct().get(0);
        assertTrue(diagram.isStereotyped("MAFCore", "TogafDataLifeCycleDiagram"));
        // The diagram comes with its modeling-guide note already filled in.
        assertEquals("Show the states of a business entity and the events that change them.", diagram.getNoteContent("MAFCore", "TOGAFModelingGuide"));
        // The BPMN behavior is the collaboration's first composition child, and it holds a
        // collaboration and a process, in that order.
        MObject behavior = ((ModelElement) host.find("Root/App/Collab")).getCompositionChildren().get(0);
        assertEquals("BpmnBehavior", behavior.getMClass().getName());
        assertEquals(List.of("BpmnCollaboration", "BpmnProcess"), behavior.getCompositionChildren().stream().map(c -> c.getMClass().getName()).toList());
    }

    @Test
    void diagramCommandCreatesTheStereotypedDiagramWithItsNotes() throws Exception {
        host.action("new", "Package", "Root/Entities");
        assertEquals("ran MAFCore TogafClassHierachyDiagramCommand", host.action("run", "MAFCore", "TogafClassHierachyDiagramCommand", "Root/Entities"));
        // The command names the diagram after its kind with a counter, starting at 1.
        StaticDiagram d = (StaticDiagram) host.find("Root/Entities/TogafClassHierachyDiagram1");
        assertTrue(d.isStereotyped("MAFCore", "TogafClassHierachyDiagram"));
        // The diagram carries two notes: a ModelerModule description and a MAFCore modeling guide.
        assertEquals("Class hierarchy diagram", d.getNoteContent("ModelerModule", "description"));
        assertEquals("Hierarchy of business entities", d.getNoteContent("MAFCore", "TOGAFModelingGuide"));
    }

    @Test
    void boxToolCreatesAPortInTheComponentDroppedOn() throws Exception {
        // A class diagram is first created in the stereotyped package as TogafClassDiagram1, so
        // that the tool has a diagram to act on.
        for (String line : new String[] { "new Package Root/Tools", "stereotype Root/Tools MAFCore ApplicationArchitecture",
                "new Component Root/Tools/Billing", "stereotype Root/Tools/Billing MAFCore TogafApplicationComponent",
                "run MAFCore TogafClassDiagramCommand Root/Tools" }) {
            host.action(line.split(" "));
        }
        // The tool action takes the diagram path and the element the tool is dropped on, and its
        // reply describes the element it created.
        String shown = host.action("tool", "MAFCore", "RequiredServiceAccessDiagramTool", "Root/Tools/TogafClassDiagram1", "Root/Tools/Billing");
        assertTrue(shown.contains("Port 'RequiredServiceAccess1'"), shown);
        assertEquals(PortOrientation.IN, ((Port) host.find("Root/Tools/Billing/RequiredServiceAccess1")).getDirection());
    }

    @Test
    void refusedLinkToolLeavesTheDiagramAsItWas() throws Exception {
        for (String line : new String[] { "new Package Root/Flows", "stereotype Root/Flows MAFCore ApplicationArchitecture",
                "new Component Root/Flows/Billing", "run MAFCore TogafClassDiagramCommand Root/Flows" }) {
            host.action(line.split(" "));
        }
        // The graphics text is captured before the tool runs and compared with the text after it.
        String before = host.action("graphics", "Root/Flows/TogafClassDiagram1");
        // the link has no second end
        assertTrue(host.action("tool", "MAFCore", "InformationFlowDiagramTool", "Root/Flows/TogafClassDiagram1", "Root/Flows/Billing").contains("refuses"));
        assertEquals(before, host.action("graphics", "Root/Flows/TogafClassDiagram1"));
    }

    @Test
    void wizardCreatesTheDiagramUnderTheParticipantAndShowsIt() throws Exception {
        for (String line : new String[] { "new Package Root/Biz", "stereotype Root/Biz MAFCore BusinessArchitecture", "new Actor Root/Biz/Staff",
                "stereotype Root/Biz/Staff MAFCore OrganizationParticipant" }) {
            host.action(line.split(" "));
        }
        // After the owner, the wizard arguments are the diagram name and then the description
        // words, which are joined with spaces.
        assertEquals("created StaticDiagram 'Roles' under Actor 'Staff'",
                host.action("wizard", "MAFCore", "TogafOrganizationRoleDiagramWizardContributor", "Root/Biz/Staff", "Roles", "who", "does", "what"));
        StaticDiagram d = (StaticDiagram) host.find("Root/Biz/Staff/Roles");
        assertTrue(d.isStereotyped("MAFCore", "TogafOrganizationRoleDiagram"));
        assertEquals("who does what", d.getNoteContent("ModelerModule", "description"));
        // The owning actor is drawn exactly once on the new diagram.
        assertEquals(1, host.services.getDiagramService().getDiagramHandle(d).getDiagramGraphics(host.find("Root/Biz/Staff")).size());
        // a plain package is refused
        host.action("new", "Package", "Root/Plain");
        // Given a package with no stereotype, the event diagram wizard throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> host.action("wizard", "MAFCore", "TogafEventDiagramWizardContributor", "Root/Plain"));
    }

    @Test
    void paletteHasTheDrawersOfTheCustomization() throws Exception {
        // The palette text has one line per drawer: the drawer name, a colon and its tool ids in
        // order.
        String palette = host.action("palette", "MAFCore", "TogafClassDiagram");
        assertTrue(palette.startsWith("palette TogafClassDiagram\n  Default: Select Marquee\n  Structure: InformationDomainDiagramTool\n  Entities: "
                + "BusinessEntityDiagramTool BusinessAttributeDiagramTool BusinessOperationDiagramTool"), palette);
        assertTrue(palette.contains("Common (closed): CREATE_NOTE ? CREATE_DEPENDENCY CREATE_TRACEABILITY CREATE_RELATED_DIAGRAM_LINK MigrationDiagramTool"),
                palette);
        assertEquals("palette TogafBusinessUseCaseDiagram (with the base palette)\n  Actors and roles: TogafExternalActorDiagramTool "
                + "TogafInternalActorDiagramTool TogafExternalRoleDiagramTool TogafInternalRoleDiagramTool",
                host.action("palette", "MAFCore", "TogafBusinessUseCaseDiagram"));
    }

    @Test
    void exchangeDataTransformationCopiesTheBusinessEntitiesIntoTheApplicationLayer() throws Exception {
        for (String line : new String[] { "new Package Root/Ent", "stereotype Root/Ent MAFCore BusinessEntities", "new Class Root/Ent/Customer",
                "stereotype Root/Ent/Customer MAFCore BusinessEntity", "new Class Root/Ent/Address", "stereotype Root/Ent/Address MAFCore BusinessEntity",
                "link Dependency Root/Ent/Customer Root/Ent/Address lives", "new Package Root/Apps", "stereotype Root/Apps MAFCore ApplicationLayer" }) {
            host.action(line.split(" "));
        }
        // choosingLayer types Apps, the name of an existing ApplicationLayer package, into the
        // combo and presses OK.
        List<String> seen = running("BusinessToExchangeDataTransformation", "Root/Ent", choosingLayer("Apps"));
        assertTrue(seen.get(0).contains("Business entities to exchange data"), seen.toString());
        // The source package is copied under the layer with its own name, Ent, and stereotyped
        // ApplicationArchitecture.
        assertTrue(((ModelElement) host.find("Root/Apps/Ent")).isStereotyped("MAFCore", "ApplicationArchitecture"));
        ModelElement customer = (ModelElement) host.find("Root/Apps/Ent/Customer");
        // The copies are stereotyped ServiceDataFragment in place of BusinessEntity.
        assertTrue(customer.isStereotyped("MAFCore", "ServiceDataFragment"));
        assertFalse(customer.isStereotyped("MAFCore", "BusinessEntity"));
        // the copied link goes to the copy; the business entities stay as they were
        assertEquals(host.find("Root/Apps/Ent/Address"), customer.getDependsOnDependency().get(0).getDependsOn());
        assertTrue(((ModelElement) host.find("Root/Ent/Customer")).isStereotyped("MAFCore", "BusinessEntity"));
        assertEquals(host.find("Root/Ent/Address"), ((ModelElement) host.find("Root/Ent/Customer")).getDependsOnDependency().get(0).getDependsOn());
    }

    @Test
    @Timeout(60)
    void exchangeDataTransformationPutsALayerOfANewNameInTheProjectsFirstRootPackage() throws Exception {
        // Root/Biz is declared the root of project Shop, so a layer with a new name is created
        // there.
        for (String line : new String[] { "new Package Root/Biz", "project Shop Root/Biz", "new Package Root/Biz/Ent", "stereotype Root/Biz/Ent MAFCore BusinessEntities",
                "new Class Root/Biz/Ent/Invoice", "stereotype Root/Biz/Ent/Invoice MAFCore BusinessEntity" }) {
            host.action(line.split(" "));
        }
        // No package is named Services, so the transformation creates one.
        running("BusinessToExchangeDataTransformation", "Root/Biz/Ent", choosingLayer("Services"));
        assertTrue(((ModelElement) host.find("Root/Biz/Services")).isStereotyped("MAFCore", "ApplicationLayer"));
        assertTrue(((ModelElement) host.find("Root/Biz/Services/Ent/Invoice")).isStereotyped("MAFCore", "ServiceDataFragment"));
    }

    @Test
    void persistentTransformationSaysThatPersistentProfileIsMissing() throws Exception {
        host.action("new", "Package", "Root/Persist");
        // The error dialog is closed and recorded, and it must be the only dialog.
        List<String> seen = running("BusinessToPersistantTransformation", "Root/Persist", Shell::close);
        assertEquals(List.of("Error: The PersistentProfile module is needed for this transformation. [OK] "), seen);
    }

    @Test
    void persistentGeneratorBehindThatCheckCopiesTheBusinessEntitiesIntoALogicalDataModel() throws Exception {
        for (String line : new String[] { "new Package Root/Stock", "stereotype Root/Stock MAFCore BusinessEntities", "new Class Root/Stock/Item",
                "stereotype Root/Stock/Item MAFCore BusinessEntity", "new Package Root/Store", "stereotype Root/Store MAFCore ApplicationLayer" }) {
            host.action(line.split(" "));
        }
        // Runs in the module's own modeling session. The commit keeps the generated elements for
        // the checks made after the block.
        try (ITransaction t = MAFCoreModule.getInstance().getModuleContext().getModelingSession().createTransaction("persistent")) {
            // PersistentProfile's profile, which the command's check of that module ensures
            PersistentProfileDeployer.deploy(host.session);
            // The generator is given the entities package and produces its model inside the
            // ApplicationLayer package Store.
            DataModelGenerator generator = new DataModelGenerator("MAFCore");
            generator.addBusinessEntity((Package) host.find("Root/Stock"));
            generator.generate((Package) host.find("Root/Store"));
            t.commit();
        }
        // The logical data model is Store's first owned element, and the item sits three levels
        // below it.
        Package model = (Package) ((Package) host.find("Root/Store")).getOwnedElement().get(0);
        assertTrue(model.isStereotyped("MAFCore", "LogicalDataModel"));
        ModelTree item = model.getOwnedElement().get(0).getOwnedElement().get(0).getOwnedElement().get(0);
        assertEquals("Item", item.getName());
        assertFalse(item.isStereotyped("MAFCore", "BusinessEntity"));
        assertTrue(item.isStereotyped("PersistentProfile", "Entity"));
        // The source entity keeps its BusinessEntity stereotype.
        assertTrue(((ModelElement) host.find("Root/Stock/Item")).isStereotyped("MAFCore", "BusinessEntity"));
    }

    @Test
    @Timeout(60)
    void javaTransformationSaysThatJavaDesignerIsMissingWhileItsLicenceRefuses() throws Exception {
        host.action("new", "Package", "Root/Arch");
        host.action("stereotype", "Root/Arch", "MAFCore", "ApplicationLayer");
        List<String> seen = running("ArchitectureToJavaTransformation", "Root/Arch", Shell::close);
        // The error is looked for among the recorded dialogs, not checked as the only one.
        assertTrue(seen.contains("Error: The JavaDesigner module is needed for this transformation. [OK] "), seen.toString());
        // no Java component made: the generation stays behind JavaDesigner's licence
        assertFalse(((Package) host.find("Root")).getOwnedElement().stream().anyMatch(e -> e.isStereotyped("JavaDesigner", "JavaComponent")));
    }

    @Test
    @Timeout(120)
    void excelExportAsksBeforeReplacingAFileAndKeepsItOnNo() throws Exception {
        actorsAndRoles("Keep");
        File xls = Files.createTempDirectory("mafcore").resolve("kept.xls").toFile();
        // The file already exists with known content before the export.
        Files.writeString(xls.toPath(), "old");
        List<String> seen = running("ProductActorRoleMatrix", "Root/Keep", shell -> {
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            controls.stream().filter(c -> c instanceof Text).forEach(c -> ((Text) c).setText(xls.getPath()));
            // Dialogs are told apart by title: Export is pressed on the export dialog and No on
            // any other, which here is the replace confirmation.
            String press = shell.getText().equals("Matrix export") ? "Export" : "No";
            // In SWT button text, & marks a mnemonic, so it is removed before comparing; &No then
            // matches No.
            controls.stream().filter(c -> c instanceof Button && ((Button) c).getText().replace("&", "").equals(press)).findFirst().get()
                    .notifyListeners(SWT.Selection, new Event());
        });
        // Two dialogs are recorded: the export dialog, then the confirmation.
        assertEquals(2, seen.size(), seen.toString());
        assertTrue(seen.get(1).startsWith("Confirmation: The file already exists. Replace it?"), seen.toString());
        // Answering No leaves the old content in the file.
        assertEquals("old", Files.readString(xls.toPath()));
    }

    /** Runs the MAFCore command on the path; each dialog it opens is noted and handed to onDialog. */
    static List<String> running(String command, String path, Consumer<Shell> onDialog) {
        // host.action throws checked exceptions, which a Runnable cannot, so they are wrapped in
        // IllegalStateException.
        return closingDialogs(() -> {
            try {
                host.action("run", "MAFCore", command, path);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }, onDialog);
    }

    /** Answers a transformation dialog: the layer typed in, then OK. */
    static Consumer<Shell> choosingLayer(String layer) {
        return shell -> {
            List<Control> controls = new ArrayList<>();
            collect(shell, controls);
            // Every Combo gets the layer name, whether or not a package with that name exists.
            controls.stream().filter(c -> c instanceof org.eclipse.swt.widgets.Combo).forEach(c -> ((org.eclipse.swt.widgets.Combo) c).setText(layer));
            // OK is the first button whose text is exactly OK, and it receives a Selection event.
            controls.stream().filter(c -> c instanceof Button && ((Button) c).getText().equals("OK")).findFirst().get().notifyListeners(SWT.Selection,
                    new Event());
        };
    }

    /** Runs the job; each dialog it opens is noted (title: texts) and handed to onDialog. */
    static List<String> closingDialogs(Runnable job, Consumer<Shell> onDialog) {
        // timerExec works only on the display's thread, so closingDialogs must be called on that
        // thread.
        Display display = Display.getDefault();
        List<String> seen = new ArrayList<>();
        // A holder, so the lambda can schedule itself again.
        Runnable[] check = new Runnable[1];
        check[0] = () -> {
            // Every visible shell is recorded and handled on every tick. onDialog must therefore
            // close or hide it, or the same dialog is recorded again 200 ms later.
            for (Shell s : display.getShells()) {
                // the host's main window aside
                if (s.isVisible() && !s.isDisposed() && !s.getText().equals("Host")) {
                    List<Control> controls = new ArrayList<>();
                    collect(s, controls);
                    StringBuilder texts = new StringBuilder();
                    for (Control c : controls) {
                        // Labels give their text, buttons give their text in brackets and other
                        // controls give nothing. An error dialog with one label and an OK button
                        // is therefore recorded as "Error: <label> [OK] ".
                        String t = c instanceof Label ? ((Label) c).getText() : c instanceof Button ? "[" + ((Button) c).getText() + "]" : "";
                        if (!t.isEmpty()) {
                            texts.append(t).append(' ');
                        }
                    }
                    seen.add(s.getText() + ": " + texts);
                    onDialog.accept(s);
                }
            }
            // The check schedules itself again only while the display is still alive.
            if (!display.isDisposed()) {
                display.timerExec(200, check[0]);
            }
        };
        // Scheduled before the job runs, because a dialog opened by the job blocks in its own
        // event loop, and the timer fires there.
        display.timerExec(200, check[0]);
        job.run();
        // A delay of -1 cancels the pending check, so it does not outlive this call.
        display.timerExec(-1, check[0]);
        return seen;
    }

    /**
     * Walks the tree depth first, each parent before its children, so controls come in widget-tree
     * order and recorded texts follow the layout.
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
