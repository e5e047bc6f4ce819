/*
 * Runs the module inside a Host started once for the whole class, then drives each feature as a
 * person would. start captures the host's output, takes the CxxDesigner module the host made, and
 * points its C++ workspace at target/cxxworkspace. Each test builds model elements through
 * host.action or a transaction and runs a command with Jobs.run, while Jobs.pressDefaultButtons
 * callbacks answer its dialogs. It then checks the model or the files written. All tests share one
 * host, session and model, so the elements and settings one test makes stay for the others;
 * makeProject builds the shared Root/Sales project only once.
 */
package com.ralvodex.module.cxxdesigner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.CxxModelChangeHandler;
import com.ralvodex.module.cxxdesigner.engine.impl.CxxEngine;
import com.ralvodex.module.cxxdesigner.engine.impl.FilesGenerationTask;
import com.ralvodex.module.cxxdesigner.impl.commands.GenerateMakefile;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.i18n.CxxMessages;
import com.ralvodex.module.cxxdesigner.impl.commands.EditCode;
import com.ralvodex.module.cxxdesigner.impl.commands.EditElement;
import com.ralvodex.module.cxxdesigner.impl.commands.VisualizeDoxygen;
import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;
import com.ralvodex.module.cxxdesigner.impl.commands.EditProjects;
import com.ralvodex.module.cxxdesigner.impl.commands.ManageVariant;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;
import com.ralvodex.module.cxxdesigner.impl.commands.GenerateForced;
import com.ralvodex.module.cxxdesigner.pattern.composite.CompositeConfigurationData;
import com.ralvodex.module.cxxdesigner.pattern.composite.CompositeConfigurationPanel;
import com.ralvodex.module.cxxdesigner.pattern.composite.CreateCompositeHandler;
import com.ralvodex.module.cxxdesigner.pattern.visitor.CreateVisitorHandler;
import com.ralvodex.module.cxxdesigner.pattern.wrapper.CreateWrapperHandler;
import com.ralvodex.module.cxxdesigner.impl.commands.GenerateSmart;
import com.ralvodex.module.cxxdesigner.impl.commands.ReloadTemplates;
import com.ralvodex.module.cxxdesigner.impl.commands.UpdateFromCode;
import com.ralvodex.module.cxxdesigner.api.ICxxChangeHandlerRestorer;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.nio.file.Paths;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.TabFolder;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.host.Host;
import org.modelio.metamodel.mda.Project;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.PassingMode;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.metamodel.uml.statik.KindOfAccess;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;

/**
 * The module as the host makes it: its start stops at the licence check, so the jobs are called behind
 * it, on the module the host made.
 */
class CxxDesignerTest {
    /**
     * The one host for all tests; its session and model are shared by them.
     */
    static Host host;

    /**
     * Everything the host printed while starting, checked by the licence test.
     */
    static String started;

    /**
     * The module instance the host made, on which the commands and the peer are called.
     */
    static CxxDesignerModule module;

    /**
     * Set once makeProject has built Root/Sales, so tests calling it in any order reuse the same
     * elements.
     */
    static boolean projectMade;

    @BeforeAll
    static void start() throws Exception {
        // The host writes to this buffer. The PrintStream flushes on each line, so toString holds
        // all that start printed.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setProperty("host.project", "target/project");
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        module = (CxxDesignerModule) host.modules.get("CxxDesigner").module;
        // Generated files land under this folder. For example, $(GenRoot)/build/Makefile becomes
        // target/cxxworkspace/build/Makefile, and the header of Sales::Invoice becomes
        // target/cxxworkspace/src/Sales/Invoice.hxx.
        module.getModuleContext().getConfiguration().setParameterValue("CxxWorkspace", "target/cxxworkspace");
    }

    /** Each test's dialogs are answered with their default button unless the test says otherwise. */
    @BeforeEach
    void answerDialogs() {
        // Clears a callback set by an earlier test, so a test that sets none gets every dialog
        // answered by its default button.
        Jobs.pressDefaultButtons(null);
    }

    @Test
    void startIsRefusedByTheLicenceCheck() {
        // The captured output is the failure message, so a failing check shows what the host
        // printed.
        assertTrue(started.contains("module CxxDesigner: not started") && started.contains("no valid licence"), started);
        // The peer module exists even though the start was refused.
        assertNotNull(module.getPeerModule());
    }

    /** An association end made in a C++ class gets its accessors, typed by the guessing rules. */
    @Test
    void associationEndGetsGuessedAccessors() throws Exception {
        host.action("new", "Package", "Root/Shop");
        host.action("new", "Class", "Root/Shop/Order");
        host.action("stereotype", "Root/Shop/Order", "CxxDesigner", "CxxClass");
        host.action("new", "Class", "Root/Shop/Line");
        host.action("stereotype", "Root/Shop/Line", "CxxDesigner", "CxxClass");
        // The start never registers the handler, so the test adds one for the transaction and
        // removes it afterwards.
        CxxModelChangeHandler handler = new CxxModelChangeHandler(module);
        host.session.addModelHandler(handler);
        AssociationEnd end;
        try (ITransaction t = host.session.createTransaction("end")) {
            end = (AssociationEnd) host.session.getModel().createElement("AssociationEnd");
            end.setName("lines");
            // The end is attached to Order and targets Line, 0..* and read-write.
            host.session.attach(end, host.find("Root/Shop/Order"));
            end.setTarget((org.modelio.metamodel.uml.statik.Classifier) host.find("Root/Shop/Line"));
            end.setMultiplicityMin("0");
            end.setMultiplicityMax("*");
            end.setChangeable(KindOfAccess.READWRITE);
            t.commit();
        }
        host.session.removeModelHandler(handler);
        List<String> ops = end.getOwner().getOwnedOperation().stream().map(Operation::getName).collect(Collectors.toList());
        // A many-valued read-write end gets only a getter, while the single-valued end of
        // simpleAccessorsGetTheirBodies gets a getter and a setter. The tree dump of Root/Shop is
        // the failure message.
        assertEquals(List.of("getLines"), ops, host.action("tree", "Root/Shop"));
    }

