/*
 * Runs the JavaDesigner module as the host builds it from its descriptor, capturing the start
 * output once. The tests call the module's jobs directly: the CreateStandardMethods command, the
 * peer's standard-method update, the expertise and workbench registration, the parameter page, the
 * CMS hook and the array and primitive checks. All tests share one host and the package Root/P,
 * and each builds its own differently named class there through makeClass, so they do not collide.
 */
package com.ralvodex.module.javadesigner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garvato.modelio.app.mda.cp.IModuleConfigurationPoint;
import com.garvato.modelio.app.metamodel.cp.IMetamodelConfigurationPoint;
import com.garvato.modelio.creation.wizard.cp.IDiagramToolbarConfigurationPoint;
import com.garvato.modelio.expertises.core.expertise.IExpertise;
import com.garvato.modelio.expertises.core.workbench.IWorkbenchService;
import com.garvato.modelio.linkeditor.cp.ILinkEditorConfigurationPoint;
import com.garvato.modelio.linkeditor.cp.SmartConfiguration;
import com.ralvodex.module.javadesigner.api.IJavaDesignerComPeerModule;
import com.ralvodex.module.javadesigner.automation.AutomationModelUtils;
import com.ralvodex.module.javadesigner.automation.JavaStdMethodsCreator;
import com.ralvodex.module.javadesigner.commands.creation.CreateStandardMethods;
import com.ralvodex.module.javadesigner.impl.JavaDesignerComModule;
import com.ralvodex.module.javadesigner.impl.svn.JavaSubversionManager;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.parameter.IParameterGroupModel;
import org.modelio.api.module.parameter.IParameterModel;
import org.modelio.host.CmsServices;
import org.modelio.host.Host;
import org.modelio.host.Metamodel;
import org.modelio.metamodel.uml.statik.Association;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.PackageImport;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The module as the host makes it from its descriptor. Its start stops at the licence check, so the jobs are
 * called behind it, on the module the host made.
 */
class JavaDesignerTest {
    static Host host;

    static String started;

    static JavaDesignerComModule module;

    @BeforeAll
    static void start() throws Exception {
        // Start output is captured so the refused start message can be checked; later output is
        // not part of the snapshot.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        host = new Host(new PrintStream(out, true));
        host.start();
        started = out.toString();
        // Cast to the concrete module class to reach getPeerModule, getLicenseInfos and the
        // parameter model.
        module = (JavaDesignerComModule) host.modules.get("JavaDesigner").module;
    }

    /** Makes a class with the given attributes ("name:type[:max]") under Root/P. */
    static GeneralClass makeClass(String name, String... attributes) throws Exception {
        // P is created only on first use because the tests share one host and may run in any
        // order.
        if (host.session.getRoots().get(0).getCompositionChildren().stream().noneMatch(e -> e.getName().equals("P"))) {
            host.action("new", "Package", "Root/P");
        }
        host.action("new", "Class", "Root/P/" + name);
        for (String a : attributes) {
            // "scores:integer:*" splits into name "scores", type PredefinedTypes/integer and
            // MultiplicityMax "*". Two parts leave the multiplicity untouched.
            String[] w = a.split(":");
            host.action("new", "Attribute", "Root/P/" + name + "/" + w[0]);
            host.action("set", "Root/P/" + name + "/" + w[0], "Type", "PredefinedTypes/" + w[1]);
            if (w.length > 2) {
                host.action("set", "Root/P/" + name + "/" + w[0], "MultiplicityMax", w[2]);
            }
        }
        return (GeneralClass) host.find("Root/P/" + name);
    }

    static String body(Operation op) {
        // Null when the operation has no JavaCode note, which is how a user's own operation shows
        // up.
        return op.getNoteContent("JavaDesigner", "JavaCode");
    }

