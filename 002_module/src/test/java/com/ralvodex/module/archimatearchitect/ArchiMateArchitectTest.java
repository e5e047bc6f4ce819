/*
 * Starts one Host for the whole class in a fresh temporary project and checks what the
 * ArchiMateArchitect module does there. The module's start is refused, so each test calls a
 * command, customizer, dialog or proxy directly on the module object the host made. The static
 * host, model and project are shared by all tests, so elements made in one test stay in the model
 * for the next. A dialog blocks the call that opens it, so a test first schedules answer, which
 * waits on a display timer for the shell of a given title and works its widgets through find and
 * press, and only then runs the job.
 */
package com.ralvodex.module.archimatearchitect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.archimate.documentations.dialog.CatalogPackagingDialog;
import com.ralvodex.module.archimate.handlers.commands.DocumentationGenerator;
import com.ralvodex.module.archimate.handlers.commands.SwitchArchimateViewMode;
import com.ralvodex.module.archimatearchitect.api.ArchiMateArchitectProxyFactory;
import com.ralvodex.module.archimatearchitect.api.matrices.infrastructure.matrixdefinition.ArchimateNomenclature;
import com.ralvodex.module.archimatearchitect.api.properties.archimate.path.ArchimatePath;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Layered;
import com.ralvodex.module.archimatearchitect.api.viewpoints.archimate.archimateview.Technology;
import com.ralvodex.module.archimatearchitect.handlers.diagrams.ArchimateDiagramCustomizer;
import com.ralvodex.module.archimatearchitect.documentations.DocumentPublisherProxy;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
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
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.host.DiagramService;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/** The module as the host makes it: its start stops at the licence check, so the jobs begin behind it. */
class ArchiMateArchitectTest {
    /**
     * The host built once in start; its module table, session and actions serve every test.
     */
    static Host host;

    /**
     * Everything the host printed while starting, read by the licence test.
     */
    static String started;

    /**
     * The ArchiMateArchitect module as the host made it, though its start was refused.
     */
    static IModule module;

    /**
     * The session's model, used to create ArchiMate and UML elements by metaclass name.
     */
    static IUmlModel model;

    /**
     * The temporary project directory; the template test looks for the installed jars and the
     * generated document under it.
     */
    static Path project;

    @BeforeAll
    static void start() throws Exception {
        project = Files.createTempDirectory("project");
        // Set before the Host is built, because the template test expects the host's project
        // files, such as data/templates and doc, under this directory.
        System.setProperty("host.project", project.toString());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The host writes to an auto-flushing stream into a buffer, so its start messages can be
        // read back as text right after start.
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        // Looked up by module name in the host's module table; the entry is there even though the
        // start was refused.
        module = host.modules.get("ArchiMateArchitect").module;
        model = host.session.getModel();
    }