    /** A C++ project "Shop" (package Root/Sales) with a compilation target "app" building the package. */
    static void makeProject() throws Exception {
        // Later calls return at once, leaving the elements the first call made, together with any
        // changes tests have made to them.
        if (projectMade) {
            return;
        }
        projectMade = true;
        host.action("new", "Package", "Root/Sales");
        host.action("stereotype", "Root/Sales", "CxxDesigner", "CxxPackage");
        host.action("new", "Class", "Root/Sales/Invoice");
        host.action("stereotype", "Root/Sales/Invoice", "CxxDesigner", "CxxClass");
        // Shop is the C++ project. It manifests the Sales package, and the artifacts below name
        // Shop as their project through their own manifestations.
        host.action("new", "Artifact", "Root/Sales/Shop");
        host.action("stereotype", "Root/Sales/Shop", "CxxDesigner", "CxxProject");
        host.action("link", "Manifestation", "Root/Sales/Shop", "Root/Sales");
        // app is a compilation target of Shop that builds the Sales package. Its makefile path
        // starts with $(GenRoot), which resolves to the workspace folder set in start.
        host.action("new", "Artifact", "Root/Sales/app");
        host.action("stereotype", "Root/Sales/app", "CxxDesigner", "CxxCompilation");
        host.action("link", "Manifestation", "Root/Sales/app", "Root/Sales/Shop");
        host.action("link", "Manifestation", "Root/Sales/app", "Root/Sales");
        host.action("set", "Root/Sales/app", "FileName", "$(GenRoot)/build/Makefile");
        host.action("tag", "Root/Sales/app", "CxxDesigner", "Cxx.Make.Platform", "Linux");
        // Shop's code generation artifact, whose STL option maps string to std::string, as the
        // header test checks.
        host.action("new", "Artifact", "Root/Sales/code");
        host.action("stereotype", "Root/Sales/code", "CxxDesigner", "CxxCodeGeneration");
        host.action("link", "Manifestation", "Root/Sales/code", "Root/Sales/Shop");
        host.action("tag", "Root/Sales/code", "CxxDesigner", "Cxx.Opt.Lib", "STL");
        // Invoice gets a private integer total and a public add(label: string) returning integer,
        // whose body is the Cxx.Code note. The generation tests check these against the header and
        // body.
        try (ITransaction t = host.session.createTransaction("members")) {
            Classifier invoice = (Classifier) host.find("Root/Sales/Invoice");
            Attribute total = (Attribute) host.session.getModel().createElement("Attribute");
            total.setName("total");
            total.setType((GeneralClass) host.find("PredefinedTypes/integer"));
            total.setMultiplicityMin("1");
            total.setMultiplicityMax("1");
            total.setVisibility(VisibilityMode.PRIVATE);
            host.session.attach(total, invoice);
            Operation add = host.session.getModel().createOperation("add", invoice);
            add.setVisibility(VisibilityMode.PUBLIC);
            Parameter label = host.session.getModel().createParameter();
            label.setName("label");
            label.setType((GeneralClass) host.find("PredefinedTypes/string"));
            label.setMultiplicityMin("1");
            label.setMultiplicityMax("1");
            label.setParameterPassing(PassingMode.IN);
            add.getIO().add(label);
            Parameter ret = host.session.getModel().createParameter();
            ret.setType((GeneralClass) host.find("PredefinedTypes/integer"));
            ret.setMultiplicityMin("1");
            ret.setMultiplicityMax("1");
            add.setReturn(ret);
            add.putNoteContent("CxxDesigner", "Cxx.Code", "return total += 1;");
            t.commit();
        }
    }

    /** The makefile of a compilation target selected through its project. */
    @Test
    void makefileOfTheProjectsCompilationTarget() throws Exception {
        makeProject();
        // The command is run on the project Shop, not on app, and still writes app's makefile.
        assertTrue(Jobs.run(host, module, new GenerateMakefile(), "Root/Sales/Shop"));
        String makefile = Files.readString(Paths.get("target/cxxworkspace/build/Makefile"));
        assertTrue(makefile.contains("CXX = g++"), makefile);
        // Sources and include folders are written as absolute paths inside the workspace.
        assertTrue(makefile.contains("SOURCES = " + Paths.get("target/cxxworkspace/src/Sales/Invoice.cxx").toAbsolutePath()), makefile);
        assertTrue(makefile.contains("-I" + Paths.get("target/cxxworkspace/src").toAbsolutePath()), makefile);
        // The link rule's recipe starts with a tab, as make requires.
        assertTrue(makefile.contains("\tg++ -o $@ $(OBJECTS) $(LDFLAGS)"), makefile);
    }

    /** The header and body of a class, from the standard variant's scripts and the STL type library. */
    @Test
    void generateWritesHeaderAndBody() throws Exception {
        makeProject();
        assertTrue(Jobs.run(host, module, new GenerateSmart(), "Root/Sales/Invoice"));
        String header = Files.readString(Paths.get("target/cxxworkspace/src/Sales/Invoice.hxx"));
        assertTrue(header.contains("namespace Sales {"), header);
        assertTrue(header.contains("#include <string>"), header);
        // integer maps to int, and the string IN parameter to a const std::string reference,
        // alongside the <string> include checked above.
        assertTrue(header.contains("public:\n    int add(const std::string& label);"), header);
        assertTrue(header.contains("private:\n    int total;"), header);
        String body = Files.readString(Paths.get("target/cxxworkspace/src/Sales/Invoice.cxx"));
        assertTrue(body.contains("#include \"Sales/Invoice.hxx\""), body);
        // Each operation's body sits in a modifiable zone named after the Cxx.Code note.
        assertTrue(body.contains("int Invoice::add(const std::string& label)\n{\n//begin of modifiable zone(Cxx.Code) "), body);
        // The note is read from the model rather than written out, since other tests in the shared
        // project change it. add is Invoice's only operation, hence get(0).
        Operation add = ((Classifier) host.find("Root/Sales/Invoice")).getOwnedOperation().get(0);
        assertTrue(body.contains(add.getNoteContent("CxxDesigner", "Cxx.Code") + "\n//end of modifiable zone"), body);
    }

    /** An edit of a modifiable zone of a generated body goes back into the operation's note. */
    @Test
    void updateFromCodeReadsTheEditedZone() throws Exception {
        makeProject();
        assertTrue(Jobs.run(host, module, new GenerateSmart(), "Root/Sales/Invoice"));
        Path body = Paths.get("target/cxxworkspace/src/Sales/Invoice.cxx");
        Files.writeString(body, Files.readString(body).replace("return total += 1;", "total += 2;\nreturn total;"));
        // The modified time is moved five seconds ahead so the file counts as edited after it was
        // generated.
        Files.setLastModifiedTime(body, FileTime.fromMillis(System.currentTimeMillis() + 5000));
        // UpdateFromCode reads the zone back into the note.
        assertTrue(Jobs.run(host, module, new UpdateFromCode(), "Root/Sales/Invoice"));
        Operation add = ((Classifier) host.find("Root/Sales/Invoice")).getOwnedOperation().get(0);
        assertEquals("total += 2;\nreturn total;", add.getNoteContent("CxxDesigner", "Cxx.Code"));
    }

