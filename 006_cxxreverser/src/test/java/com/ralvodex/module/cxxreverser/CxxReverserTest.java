/*
 * Starts one Host in-process for all tests, captures what it prints while starting, and takes the
 * CxxReverser module it made; the tests then drive that module's wizard and reverser directly.
 * Dialogs are answered by SWT timers queued before the call that opens them: answer presses wizard
 * buttons by label, and a timer in the report test reads the report table and then closes the
 * report. reverse runs a CxxReverser under a JFace progress dialog inside a session transaction,
 * and the tests check the model it builds by path through host.find. The host, module and model
 * are static and shared, so what one test commits is still in the model for the others.
 */
package com.ralvodex.module.cxxreverser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.cxxreverser.api.ICxxReverserPeerModule;
import com.ralvodex.module.cxxreverser.impl.commands.ReverseCppApplication;
import com.ralvodex.module.cxxdesigner.impl.report.ReportManager;
import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;
import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.reverse.CxxReverser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;

/**
 * The module as the host makes it. Its command asks for the CxxDesigner peer, which the host offers only
 * once CxxDesigner has started, and CxxDesigner's start stops at its licence check: so CxxReverser does not
 * start either, and the job is called behind that check, on the module the host made.
 */
class CxxReverserTest {
    /**
     * Built once in start and shared by every test; its session, modules, action and find are used
     * below.
     */
    static Host host;

    /**
     * Everything the host printed while starting, read by the start test.
     */
    static String started;

    static IModule module;

    /**
     * Absolute folder of the C++ test sources; its include subfolder and shapes.cpp are expected
     * in the configuration the wizard writes.
     */
    static Path sources = Paths.get("target/test-classes/cpp").toAbsolutePath();

