/*
 * Checks the "Java" property page of the JavaArchitect module by calling the host's page action
 * directly, as the module's own start is refused. One transaction builds a small model: package
 * shop, class Order, attribute qty and operation price. Each later UiActions.page call renders the
 * page for one element and may first set one field. The test then checks the rendered text and the
 * model. The calls depend on one another: the class is renamed before its preview is read, and qty
 * is made final before its Java property box is unchecked and it is shown again.
 */
package com.ralvodex.module.javaarchitect;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaAttributeProperty;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.host.Host;
import org.modelio.host.UiActions;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Package;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.VisibilityMode;

/**
 * The "Java" property page through the host's page action, behind the refused start: the variant
 * shown for each element, its fields and live preview, and an edit reaching the model.
 */
class JavaPropertyPageTest {
    static Host host;

    static Host.Loaded module;

    @BeforeAll
    static void start() throws Exception {
        // Host output goes to an in-memory stream so the start log is not printed; nothing reads
        // it afterwards.
        host = new Host(new PrintStream(new ByteArrayOutputStream(), true));
        host.start();
        module = host.modules.get("JavaArchitect");
    }

    @Test
    @Timeout(120)
    void pageShowsTheVariantOfEachElementAndEditsTheModel() throws Exception {
        IUmlModel model = host.session.getModel();
        Package shop;
        org.modelio.metamodel.uml.statik.Class order;
        Attribute qty;
        Operation price;
        // Every element is created and committed in this one transaction before any page is
        // rendered, so each page sees the finished model.
        try (ITransaction t = host.session.createTransaction("model")) {
            shop = model.createPackage();
            shop.setName("shop");
            shop.setOwner((Package) host.find("Root"));
            // Adding the JavaPackage stereotype to the package's extensions is what makes the page
            // show "[x] Java package" for shop.
            shop.getExtension().add(JavaPackage.MdaTypes.STEREOTYPE_ELT);
            // JavaClass.create returns a class that already carries the Java class stereotype,
            // which the page reports as "[x] Java class".
            order = JavaClass.create(host.session).getElement();
            order.setName("Order");
            order.setOwner(shop);
            order.setVisibility(VisibilityMode.PUBLIC);
            qty = model.createAttribute();
            qty.setName("qty");
            qty.setType((GeneralClass) host.find("PredefinedTypes/integer"));
            qty.setOwner(order);
            // With the JavaAttributeProperty stereotype, qty is shown by the
            // JavaAttributePropertyPropertyPanelProvider variant until the box is unchecked at the
            // end.
            qty.getExtension().add(JavaAttributeProperty.MdaTypes.STEREOTYPE_ELT);
            price = model.createOperation("price", order);
            price.setVisibility(VisibilityMode.PUBLIC);
            Parameter r = model.createParameter();
            r.setType((GeneralClass) host.find("PredefinedTypes/double"));
            // The return parameter, typed by the predefined double, produces "double" in the
            // preview signature and the "| (return) | double | 1 |" row.
            price.setReturn(r);
            t.commit();
        }

        // each element gets the variant of its metaclass and stereotype, with its fields and preview
        String page = UiActions.page(module, "JavaPropertyPage", shop, null, "");
        assertTrue(page.contains("(JavaPackagePropertyPanelProvider)") && page.contains("package shop;")
                && page.contains("Name = shop") && page.contains("[x] Java package"), page);

        // a typed name reaches the model and the preview
        page = UiActions.page(module, "JavaPropertyPage", order, "Name", "Invoice");
        assertEquals("Invoice", order.getName());
        assertTrue(page.contains("(JavaClassPropertyPanelProvider)") && page.contains("public class Invoice")
                && page.contains("(o) Public") && page.contains("[x] Java class"), page);

        // The "Final" field writes through the JavaAttributeProperty proxy; the preview shows the
        // predefined integer type as Java int.
        page = UiActions.page(module, "JavaPropertyPage", qty, "Final", "true");
        assertTrue(JavaAttributeProperty.instantiate(qty).isJavaFinal());
        assertTrue(page.contains("(JavaAttributePropertyPropertyPanelProvider)") && page.contains("public final int qty;")
                && page.contains("Type = integer") && page.contains("[x] Java property"), page);

        // The "Static" field maps to the operation's isIsClass flag; the page shows the
        // Constructor option as disabled for this operation.
        page = UiActions.page(module, "JavaPropertyPage", price, "Static", "true");
        assertTrue(price.isIsClass());
        assertTrue(page.contains("(JavaStandardOperationPropertyPanelProvider)") && page.contains("public static double price()")
                && page.contains("| (return) | double | 1 |") && page.contains("( ) Constructor (disabled)"), page);

        // unchecking "Java property" turns the attribute into a plain Java attribute, shown by its own variant
        UiActions.page(module, "JavaPropertyPage", qty, "JavaProperty", "false");
        // The edit call's own result is discarded; a fresh render with no edit shows which variant
        // the page now picks for qty.
        page = UiActions.page(module, "JavaPropertyPage", qty, null, "");
        assertTrue(page.contains("(JavaStandardAttributePropertyPanelProvider)") && page.contains("[ ] Java property"), page);
    }
}