    /** A variant installed through the peer generates; its edited script is used once the templates are reloaded. */
    @Test
    void reloadedTemplatesOfAnInstalledVariant() throws Exception {
        // The variant's Class script sets OUTPUT. As the equality check below shows, it gives the
        // header its whole content: "// first" and the class's name.
        Path variant = Paths.get("target/variants/Custom");
        Files.createDirectories(variant.resolve("products"));
        Files.writeString(variant.resolve("products/Class.py"), "OUTPUT = ['// first ' + GEN.name(ELT), '']");
        // The peer installs the variant that the Cxx.Variant tag below names.
        module.getPeerModule().installVariant(variant.toFile());
        host.action("new", "Package", "Root/Lab");
        host.action("stereotype", "Root/Lab", "CxxDesigner", "CxxPackage");
        host.action("new", "Class", "Root/Lab/Probe");
        host.action("stereotype", "Root/Lab/Probe", "CxxDesigner", "CxxClass");
        // Lab gets its own project and code generation artifact, which selects the Custom variant
        // and the STL library.
        host.action("new", "Artifact", "Root/Lab/LabProject");
        host.action("stereotype", "Root/Lab/LabProject", "CxxDesigner", "CxxProject");
        host.action("link", "Manifestation", "Root/Lab/LabProject", "Root/Lab");
        host.action("new", "Artifact", "Root/Lab/labcode");
        host.action("stereotype", "Root/Lab/labcode", "CxxDesigner", "CxxCodeGeneration");
        host.action("link", "Manifestation", "Root/Lab/labcode", "Root/Lab/LabProject");
        host.action("tag", "Root/Lab/labcode", "CxxDesigner", "Cxx.Variant", "Custom");
        host.action("tag", "Root/Lab/labcode", "CxxDesigner", "Cxx.Opt.Lib", "STL");
        Path header = Paths.get("target/cxxworkspace/src/Lab/Probe.hxx");
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Lab/Probe"));
        assertEquals("// first Probe", Files.readString(header));
        // The script changes on disk, yet the next generation still writes "// first Probe": the
        // script loaded before is used until the templates are reloaded.
        Files.writeString(variant.resolve("products/Class.py"), "OUTPUT = ['// second ' + GEN.name(ELT), '']");
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Lab/Probe"));
        assertEquals("// first Probe", Files.readString(header));
        try (ITransaction t = host.session.createTransaction("project")) {
            // Root is put into a new Project's model before ReloadTemplates is run on Root.
            Project project = host.session.create(Project.class, null);
            project.getModel().add((org.modelio.metamodel.uml.statik.Package) host.find("Root"));
            t.commit();
        }
        // After the reload the edited script is used, so the header says "second".
        assertTrue(Jobs.run(host, module, new ReloadTemplates(), "Root"));
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Lab/Probe"));
        assertEquals("// second Probe", Files.readString(header));
    }

    /** The change handler that the peer suspends reacts again once the restorer is closed. */
    @Test
    void peerSuspendsAndRestoresTheChangeHandler() throws Exception {
        host.action("new", "Package", "Root/Peer");
        host.action("new", "Class", "Root/Peer/Node");
        host.action("stereotype", "Root/Peer/Node", "CxxDesigner", "CxxClass");
        // the handler that the start registers behind the licence check
        java.lang.reflect.Method enable = com.ralvodex.module.cxxdesigner.impl.CxxDesignerSession.class.getDeclaredMethod("enableChangeHandler");
        enable.setAccessible(true);
        enable.invoke(module.getLifeCycleHandler());
        // The outer suspension stays open while the nested one below is made and closed.
        ICxxChangeHandlerRestorer suspended = module.getPeerModule().suspendChangeHandler();
        // a suspension nested in it and restored leaves the handler suspended
        module.getPeerModule().suspendChangeHandler().close();
        // Made while still suspended, so "next" gets no accessors.
        addEnd("next");
        // Closing the outer restorer lets the handler react again.
        suspended.close();
        // "previous" is made with the handler back and gets its accessors.
        addEnd("previous");
        // This restorer is never closed, so the handler enabled above stays suspended for the
        // tests that run after this one.
        module.getPeerModule().suspendChangeHandler();
        List<String> ops = ((Classifier) host.find("Root/Peer/Node")).getOwnedOperation().stream().map(Operation::getName).collect(Collectors.toList());
        // Only previous's accessors are there; the end made during the suspension got none.
        assertEquals(List.of("getPrevious", "setPrevious"), ops);
    }

    /** The simple accessors made for a single-valued end get their bodies. */
    @Test
    void simpleAccessorsGetTheirBodies() throws Exception {
        host.action("new", "Package", "Root/Desk");
        host.action("new", "Class", "Root/Desk/Lamp");
        host.action("stereotype", "Root/Desk/Lamp", "CxxDesigner", "CxxClass");
        CxxModelChangeHandler handler = new CxxModelChangeHandler(module);
        host.session.addModelHandler(handler);
        try (ITransaction t = host.session.createTransaction("end")) {
            AssociationEnd end = (AssociationEnd) host.session.getModel().createElement("AssociationEnd");
            end.setName("bulb");
            host.session.attach(end, host.find("Root/Desk/Lamp"));
            // The bulb end targets Lamp itself with a 0..1 multiplicity, so it is single-valued.
            end.setTarget((Classifier) host.find("Root/Desk/Lamp"));
            end.setMultiplicityMin("0");
            end.setMultiplicityMax("1");
            end.setChangeable(KindOfAccess.READWRITE);
            t.commit();
        } finally {
            // The handler is removed even when the transaction fails, so later tests do not run
            // with it.
            host.session.removeModelHandler(handler);
        }
        List<Operation> ops = ((Classifier) host.find("Root/Desk/Lamp")).getOwnedOperation();
        assertEquals(List.of("getBulb", "setBulb"), names(ops));
        // The getter returns the end's field, and the setter assigns a parameter named value.
        assertEquals("return bulb;", ops.get(0).getNoteContent("CxxDesigner", "Cxx.Code"));
        assertEquals("bulb = value;", ops.get(1).getNoteContent("CxxDesigner", "Cxx.Code"));
    }

    /**
     * Makes a 0..1 read-write end on Node that targets Node. No handler is added here, so only the
     * one enabled by reflection in the peer test can react to it.
     */
    private static void addEnd(String name) throws Exception {
        try (ITransaction t = host.session.createTransaction("end")) {
            AssociationEnd end = (AssociationEnd) host.session.getModel().createElement("AssociationEnd");
            end.setName(name);
            host.session.attach(end, host.find("Root/Peer/Node"));
            end.setTarget((Classifier) host.find("Root/Peer/Node"));
            end.setMultiplicityMin("0");
            end.setMultiplicityMax("1");
            end.setChangeable(KindOfAccess.READWRITE);
            t.commit();
        }
    }