    @BeforeAll
    static void start() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Set before the Host is built and started, pointing the host.project property at the C++
        // sources folder.
        System.setProperty("host.project", sources.toString());
        // Autoflush PrintStream over the buffer, so each line the host prints during start is
        // already in out when it is read.
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        // The module the host made, although it did not start; every helper below works on it.
        module = host.modules.get("CxxReverser").module;
    }

    @Test
    void startWaitsForCxxDesignerWhoseLicenceIsRefused() {
        // Passing started as the message shows the whole start log when the check fails.
        assertTrue(started.contains("module CxxDesigner: not started") && started.contains("no valid licence"), started);
        assertTrue(started.contains("module CxxReverser: not started: needs CxxDesigner"), started);
    }

    /** The peer names the module. */
    @Test
    void peerNamesTheModule() {
        ICxxReverserPeerModule peer = (ICxxReverserPeerModule) module.getPeerModule();
        assertEquals("CxxReverser", peer.getName());
        assertEquals("4.5.0", peer.getVersion().toString());
    }

    /**
     * The wizard (files, include paths, options: Next, Next, Reverse) writes the configuration, the
     * parser and CxxModelReverser build the model under a package, the report dialog lists what was made.
     */
    @Test
    void reverseApplicationBuildsTheModel() throws Exception {
        // Seeds a configuration in the module's resource folder with extensions, the include path
        // and the WITH_DEPTH macro; the checks below expect the wizard's output to carry the
        // include path and macro, and also the __declspec ignore entry and shapes.cpp, which this
        // seed does not hold.
        Path config = resources().resolve("reverse/reverseCppConfig.xml");
        Files.writeString(config, "<reverseConfig><sourceExtensions><extension>cpp</extension></sourceExtensions>"
                + "<headerExtensions><extension>h</extension></headerExtensions><includePaths><path>" + sources.resolve("include")
                + "</path></includePaths><macros><macro name=\"WITH_DEPTH\" value=\"\"/></macros></reverseConfig>");
        // Queued before launchWizard so the timer fires while the wizard is open; pressed fills as
        // buttons are hit and is compared once the wizard has returned.
        List<String> pressed = answer("C++ reverse", "Next >", "Next >", "Reverse");
        File written = launchWizard();
        assertEquals(List.of("Next >", "Next >", "Reverse"), pressed);
        String text = Files.readString(written.toPath());
        assertTrue(text.contains("<ignore>__declspec</ignore>") && text.contains(sources.resolve("shapes.cpp").toString())
                && text.contains("<path>" + sources.resolve("include")) && text.contains("name=\"WITH_DEPTH\""), text);

        // Makes the target package and reverses the written configuration under it; geo and
        // geo/flat are then looked up as packages below it.
        host.action("new", "Package", "Root/App");
        Package app = (Package) host.find("Root/App");
        ReportModel report = reverse(app, written);

        Class shape = (Class) host.find("Root/App/geo/Shape");
        Class rectangle = (Class) host.find("Root/App/geo/flat/Rectangle");
        Enumeration color = (Enumeration) host.find("Root/App/geo/Color");
        assertEquals(List.of("RED", "GREEN", "BLUE"), color.getValue().stream().map(v -> v.getName()).collect(Collectors.toList()));
        assertEquals("2", color.getValue().get(1).getNoteContent("CxxDesigner", "Cxx.Value"));
        // Rectangle's first generalization must point at the reversed Shape, so the base class was
        // resolved to a model element.
        assertEquals(shape, rectangle.getParent().get(0).getSuperType());
        assertEquals(color, attribute(shape, "color").getType());
        assertEquals("string", attribute(shape, "name").getType().getName());
        // depth is expected next to width and height, matching the WITH_DEPTH macro in the
        // configuration.
        assertEquals(List.of("width", "height", "depth"), rectangle.getOwnedAttribute().stream().map(Attribute::getName).collect(Collectors.toList()));
        Operation area = operation(shape, "area");
        assertTrue(area.isIsAbstract() && area.getReturn().getType().getName().equals("double"));
        // The return keeps the exact C++ type expression in the Cxx.TypeExpr tag, while area's
        // return type is the plain double.
        assertEquals("const std::string&", operation(shape, "getName").getReturn().getTagValue("CxxDesigner", "Cxx.TypeExpr"));
        assertEquals("return width*height;", operation(rectangle, "area").getNoteContent("CxxDesigner", "Cxx.Code"));
        // The second parameter of scale is expected to be passed as inout.
        assertEquals("inout", operation(rectangle, "scale").getIO().get(1).getParameterPassing().name().toLowerCase());

        List<String> shown = new ArrayList<>();
        Display display = Display.getDefault();
        // After 500 ms, copies each row of the report's table into shown and closes the report
        // dialog, which lets showGenerationReport below return.
        display.timerExec(500, () -> {
            for (Shell s : display.getShells()) {
                if (s.getText().equals("C++ reverse report")) {
                    Table table = find(s, Table.class);
                    for (int i = 0; i < table.getItemCount(); i++) {
                        shown.add(table.getItem(i).getText());
                    }
                    s.close();
                }
            }
        });
        // The timer above looks for the title C++ reverse report, so this expects the title
        // message key to give that text.
        ReportManager.showGenerationReport(report, Messages.getString("Gui.Reverse.ReportDialogTitle"), Messages.getString("Gui.Reverse.ReportDialogMessage"));
        assertTrue(shown.contains("Created Class Rectangle") && shown.contains("Created Package flat"), shown.toString());
    }

    /** Cancelling the wizard writes no configuration, so nothing is reversed. */
    @Test
    void cancelledWizardGivesNoConfiguration() throws Exception {
        answer("C++ reverse", "Cancel");
        assertNull(launchWizard());
    }

    /**
     * The simple granularity reverses the types only; conditional compilation follows the macros; a base
     * that is in no reversed file is reported, and a second reverse reuses what the first made.
     */
    @Test
    void simpleGranularityAndUnknownBase() throws Exception {
        // Worked case: the header defines API and the configuration sets LEGACY to 0, so #if
        // LEGACY is false, #elif !defined(API) is false as API is defined, and only the #else
        // branch counts, giving Circle with base Outside next to struct Point.
        Path dir = Files.createDirectories(Paths.get("target/simple").toAbsolutePath());
        Files.writeString(dir.resolve("a.h"), "#define API __declspec(dllexport)\nstruct Point { int x; int y; };\n#if LEGACY\nclass Old {};\n#elif !defined(API)\n"
                + "class Older {};\n#else\nclass API Circle : public Outside { double r; };\n#endif\n");
        Path config = dir.resolve("config.xml");
        Files.writeString(config, "<reverseConfig granularity=\"SIMPLE\"><extensions><ignore>__declspec</ignore></extensions><macros>"
                + "<macro name=\"LEGACY\" value=\"0\"/></macros><files><file>" + dir.resolve("a.h") + "</file></files></reverseConfig>");
        host.action("new", "Package", "Root/Simple");
        Package simple = (Package) host.find("Root/Simple");
        ReportModel report = reverse(simple, config.toFile());
        // Reversing a second time must reuse what exists: the package still owns just Point and
        // Circle, hence the count of 2.
        reverse(simple, config.toFile());
        Class circle = (Class) host.find("Root/Simple/Circle");
        assertEquals(2, simple.getOwnedElement().size());
        // SIMPLE leaves Circle's double r out, and Outside, found in no reversed file, gives no
        // generalization but a warning in the first report.
        assertTrue(circle.getOwnedAttribute().isEmpty() && circle.getParent().isEmpty());
        assertTrue(report.hasWarnings() && !report.hasErrors());
    }

    static Path resources() {
        // Resource folder taken from the module's context configuration; the first reverse test
        // writes its configuration here.
        return module.getModuleContext().getConfiguration().getModuleResourcesPath();
    }

    /** The command's wizard step, as its actionPerformed calls it. */
    static File launchWizard() throws Exception {
        // getDeclaredMethod with setAccessible reaches launchWizard whatever its access; it is
        // invoked on a fresh command, and the cancel test expects null back.
        Method m = ReverseCppApplication.class.getDeclaredMethod("launchWizard", IModule.class);
        m.setAccessible(true);
        return (File) m.invoke(new ReverseCppApplication(), module);
    }

    /** The command's reverse step: the reverser under a progress dialog, in a transaction committed on success. */
    static ReportModel reverse(Package root, File config) throws Exception {
        // A fresh report collects the messages of this reverse only, so each call returns its own.
        ReportModel report = ReportManager.getNewReport();
        // If the run throws, commit is skipped and try-with-resources closes the transaction
        // uncommitted.
        try (ITransaction t = host.session.createTransaction("Reverse application")) {
            ProgressMonitorDialog dialog = new ProgressMonitorDialog(null);
            // Opened first so the progress window is up; run with fork and cancelable both true
            // runs the reverser off the UI thread while the dialog keeps the display responsive
            // and offers Cancel.
            dialog.open();
            dialog.run(true, true, new CxxReverser(module, root, config, report));
            t.commit();
        }
        return report;
    }

    /** Presses the buttons, one at a time, of the dialog with that title once it is up; returns those pressed. */
    static List<String> answer(String title, String... buttons) {
        // Filled by the timer on the display thread; callers read it after the dialog has closed.
        List<String> pressed = new ArrayList<>();
        Display display = Display.getDefault();
        display.timerExec(300, new Runnable() {
            @Override
            public void run() {
                for (Shell s : display.getShells()) {
                    // Only visible shells with exactly this title are searched, so a hidden shell
                    // of the same title is left alone.
                    if (s.isVisible() && s.getText().equals(title)) {
                        for (Button b : findAll(s, Button.class)) {
                            // pressed.size() indexes the next label: for Next >, Next >, Reverse,
                            // one pass presses Next >, a later pass Next > on the following page,
                            // then Reverse; break keeps it to one press per shell per pass.
                            if (b.getText().equals(buttons[pressed.size()])) {
                                pressed.add(b.getText());
                                b.notifyListeners(SWT.Selection, new Event());
                                break;
                            }
                        }
                    }
                }
                // Re-queues itself every 100 ms until every label has been pressed, which also
                // waits out page changes and a dialog not yet shown.
                if (pressed.size() < buttons.length) {
                    display.timerExec(100, this);
                }
            }
        });
        return pressed;
    }

    static Attribute attribute(Class c, String name) {
        // orElseThrow fails the test with NoSuchElementException when no owned attribute has that
        // name; on duplicate names the first one wins.
        return c.getOwnedAttribute().stream().filter(a -> a.getName().equals(name)).findFirst().orElseThrow();
    }

    static Operation operation(Class c, String name) {
        // Same lookup over owned operations, failing the same way when none matches.
        return c.getOwnedOperation().stream().filter(o -> o.getName().equals(name)).findFirst().orElseThrow();
    }

    static <T> T find(Composite parent, java.lang.Class<T> type) {
        // The first match in findAll's order; no match throws IndexOutOfBoundsException.
        return findAll(parent, type).get(0);
    }

    static <T> List<T> findAll(Composite parent, java.lang.Class<T> type) {
        List<T> res = new ArrayList<>();
        // Depth-first: each child is checked, then all its descendants, before the next sibling,
        // so controls nested in wizard pages are found too.
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c)) {
                res.add(type.cast(c));
            }
            if (c instanceof Composite) {
                res.addAll(findAll((Composite) c, type));
            }
        }
        return res;
    }
}