    @Test
    void startIsRefusedByTheLicenceCheck() {
        assertTrue(started.contains("module JavaDesigner: not started: start refused"), started);
        assertEquals(module, host.modules.get("JavaDesigner").module);
        // The licence status is NO_LICENSE, which is why the start is refused.
        assertTrue(module.getLicenseInfos().getStatus().name().equals("NO_LICENSE"));
    }

    @Test
    void createStandardMethodsCommandWritesTheThreeMethods() throws Exception {
        // Fields id, name, price and the array scores, followed by the association end customer,
        // set the order expected in all three bodies.
        GeneralClass order = makeClass("Order", "id:integer", "name:string", "price:double", "scores:integer:*");
        host.action("new", "Class", "Root/P/Customer");
        host.action("new", "AssociationEnd", "Root/P/Order/customer");
        host.action("set", "Root/P/Order/customer", "Target", "Root/P/Customer");
        List<MObject> selection = List.of(order);
        CreateStandardMethods command = new CreateStandardMethods();
        // The command must be offered and active for a Java class that lacks the methods.
        assertTrue(command.accept(selection, module) && command.isActiveFor(selection, module));

        command.actionPerformed(selection, module);

        Operation equals = JavaStdMethodsCreator.getEqualsOperation(order);
        Operation hashCode = JavaStdMethodsCreator.getHashCodeOperation(order);
        Operation toString = JavaStdMethodsCreator.getToStringOperation(order);
        for (Operation op : List.of(equals, hashCode, toString)) {
            assertTrue(op.isStereotyped("JavaDesigner", "StandardMethod"), op.toString());
            assertEquals("@Override", op.getNoteContent("JavaDesigner", "JavaAnnotation"));
        }
        // This shows each comparison form: int id by ==, string name and end customer by
        // Objects.equals, double price by Double.compare, and the array scores by Arrays.equals.
        assertEquals("if (this == obj) {\n    return true;\n}\n"
                + "if (obj == null || getClass() != obj.getClass()) {\n    return false;\n}\n"
                + "Order other = (Order) obj;\n"
                + "return id == other.id\n        && Objects.equals(name, other.name)\n        && Double.compare(price, other.price) == 0\n"
                + "        && Arrays.equals(scores, other.scores)\n        && Objects.equals(customer, other.customer);\n", body(equals));
        assertEquals("return Objects.hash(id, name, price, Arrays.hashCode(scores), customer);\n", body(hashCode));
        assertEquals("return \"Order [id=\" + id + \", name=\" + name + \", price=\" + price + \", scores=\" + Arrays.toString(scores)"
                + " + \", customer=\" + customer + \"]\";\n", body(toString));
        assertEquals(host.session.getModel().getUmlTypes().getBOOLEAN(), equals.getReturn().getType());
        assertEquals("obj", equals.getIO().get(0).getName());
        // no Object class in the model: the parameter is typed by its Java expression
        assertEquals(host.session.getModel().getUmlTypes().getUNDEFINED(), equals.getIO().get(0).getType());
        assertEquals("Object", equals.getIO().get(0).getTagValue("JavaDesigner", "JavaTypeExpr"));
        // Objects comes first because the equals body is built first and name precedes scores. The
        // later bodies add the same imports again without duplicating them.
        assertEquals(List.of("java.util.Objects", "java.util.Arrays"), order.getTagValues("JavaDesigner", "JavaImport"));
        // all three are there now: the command is no longer offered
        assertFalse(command.accept(selection, module));
    }