    /** The project dialog opens on the code generation tab; a documentation folder typed in it makes the documentation target. */
    @Test
    void projectDialogSavesTheDocumentationTarget() throws Exception {
        makeProject();
        List<Integer> tabs = new java.util.ArrayList<>();
        // The callback runs on each dialog shell. On the one holding a TabFolder, it records the
        // tab shown at opening and types a documentation folder into the first Text of the fifth
        // tab; the dialog is then answered by its default button.
        Jobs.pressDefaultButtons(shell -> {
            TabFolder folder = Jobs.find(shell, TabFolder.class);
            if (folder != null) {
                tabs.add(folder.getSelectionIndex());
                Jobs.find((Composite) folder.getItem(4).getControl(), Text.class).setText("$(GenRoot)/doc");
            }
        });
        // Run on the code generation artifact, the dialog opens on the third tab (index 2). The
        // list holds one entry, so one such dialog opened.
        assertTrue(Jobs.run(host, module, new EditProjects(), "Root/Sales/code"));
        assertEquals(List.of(2), tabs);
        // The typed folder made a CxxDocGeneration target for Shop, found through the project,
        // with the folder in its Doxygen output path tag.
        Artifact doc = PtmUtils.getTarget((Artifact) host.find("Root/Sales/Shop"), "CxxDocGeneration");
        assertEquals("$(GenRoot)/doc", doc.getTagValue("CxxDesigner", "Doc.Opt.Doxygen.OutputPath"));
    }

    /** A variant removed in the variants dialog leaves the project's variants. */
    @Test
    void variantRemovedInTheDialog() throws Exception {
        Path old = Paths.get("target/variants/Old");
        Files.createDirectories(old);
        // An empty folder is enough to install a variant named Old.
        module.getPeerModule().installVariant(old.toFile());
        // A plain package serves as the selection that ManageVariant is run on.
        host.action("new", "Package", "Root/DeploymentData");
        Jobs.pressDefaultButtons(shell -> {
            // In the variants dialog, "Old" is selected and a Selection event is sent so the
            // dialog sees it. Then each button whose tooltip is the remove text is clicked. On
            // shells with no List nothing is done.
            org.eclipse.swt.widgets.List list = Jobs.find(shell, org.eclipse.swt.widgets.List.class);
            if (list != null) {
                list.setSelection(list.indexOf("Old"));
                list.notifyListeners(SWT.Selection, new Event());
                for (Button b : Jobs.findAll(shell, Button.class)) {
                    if (CxxMessages.getString("gui.variant.remove").equals(b.getToolTipText())) {
                        b.notifyListeners(SWT.Selection, new Event());
                    }
                }
            }
        });
        // The variant is listed before the dialog runs and gone after it.
        assertTrue(new VariantManager().getVariantsNames().contains("Old"));
        assertTrue(Jobs.run(host, module, new ManageVariant(), "Root/DeploymentData"));
        assertFalse(new VariantManager().getVariantsNames().contains("Old"));
    }

    /**
     * The names of the elements, in their order.
     */
    private static List<String> names(List<? extends org.modelio.metamodel.uml.infrastructure.ModelElement> elements) {
        return elements.stream().map(e -> e.getName()).collect(Collectors.toList());
    }

    /** The Composite pattern applied to a package, with the names of its dialog. */
    @Test
    void compositePatternMakesItsClasses() throws Exception {
        host.action("new", "Package", "Root/Shapes");
        // The default answers accept the Composite dialog's own names, Component, Leaf and
        // Composite, made in the selected package.
        assertTrue(Jobs.run(host, module, new CreateCompositeHandler(), "Root/Shapes"));
        assertEquals(List.of("Component", "Leaf", "Composite"), names(((NameSpace) host.find("Root/Shapes")).getOwnedElement()));
        Classifier composite = (Classifier) host.find("Root/Shapes/Composite");
        assertEquals(List.of("operation", "add", "remove"), names(composite.getOwnedOperation()));
        // Composite's first generalization points to Component.
        assertEquals("Component", ((NameSpace) composite).getParent().get(0).getSuperType().getName());
        AssociationEnd children = composite.getOwnedEnd().get(0);
        assertEquals("children", children.getName());
        assertEquals(host.find("Root/Shapes/Component"), children.getTarget());
        // children is a many-valued end from Composite to Component.
        assertEquals("*", children.getMultiplicityMax());
    }

    /** A delegate wrapper of a class, whose operations call the wrapped object's. */
    @Test
    void wrapperDelegatesTheOperations() throws Exception {
        host.action("new", "Package", "Root/Bank");
        host.action("new", "Class", "Root/Bank/Account");
        host.action("stereotype", "Root/Bank/Account", "CxxDesigner", "CxxClass");
        try (ITransaction t = host.session.createTransaction("ops")) {
            // deposit gets one integer parameter, amount, and no return.
            Operation deposit = host.session.getModel().createOperation("deposit", (Classifier) host.find("Root/Bank/Account"));
            host.session.getModel().createIOParameter("amount", (GeneralClass) host.find("PredefinedTypes/integer"), deposit);
            t.commit();
        }
        // The wrapper is made beside Account and named AccountWrapper.
        assertTrue(Jobs.run(host, module, new CreateWrapperHandler(), "Root/Bank/Account"));
        Classifier wrapper = (Classifier) host.find("Root/Bank/AccountWrapper");
        // setWrapped comes before the forwarded operations. The forwarding code calls through a
        // pointer and returns nothing, since deposit has no return.
        assertEquals(List.of("setWrapped", "deposit"), names(wrapper.getOwnedOperation()));
        assertEquals("wrapped->deposit(amount);", wrapper.getOwnedOperation().get(1).getNoteContent("CxxDesigner", "Cxx.Code"));
        // The wrapper's wrapped end targets Account.
        assertEquals(host.find("Root/Bank/Account"), wrapper.getOwnedEnd().get(0).getTarget());
    }

    /** The Visitor pattern on a class and its C++ subclass. */
    @Test
    void visitorPatternOnAClassHierarchy() throws Exception {
        host.action("new", "Package", "Root/Geo");
        host.action("new", "Class", "Root/Geo/Shape");
        host.action("stereotype", "Root/Geo/Shape", "CxxDesigner", "CxxClass");
        host.action("new", "Class", "Root/Geo/Circle");
        host.action("stereotype", "Root/Geo/Circle", "CxxDesigner", "CxxClass");
        // Circle specializes Shape, so the visitor covers both classes.
        host.action("link", "Generalization", "Root/Geo/Circle", "Root/Geo/Shape");
        CreateVisitorHandler handler = new CreateVisitorHandler();
        handler.setParameters(java.util.Map.of("visitName", "accept"));
        assertTrue(Jobs.run(host, module, handler, "Root/Geo/Shape"));
        // There is one visit operation for each class, with the selected root first.
        assertEquals(List.of("visitShape", "visitCircle"), names(((Classifier) host.find("Root/Geo/IShapeVisitor")).getOwnedOperation()));
        Classifier defaultVisitor = (Classifier) host.find("Root/Geo/DefaultIShapeVisitor");
        assertEquals("// TODO Implement visit\nvisitShape(circle);", defaultVisitor.getOwnedOperation().get(1).getNoteContent("CxxDesigner", "Cxx.Code"));
        Operation accept = ((Classifier) host.find("Root/Geo/Circle")).getOwnedOperation().get(0);
        // Circle's first operation is its accept, which calls the visit operation of its own class
        // on the visitor.
        assertEquals("visitor->visitCircle(this);", accept.getNoteContent("CxxDesigner", "Cxx.Code"));
        // The visitable interface is IVisitable, made beside the classes.
        assertTrue(host.find("Root/Geo/IVisitable") instanceof org.modelio.metamodel.uml.statik.Interface);
    }

