/*
 * Drives the JavaArchitect module end to end inside a host that is started once for the whole
 * class. Most tests build UML elements in a transaction, set module parameters and report the
 * change to the life-cycle handler. They then call the generator, a command handler or a wizard
 * and check the model, the files written or what the host printed. Generated sources are often
 * compiled with the system Java compiler to show that they are valid Java. The host, its session,
 * the module and its configuration are shared by every test, so several tests put back the modes
 * and model handlers they change in finally blocks. Private helpers create Java packages, generate
 * a class, answer SWT dialogs from a timer and capture console output.
 */
package com.ralvodex.module.javaarchitect;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.report.Report;
import org.modelio.host.Host;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.vbasic.progress.NullProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

class JavaArchitectTest {
    /**
     * Shared by every test and started once in start; its session holds the model that all tests
     * add to.
     */
    static Host host;

    /**
     * What the host printed while starting, kept so that a test can look for the start messages
     * afterwards.
     */
    static String started;

    /**
     * The module instance taken from the host's registry under the name "JavaArchitect"; the cast
     * gives the tests the implementation's own accessors, such as getGenerator and
     * getLifeCycleHandler.
     */
    static JavaArchitectModule module;

    /**
     * Runs once before any test. The print stream flushes on each write into the buffer, so the
     * start messages can be read as a string as soon as host.start returns. The module can only be
     * looked up after the start.
     */
    @BeforeAll
    static void start() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        module = (JavaArchitectModule) host.modules.get("JavaArchitect").module;
    }

    @Test
    void startIsRefusedByTheLicenceCheck() {
        // Both the "not started" message and the word licence must appear; the output itself is
        // the failure message. The module object must still exist, because the other tests call it
        // directly.
        assertTrue(started.contains("module JavaArchitect: not started") && started.contains("licence"), started);
        assertNotNull(module);
    }

    /** A package with a class (attributes, an operation, an interface realisation), an interface and an enumeration. */
    @Test
    void generatedSourcesCompile(@TempDir Path dir) throws Exception {
        // Setting a parameter value does not tell the module about it, so configurationChanged is
        // called by hand with the parameter, its previous value and its new value.
        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", "Release");
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "RoundTrip", "Release");
        IUmlModel model = host.session.getModel();
        Package shop;
        // All model changes go inside a transaction, which is committed once the whole package is
        // built.
        try (ITransaction t = host.session.createTransaction("model")) {
            shop = model.createPackage();
            shop.setName("shop");
            shop.setOwner((Package) host.find("Root"));
            // The Java package stereotype makes shop a Java package; the file is expected under a
            // shop folder of the generation path.
            shop.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            shop.setVisibility(VisibilityMode.PUBLIC);

            // create gives a proxy over a new stereotyped interface, and getElement gives the UML
            // element behind it.
            Interface priced = JavaInterface.create(host.session).getElement();
            priced.setName("Priced");
            priced.setOwner(shop);
            priced.setVisibility(VisibilityMode.PUBLIC);
            // price is abstract and returns the predefined double, so Order must declare a
            // matching method to compile against Priced.
            Operation price = model.createOperation("price", priced);
            price.setVisibility(VisibilityMode.PUBLIC);
            price.setIsAbstract(true);
            Parameter r = model.createParameter();
            r.setType((GeneralClass) host.find("PredefinedTypes/double"));
            price.setReturn(r);

            Enumeration status = JavaEnumeration.create(host.session).getElement();
            status.setName("Status");
            status.setOwner(shop);
            status.setVisibility(VisibilityMode.PUBLIC);
            // Each name gets an enumeration literal, attached to Status through setValuated.
            for (String n : new String[] { "NEW", "PAID" }) {
                EnumerationLiteral l = (EnumerationLiteral) model.createElement("EnumerationLiteral");
                l.setName(n);
                l.setValuated(status);
            }

            // Order holds a private field typed by the predefined integer, expected as "private
            // int qty;", and a field typed by the enumeration built above.
            org.modelio.metamodel.uml.statik.Class order = JavaClass.create(host.session).getElement();
            order.setName("Order");
            order.setOwner(shop);
            order.setVisibility(VisibilityMode.PUBLIC);
            Attribute qty = model.createAttribute();
            qty.setName("qty");
            qty.setType((GeneralClass) host.find("PredefinedTypes/integer"));
            qty.setVisibility(VisibilityMode.PRIVATE);
            qty.setOwner(order);
            Attribute state = model.createAttribute();
            state.setName("state");
            state.setType(status);
            state.setVisibility(VisibilityMode.PRIVATE);
            state.setOwner(order);
            Operation p = model.createOperation("price", order);
            p.setVisibility(VisibilityMode.PUBLIC);
            Parameter pr = model.createParameter();
            pr.setType((GeneralClass) host.find("PredefinedTypes/double"));
            p.setReturn(pr);
            // The code note and the returned note are both set on price. The check further down
            // expects them in the body in this order, followed by the closing brace.
            JavaStandardOperation.instantiate(p).setJavaCodeNote("double rate = 2.5;");
            JavaStandardOperation.instantiate(p).setJavaReturnedNote("return this.qty * rate;");
            // The realization makes Order the implementer and Priced the implemented interface,
            // which should generate "implements Priced".
            InterfaceRealization real = (InterfaceRealization) model.createElement("InterfaceRealization");
            real.setImplementer(order);
            real.setImplemented(priced);
            t.commit();
        }
        // The proxy factory must recognise the stereotyped package.
        assertTrue(JavaArchitectProxyFactory.instantiate(shop) != null);

        // The report collects the generation's messages; its errors fail the test with every entry
        // printed.
        Report report = new Report("test");
        try (ITransaction t = host.session.createTransaction("generate")) {
            // Generation runs in a transaction of its own, committed afterwards, as in the other
            // generation calls of this class.
            module.getGenerator().generate(List.<MObject>of(shop), report, new NullProgress());
            t.commit();
        }
        assertFalse(report.hasErrors(), report.getEntries().toString());
        List<Path> files;
        // Files.walk keeps directories open until its stream is closed, hence the
        // try-with-resources. Every .java file under dir is kept and later compiled together.
        try (Stream<Path> s = Files.walk(dir)) {
            files = s.filter(f -> f.toString().endsWith(".java")).collect(Collectors.toList());
        }
        Path orderFile = dir.resolve("shop/Order.java");
        assertTrue(Files.exists(orderFile), files.toString());
        String order = Files.readString(orderFile);
        assertTrue(order.contains("public class Order implements Priced"), order);
        assertTrue(order.contains("private int qty;"), order);
        // With (?s) the dot also matches line breaks. The pattern needs the code note, then only
        // whitespace, then the returned note, then whitespace and a closing brace. "double rate =
        // 2.5;\n    return this.qty * rate;\n}" matches; a statement between the two notes would
        // not.
        assertTrue(order.matches("(?s).*double rate = 2\\.5;\\s*return this\\.qty \\* rate;\\s*}.*"), order);

        // Compiled classes go to a folder inside dir, so nothing is left once the temporary folder
        // is removed.
        Path classes = Files.createDirectories(dir.resolve("classes"));
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        List<String> args = new java.util.ArrayList<>(List.of("-d", classes.toString()));
        files.forEach(f -> args.add(f.toString()));
        // Input comes from System.in when it is null; output and errors go to one buffer. A return
        // code other than 0 fails with the compiler's messages followed by the generated Order
        // source.
        int rc = ToolProvider.getSystemJavaCompiler().run(null, err, err, args.toArray(new String[0]));
        assertEquals(0, rc, err.toString() + "\n" + order);
    }

    /** An operation tagged native is generated without a body, so its class compiles. */
    @Test
    void nativeOperationIsGeneratedWithoutABody(@TempDir Path dir) throws Exception {
        // generated returns a public Java class in a new package that has already been generated
        // once in Release mode.
        org.modelio.metamodel.uml.statik.Class probe = generated(dir, "Release", "natives", "Probe");
        try (ITransaction t = host.session.createTransaction("model")) {
            Operation read = host.session.getModel().createOperation("read", probe);
            read.setVisibility(VisibilityMode.PUBLIC);
            // The operation is only marked native; the test expects a declaration without a body,
            // which compiles.
            JavaStandardOperation.instantiate(read).setJavaNative(true);
            // Unlike the first test, generation runs before the commit, inside the same
            // transaction, and its report is not checked.
            module.getGenerator().generate(List.<MObject>of(probe), new Report("g"), new NullProgress());
            t.commit();
        }
        Path file = dir.resolve("natives/Probe.java");
        String code = Files.readString(file);
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        // The single generated file is compiled alone; 0 means it compiled, and the failure
        // message shows the errors and the source.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, err, err, "-d", dir.resolve("classes").toString(), file.toString()), err + code);
    }

    /** Round trip: the generated file is edited, and updating the model from it brings the new method in. */
    @Test
    void updateFromSourcesReadsAnEditedMethod(@TempDir Path dir) throws Exception {
        // RoundTrip mode puts an @objid annotation holding the element's UUID in the generated
        // file, which is checked below before the file is edited.
        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", "RoundTrip");
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "Release", "RoundTrip");
        IUmlModel model = host.session.getModel();
        org.modelio.metamodel.uml.statik.Class invoice;
        try (ITransaction t = host.session.createTransaction("model")) {
            Package billing = model.createPackage();
            billing.setName("billing");
            billing.setOwner((Package) host.find("Root"));
            billing.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            invoice = JavaClass.create(host.session).getElement();
            invoice.setName("Invoice");
            invoice.setOwner(billing);
            invoice.setVisibility(VisibilityMode.PUBLIC);
            // due has no return parameter, so "return;" fits its void signature.
            Operation due = model.createOperation("due", invoice);
            JavaStandardOperation.instantiate(due).setJavaCodeNote("int days = 30;");
            JavaStandardOperation.instantiate(due).setJavaReturnedNote("return;");
            t.commit();
        }
        Report report = new Report("test");
        try (ITransaction t = host.session.createTransaction("generate")) {
            module.getGenerator().generate(List.<MObject>of(invoice), report, new NullProgress());
            t.commit();
        }
        Path file = dir.resolve("billing/Invoice.java");
        String code = Files.readString(file);
        assertTrue(code.contains("@objid (\"" + invoice.getUuid() + "\")"), code);
        // The new method goes right after the class header. This relies on the generator having
        // written exactly "public class Invoice {"; otherwise the replace changes nothing and
        // total is never found.
        Files.writeString(file, code.replace("public class Invoice {", "public class Invoice {\n    public int total() {\n        return 42;\n    }\n"));

        try (ITransaction t = host.session.createTransaction("update")) {
            // Reads the edited file back into the model. The same report is reused, so errors from
            // the earlier generation also fail the check below.
            module.getGenerator().updateFromSources(List.<MObject>of(invoice), report, new NullProgress());
            t.commit();
        }
        assertFalse(report.hasErrors(), report.getEntries().toString());
        Operation total = invoice.getOwnedOperation().stream().filter(o -> "total".equals(o.getName())).findFirst().orElse(null);
        assertNotNull(total, report.getEntries().toString());
        // The whole body of the new method, "return 42;", ends up in the code note.
        assertEquals("return 42;", JavaStandardOperation.instantiate(total).getJavaCodeNote());
        JavaStandardOperation due = JavaStandardOperation.instantiate(invoice.getOwnedOperation().stream().filter(o -> "due".equals(o.getName())).findFirst().get());
        // The notes of the existing operation must come back unchanged. Joining them with "|"
        // checks both in one assertion.
        assertEquals("int days = 30;|return;", due.getJavaCodeNote() + "|" + due.getJavaReturnedNote());
        // The Java int return type maps back to the predefined type named "integer".
        assertEquals("integer", total.getReturn().getType().getName());
    }

    /** A JPMS module with a public Java package: module-info.java exports it; updating the model from an edited module-info reads its clauses back. */
    @Test
    void moduleInfoIsGeneratedAndReadBack(@TempDir Path dir) throws Exception {
        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", "Release");
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "RoundTrip", "Release");
        IUmlModel model = host.session.getModel();
        org.modelio.metamodel.uml.statik.Component component;
        try (ITransaction t = host.session.createTransaction("model")) {
            // The component becomes both a JPMS module and a Java component. Its generation path
            // is set on the component itself as well as in the module parameters.
            component = com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.create(host.session).getElement();
            component.setName("com.shop");
            component.setOwner((Package) host.find("Root"));
            com.ralvodex.module.javaarchitect.api.javaextensions.standard.component.JavaComponent.instantiate(component);
            com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.instantiate(component).setGenerationPath(dir.toString());
            Package api = model.createPackage();
            api.setName("api");
            api.setOwner(component);
            // A public Java package owned by the component is what should produce the "exports
            // api;" clause.
            api.setVisibility(VisibilityMode.PUBLIC);
            api.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            t.commit();
        }
        Report report = new Report("test");
        try (ITransaction t = host.session.createTransaction("generate")) {
            // Module descriptors have their own generation call, separate from generate.
            module.getGenerator().generateModuleInfos(List.<MObject>of(component), report, new NullProgress());
            t.commit();
        }
        // Asserts that the report has no error and returns the first module-info.java found under
        // dir.
        Path info = generatedModuleInfo(dir, report);
        String code = Files.readString(info);
        assertTrue(code.contains("module com.shop {") && code.contains("exports api;"), code);

        // Adds a requires clause after the export; updateFromModuleInfos should then put
        // "java.sql" into the module's requires list.
        Files.writeString(info, code.replace("exports api;", "exports api;\n    requires java.sql;"));
        try (ITransaction t = host.session.createTransaction("update")) {
            module.getGenerator().updateFromModuleInfos(List.<MObject>of(component), report, new NullProgress());
            t.commit();
        }
        assertTrue(com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.instantiate(component).getRequires().contains("java.sql"),
                report.getEntries().toString());
    }

    @Test
    void javaExpertiseAndWorkbenchAreRegisteredAtInit() throws Exception {
        // The host's "expertise" action for "Java" returns text that lists the workbench and its
        // contributors, including the class diagram creation contributor.
        String out = host.action("expertise", "Java");
        assertTrue(out.contains("workbench {Java:") && out.contains("JavaArchitect") && out.contains("ClassDiagramCreationContributor"), out);
    }

    @Test
    void requiresLinkGoesFromAJpmsModuleToAJpmsModuleOnly() {
        // The transaction is never committed: the elements exist only for the link check.
        try (ITransaction t = host.session.createTransaction("experts")) {
            org.modelio.metamodel.uml.statik.Component a = com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.create(host.session).getElement();
            org.modelio.metamodel.uml.statik.Component b = com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.create(host.session).getElement();
            org.modelio.metamodel.uml.infrastructure.Stereotype requires = com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequires.MdaTypes.STEREOTYPE_ELT;
            // The expert for the requires stereotype accepts a link between two JPMS modules and
            // refuses one whose target is a plain Java class.
            org.modelio.api.module.mda.IMdaExpert expert = module.getMdaExpert(requires);
            assertTrue(expert.canLink(requires, null, a, b));
            assertFalse(expert.canLink(requires, null, a, JavaClass.create(host.session).getElement()));
        }
    }

    /** The model fixers: a class created in a Java package becomes a Java class; an attribute added to it gets its getter and setter, which generate (round trip) and compile. */
    @Test
    void fixersMakeClassesOfJavaPackagesJavaClasses(@TempDir Path dir) throws Exception {
        // The handler is built from the generator's fixer configuration. It is added to the
        // session only for the two transactions below and removed in the finally block, so other
        // tests run without it.
        com.ralvodex.module.javaarchitect.impl.modelchangehandling.ModelChangeHandler handler = new com.ralvodex.module.javaarchitect.impl.modelchangehandling.ModelChangeHandler(
                module.getGenerator().getConfig(com.ralvodex.module.javaarchitect.impl.modelchangehandling.IModelFixerConfig.class));
        host.session.addModelHandler(handler);
        org.modelio.metamodel.uml.statik.Class c;
        try (ITransaction t = host.session.createTransaction("model")) {
            Package p = host.session.getModel().createPackage();
            p.setName("fixed");
            p.setOwner((Package) host.find("Root"));
            p.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            // A plain UML class, not created as a Java class: the fixer is expected to make it one
            // because its owner is a Java package.
            c = host.session.getModel().createClass();
            c.setName("Item");
            c.setOwner(p);
            t.commit();
        }
        // The attribute is added in a second transaction. The handler must add the accessors in
        // the order getSize then setSize, since the list comparison is order-sensitive.
        try (ITransaction t = host.session.createTransaction("attribute")) {
            Attribute a = host.session.getModel().createAttribute();
            a.setName("size");
            a.setType((GeneralClass) host.find("PredefinedTypes/integer"));
            a.setOwner(c);
            t.commit();
        } finally {
            host.session.removeModelHandler(handler);
        }
        assertTrue(JavaClass.canInstantiate(c));
        assertEquals(List.of("getSize", "setSize"), c.getOwnedOperation().stream().map(Operation::getName).collect(Collectors.toList()));

        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", "RoundTrip");
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "Release", "RoundTrip");
        try (ITransaction t = host.session.createTransaction("generate")) {
            module.getGenerator().generate(List.<MObject>of(c), new Report("g"), new NullProgress());
            t.commit();
        }
        String code = Files.readString(dir.resolve("fixed/Item.java"));
        assertTrue(code.contains("return this.size;"), code);
        // Round-trip sources carry the objid annotation, so the compiler needs the folder of that
        // annotation on its class path.
        String objid = module.getGenerator().getConfig(com.ralvodex.module.javaarchitect.impl.GenericConfig.class).getObjidPath().toString();
        ByteArrayOutputStream err = new ByteArrayOutputStream();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, err, err, "-d", dir.resolve("classes").toString(), "-classpath", objid,
                dir.resolve("fixed/Item.java").toString()), err + code);
    }

    /** Interface implementation: the class gets the operations of the interface it realizes. */
    @Test
    void interfaceManagerAddsTheRealizedOperations() {
        // Not committed: the elements only serve the direct call to the interface manager.
        try (ITransaction t = host.session.createTransaction("model")) {
            Interface itf = JavaInterface.create(host.session).getElement();
            itf.setName("Named");
            host.session.getModel().createOperation("name", itf);
            org.modelio.metamodel.uml.statik.Class c = JavaClass.create(host.session).getElement();
            InterfaceRealization r = (InterfaceRealization) host.session.getModel().createElement("InterfaceRealization");
            r.setImplementer(c);
            r.setImplemented(itf);
            // implementInterfaces returns the operations it added: one copy of name. A second call
            // returns an empty list because the class already has that operation.
            List<Operation> added = module.getGenerator().getInterfaceManager().implementInterfaces(c);
            assertEquals(1, added.size());
            assertEquals("name", c.getOwnedOperation().get(0).getName());
            assertTrue(module.getGenerator().getInterfaceManager().implementInterfaces(c).isEmpty());
        }
    }

    /** Automatic interface implementation and standard methods: on change, a realized interface's operations come into the class, a new attribute into its toString. */
    @Test
    void fixersImplementInterfacesAndUpdateStandardMethods() {
        // Automatic interface implementation is switched on for this test only and set back to
        // Manual in the finally block.
        module.getModuleContext().getConfiguration().setParameterValue("InterfaceImplementation", "Automatic");
        module.getLifeCycleHandler().configurationChanged("InterfaceImplementation", "Manual", "Automatic");
        com.ralvodex.module.javaarchitect.impl.modelchangehandling.ModelChangeHandler handler = new com.ralvodex.module.javaarchitect.impl.modelchangehandling.ModelChangeHandler(
                module.getGenerator().getConfig(com.ralvodex.module.javaarchitect.impl.modelchangehandling.IModelFixerConfig.class));
        org.modelio.metamodel.uml.statik.Class box;
        Interface sized;
        try (ITransaction t = host.session.createTransaction("model")) {
            Package p = javaPackage("std");
            box = JavaClass.create(host.session).getElement();
            box.setName("Box");
            box.setOwner(p);
            sized = JavaInterface.create(host.session).getElement();
            sized.setName("Sized");
            sized.setOwner(p);
            host.session.getModel().createOperation("size", sized);
            // Box gets its standard methods here, before the handler is registered, so the later
            // change only has to update them.
            module.getGenerator().getStandardMethodManager().updateStandardMethods(box);
            t.commit();
        }
        // The handler sees only the transaction that adds the realization and the attribute.
        host.session.addModelHandler(handler);
        try (ITransaction t = host.session.createTransaction("change")) {
            InterfaceRealization r = (InterfaceRealization) host.session.getModel().createElement("InterfaceRealization");
            r.setImplementer(box);
            r.setImplemented(sized);
            Attribute weight = host.session.getModel().createAttribute();
            weight.setName("weight");
            weight.setOwner(box);
            t.commit();
        } finally {
            host.session.removeModelHandler(handler);
            module.getModuleContext().getConfiguration().setParameterValue("InterfaceImplementation", "Manual");
            module.getLifeCycleHandler().configurationChanged("InterfaceImplementation", "Automatic", "Manual");
        }
        // size comes from the realized interface, and the toString body must now name the new
        // attribute weight.
        assertTrue(box.getOwnedOperation().stream().anyMatch(o -> "size".equals(o.getName())));
        Operation toString = box.getOwnedOperation().stream().filter(o -> "toString".equals(o.getName())).findFirst().get();
        assertTrue(JavaStandardOperation.instantiate(toString).getJavaCodeNote().contains("weight="));
    }

    /** The model-building API: a class built with a field of a primitive type, one of a class type and a method generates as such; UNIQUE refuses a second one. */
    @Test
    void modelKitBuildsAClassThatGenerates(@TempDir Path dir) throws Exception {
        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", "Release");
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "RoundTrip", "Release");
        // The predefined double serves both as a field type and as a parameter type.
        GeneralClass real = (GeneralClass) host.find("PredefinedTypes/double");
        try (ITransaction t = host.session.createTransaction("kit")) {
            Package bank = javaPackage("bank");
            // UNIQUE mode builds a new Account class in bank; a second UNIQUE build with the same
            // owner and name throws a ModelKitException whose message contains "UNIQUE".
            org.modelio.metamodel.uml.statik.Class account = new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaClassBuilder(
                    com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder.CreationMode.UNIQUE).withOwner(bank).withName("Account").build().getElement();
            new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaFieldBuilder().withOwner(account).withName("balance").withType(real).build();
            // A field typed by its own class should come out as "private Account backup;".
            new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaFieldBuilder().withOwner(account).withName("backup").withType(account).build();
            // The method builder takes a name, a visibility, a parameter typed by double and a
            // body, expected as "public void deposit(double amount) {" followed by the code.
            new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaMethodBuilder().withOwner(account).withName("deposit").withVisibility(VisibilityMode.PUBLIC)
                    .withParameter("amount", real, 1, 1).withCode("this.balance += amount;").build();
            assertTrue(org.junit.jupiter.api.Assertions.assertThrows(com.ralvodex.module.javaarchitect.api.modelkit.core.ModelKitException.class,
                    () -> new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaClassBuilder(com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder.CreationMode.UNIQUE)
                            .withOwner(bank).withName("Account").build()).getMessage().contains("UNIQUE"));
            // The whole bank package is generated, which gives bank/Account.java.
            module.getGenerator().generate(List.<MObject>of(bank), new Report("g"), new NullProgress());
            t.commit();
        }
        String code = Files.readString(dir.resolve("bank/Account.java"));
        assertTrue(code.contains("private double balance;") && code.contains("private Account backup;") && code.contains("public void deposit(double amount) {")
                && code.contains("this.balance += amount;"), code);
    }

    /** The model-building API in REUSE mode keeps the imports the class already has, adds the new ones, and leaves other classes' imports of it alone. */
    @Test
    void modelKitReuseUpdatesTheClassImportsOnly() throws Exception {
        // Not committed: the test reads the import lists directly inside the transaction.
        try (ITransaction t = host.session.createTransaction("kit")) {
            Package branch = javaPackage("branch");
            Package util = javaPackage("util");
            Package time = javaPackage("time");
            // Account starts with one import, of util; Teller imports Account.
            org.modelio.metamodel.uml.statik.Class account = new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaClassBuilder(
                    com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder.CreationMode.UNIQUE).withOwner(branch).withName("Account").withImport(util).build().getElement();
            org.modelio.metamodel.uml.statik.Class teller = new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaClassBuilder(
                    com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder.CreationMode.UNIQUE).withOwner(branch).withName("Teller").withImport(account).build().getElement();
            // REUSE finds the existing Account instead of failing. util is not imported twice and
            // time is added, giving exactly time and util once the names are sorted. Teller's
            // single import of Account stays as it was.
            new com.ralvodex.module.javaarchitect.api.modelkit.java.JavaClassBuilder(com.ralvodex.module.javaarchitect.api.modelkit.core.IModelBuilder.CreationMode.REUSE)
                    .withOwner(branch).withName("Account").withImport(util).withImport(time).build();
            assertEquals(List.of("time", "util"), account.getOwnedImport().stream().map(i -> i.getImportedElement().getName()).sorted().collect(Collectors.toList()));
            assertEquals(List.of("Account"), teller.getOwnedImport().stream().map(i -> i.getImportedElement().getName()).collect(Collectors.toList()));
        }
    }

    /** A hand-written exports line of a JPMS module, written with its keyword, is generated in module-info.java. */
    @Test
    void moduleInfoTakesAHandWrittenExportsLine(@TempDir Path dir) throws Exception {
        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", "Release");
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "RoundTrip", "Release");
        Report report = new Report("test");
        try (ITransaction t = host.session.createTransaction("model")) {
            org.modelio.metamodel.uml.statik.Component component = com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.create(host.session).getElement();
            component.setName("com.depot");
            component.setOwner((Package) host.find("Root"));
            com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.instantiate(component).setGenerationPath(dir.toString());
            // The export is written with its keyword, "exports com.depot.api"; the generated file
            // must contain "exports com.depot.api;". Generation runs inside the transaction, which
            // is not committed.
            com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.instantiate(component).setExports(List.of("exports com.depot.api"));
            module.getGenerator().generateModuleInfos(List.<MObject>of(component), report, new NullProgress());
        }
        Path info = generatedModuleInfo(dir, report);
        String code = Files.readString(info);
        assertTrue(code.contains("exports com.depot.api;"), code);
    }

    @Test
    void peerTellsTheModuleItStandsFor() {
        // The peer module carries the module's name and the same version.
        assertEquals("JavaArchitect", module.getPeerModule().getName());
        assertEquals(module.getVersion(), module.getPeerModule().getVersion());
    }

    /** JPMS dependencies: a class of module a typed by a class of module b makes a require b, and b export the package. */
    @Test
    void dependencyUpdaterAddsTheRequireAndTheExport() {
        // Proxies for two JPMS modules: app holds Main, whose field is typed by Tool in lib.
        com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule a;
        com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule b;
        Package bPkg;
        Report report = new Report("deps");
        try (ITransaction t = host.session.createTransaction("deps")) {
            IUmlModel model = host.session.getModel();
            a = com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.create(host.session);
            a.getElement().setName("app");
            a.getElement().setOwner((Package) host.find("Root"));
            b = com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule.create(host.session);
            b.getElement().setName("lib");
            b.getElement().setOwner((Package) host.find("Root"));
            Package aPkg = model.createPackage();
            aPkg.setName("app");
            aPkg.setOwner(a.getElement());
            aPkg.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            bPkg = model.createPackage();
            bPkg.setName("lib");
            bPkg.setOwner(b.getElement());
            // lib starts private; the updater must make it public so that module lib exports it.
            bPkg.setVisibility(VisibilityMode.PRIVATE);
            bPkg.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            org.modelio.metamodel.uml.statik.Class used = JavaClass.create(host.session).getElement();
            used.setName("Tool");
            used.setOwner(bPkg);
            org.modelio.metamodel.uml.statik.Class user = JavaClass.create(host.session).getElement();
            user.setName("Main");
            user.setOwner(aPkg);
            Attribute tool = model.createAttribute();
            tool.setName("tool");
            tool.setType(used);
            tool.setOwner(user);
            // processModules goes over both modules. The expected result is that a requires b, b
            // requires nothing, and the report holds exactly the two tips, in this order.
            new com.ralvodex.module.javaarchitect.automation.jpms.JpmsDependencyUpdater(module.getGenerator().getNamespaceSolver(), module.getModuleContext())
                    .processModules(new NullProgress(), report, List.of(a, b));
            t.commit();
        }
        // Only the imports carrying the JPMS requires stereotype count; their imported elements
        // are compared with b's element.
        List<MObject> aRequires = a.getElement().getOwnedImport().stream()
                .filter(i -> com.ralvodex.module.javaarchitect.api.jmps.standard.elementimport.JpmsRequires.canInstantiate(i)).map(i -> (MObject) i.getImportedElement())
                .collect(Collectors.toList());
        assertEquals(List.of(b.getElement()), aRequires, report.getEntries().toString());
        assertTrue(b.getElement().getOwnedImport().isEmpty());
        assertEquals(VisibilityMode.PUBLIC, bPkg.getVisibility());
        assertEquals(List.of("TIP J0100 [JPMS dependencies] Module app uses module lib: app now requires lib.",
                "TIP J0101 [JPMS dependencies] Package lib of module lib is used by another module: it is made public, so that lib exports it."),
                report.getEntries().stream().map(Object::toString).collect(Collectors.toList()));
    }

    /** The reverse wizard, answered by a timer: the folder's sources go into the model. */
    @Test
    void reverseSourcesWizardPutsTheSourcesInTheModel(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("pkg"));
        // One source with a Javadoc comment, a private int field and one method is written under a
        // pkg folder.
        Files.writeString(dir.resolve("pkg/Counter.java"),
                "package pkg;\n\n/** Counts. */\npublic class Counter {\n    private int count;\n\n    public int next() {\n        return ++count;\n    }\n}\n");
        // The reverse command runs while answerWizard's timer points the wizard at dir and presses
        // OK.
        answerWizard(dir, () -> new com.ralvodex.module.javaarchitect.handlers.commands.code.ReverseSourcesHandler().actionPerformed(List.of(host.find("Root")), module));
        org.modelio.metamodel.uml.statik.Class counter = (org.modelio.metamodel.uml.statik.Class) host.find("Root/pkg/Counter");
        assertTrue(JavaClass.canInstantiate(counter));
        // The int field comes back typed by "integer", and the Javadoc text "Counts." becomes the
        // class description.
        assertEquals("integer", counter.getOwnedAttribute().get(0).getType().getName());
        assertEquals("next", counter.getOwnedOperation().get(0).getName());
        assertEquals("Counts.", com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement.instantiate(counter).getDescriptionNote());
    }

    /**
     * Searches the widget tree depth first for a button whose text is "OK" and sends it a
     * Selection event directly, as a click would. Once a button at this level is pressed the call
     * returns; otherwise nested composites are searched.
     */
    private static void pressOk(org.eclipse.swt.widgets.Composite c) {
        for (org.eclipse.swt.widgets.Control child : c.getChildren()) {
            if (child instanceof org.eclipse.swt.widgets.Button && "OK".equals(((org.eclipse.swt.widgets.Button) child).getText())) {
                child.notifyListeners(org.eclipse.swt.SWT.Selection, new org.eclipse.swt.widgets.Event());
                return;
            }
            if (child instanceof org.eclipse.swt.widgets.Composite) {
                pressOk((org.eclipse.swt.widgets.Composite) child);
            }
        }
    }

    /** Open a generated file (the command): its editor shows the file, and saves the edited text back on closing. */
    @Test
    void editOpensTheGeneratedFileInAnEditor(@TempDir Path dir) throws Exception {
        // Memo is generated in Release mode. The command must both accept the class and be active
        // for it before it is run.
        org.modelio.metamodel.uml.statik.Class note = generated(dir, "Release", "docs", "Memo");
        com.ralvodex.module.javaarchitect.handlers.commands.code.EditFileCommand command = new com.ralvodex.module.javaarchitect.handlers.commands.code.EditFileCommand();
        assertTrue(command.accept(List.of(note), module) && command.isActiveFor(List.of(note), module));
        command.actionPerformed(List.of(note), module);
        // The editor is the first shell whose title starts with "Memo"; its data holds the Text
        // widget that shows the file.
        org.eclipse.swt.widgets.Shell editor = java.util.Arrays.stream(org.eclipse.swt.widgets.Display.getDefault().getShells())
                .filter(sh -> sh.getText().startsWith("Memo")).findFirst().orElse(null);
        assertNotNull(editor);
        org.eclipse.swt.widgets.Text text = (org.eclipse.swt.widgets.Text) editor.getData();
        assertTrue(text.getText().contains("class Memo"), text.getText());
        text.setText(text.getText() + "// edited\n");
        // Closing the shell must write the edited text back, so the file ends with the added line.
        editor.close();
        assertTrue(Files.readString(dir.resolve("docs/Memo.java")).endsWith("// edited\n"));
    }

    /** An open editor is read again after a model change committed off the UI thread, as the generation command commits. */
    @Test
    void openEditorIsReadAgainAfterAChangeOffTheUiThread(@TempDir Path dir) throws Exception {
        // The updater works on the generator's editor manager, which needs the Generator cast. It
        // is enabled for this test only and disabled in finally before the editor shell is closed.
        org.modelio.metamodel.uml.statik.Class slip = generated(dir, "Release", "slips", "Slip");
        com.ralvodex.module.javaarchitect.editor.EditorUpdater updater = new com.ralvodex.module.javaarchitect.editor.EditorUpdater(((com.ralvodex.module.javaarchitect.impl.Generator) module.getGenerator()).getEditorManager());
        updater.enable(true, module.getModuleContext());
        org.eclipse.swt.widgets.Text text = openEditor(slip, "Slip");
        try {
            // The file is changed on disk first, so reloading the editor shows different text.
            Files.writeString(dir.resolve("slips/Slip.java"), "// generated again\n");
            // The model change is committed on a new thread; join waits for it, and the
            // readAndDispatch loop then runs every UI task it queued until the queue is empty.
            Thread change = new Thread(() -> {
                try (ITransaction t = host.session.createTransaction("model")) {
                    host.session.getModel().createOperation("sign", slip);
                    t.commit();
                }
            });
            change.start();
            change.join();
            while (org.eclipse.swt.widgets.Display.getDefault().readAndDispatch()) {
                // the reload queued by the change runs here
            }
            assertEquals("// generated again\n", text.getText());
        } finally {
            updater.enable(false, module.getModuleContext());
            text.getShell().close();
        }
    }

    /** The generation command, which runs off the UI thread, writes a file that is open in an editor. */
    @Test
    void generationCommandWritesAFileOpenInAnEditor(@TempDir Path dir) throws Exception {
        // Draft is generated, opened in an editor, then given a public operation, so that
        // generating again has something new to write.
        org.modelio.metamodel.uml.statik.Class draft = generated(dir, "Release", "drafts", "Draft");
        org.eclipse.swt.widgets.Text text = openEditor(draft, "Draft");
        try {
            try (ITransaction t = host.session.createTransaction("model")) {
                host.session.getModel().createOperation("sign", draft).setVisibility(VisibilityMode.PUBLIC);
                t.commit();
            }
            // saving the editor first makes the file newer than its generation: its question is answered Keep
            String out = generatedAnswering("\t\t", draft);
            // The regenerated file must contain the new method; the host's output is the failure
            // message.
            assertTrue(Files.readString(dir.resolve("drafts/Draft.java")).contains("public void sign()"), out);
        } finally {
            text.getShell().close();
            // the command turns the model fixers back on, whose handler the start refused at its licence check never made
            module.getGenerator().enableFixers(false);
        }
    }

    /** The text of the editor that the open command shows for the element (its window's title starts with the name). */
    private static org.eclipse.swt.widgets.Text openEditor(MObject element, String name) {
        // Runs the open command and returns the Text held as data by the first shell whose title
        // starts with the name; get throws when no such shell is open.
        new com.ralvodex.module.javaarchitect.handlers.commands.code.EditFileCommand().actionPerformed(List.of(element), module);
        return (org.eclipse.swt.widgets.Text) java.util.Arrays.stream(org.eclipse.swt.widgets.Display.getDefault().getShells())
                .filter(sh -> sh.getText().startsWith(name)).findFirst().get().getData();
    }

    /** A new Java version sets the JDK path to a JDK of that version found on this machine (the running one here). */
    @Test
    void javaVersionChangeFindsTheJdk() {
        // feature() is the running release, e.g. 17 on a JDK 17, which fromInt maps to a
        // JavaVersion constant whose name is passed as the new value.
        int running = Runtime.version().feature();
        String version = com.ralvodex.module.javaarchitect.api.JavaArchitectParameters.JavaVersion.fromInt(running).name();
        module.getLifeCycleHandler().configurationChanged("JavaVersion", "Java8", version);
        String jdk = module.getModuleContext().getConfiguration().getParameterValue("JDKPath");
        assertNotNull(jdk);
        // A JDK's home folder holds a file named release, so JDKPath must name such a folder.
        assertTrue(Files.exists(Path.of(jdk).resolve("release")), jdk);
    }

    /** The binary reverse wizard, answered by a timer: the classes of a jar go into the model. */
    @Test
    void reverseBinaryWizardPutsTheJarClassesInTheModel(@TempDir Path dir) throws Exception {
        // jarOf compiles Gauge into a jar and returns the folder holding it, which the wizard is
        // given.
        Path jars = jarOf(dir, "bin", "Gauge", "package bin;\npublic class Gauge {\n    public long level;\n    public void reset(int to) {\n    }\n}\n");
        answerWizard(jars, () -> new com.ralvodex.module.javaarchitect.handlers.commands.code.ReverseBinaryHandler().actionPerformed(List.of(host.find("Root")), module));
        org.modelio.metamodel.uml.statik.Class gauge = (org.modelio.metamodel.uml.statik.Class) host.find("Root/bin/Gauge");
        assertNotNull(gauge);
        // The long field is typed by "long", and reset keeps its one parameter.
        assertEquals("long", gauge.getOwnedAttribute().get(0).getType().getName());
        assertTrue(gauge.getOwnedOperation().stream().anyMatch(o -> "reset".equals(o.getName()) && o.getIO().size() == 1));
    }

    /** The binary reverse of two overloads with as many parameters: each becomes its own operation. */
    @Test
    void reverseBinaryKeepsOverloadsApart(@TempDir Path dir) throws Exception {
        // Both set methods take one parameter, one int and one String; both must come back as
        // separate operations typed by "integer" and "string", sorted for comparison.
        Path jars = jarOf(dir, "ovl", "Scale", "package ovl;\npublic class Scale {\n    public void set(int v) {\n    }\n    public void set(String v) {\n    }\n}\n");
        answerWizard(jars, () -> new com.ralvodex.module.javaarchitect.handlers.commands.code.ReverseBinaryHandler().actionPerformed(List.of(host.find("Root")), module));
        org.modelio.metamodel.uml.statik.Class scale = (org.modelio.metamodel.uml.statik.Class) host.find("Root/ovl/Scale");
        assertNotNull(scale);
        assertEquals(List.of("integer", "string"), scale.getOwnedOperation().stream().filter(o -> "set".equals(o.getName()))
                .map(o -> o.getIO().get(0).getType().getName()).sorted().collect(Collectors.toList()));
    }

    /** The binary reverse of a jmod: its classes, under its classes/ folder, go into the model. */
    @Test
    void reverseBinaryReadsTheClassesOfAJmod(@TempDir Path dir) throws Exception {
        // Builds a small named module: module-info and Dial are compiled together, then the jmod
        // tool packs the classes into dial.jmod, and the jmods folder goes to the wizard.
        Path src = Files.createDirectories(dir.resolve("src/jm"));
        Files.writeString(dir.resolve("src/module-info.java"), "module dial {\n    exports jm;\n}\n");
        Files.writeString(src.resolve("Dial.java"), "package jm;\npublic class Dial {\n    public int turn(int by) {\n        return by;\n    }\n}\n");
        Path classes = Files.createDirectories(dir.resolve("classes"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), dir.resolve("src/module-info.java").toString(), src.resolve("Dial.java").toString()));
        Path jmods = Files.createDirectories(dir.resolve("jmods"));
        assertEquals(0, java.util.spi.ToolProvider.findFirst("jmod").orElseThrow().run(System.out, System.err, "create", "--class-path", classes.toString(), jmods.resolve("dial.jmod").toString()));
        answerWizard(jmods, () -> new com.ralvodex.module.javaarchitect.handlers.commands.code.ReverseBinaryHandler().actionPerformed(List.of(host.find("Root")), module));
        org.modelio.metamodel.uml.statik.Class dial = (org.modelio.metamodel.uml.statik.Class) host.find("Root/jm/Dial");
        assertNotNull(dial);
        assertTrue(dial.getOwnedOperation().stream().anyMatch(o -> "turn".equals(o.getName()) && o.getIO().size() == 1));
    }

    /** The module-info.java that a generation with no error wrote under the folder. */
    private static Path generatedModuleInfo(Path dir, Report report) throws Exception {
        // Fails at once when the report has errors. Path.endsWith compares whole name elements, so
        // only a file named exactly module-info.java matches; the first one found is returned.
        assertFalse(report.hasErrors(), report.getEntries().toString());
        Path info;
        try (Stream<Path> s = Files.walk(dir)) {
            info = s.filter(f -> f.endsWith("module-info.java")).findFirst().orElse(null);
        }
        assertNotNull(info, report.getEntries().toString());
        return info;
    }

    /** Compiles the class of the package into the jar of the folder jars, and gives that folder. */
    private static Path jarOf(Path dir, String pkg, String cls, String source) throws Exception {
        // Writes the source under src/pkg, compiles it into classes and copies the one class file
        // into jars/ under the lower-cased class name. For "bin" and "Gauge" that is
        // jars/gauge.jar with the entry bin/Gauge.class. The folder is returned, not the jar.
        Path src = Files.createDirectories(dir.resolve("src/" + pkg));
        Files.writeString(src.resolve(cls + ".java"), source);
        Path classes = Files.createDirectories(dir.resolve("classes"));
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", classes.toString(), src.resolve(cls + ".java").toString()));
        Path jars = Files.createDirectories(dir.resolve("jars"));
        try (java.util.jar.JarOutputStream jar = new java.util.jar.JarOutputStream(Files.newOutputStream(jars.resolve(cls.toLowerCase() + ".jar")))) {
            jar.putNextEntry(new java.util.jar.JarEntry(pkg + "/" + cls + ".class"));
            jar.write(Files.readAllBytes(classes.resolve(pkg + "/" + cls + ".class")));
            jar.closeEntry();
        }
        return jars;
    }

    /** Runs the command while a timer fills the reverse wizard with the folder and presses OK, and closes the report. */
    private static void answerWizard(Path folder, Runnable command) {
        // The one-element array lets the timer task refer to itself and schedule itself again
        // every 200 ms. It only runs while some event loop dispatches, such as that of a dialog
        // the command opens.
        org.eclipse.swt.widgets.Display display = org.eclipse.swt.widgets.Display.getDefault();
        Runnable[] answer = new Runnable[1];
        answer[0] = () -> {
            // On each tick, every open shell is checked through its data: the reverse wizard gets
            // the folder and a granularity of at least the complete structural reverse, Math.max
            // keeping a higher current selection; the class-path editor gets the folder and a
            // second entry on a new line; a report dialog is closed.
            for (org.eclipse.swt.widgets.Shell shell : display.getShells()) {
                Object d = shell.getData();
                if (d instanceof com.ralvodex.module.javaarchitect.reverse.wizard.wizard.JavaReverseWizardView) {
                    ((com.ralvodex.module.javaarchitect.reverse.wizard.wizard.JavaReverseWizardView) d).getDirectoryField().setText(folder.toString());
                    // members too: a structural reverse
                    ((com.ralvodex.module.javaarchitect.reverse.wizard.wizard.JavaReverseWizardView) d).getGranularityField()
                            .select(Math.max(((com.ralvodex.module.javaarchitect.reverse.wizard.wizard.JavaReverseWizardView) d).getGranularityField().getSelectionIndex(),
                                    com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode.COMPLETE_STRUCTURAL_REVERSE.ordinal()));
                    pressOk(shell);
                } else if (d instanceof com.ralvodex.module.javaarchitect.reverse.wizard.wizard.ClassPathEditionWizardView) {
                    ((com.ralvodex.module.javaarchitect.reverse.wizard.wizard.ClassPathEditionWizardView) d).getEntriesField().setText(folder + "\n/opt/lib/b.jar");
                    pressOk(shell);
                } else if (d instanceof org.modelio.api.module.report.ReportDialog) {
                    ((org.modelio.api.module.report.ReportDialog) d).close();
                }
            }
            display.timerExec(200, answer[0]);
        };
        // The first tick is scheduled before the command runs, because the command blocks while
        // its dialogs are open.
        display.timerExec(200, answer[0]);
        try {
            command.run();
        } finally {
            // A delay of -1 cancels the pending tick, so no answer runs once the command has
            // returned.
            display.timerExec(-1, answer[0]);
            // the module did not start: its fixers handler was never made, and the reverse added it as null
            host.session.removeModelHandler(null);
        }
    }

    /** Edit the class path (a project only): the editor, answered by a timer, stores its entries in AccessibleClasses. */
    @Test
    void classPathEditorStoresTheEntriesInTheParameter() {
        // A project element is created through the session, because the command accepts a project
        // but not the Root package.
        MObject project;
        try (ITransaction t = host.session.createTransaction("project")) {
            project = host.session.create(org.modelio.metamodel.mda.Project.class, null);
            t.commit();
        }
        com.ralvodex.module.javaarchitect.handlers.commands.config.EditClassPathHandler handler = new com.ralvodex.module.javaarchitect.handlers.commands.config.EditClassPathHandler();
        assertFalse(handler.accept(List.of(host.find("Root")), module));
        assertTrue(handler.accept(List.of(project), module));
        // The editor's text becomes the given path and a second line added by answerWizard; the
        // parameter is expected to hold both entries joined by ":".
        answerWizard(Path.of("/opt/lib/a.jar"), () -> handler.actionPerformed(List.of(project), module));
        assertEquals("/opt/lib/a.jar:/opt/lib/b.jar", module.getModuleContext().getConfiguration().getParameterValue("AccessibleClasses"));
    }

    /** Model-component contribution: the generated sources and the jars that its archive manifests, relative to the project. */
    @Test
    void modelComponentCarriesTheSourcesAndTheJars(@TempDir Path dir) throws Exception {
        // The project folder is given through the host.project system property and cleared in
        // finally. GenerationPath and JarFilePath are both written with $(Project), and the file
        // targets are expected relative to the project folder.
        System.setProperty("host.project", dir.toString());
        try {
            for (String[] p : new String[][] { { "GenerationPath", "$(Project)/src" }, { "JarFilePath", "$(Project)/lib" }, { "PackageSrcInRamc", "true" },
                    { "PackageJarInRamc", "true" }, { "GenerationMode", "Release" } }) {
                module.getModuleContext().getConfiguration().setParameterValue(p[0], p[1]);
            }
            module.getLifeCycleHandler().configurationChanged("GenerationMode", "RoundTrip", "Release");
            Package kit;
            org.modelio.metamodel.uml.statik.Artifact archive;
            try (ITransaction t = host.session.createTransaction("model")) {
                kit = javaPackage("kit");
                org.modelio.metamodel.uml.statik.Class tool = JavaClass.create(host.session).getElement();
                tool.setName("Tool");
                tool.setOwner(kit);
                org.modelio.metamodel.uml.statik.Artifact jar = com.ralvodex.module.javaarchitect.api.javacompatibility.standard.artifact.JarFile.create(host.session).getElement();
                jar.setName("toolkit");
                jar.setFileName("toolkit.jar");
                jar.setOwner(kit);
                // The archive artifact manifests the kit package, so the jar artifact owned by kit
                // is expected among the contributed files.
                archive = (org.modelio.metamodel.uml.statik.Artifact) host.session.getModel().createElement("Artifact");
                org.modelio.metamodel.uml.statik.Manifestation m = (org.modelio.metamodel.uml.statik.Manifestation) host.session.getModel().createElement("Manifestation");
                m.setOwner(archive);
                m.setUtilizedElement(kit);
                module.getGenerator().generate(List.<MObject>of(kit), new Report("g"), new NullProgress());
                t.commit();
            }
            // A minimal model component that exports kit and is carried by the archive built
            // above.
            org.modelio.gproject.ramc.core.model.IModelComponent mc = new org.modelio.gproject.ramc.core.model.IModelComponent() {
                @Override
                public java.util.Collection<MObject> getExportedElements() {
                    return List.of(kit);
                }

                @Override
                public org.modelio.metamodel.uml.statik.Artifact getArtifact() {
                    return archive;
                }
            };
            // Expects exactly two targets: the generated source and the jar, each under the folder
            // named in its parameter.
            assertEquals(java.util.Set.of("src/kit/Tool.java", "lib/toolkit.jar"),
                    module.getModelComponentContributor(mc).getFiles().stream().map(f -> f.target).collect(Collectors.toSet()));
        } finally {
            System.clearProperty("host.project");
        }
    }

    /** CMS hooks: an update from the repository generates what it changed (GenerateOnUpdate); a commit first reads the edited files back. */
    @Test
    @org.junit.jupiter.api.Timeout(60)
    void cmsUpdateGeneratesAndCommitReadsTheEditedFileBack(@TempDir Path dir) throws Exception {
        // Round trip with GenerateOnUpdate, and edited files read back by default. The whole test
        // is limited to 60 s by the Timeout annotation.
        for (String[] p : new String[][] { { "GenerationPath", dir.toString() }, { "GenerationMode", "RoundTrip" }, { "RetrieveDefaultBehaviour", "Retrieve" },
                { "GenerateOnUpdate", "true" } }) {
            module.getModuleContext().getConfiguration().setParameterValue(p[0], p[1]);
        }
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "Release", "RoundTrip");
        org.modelio.metamodel.uml.statik.Class gauge;
        try (ITransaction t = host.session.createTransaction("model")) {
            gauge = JavaClass.create(host.session).getElement();
            gauge.setName("Meter");
            gauge.setOwner(javaPackage("cms"));
            t.commit();
        }
        org.modelio.host.CmsServices cms = new org.modelio.host.CmsServices();
        // The Subversion manager hooks the module into the host's CMS services, so update and
        // commit run the module's handlers.
        new com.ralvodex.module.javaarchitect.impl.svn.JavaSubversionManager().enable(cms, module);
        Path file = dir.resolve("cms/Meter.java");
        // The update should generate Meter. The loop pumps UI events for up to 30 s until the file
        // exists, while answerWizard closes any dialog on the way.
        answerWizard(dir, () -> {
            cms.update(List.of(), List.of(gauge));
            for (long end = System.currentTimeMillis() + 30000; !Files.exists(file) && System.currentTimeMillis() < end;) {
                org.eclipse.swt.widgets.Display.getDefault().readAndDispatch();
            }
        });
        String code = Files.readString(file);
        // A method is inserted after the class header; the commit must read it into the model
        // before it completes, so level exists afterwards.
        Files.writeString(file, code.replace("public class Meter {", "public class Meter {\n    public int level() {\n        return 7;\n    }\n"));
        answerWizard(dir, () -> assertDoesNotThrow(() -> cms.commit(List.of(gauge))));
        assertTrue(gauge.getOwnedOperation().stream().anyMatch(o -> "level".equals(o.getName())), code);
    }

    /** A Java package under the root (in a transaction). */
    private static Package javaPackage(String name) {
        // The caller must have a transaction open; the package is made a Java package directly
        // under Root.
        Package p = host.session.getModel().createPackage();
        p.setName(name);
        p.setOwner((Package) host.find("Root"));
        p.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
        return p;
    }

    /** Parameters of an older version: AccessorsGeneration "Never" becomes AccessorCreation Manual, InterfaceImplementation "Ask" Automatic. */
    @Test
    void upgradeMigratesTheOlderParameters() throws Exception {
        // The upgrade from 4.0.0 receives the old parameter map; the finally block then sets the
        // three parameters it can change to fixed values, so later tests don't inherit the
        // migrated ones.
        org.modelio.api.module.context.configuration.IModuleUserConfiguration configuration = module.getModuleContext().getConfiguration();
        try {
            module.getLifeCycleHandler().upgrade(new org.modelio.vbasic.version.Version("4.0.0"), java.util.Map.of("AccessorsGeneration", "Never", "InterfaceImplementation", "Ask"));
            assertEquals("Manual", configuration.getParameterValue("AccessorCreation"));
            assertEquals("Automatic", configuration.getParameterValue("InterfaceImplementation"));
        } finally {
            configuration.setParameterValue("AccessorCreation", "Automatic");
            configuration.setParameterValue("InterfaceImplementation", "Manual");
            configuration.setParameterValue("JavaVersion", "");
        }
    }

    /** Migration of the JavaCompatibility profile: its Javadoc notes become descriptions, the older collection tag the Java one. */
    @Test
    void migrationMovesOldNotesAndTags() {
        // A Java class with a note of the old Javadoc note type and an attribute with the older
        // type tag, committed before the migration runs.
        org.modelio.metamodel.uml.statik.Class c;
        Attribute a;
        try (ITransaction t = host.session.createTransaction("old model")) {
            c = JavaClass.create(host.session).getElement();
            c.setName("Legacy");
            c.putNoteContent(com.ralvodex.module.javaarchitect.api.javacompatibility.standard.class_.JavaStandardClass.MdaTypes.JAVADOC_NOTETYPE_ELT, "Old doc.");
            a = host.session.getModel().createAttribute();
            a.setName("items");
            a.setOwner(c);
            a.putTagValue(org.modelio.module.modelermodule.api.code.standard.attribute.MMStandardAttribute.MdaTypes.TYPE_TAGTYPE_ELT, "List");
            t.commit();
        }
        com.ralvodex.module.javaarchitect.handlers.commands.config.CompatibilityProfileMigrationCommand command = new com.ralvodex.module.javaarchitect.handlers.commands.config.CompatibilityProfileMigrationCommand();
        // The command stays hidden until DisplayMigrationCommand is "true" and the module is told
        // of that change.
        assertFalse(command.accept(List.of(), module));
        module.getModuleContext().getConfiguration().setParameterValue("DisplayMigrationCommand", "true");
        module.getLifeCycleHandler().configurationChanged("DisplayMigrationCommand", "false", "true");
        assertTrue(command.accept(List.of(), module));
        // Run under answerWizard so that any dialog it opens is answered or closed.
        answerWizard(Path.of("."), () -> command.actionPerformed(List.of(), module));
        // The old Javadoc text must now be the class's description, and the tag value "List" its
        // Java collection interface.
        assertEquals("Old doc.", c.getNoteContent(org.modelio.module.modelermodule.api.default_.infrastructure.modelelement.MMInfrastructureModelElement.MdaTypes.DESCRIPTION_NOTETYPE_ELT));
        assertEquals("List", com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute.instantiate(a).getJavaCollectionInterface());
    }

    /** Javadoc of generated round-trip sources (their objid annotation from res/bin), with the class diagram shown on the class page. */
    @Test
    void javadocIsGeneratedForTheSources(@TempDir Path dir) throws Exception {
        // Sources and documentation go to separate folders under dir; round-trip mode gives the
        // sources their objid annotation.
        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.resolve("src").toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenDocPath", dir.resolve("doc").toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", "RoundTrip");
        module.getLifeCycleHandler().configurationChanged("GenerationMode", "Release", "RoundTrip");
        Package geo;
        try (ITransaction t = host.session.createTransaction("model")) {
            geo = host.session.getModel().createPackage();
            geo.setName("geo");
            geo.setOwner((Package) host.find("Root"));
            geo.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            org.modelio.metamodel.uml.statik.Class point = JavaClass.create(host.session).getElement();
            point.setName("Point");
            point.setOwner(geo);
            point.setVisibility(VisibilityMode.PUBLIC);
            com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement.instantiate(point).setDescriptionNote("A point of the plane.");
            module.getGenerator().generate(List.<MObject>of(geo), new Report("g"), new NullProgress());
            t.commit();
        }
        Report report = new Report("javadoc");
        // The Javadoc generator returns the folder it wrote, or null, in which case the report
        // entries explain why.
        Path target = module.getGenerator().getJavadocGenerator().generate(List.<MObject>of(geo), report, new NullProgress());
        assertNotNull(target, report.getEntries().toString());
        assertTrue(Files.exists(target.resolve("index.html")));
        String page = Files.readString(target.resolve("geo/Point.html"));
        // The class page must show the description and an image of the class's diagram, whose PNG
        // lies beside the page.
        assertTrue(page.contains("A point of the plane.") && page.contains("<img src=\"Point_structure_autodiagram.png\""), page);
        assertTrue(Files.exists(target.resolve("geo/Point_structure_autodiagram.png")));
    }
    /** Generating over a file edited since asks, above the progress dialog, whether to read the edit back: Enter (Retrieve) does. */
    @Test
    void generationAsksWhetherToRetrieveAnEditedFile(@TempDir Path dir) throws Exception {
        // Ledger is generated in RoundTrip mode, then a method is added to its file, making the
        // file newer than its generation.
        org.modelio.metamodel.uml.statik.Class ledger = generated(dir, "RoundTrip", "books", "Ledger");
        Path file = dir.resolve("books/Ledger.java");
        Files.writeString(file, Files.readString(file).replace("public class Ledger {", "public class Ledger {\n    public int total() {\n        return 7;\n    }\n"));
        // the question is closed after 30 s if nobody answers it
        Runnable close = () -> java.util.Arrays.stream(org.eclipse.swt.widgets.Display.getDefault().getShells()).filter(s -> s.getData() instanceof org.eclipse.jface.dialogs.MessageDialog).forEach(org.eclipse.swt.widgets.Shell::close);
        org.eclipse.swt.widgets.Display.getDefault().timerExec(30000, close);
        // The empty answer goes to the first dialog. The safety timer is cancelled right after so
        // it cannot close a later dialog.
        String out = generatedAnswering("", ledger);
        org.eclipse.swt.widgets.Display.getDefault().timerExec(-1, close);
        // The captured output must quote the question with the file's full path, and total must
        // have been read back into the model.
        assertTrue(out.contains("dialog 'Java file changed outside the model'\n  | The file " + file + " was changed outside the model"), out);
        assertTrue(ledger.getOwnedOperation().stream().anyMatch(o -> "total".equals(o.getName())));
    }

    /** The generation's report, as the host prints it, says why a class cannot specialize a final class or an interface. */
    @Test
    void generationReportSaysWhyASpecializationIsNotGenerated(@TempDir Path dir) throws Exception {
        // Base is made final with setIsLeaf(true), and Order gets two generalizations, one to Base
        // and one to an interface; neither should be generated.
        org.modelio.metamodel.uml.statik.Class order = generated(dir, "Release", "reported", "Order");
        try (ITransaction t = host.session.createTransaction("model")) {
            org.modelio.metamodel.uml.statik.Class base = JavaClass.create(host.session).getElement();
            base.setName("Base");
            base.setOwner(order.getOwner());
            base.setIsLeaf(true);
            Interface priced = JavaInterface.create(host.session).getElement();
            priced.setName("Priced");
            priced.setOwner(order.getOwner());
            host.session.getModel().createGeneralization(order, base);
            host.session.getModel().createGeneralization(order, priced);
            t.commit();
        }
        String out = generatedAnswering("", order);
        // The host prints the report dialog's title and then each entry; the two errors give the
        // reason for each refused generalization.
        assertTrue(out.contains("dialog 'Java generation'\n  | - ERROR G0102 [Generation] Class Order cannot specialize the final class Base: the generalization is not generated."), out);
        assertTrue(out.contains("| - ERROR G0100 [Generation] Class Order cannot specialize Priced: a Java class can only extend a Java class"), out);
    }

    /** What the host prints while the generation command runs on the element, its first dialog given the answer. */
    private static String generatedAnswering(String answer, MObject element) {
        // Queues the answer for the host's next question and swaps System.out for a buffer while
        // the command runs. finally puts the real stream back and prints the captured text to it,
        // so it still appears in the test log.
        org.modelio.host.User.ANSWERS.add(answer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            org.modelio.host.User.answering(() -> new com.ralvodex.module.javaarchitect.handlers.commands.code.GenerateSourcesCommandHandler().actionPerformed(List.of(element), module));
        } finally {
            System.setOut(stdout);
            stdout.print(out);
        }
        return out.toString();
    }

    /** A public Java class in a new Java package under Root, generated into dir in the given generation mode. */
    private static org.modelio.metamodel.uml.statik.Class generated(Path dir, String mode, String pkg, String name) throws Exception {
        module.getModuleContext().getConfiguration().setParameterValue("GenerationPath", dir.toString());
        module.getModuleContext().getConfiguration().setParameterValue("GenerationMode", mode);
        // The old value passed to configurationChanged is the other mode: for "RoundTrip" it is
        // "Release", for "Release" it is "RoundTrip".
        module.getLifeCycleHandler().configurationChanged("GenerationMode", mode.equals("Release") ? "RoundTrip" : "Release", mode);
        try (ITransaction t = host.session.createTransaction("model")) {
            Package owner = host.session.getModel().createPackage();
            owner.setName(pkg);
            owner.setOwner((Package) host.find("Root"));
            owner.getExtension().add(com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage.MdaTypes.STEREOTYPE_ELT);
            org.modelio.metamodel.uml.statik.Class c = JavaClass.create(host.session).getElement();
            c.setName(name);
            c.setOwner(owner);
            c.setVisibility(VisibilityMode.PUBLIC);
            // The class is generated inside the transaction and returned after the commit; the
            // try-with-resources then closes the transaction.
            module.getGenerator().generate(List.<MObject>of(c), new Report("g"), new NullProgress());
            t.commit();
            return c;
        }
    }
}