    @Test
    void commandIsOfferedForJavaClassesOnlyAndSkipsMethodsAlreadyThere() throws Exception {
        GeneralClass item = makeClass("Item", "count:integer");
        host.action("new", "Interface", "Root/P/Named");
        CreateStandardMethods command = new CreateStandardMethods();
        // Refused for an empty selection, for an interface alone, and for a selection that mixes a
        // class with a package.
        assertFalse(command.accept(List.of(), module));
        assertFalse(command.accept(List.of(host.find("Root/P/Named")), module));
        assertFalse(command.accept(List.of(item, host.find("Root/P")), module));

        // The user's own toString has no stereotype and no body, made in its own transaction.
        try (ITransaction t = host.session.createTransaction("own toString")) {
            host.session.getModel().createOperation("toString", item);
            t.commit();
        }
        assertTrue(command.accept(List.of(item), module));
        command.actionPerformed(List.of(item), module);
        // Three operations: the user's toString plus the created equals and hashCode.
        assertEquals(3, item.getOwnedOperation().size());
        // the user's own toString is neither replaced nor rewritten
        assertNull(body(JavaStdMethodsCreator.getToStringOperation(item)));
        assertFalse(command.accept(List.of(item), module));
    }

    @Test
    void peerUpdatesTheBodiesOfTheStandardMethods() throws Exception {
        GeneralClass point = makeClass("Point", "x:float");
        IJavaDesignerComPeerModule peer = (IJavaDesignerComPeerModule) module.getPeerModule();
        try (ITransaction t = host.session.createTransaction("create")) {
            // With true the missing methods are created, as the toString body check below shows.
            assertFalse(peer.updateStandardMethods(point, true));
            t.commit();
        }
        assertEquals("return \"Point [x=\" + x + \"]\";\n", body(JavaStdMethodsCreator.getToStringOperation(point)));

        host.action("new", "Attribute", "Root/P/Point/y");
        host.action("set", "Root/P/Point/y", "Type", "PredefinedTypes/float");
        host.action("new", "Attribute", "Root/P/Point/ORIGIN");
        // ORIGIN is made static, so it must not appear in any body.
        host.action("set", "Root/P/Point/ORIGIN", "IsClass", "true");
        try (ITransaction t = host.session.createTransaction("update")) {
            // With false nothing new is created (still three operations); the existing stereotyped
            // bodies are rewritten with y added.
            assertFalse(peer.updateStandardMethods(point, false));
            t.commit();
        }
        assertEquals(3, point.getOwnedOperation().size());
        assertEquals("return \"Point [x=\" + x + \", y=\" + y + \"]\";\n", body(JavaStdMethodsCreator.getToStringOperation(point)));
        assertEquals("return Objects.hash(x, y);\n", body(JavaStdMethodsCreator.getHashCodeOperation(point)));
        // The float y is compared with Float.compare in equals.
        assertTrue(body(JavaStdMethodsCreator.getEqualsOperation(point)).contains("Float.compare(y, other.y) == 0"));
    }

    @Test
    void initRegistersTheJavaExpertiseAndWorkbench() {
        IWorkbenchService workbenches = host.services.getService(IWorkbenchService.class);
        IExpertise java = workbenches.getExpertiseService().getExpertise("Java");
        assertEquals("Java", java.getLabel());
        // The "Java" workbench selects exactly the "Java" expertise.
        assertEquals(List.of(java), workbenches.getWorkbench("Java").getSelectedExpertises());

        assertEquals(List.of("ClassDiagramCreationContributor", "ActivityDiagramCreationContributor", "SequenceDiagramCreationContributor",
                "StateDiagramCreationContributor"), java.getConfigurationPoint(IDiagramToolbarConfigurationPoint.class).getDiagramToolbarContributions());
        assertEquals(List.of("JavaDesigner", "JUnit", "ModelerModule"),
                java.getConfigurationPoint(IModuleConfigurationPoint.class).getDefaultActivatedModules());
        // The mask built by JavaMetamodelConfigurationPoint enables the standard metamodel, which
        // includes Operation.
        assertTrue(java.getConfigurationPoint(IMetamodelConfigurationPoint.class).getMask(Metamodel::mclass).isEnabled(Metamodel.mclass(Operation.class)));

        List<SmartConfiguration> presets = java.getConfigurationPoint(ILinkEditorConfigurationPoint.class).getConfigurations();
        List<String> ids = new ArrayList<>();
        presets.forEach(p -> ids.add(p.getId()));
        // Five link-editor presets, in this order.
        assertEquals(List.of("UMLinheritance", "UMLassociations", "JAVA.raisedexceptions", "JAVA.elementimports", "JAVA.packageimports"), ids);
        assertEquals("Inheritance and interface realization", presets.get(0).getLabel());
        assertTrue(presets.get(0).getConfiguration().getFilter().isLinkTypeEnabled(Metamodel.mclass(Generalization.class)));
        assertTrue(presets.get(0).getConfiguration().getFilter().isLinkTypeEnabled(Metamodel.mclass(InterfaceRealization.class)));
        // The inheritance preset shows generalizations and realizations but not associations.
        assertFalse(presets.get(0).getConfiguration().getFilter().isLinkTypeEnabled(Metamodel.mclass(Association.class)));
        // The fifth preset, JAVA.packageimports, enables package imports.
        assertTrue(presets.get(4).getConfiguration().getFilter().isLinkTypeEnabled(Metamodel.mclass(PackageImport.class)));
    }