    /** The attribute dialog previews the C++ name typed in it, and OK saves it. */
    @Test
    void attributeDialogPreviewsAndSaves() throws Exception {
        makeProject();
        List<String> previews = new java.util.ArrayList<>();
        // On the attribute dialog, the second Text gets the C++ name. The read-only Texts, the
        // previews, are then read, so they show the typed name.
        Jobs.pressDefaultButtons(shell -> {
            List<Text> texts = Jobs.findAll(shell, Text.class);
            texts.get(1).setText("amount_");
            texts.stream().filter(t -> (t.getStyle() & SWT.READ_ONLY) != 0).forEach(t -> previews.add(t.getText()));
        });
        // Memo is made after the callback is set; its integer amount attribute is 1..1.
        host.action("new", "Class", "Root/Sales/Memo");
        host.action("stereotype", "Root/Sales/Memo", "CxxDesigner", "CxxClass");
        host.action("new", "Attribute", "Root/Sales/Memo/amount");
        host.action("set", "Root/Sales/Memo/amount", "Type", "PredefinedTypes/integer");
        host.action("set", "Root/Sales/Memo/amount", "MultiplicityMin", "1");
        host.action("set", "Root/Sales/Memo/amount", "MultiplicityMax", "1");
        assertTrue(Jobs.run(host, module, new EditElement(), "Root/Sales/Memo/amount"));
        // The preview shows integer as int with the typed name, followed by a newline.
        assertTrue(previews.contains("int amount_;\n"), previews.toString());
        // OK stores the typed name in the Cxx.Name tag.
        assertEquals("amount_", ((Attribute) host.find("Root/Sales/Memo/amount")).getTagValue("CxxDesigner", "Cxx.Name"));
    }

    /** The operation dialog opens on the operation; OK saves the name typed in it; OK and cancel keep the parameters' order. */
    @Test
    void operationDialogSavesAndKeepsTheParameterOrder() throws Exception {
        makeProject();
        Operation mix = cxxOperation("Mixer", "mix", "rate", "count");
        // The callback types "blend" into the Text that shows "mix"; findFirst().get() fails the
        // test if no Text shows the operation's name.
        Jobs.pressDefaultButtons(shell -> Jobs.findAll(shell, Text.class).stream().filter(t -> t.getText().equals("mix")).findFirst().get().setText("blend"));
        assertTrue(Jobs.run(host, module, new EditElement(), "Root/Sales/Mixer/mix"));
        assertEquals("blend", mix.getName());
        // Saving kept rate before count.
        assertEquals(List.of("rate", "count"), names(mix.getIO()));
        // cancelled, the dialog's previews are rolled back: the parameters stay in their order
        Jobs.pressDefaultButtons(shell -> shell.close());
        // The operation is now found under its new name.
        assertTrue(Jobs.run(host, module, new EditElement(), "Root/Sales/Mixer/blend"));
        assertEquals(List.of("rate", "count"), names(mix.getIO()));
    }

    /** The parameter dialog (whose documentation has no summary) opens, and OK saves the name typed in it, again after a save. */
    @Test
    void parameterDialogSaves() throws Exception {
        makeProject();
        // The single integer parameter of scale, first in its IO list.
        Parameter factor = cxxOperation("Scaler", "scale", "factor").getIO().get(0);
        Jobs.pressDefaultButtons(shell -> Jobs.findAll(shell, Text.class).stream().filter(t -> t.getText().equals("factor")).findFirst().get().setText("ratio"));
        assertTrue(Jobs.run(host, module, new EditElement(), "Root/Sales/Scaler/scale/factor"));
        assertEquals("ratio", factor.getName());
        // once saved (no container: an empty container tag), the parameter opens again
        Jobs.pressDefaultButtons(shell -> Jobs.findAll(shell, Text.class).stream().filter(t -> t.getText().equals("ratio")).findFirst().get().setText("rate"));
        // The parameter is found under the name ratio given by the first save.
        assertTrue(Jobs.run(host, module, new EditElement(), "Root/Sales/Scaler/scale/ratio"));
        assertEquals("rate", factor.getName());
    }

    /** An operation of a new C++ class of that name in Root/Sales, with integer parameters of those names. */
    private static Operation cxxOperation(String className, String name, String... parameters) throws Exception {
        // The class is made and stereotyped outside the transaction, and the operation and its
        // integer parameters inside it. The operation is returned after the commit for the test to
        // check.
        host.action("new", "Class", "Root/Sales/" + className);
        host.action("stereotype", "Root/Sales/" + className, "CxxDesigner", "CxxClass");
        try (ITransaction t = host.session.createTransaction("operation")) {
            Operation op = host.session.getModel().createOperation(name, (Classifier) host.find("Root/Sales/" + className));
            for (String p : parameters) {
                host.session.getModel().createIOParameter(p, (GeneralClass) host.find("PredefinedTypes/integer"), op);
            }
            t.commit();
            return op;
        }
    }

    /** Editors on the files of an operation's class: read again after a change, written back when closed. */
    @Test
    void codeEditorsReloadAndWriteBack() throws Exception {
        makeProject();
        // The files must exist before EditCode opens editors on them.
        assertTrue(Jobs.run(host, module, new GenerateSmart(), "Root/Sales/Invoice"));
        assertTrue(Jobs.run(host, module, new EditCode(), "Root/Sales/Invoice/add"));
        Path body = Paths.get("target/cxxworkspace/src/Sales/Invoice.cxx");
        // The body's editor shell is titled with the class name, then the file name; get() fails
        // the test if that editor is not open.
        Shell editor = java.util.Arrays.stream(Display.getDefault().getShells()).filter(sh -> sh.getText().equals("Invoice - Invoice.cxx")).findFirst().get();
        Text text = Jobs.find(editor, Text.class);
        assertEquals(Files.readString(body), text.getText());
        Files.writeString(body, "// changed on disk\n");
        // The manager reads each open editor's file again, so the editor shows what is now on
        // disk.
        CxxEditionManager.getInstance().reloadAllEditors();
        assertEquals("// changed on disk\n", text.getText());
        text.setText("// typed in the editor\n");
        // Closing the editor writes its text back to the file.
        editor.close();
        assertEquals("// typed in the editor\n", Files.readString(body));
        CxxEditionManager.getInstance().closeAllEditors();
        // No editor of Invoice's files stays open after closeAllEditors.
        assertTrue(java.util.Arrays.stream(Display.getDefault().getShells()).noneMatch(sh -> sh.getText().startsWith("Invoice - ")));
    }