    @Test
    void startIsRefusedByTheLicenceCheckAndOffersNoCommand() {
        // The whole refusal message must appear in the start output, which is also given as the
        // failure text.
        assertTrue(started.contains("module ArchiMateArchitect: not started: org.modelio.api.module.lifecycle.ModuleException: The module ArchiMateArchitect cannot start: no valid licence."), started);
        // A refused module offers no command, so running one by name is rejected with
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> host.action("run", "ArchiMateArchitect", "SwitchArchimateViewMode", "Root"));
    }

    @Test
    void selectFillsTheEmptyParametersOnly() throws Exception {
        // Author is set beforehand. After the select action it keeps Alice, while the empty
        // Category and TOC_Depth get Architecture and 3.
        module.getModuleContext().getPeerConfiguration().setParameterValue("Author", "Alice");
        host.action("select", "ArchiMateArchitect");
        assertEquals("Alice", module.getModuleContext().getPeerConfiguration().getParameterValue("Author"));
        assertEquals("Architecture", module.getModuleContext().getPeerConfiguration().getParameterValue("Category"));
        assertEquals("3", module.getModuleContext().getPeerConfiguration().getParameterValue("TOC_Depth"));
    }

    @Test
    void proxiesWrapTheProfileElementsOnceTheFactoryIsInitialized() throws Exception {
        // The factory gets the session first, before instantiate is asked to map any element to a
        // proxy.
        ArchiMateArchitectProxyFactory.initialize(host.session);
        try (ITransaction t = host.session.createTransaction("test")) {
            Layered layered = Layered.create(host.session);
            // The proxy made from the element equals the one that create returned.
            assertEquals(layered, ArchiMateArchitectProxyFactory.instantiate(layered.getElement()));
            // A proxy class for another viewpoint gives null on this element, so instantiate looks
            // at the element's own stereotype.
            assertNull(Technology.instantiate(layered.getElement()));
            // A view with no stereotype has no proxy at all.
            assertNull(ArchiMateArchitectProxyFactory.instantiate((ArchimateView) model.createElement("Archimate.ArchimateView")));

            ArchimateNomenclature matrix = ArchimateNomenclature.create(host.session);
            matrix.setArchimateLayersConfiguration(List.of("Business", "Application"));
            matrix.setScopedByViewpoint("Layered");
            // Reading back through a fresh proxy shows that the layer list, in its order, and the
            // viewpoint name were stored on the element.
            ArchimateNomenclature again = assertInstanceOf(ArchimateNomenclature.class, ArchiMateArchitectProxyFactory.instantiate(matrix.getElement()));
            assertEquals(List.of("Business", "Application"), again.getArchimateLayersConfiguration());
            assertEquals("Layered", again.getScopedByViewpoint());

            // a metaclass property table: unset values read the definition's default
            org.modelio.archimate.metamodel.layers.technology.structure.active.Path path = (org.modelio.archimate.metamodel.layers.technology.structure.active.Path) model
                    .createElement("Archimate.Path");
            // Nothing has been set yet, so the capacity reads as the empty text.
            assertEquals("", ArchimatePath.instantiate(path).getCapacity());
            ArchimatePath.instantiate(path).setCapacity("10 Gb/s");
            // The value written through one instantiate call is read back through another.
            assertEquals("10 Gb/s", ArchimatePath.instantiate(path).getCapacity());
        }
    }

    /**
     * The same three elements are decorated under three sets of view stereotypes. A fill mode of 0
     * marks an element hidden, and null leaves it as drawn.
     */
    @Test
    void viewpointsHideTheArchimateElementsThatNoneOfTheViewStereotypesAccepts() {
        try (ITransaction t = host.session.createTransaction("test")) {
            ArchimateView view = (ArchimateView) model.createElement("Archimate.ArchimateView");
            view.addStereotype("ArchiMateArchitect", "Technology");
            MObject component = model.createElement("Archimate.ApplicationComponent");
            MObject path = model.createElement("Archimate.Path");
            MObject umlPackage = model.createPackage();
            IDiagramHandle handle = module.getModuleContext().getModelioServices().getDiagramService().getDiagramHandle(view);
            for (MObject e : List.of(component, path, umlPackage)) {
                // Each element is put on the diagram at 0,0 in this order, and the expected lists
                // below follow that order: component, path, package.
                handle.unmask(e, 0, 0);
            }
            ArchimateDiagramCustomizer customizer = new ArchimateDiagramCustomizer();
            // Technology refuses the application component (0) and leaves the path and the UML
            // package undecorated (null).
            assertEquals(Arrays.asList(0, null, null), fillModes(DiagramService.decorate(handle, customizer.getDynamicDecorator())));
            // a second viewpoint that accepts the component shows it again
            view.addStereotype("ArchiMateArchitect", "ApplicationCooperation");
            // With both viewpoints on the view, an element accepted by either one is shown, so all
            // three are null.
            assertEquals(Arrays.asList(null, null, null), fillModes(DiagramService.decorate(handle, customizer.getDynamicDecorator())));
            // with no stereotype that names a viewpoint, nothing is accepted, not even a UML element
            view.getExtension().clear();
            view.addStereotype("ArchiMateArchitect", "ArchimateNomenclature");
            assertEquals(Arrays.asList(0, 0, 0), fillModes(DiagramService.decorate(handle, customizer.getDynamicDecorator())));
        }
    }

    /**
     * Turns the decorations into their fill modes in list order. Nulls stay in the list, which is
     * why the expected lists use Arrays.asList: List.of rejects null.
     */
    private static List<Integer> fillModes(List<DiagramService.Decoration> decorations) {
        List<Integer> res = new ArrayList<>();
        decorations.forEach(d -> res.add(d.fillMode));
        return res;
    }

    @Test
    void switchViewModeReplacesTheViewpointsByTheOneChosenInThePopup() {
        // The view is made in a committed transaction, because the command later runs outside any
        // transaction of this test and must find both stereotypes.
        ArchimateView view;
        try (ITransaction t = host.session.createTransaction("test")) {
            view = (ArchimateView) model.createElement("Archimate.ArchimateView");
            view.addStereotype("ArchiMateArchitect", "Layered");
            view.addStereotype("ArchiMateArchitect", "Motivation");
            t.commit();
        }
        SwitchArchimateViewMode command = new SwitchArchimateViewMode();
        // A selection of two is refused even when both items are the same view.
        assertFalse(command.accept(List.of(view, view), module));
        assertTrue(command.accept(List.of(view), module));
        List<String> offered = new ArrayList<>();
        // Scheduled before actionPerformed, since the popup blocks that call until a button is
        // pressed.
        answer("ArchiMate view mode", shell -> {
            Tree tree = find(shell, Tree.class).get(0);
            for (TreeItem item : tree.getItems()) {
                offered.add(item.getText());
            }
            // The Technology item is found through its label's position in the offered list, which
            // follows the tree's item order.
            TreeItem technology = tree.getItem(offered.indexOf("Technology"));
            tree.setSelection(technology);
            Event e = new Event();
            e.item = technology;
            // setSelection alone sends no selection event, so the event is sent by hand for the
            // dialog to take the choice.
            tree.notifyListeners(SWT.Selection, e);
            press(shell, "OK");
        });
        command.actionPerformed(List.of(view), module);
        // The popup offers 26 view modes, and ApplicationCooperation is the first.
        assertEquals(26, offered.size());
        assertEquals("ApplicationCooperation", offered.get(0));
        List<String> now = new ArrayList<>();
        for (Stereotype s : view.getExtension()) {
            now.add(s.getName());
        }
        // Layered and Motivation are both gone: the chosen mode replaced every stereotype the view
        // had.
        assertEquals(List.of("Technology"), now);
    }

    @Test
    void switchViewModeCannotBeConfirmedBeforeAModeIsChosen() {
        ArchimateView view;
        try (ITransaction t = host.session.createTransaction("test")) {
            view = (ArchimateView) model.createElement("Archimate.ArchimateView");
            view.addStereotype("ArchiMateArchitect", "Layered");
            t.commit();
        }
        answer("ArchiMate view mode", shell -> {
            // the person presses OK at once, as far as the button lets them, else Cancel
            Button ok = find(shell, Button.class).stream().filter(b -> b.getText().equals("OK")).findFirst().get();
            // OK is pressed only if it is already enabled, otherwise Cancel; either way the view
            // must keep Layered, so no choice is made without a selection.
            press(shell, ok.isEnabled() ? "OK" : "Cancel");
        });
        new SwitchArchimateViewMode().actionPerformed(List.of(view), module);
        List<String> now = new ArrayList<>();
        for (Stereotype s : view.getExtension()) {
            // A null stereotype is recorded as null, so an emptied slot would show up in the list
            // rather than throw.
            now.add(s == null ? null : s.getName());
        }
        assertEquals(List.of("Layered"), now);
    }

    @Test
    void documentationNeedsTheDocumentPublisherModuleStarted() {
        List<String> said = new ArrayList<>();
        answer("ArchiMate Architect error", shell -> {
            // All labels of the error dialog are gathered, so the assertion can look for the
            // message among them.
            find(shell, Label.class).forEach(l -> said.add(l.getText()));
            press(shell, "OK");
        });
        // Run on the root element, the command ends in the error dialog whose message names
        // DocumentPublisher.
        new DocumentationGenerator().actionPerformed(List.of(host.find("Root")), module);
        assertTrue(said.contains("The DocumentPublisher module is needed to generate the documentation: add it to the project."), said.toString());
    }

    @Test
    void catalogDialogProposesTheFileOfTheChosenFormat() {
        // No parent shell is given; Sales is the base of the proposed file name, and the dialog
        // first proposes doc/Sales.docx in the project.
        CatalogPackagingDialog dialog = new CatalogPackagingDialog(null, "Sales", true);
        List<String> paths = new ArrayList<>();
        answer("Documentation generation", shell -> {
            Text file = find(shell, Text.class).get(0);
            paths.add(file.getText());
            for (Button b : find(shell, Button.class)) {
                // Every button is set: only HTML and Detailed end up selected, so the other format
                // choices are cleared.
                b.setSelection(b.getText().equals("HTML") || b.getText().equals("Detailed"));
            }
            // Setting a selection fires nothing, so the HTML button's selection event is sent for
            // the dialog to change the path from Sales.docx to Sales.html.
            find(shell, Button.class).stream().filter(b -> b.getText().equals("HTML")).findFirst().get().notifyListeners(SWT.Selection, new Event());
            paths.add(file.getText());
            press(shell, "Generate");
        });
        // open blocks until Generate closes the dialog and then returns OK; the getters below
        // still give the chosen values.
        assertEquals(Window.OK, dialog.open());
        String project = module.getModuleContext().getProjectStructure().getPath().toString();
        assertEquals(List.of(project + "/doc/Sales.docx", project + "/doc/Sales.html"), paths);
        assertEquals(DocumentFormat.HTML, dialog.getTarget());
        assertEquals(project + "/doc/Sales.html", dialog.getFilePath());
        assertTrue(dialog.isDetailled());
    }

    @Test
    void catalogTemplatesInstallAndGenerateThroughTheDocumentPublisherPeer() throws Exception {
        // behind both licence checks (this module's and DocumentPublisher's): the proxy is handed the peer
        // of the DocumentPublisher module that the host made
        DocumentPublisherProxy proxy = new DocumentPublisherProxy();
        Field peer = DocumentPublisherProxy.class.getDeclaredField("peer");
        // The field is private, so setAccessible is needed before it can be set.
        peer.setAccessible(true);
        peer.set(proxy, host.modules.get("DocumentPublisher").module.getPeerModule());
        // what the start installs: every template jar of res/generated/doctemplates
        for (File jar : module.getModuleContext().getConfiguration().getModuleResourcesPath().resolve("res/generated/doctemplates").toFile().listFiles()) {
            // Each jar found is installed in turn; the two checks below expect both copied under
            // the project's data/templates.
            proxy.installTemplate(jar);
        }
        assertTrue(Files.exists(project.resolve("data/templates/ArchimateCatalog.jar")));
        assertTrue(Files.exists(project.resolve("data/templates/ArchimateCatalog_detailled.jar")));

        // The folder and its two elements are made through host actions, by path under Root.
        host.action("new", "Folder", "Root/Business");
        host.action("new", "BusinessRole", "Root/Business/Clerk");
        host.action("new", "BusinessProcess", "Root/Business/Billing");
        // Asked for doc/Business.mkd, the generator writes doc/Business_mkd/Business.mkd, which is
        // the file read below.
        Path target = project.resolve("doc/Business.mkd");
        // a Markdown document is written in a folder of its own: the desktop is told to open a file that is not there
        List<String> said = new ArrayList<>();
        // Scheduled before the generation, because the error dialog that it opens blocks.
        answer("ArchiMate Architect error", shell -> {
            find(shell, Label.class).forEach(l -> said.add(l.getText()));
            press(shell, "OK");
        });
        proxy.activateTemplate("ArchimateCatalog_detailled", "en", target.toString(), List.of((ModelElement) host.find("Root/Business")), DocumentFormat.MKD);
        // The error dialog's text contains the requested path itself.
        assertTrue(said.contains(target.toString()), said.toString());
        String md = Files.readString(project.resolve("doc/Business_mkd/Business.mkd"));
        assertTrue(md.contains("# Business"), md);
        // With (?s) the dots span lines; the pattern wants a table row holding Clerk and
        // BusinessRole in neighbouring cells, with spaces allowed around each.
        assertTrue(md.matches("(?s).*\\|\\s*Clerk\\s*\\|\\s*BusinessRole\\s*\\|.*"), md);
        // the detailed catalogue has a section per held element
        assertTrue(md.contains("## Billing"), md);
    }

    /** Runs the answer on the shell of that title once it shows (a dialog of the job under test). */
    static void answer(String title, Consumer<Shell> answer) {
        Display display = Display.getDefault();
        // Checks every 100 ms. An anonymous class rather than a lambda is used because it keeps a
        // try counter and reschedules itself through this.
        display.timerExec(100, new Runnable() {
            // Counted down before each reschedule: 50 runs in all, about 5 seconds, after which no
            // timer is left and the answer is never given.
            int tries = 50;

            @Override
            public void run() {
                for (Shell s : display.getShells()) {
                    // Only a visible shell with exactly this title is answered, once, and the
                    // search then stops.
                    if (s.isVisible() && title.equals(s.getText())) {
                        answer.accept(s);
                        return;
                    }
                }
                // Starting at 50, the first run leaves 49 and reschedules; the run that brings the
                // counter to 0 schedules nothing.
                if (--this.tries > 0) {
                    display.timerExec(100, this);
                }
            }
        });
    }

    /**
     * Presses the first button, at any depth, whose text equals the label, by sending it a
     * selection event.
     */
    static void press(Shell shell, String label) {
        for (Button b : find(shell, Button.class)) {
            if (label.equals(b.getText())) {
                b.notifyListeners(SWT.Selection, new Event());
                return;
            }
        }
        // When no button matches, the answer fails with the label in the message.
        throw new IllegalStateException("no button " + label);
    }

    /**
     * Collects, depth first, every control of the given type under the parent. A matching
     * composite such as a Tree is both added and searched.
     */
    static <T extends Control> List<T> find(Composite parent, Class<T> type) {
        List<T> res = new ArrayList<>();
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c)) {
                res.add(type.cast(c));
            }
            if (c instanceof Composite) {
                res.addAll(find((Composite) c, type));
            }
        }
        return res;
    }
}