    @Test
    void parameterPageHidesAccessibleClasses() {
        List<String> names = new ArrayList<>();
        for (IParameterGroupModel group : module.getParametersEditionModel().getGroups()) {
            for (IParameterModel p : group.getParameters()) {
                names.add(p.getName());
            }
        }
        // Sorting makes the check independent of group and parameter order.
        names.sort(null);
        // Exactly four parameters; AccessibleClasses is not among them.
        assertEquals(List.of("AutoUpdateStandardMethods", "GenerateOnUpdate", "ReadOnlyBehaviour", "SynchronizeFiles"), names);
    }

    @Test
    void cmsHookGeneratesUpdatedElementsWhenGenerateOnUpdateIsSet() throws Exception {
        GeneralClass bill = makeClass("Bill");
        CmsServices cms = new CmsServices();
        JavaSubversionManager manager = new JavaSubversionManager();
        manager.start(cms);
        // start registers exactly one contributor.
        assertEquals(1, cms.getContributors().size());
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // System.err is redirected to capture the generate report and restored in the finally
        // block.
        System.setErr(new PrintStream(log, true));
        try {
            module.getModuleContext().getConfiguration().setParameterValue("GenerateOnUpdate", "false");
            // With the parameter set to "false", an update must produce no output at all.
            cms.update(List.of(), List.of(bill));
            assertEquals("", log.toString());
            module.getModuleContext().getConfiguration().setParameterValue("GenerateOnUpdate", "true");
            cms.update(List.of(), List.of(bill));
            // With "true", the updated class is generated once.
            assertEquals("[JavaDesigner] generate Class 'Bill'", log.toString().trim());
        } finally {
            System.setErr(err);
            // Resetting to "false" keeps later tests on the shared module unaffected.
            module.getModuleContext().getConfiguration().setParameterValue("GenerateOnUpdate", "false");
        }
        manager.stop(cms);
        // stop removes the same instance that start added.
        assertTrue(cms.getContributors().isEmpty());
    }

    @Test
    void multiplicityMakesArraysAndTheWrapperTagBoxesPrimitives() throws Exception {
        // "one" (max 1) is not an array and "many" (max *) is. "boxed" is a plain integer that
        // gets the JavaWrapper tag next.
        makeClass("Bag", "one:integer:1", "many:integer:*", "boxed:integer");
        host.action("tag", "Root/P/Bag/boxed", "JavaDesigner", "JavaWrapper");
        Attribute one = (Attribute) host.find("Root/P/Bag/one");
        assertFalse(AutomationModelUtils.isArray(one));
        assertTrue(AutomationModelUtils.isArray((Attribute) host.find("Root/P/Bag/many")));
        assertTrue(AutomationModelUtils.isJavaPrimitiveDataType(one));
        // The JavaWrapper tag makes the integer attribute non-primitive.
        assertFalse(AutomationModelUtils.isJavaPrimitiveDataType((Attribute) host.find("Root/P/Bag/boxed")));
    }
}