    /** With no Doxygen executable, the documentation is not opened and the person is told why. */
    @Test
    void doxygenViewNeedsTheExecutable() throws Exception {
        makeProject();
        host.action("new", "Artifact", "Root/Sales/shopdoc");
        host.action("stereotype", "Root/Sales/shopdoc", "CxxDesigner", "CxxDocGeneration");
        host.action("link", "Manifestation", "Root/Sales/shopdoc", "Root/Sales/Shop");
        // shopdoc is Shop's documentation target, writing to $(GenRoot)/doc.
        host.action("tag", "Root/Sales/shopdoc", "CxxDesigner", "Doc.Opt.Doxygen.OutputPath", "$(GenRoot)/doc");
        // The executable is a path that does not exist under target. The setting is left in place
        // for the tests that follow.
        module.getModuleContext().getConfiguration().setParameterValue("ParDoxygenExecutable", "target/no-doxygen");
        // Cleared so the list holds only the dialogs closed during this run.
        Jobs.CLOSED.clear();
        assertTrue(Jobs.run(host, module, new VisualizeDoxygen(), "Root/Sales/shopdoc"));
        // The command still succeeds, and the only dialog is the one titled as a documentation
        // error.
        assertEquals(List.of(CxxMessages.getString("gui.Command.generateDoc.errorTitle")), Jobs.CLOSED);
    }

    /** On a C++ class, which the command accepts, the Doxygen view runs without failing. */
    @Test
    void doxygenViewOnAClass() throws Exception {
        makeProject();
        // The executable is set to pom.xml. The test only checks that the command, run on a class,
        // succeeds.
        module.getModuleContext().getConfiguration().setParameterValue("ParDoxygenExecutable", "pom.xml");
        try {
            assertTrue(Jobs.run(host, module, new VisualizeDoxygen(), "Root/Sales/Invoice"));
        } finally {
            // The setting goes back to doxygen even when the check fails.
            module.getModuleContext().getConfiguration().setParameterValue("ParDoxygenExecutable", "doxygen");
        }
    }

    /** The peer converts a package's data types to C++ structs, then generates one with no dialog, in a default project. */
    @Test
    void peerConvertsAndGenerates() throws Exception {
        host.action("new", "Package", "Root/Geom");
        host.action("stereotype", "Root/Geom", "CxxDesigner", "CxxPackage");
        // Point is a plain DataType with a 1..1 double attribute x.
        host.action("new", "DataType", "Root/Geom/Point");
        host.action("new", "Attribute", "Root/Geom/Point/x");
        host.action("set", "Root/Geom/Point/x", "Type", "PredefinedTypes/double");
        host.action("set", "Root/Geom/Point/x", "MultiplicityMin", "1");
        host.action("set", "Root/Geom/Point/x", "MultiplicityMax", "1");
        // The conversion stereotypes Point as a CxxDataType.
        module.getPeerModule().convertOldDecorations(java.util.Set.of((org.modelio.metamodel.uml.statik.Package) host.find("Root/Geom")));
        org.modelio.metamodel.uml.infrastructure.ModelElement point = (org.modelio.metamodel.uml.infrastructure.ModelElement) host.find("Root/Geom/Point");
        assertTrue(point.isStereotyped("CxxDesigner", "CxxDataType"));
        // Geom has no C++ project, and the generation makes the default one checked below.
        module.getPeerModule().generate(point, false);
        String header = Files.readString(Paths.get("target/cxxworkspace/src/Geom/Point.hxx"));
        // A data type's header is a struct of its attributes.
        assertTrue(header.contains("struct Point\n{\n    double x;\n};"), header);
        // host.find must find the default project by its name, "Geom C++ project".
        assertTrue(host.find("Root/Geom/Geom C++ project").getName().endsWith("project"));
    }

    /** A package that holds the default project made by its first generation is generated again, each class once. */
    @Test
    void packageHoldingItsProjectGeneratesAgain() throws Exception {
        host.action("new", "Package", "Root/Kit");
        host.action("stereotype", "Root/Kit", "CxxDesigner", "CxxPackage");
        host.action("new", "Class", "Root/Kit/Alpha");
        host.action("stereotype", "Root/Kit/Alpha", "CxxDesigner", "CxxClass");
        // The first generation makes Kit's default project and its "Kit C++ code" target inside
        // the package itself.
        assertTrue(Jobs.run(host, module, new GenerateSmart(), "Root/Kit"));
        // The second run is on a package that now also holds those artifacts.
        assertTrue(Jobs.run(host, module, new GenerateSmart(), "Root/Kit"));
        assertTrue(Files.exists(Paths.get("target/cxxworkspace/src/Kit/Alpha.cxx")));
        Artifact target = (Artifact) host.find("Root/Kit/Kit C++ code");
        // The engine's tasks for Kit with its code target cover Alpha once and include nothing for
        // the project artifacts.
        List<FilesGenerationTask> tasks = CxxEngine.getInstance().getAllFileGenerationTasks(java.util.Set.of((org.modelio.metamodel.uml.infrastructure.ModelElement) host.find("Root/Kit")), target);
        assertEquals(List.of("Alpha"), tasks.stream().map(t -> t.getElement().getName()).collect(Collectors.toList()));
    }

    /** The code edited since generated is read back first, or, when the person refuses, nothing is generated. */
    @Test
    void editedCodeIsAskedForBeforeGenerating() throws Exception {
        makeProject();
        // GenerateForced writes the body with the note's current content.
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Sales/Invoice"));
        Path body = Paths.get("target/cxxworkspace/src/Sales/Invoice.cxx");
        Operation add = ((Classifier) host.find("Root/Sales/Invoice")).getOwnedOperation().get(0);
        String code = add.getNoteContent("CxxDesigner", "Cxx.Code");
        // add's note content, found verbatim in the body, is replaced by "return -1;", so the file
        // differs from the model.
        String edited = Files.readString(body).replace(code, "return -1;");
        Files.writeString(body, edited);
        // Moving the modified time ahead makes the file count as edited since generation.
        Files.setLastModifiedTime(body, FileTime.fromMillis(System.currentTimeMillis() + 5000));
        Jobs.CLOSED.clear();
        // On each dialog that has a No button (its text stripped of the & mnemonic marker), No is
        // pressed. Refusing the retrieval question stops the generation.
        Jobs.pressDefaultButtons(shell -> Jobs.findAll(shell, Button.class).stream().filter(b -> b.getText().replace("&", "").equals("No"))
                .findFirst().ifPresent(b -> b.notifyListeners(SWT.Selection, new Event())));
        assertTrue(Jobs.run(host, module, new GenerateSmart(), "Root/Sales/Invoice"));
        // The retrieve question was answered, then the report was shown, in that order.
        assertEquals(List.of(CxxMessages.getString("gui.retrieve.title"), CxxMessages.getString("gui.report.title")), Jobs.CLOSED);
        assertEquals(code, add.getNoteContent("CxxDesigner", "Cxx.Code"));
        // Nothing was generated, so the edited file is left as it was.
        assertEquals(edited, Files.readString(body));
        // With default answers the edited code is read back first, and the note stays "return -1;"
        // for the tests that follow.
        Jobs.pressDefaultButtons(null);
        assertTrue(Jobs.run(host, module, new GenerateSmart(), "Root/Sales/Invoice"));
        assertEquals("return -1;", add.getNoteContent("CxxDesigner", "Cxx.Code"));
    }

    /** With RetrieveDefaultBehaviour Keep (code driven by the model) there is no update from the code. */
    @Test
    void noUpdateFromCodeWhenTheModelDrives() throws Exception {
        makeProject();
        // Keep means the code is driven by the model; UpdateFromCode then does nothing, and
        // Jobs.run returns false.
        module.getModuleContext().getConfiguration().setParameterValue("RetrieveDefaultBehaviour", "Keep");
        try {
            assertFalse(Jobs.run(host, module, new UpdateFromCode(), "Root/Sales/Invoice"));
        } finally {
            // Ask is put back even when the check fails.
            module.getModuleContext().getConfiguration().setParameterValue("RetrieveDefaultBehaviour", "Ask");
        }
    }

    /** A compilation target of no C++ class gets an error in the report, and no rules. */
    @Test
    void makefileOfNoClassIsAnError() throws Exception {
        makeProject();
        // empty is a compilation target with no manifestation, so it builds no C++ class.
        host.action("new", "Artifact", "Root/Sales/empty");
        host.action("stereotype", "Root/Sales/empty", "CxxDesigner", "CxxCompilation");
        host.action("set", "Root/Sales/empty", "FileName", "$(GenRoot)/empty/Makefile");
        Jobs.CLOSED.clear();
        assertTrue(Jobs.run(host, module, new GenerateMakefile(), "Root/Sales/empty"));
        // A report dialog is shown, and the makefile is still written, empty.
        assertEquals(List.of(CxxMessages.getString("gui.report.title")), Jobs.CLOSED);
        assertEquals("", Files.readString(Paths.get("target/cxxworkspace/empty/Makefile")));
    }

    /** The makefile that the peer is asked for from a background thread shows its report on the UI thread. */
    @Test
    void peerMakefileFromABackgroundThreadShowsItsReport() throws Exception {
        makeProject();
        Artifact app = (Artifact) host.find("Root/Sales/app");
        Jobs.CLOSED.clear();
        // make runs on a pool thread, not on the test's thread.
        CompletableFuture<Void> made = CompletableFuture.runAsync(() -> module.getPeerModule().make(app, "makefile"));
        Display display = Display.getDefault();
        // The test thread dispatches the display's events until make ends, so the report can be
        // shown on the UI thread; join then rethrows any failure of make.
        while (!made.isDone()) {
            if (!display.readAndDispatch()) {
                display.sleep();
            }
        }
        made.join();
        // The report was closed exactly once.
        assertEquals(List.of(CxxMessages.getString("gui.report.title")), Jobs.CLOSED);
    }

    /** Each name typed in the Composite pattern's panel, then Enter, reaches its listener as a validated change. */
    @Test
    void typedCompositeNamesAreValidatedByEnter() {
        Shell shell = new Shell(Display.getDefault());
        CompositeConfigurationPanel panel = new CompositeConfigurationPanel();
        // The panel edits a fresh CompositeConfigurationData, and the listener records each
        // change's validate flag.
        panel.setInput(new CompositeConfigurationData());
        List<Boolean> validated = new java.util.ArrayList<>();
        panel.addListener((data, isValidate) -> validated.add(isValidate));
        panel.createPanel(shell);
        // Each text field gets "Shape", then a key release of 'e' and one of Enter. The expected
        // eight values, false then true four times, mean four fields, each reporting an
        // unvalidated change for 'e' and a validated one for Enter.
        for (Text field : Jobs.findAll(shell, Text.class)) {
            field.setText("Shape");
            for (int key : new int[] { 'e', SWT.CR }) {
                Event released = new Event();
                released.keyCode = key;
                field.notifyListeners(SWT.KeyUp, released);
            }
        }
        shell.dispose();
        assertEquals(List.of(false, true, false, true, false, true, false, true), validated);
    }

    /** With SynchronizeFiles Delete, the files of a renamed class go; a signal made in a C++ package becomes a C++/CLI event. */
    @Test
    void renamedClassLosesItsOldFilesAndSignalBecomesEvent() throws Exception {
        makeProject();
        host.action("new", "Class", "Root/Sales/Receipt");
        host.action("stereotype", "Root/Sales/Receipt", "CxxDesigner", "CxxClass");
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Sales/Receipt"));
        Path old = Paths.get("target/cxxworkspace/src/Sales/Receipt.hxx");
        assertTrue(Files.exists(old));
        // The rename and the new signal happen with a handler added and SynchronizeFiles set to
        // Delete.
        CxxModelChangeHandler handler = new CxxModelChangeHandler(module);
        host.session.addModelHandler(handler);
        module.getModuleContext().getConfiguration().setParameterValue("SynchronizeFiles", "Delete");
        try {
            // Renaming Receipt to Bill removes the files generated for Receipt.
            host.action("set", "Root/Sales/Receipt", "Name", "Bill");
            // The signal is made in Sales, a C++ package.
            host.action("new", "Signal", "Root/Sales/Paid");
        } finally {
            host.session.removeModelHandler(handler);
            // Keep is put back whatever happens, along with the handler's removal.
            module.getModuleContext().getConfiguration().setParameterValue("SynchronizeFiles", "Keep");
        }
        assertFalse(Files.exists(old));
        assertFalse(Files.exists(Paths.get("target/cxxworkspace/src/Sales/Receipt.cxx")));
        assertTrue(((org.modelio.metamodel.uml.infrastructure.ModelElement) host.find("Root/Sales/Paid")).isStereotyped("CxxDesigner", "Cxx.CLI.Event"));
    }

    /** The guessing rules and the STL library type an ordered many end as a vector of pointers, and a class parameter as a const reference. */
    @Test
    void guessedTypesInTheGeneratedHeader() throws Exception {
        makeProject();
        // These Line and Order are in Sales, apart from the same-named classes of Root/Shop.
        host.action("new", "Class", "Root/Sales/Line");
        host.action("stereotype", "Root/Sales/Line", "CxxDesigner", "CxxClass");
        host.action("new", "Class", "Root/Sales/Order");
        host.action("stereotype", "Root/Sales/Order", "CxxDesigner", "CxxClass");
        try (ITransaction t = host.session.createTransaction("members")) {
            Classifier order = (Classifier) host.find("Root/Sales/Order");
            AssociationEnd lines = (AssociationEnd) host.session.getModel().createElement("AssociationEnd");
            lines.setName("lines");
            // lines is an ordered 0..* end; with the STL library it becomes a vector of Line
            // pointers.
            order.getOwnedEnd().add(lines);
            lines.setTarget((Classifier) host.find("Root/Sales/Line"));
            lines.setMultiplicityMin("0");
            lines.setMultiplicityMax("*");
            lines.setIsOrdered(true);
            Operation add = host.session.getModel().createOperation("addLine", order);
            // line is a 1..1 IN parameter of class type, so it becomes a const reference.
            Parameter line = host.session.getModel().createIOParameter("line", (GeneralClass) host.find("Root/Sales/Line"), add);
            line.setMultiplicityMin("1");
            line.setMultiplicityMax("1");
            line.setParameterPassing(PassingMode.IN);
            t.commit();
        }
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Sales/Order"));
        String header = Files.readString(Paths.get("target/cxxworkspace/src/Sales/Order.hxx"));
        // The <vector> include comes directly before the include of Line's header.
        assertTrue(header.contains("#include <vector>\n#include \"Sales/Line.hxx\""), header);
        assertTrue(header.contains("    std::vector<Line*> lines;"), header);
        assertTrue(header.contains("    void addLine(const Line& line);"), header);
    }

    /** An in/out string parameter, passed by reference as the STL library says, is a reference that is not const, so that it passes its result back. */
    @Test
    void inOutParameterIsNoConstReference() throws Exception {
        makeProject();
        host.action("new", "Class", "Root/Sales/Till");
        host.action("stereotype", "Root/Sales/Till", "CxxDesigner", "CxxClass");
        try (ITransaction t = host.session.createTransaction("members")) {
            Operation fill = host.session.getModel().createOperation("fill", (Classifier) host.find("Root/Sales/Till"));
            Parameter note = host.session.getModel().createIOParameter("note", (GeneralClass) host.find("PredefinedTypes/string"), fill);
            note.setMultiplicityMin("1");
            note.setMultiplicityMax("1");
            note.setParameterPassing(PassingMode.INOUT);
            t.commit();
        }
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Sales/Till"));
        String header = Files.readString(Paths.get("target/cxxworkspace/src/Sales/Till.hxx"));
        // Only the type is checked; the parameter's name follows it.
        assertTrue(header.contains("    void fill(std::string&"), header);
    }

    /** The peer's make builds the generated sources into the compilation target's library. */
    @Test
    void peerMakeBuildsTheLibrary() throws Exception {
        makeProject();
        // Invoice's sources are written before the library target is made.
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Sales/Invoice"));
        // sales is a second compilation target of Shop. It builds only Invoice, as a library on
        // the Linux platform, written to $(GenRoot)/lib/Makefile.
        host.action("new", "Artifact", "Root/Sales/sales");
        host.action("stereotype", "Root/Sales/sales", "CxxDesigner", "CxxCompilation");
        host.action("link", "Manifestation", "Root/Sales/sales", "Root/Sales/Shop");
        host.action("link", "Manifestation", "Root/Sales/sales", "Root/Sales/Invoice");
        host.action("set", "Root/Sales/sales", "FileName", "$(GenRoot)/lib/Makefile");
        host.action("tag", "Root/Sales/sales", "CxxDesigner", "Cxx.Make.Platform", "Linux");
        host.action("tag", "Root/Sales/sales", "CxxDesigner", "Cxx.Make.Type", "lib");
        Artifact sales = (Artifact) host.find("Root/Sales/sales");
        // The first make writes the makefile and the second runs its build, so the test needs g++
        // on the machine running it.
        module.getPeerModule().make(sales, "makefile");
        module.getPeerModule().make(sales, "all");
        // The library is named after the target, lib plus sales plus .a.
        assertTrue(Files.size(Paths.get("target/cxxworkspace/lib/libsales.a")) > 0);
    }

    /** The package dialog previews its namespace, and OK saves the folder name typed in it. */
    @Test
    void packageDialogPreviewsAndSaves() throws Exception {
        makeProject();
        List<String> previews = new java.util.ArrayList<>();
        // On the package dialog the fourth Text gets the folder name; the read-only previews are
        // then recorded.
        Jobs.pressDefaultButtons(shell -> {
            List<Text> texts = Jobs.findAll(shell, Text.class);
            texts.get(3).setText("sales");
            texts.stream().filter(t -> (t.getStyle() & SWT.READ_ONLY) != 0).forEach(t -> previews.add(t.getText()));
        });
        host.action("new", "Package", "Root/Sales/Archive");
        host.action("stereotype", "Root/Sales/Archive", "CxxDesigner", "CxxPackage");
        host.action("new", "Class", "Root/Sales/Archive/Box");
        host.action("stereotype", "Root/Sales/Archive/Box", "CxxDesigner", "CxxClass");
        assertTrue(Jobs.run(host, module, new EditElement(), "Root/Sales/Archive"));
        // The namespace preview forward-declares Box.
        assertTrue(previews.stream().anyMatch(p -> p.startsWith("namespace Archive {\n    class Box;")), previews.toString());
        // OK stores the folder name in the package's directory tag.
        assertEquals("sales", ((org.modelio.metamodel.uml.infrastructure.ModelElement) host.find("Root/Sales/Archive")).getTagValue("CxxDesigner", "Cxx.Package.DirectoryName"));
    }

    /** The standard scripts of an interface (pure virtual operations) and of an enumeration (its literals). */
    @Test
    void interfaceAndEnumerationHeaders() throws Exception {
        makeProject();
        host.action("new", "Interface", "Root/Sales/IPayable");
        host.action("stereotype", "Root/Sales/IPayable", "CxxDesigner", "CxxInterface");
        // pay has no parameters and no return.
        host.action("new", "Operation", "Root/Sales/IPayable/pay");
        host.action("new", "Enumeration", "Root/Sales/Currency");
        host.action("stereotype", "Root/Sales/Currency", "CxxDesigner", "CxxEnumeration");
        host.action("new", "EnumerationLiteral", "Root/Sales/Currency/EUR");
        host.action("new", "EnumerationLiteral", "Root/Sales/Currency/USD");
        // One run generates both selected elements.
        assertTrue(Jobs.run(host, module, new GenerateForced(), "Root/Sales/IPayable", "Root/Sales/Currency"));
        String payable = Files.readString(Paths.get("target/cxxworkspace/src/Sales/IPayable.hxx"));
        // An interface's header declares each operation pure virtual, void when there is no
        // return, and adds a virtual destructor.
        assertTrue(payable.contains("class IPayable\n{\npublic:\n    virtual void pay() = 0;\n    virtual ~IPayable() {}\n};"), payable);
        String currency = Files.readString(Paths.get("target/cxxworkspace/src/Sales/Currency.hxx"));
        // The literals keep their order, with no comma after the last one.
        assertTrue(currency.contains("enum Currency\n{\n    EUR,\n    USD\n};"), currency);
    }
}
