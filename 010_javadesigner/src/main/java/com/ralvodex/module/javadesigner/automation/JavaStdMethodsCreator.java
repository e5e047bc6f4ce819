/*
 * Adds the equals, hashCode and toString operations to one class and keeps their Java bodies in
 * line with the class's fields. An operation is looked up by name and parameter count. The create
 * methods add an operation only when none matches. createOperation stereotypes it, annotates it
 * and gives it a return type, and setBody writes the generated text into the JavaCode note. The
 * update methods rewrite a body only for an operation that carries the StandardMethod stereotype.
 * The three generators walk the same getFields list, so field order is the same across the three
 * bodies, and they add the java.util imports they rely on to the class. The model is reached
 * through the JavaDesignerModule singleton, so that instance must exist before any method here
 * runs.
 */
package com.ralvodex.module.javadesigner.automation;

import com.ralvodex.module.javadesigner.api.JavaDesignerComStereotypes;

import java.util.ArrayList;
import java.util.List;

import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ElementNotUniqueException;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Feature;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.module.javadesigner.impl.JavaDesignerModule;

/**
 * Creates the standard methods of a Java class (equals, hashCode and toString) and updates their bodies. Each
 * is an operation of the class stereotyped StandardMethod, annotated @Override, whose Java body (JavaCode
 * note) is written from the class's fields: its attributes and navigable association ends, except static and
 * no-code ones.
 */
public class JavaStdMethodsCreator {
    /**
     * Module name under which the stereotype, the JavaCode note and the imports are read and
     * written.
     */
    private static final String MODULE = "JavaDesigner";

    private final GeneralClass theClass;

    public JavaStdMethodsCreator(GeneralClass theClass) {
        this.theClass = theClass;
    }

    /**
     * The class's toString() operation, or null.
     */
    public static Operation getToStringOperation(GeneralClass aClass) {
        return getOperation(aClass, "toString", 0);
    }

    /**
     * The class's equals(obj) operation, or null.
     */
    public static Operation getEqualsOperation(GeneralClass aClass) {
        return getOperation(aClass, "equals", 1);
    }

    /**
     * The class's hashCode() operation, or null.
     */
    public static Operation getHashCodeOperation(GeneralClass aClass) {
        return getOperation(aClass, "hashCode", 0);
    }

    private static Operation getOperation(GeneralClass aClass, String name, int nbParameters) {
        for (Operation op : aClass.getOwnedOperation()) {
            // A match needs both the name and the IO parameter count, so equals(a, b) is not taken
            // for equals(obj). The first match in owned order wins.
            if (name.equals(op.getName()) && op.getIO().size() == nbParameters) {
                return op;
            }
        }
        return null;
    }

    /**
     * Creates "boolean equals(Object obj)" unless the class has an equals operation.
     */
    public void createEqualsOperation() throws ElementNotUniqueException, ExtensionNotFoundException {
        // Only the name and arity are checked, so a user's own one-parameter equals blocks
        // creation. Because it is not stereotyped, the update methods leave it alone too.
        if (getEqualsOperation(this.theClass) == null) {
            Operation op = createOperation("equals", getModel().getUmlTypes().getBOOLEAN());
            Parameter obj = getModel().createParameter();
            obj.setName("obj");
            // Composing the parameter into the operation gives it one IO parameter, so
            // getEqualsOperation finds it from now on.
            obj.setComposed(op);
            // The parameter's type comes from a Java type expression; the test shows it left
            // UNDEFINED with the JavaTypeExpr tag "Object".
            AutomationModelUtils.setParameterJavaType(obj, "Object", "java.lang");
            setBody(op, getEqualsCode());
        }
    }

    /**
     * Creates "int hashCode()" unless the class has a hashCode operation.
     */
    public void createHashCodeOperation() throws ElementNotUniqueException, ExtensionNotFoundException {
        if (getHashCodeOperation(this.theClass) == null) {
            setBody(createOperation("hashCode", getModel().getUmlTypes().getINTEGER()), getHashCodeCode());
        }
    }

    /**
     * Creates "String toString()" unless the class has a toString operation.
     */
    public void createToStringOperation() throws ElementNotUniqueException, ExtensionNotFoundException {
        if (getToStringOperation(this.theClass) == null) {
            setBody(createOperation("toString", getModel().getUmlTypes().getSTRING()), getToStringCode());
        }
    }

    /**
     * Rewrites the body of the class's equals operation from its present fields, if it is a standard method.
     */
    public void updateEqualsOperationImpl() throws ElementNotUniqueException, ExtensionNotFoundException {
        Operation op = getEqualsOperation(this.theClass);
        // isStandardMethod checks for null first, so a missing operation is a no-op. Operations
        // without the stereotype are never overwritten.
        if (isStandardMethod(op)) {
            setBody(op, getEqualsCode());
        }
    }

    /**
     * Rewrites the body of the class's hashCode operation from its present fields, if it is a standard method.
     */
    public void updateHashCodeOperationImpl() throws ElementNotUniqueException, ExtensionNotFoundException {
        Operation op = getHashCodeOperation(this.theClass);
        if (isStandardMethod(op)) {
            setBody(op, getHashCodeCode());
        }
    }

    /**
     * Rewrites the body of the class's toString operation from its present fields, if it is a standard method.
     */
    public void updateToStringOperationImpl() throws ElementNotUniqueException, ExtensionNotFoundException {
        Operation op = getToStringOperation(this.theClass);
        if (isStandardMethod(op)) {
            setBody(op, getToStringCode());
        }
    }

    private static boolean isStandardMethod(Operation op) {
        return op != null && op.isStereotyped(MODULE, JavaDesignerComStereotypes.JAVASTANDARDMETHOD);
    }

    private static IUmlModel getModel() {
        return JavaDesignerModule.getInstance().getModuleContext().getModelingSession().getModel();
    }

    private Operation createOperation(String name, GeneralClass returnType) throws ExtensionNotFoundException {
        // The operation is created owned by theClass, so the lookups by name find it afterwards.
        Operation op = getModel().createOperation(name, this.theClass);
        op.addStereotype(MODULE, JavaDesignerComStereotypes.JAVASTANDARDMETHOD);
        // Stored as the JavaAnnotation note, which the test reads back as "@Override".
        AutomationModelUtils.setJavaAnnotation(op, "Override");
        Parameter result = getModel().createParameter();
        result.setType(returnType);
        op.setReturn(result);
        return op;
    }

    /**
     * Sets the operation's Java body, unless it already reads so.
     */
    private static void setBody(Operation op, String code) throws ExtensionNotFoundException {
        // An unchanged body is not written again, so an update with no field changes makes no
        // model change. When there is no note, the stored code is null, which differs from any
        // generated text, so the body is written.
        if (!code.equals(AutomationModelUtils.getJavaCode(op))) {
            op.putNoteContent(MODULE, "JavaCode", code);
        }
    }

    /**
     * The fields the standard methods cover, attributes first.
     */
    private List<Feature> getFields() {
        // Attributes come first in owned order, then association ends, and this order sets the
        // order of the equals tests, hash arguments and toString parts. Static and no-code members
        // are skipped, as are ends with no target. For example, Point with x, y and static ORIGIN
        // yields x and y.
        List<Feature> fields = new ArrayList<>();
        for (Attribute att : this.theClass.getOwnedAttribute()) {
            if (!att.isIsClass() && !AutomationModelUtils.isNoCode(att)) {
                fields.add(att);
            }
        }
        for (AssociationEnd ae : this.theClass.getOwnedEnd()) {
            if (ae.getTarget() != null && !ae.isIsClass() && !AutomationModelUtils.isNoCode(ae)) {
                fields.add(ae);
            }
        }
        return fields;
    }

    private boolean isArray(Feature field) {
        // Array-ness comes from the multiplicity: per the tests, an attribute with max "*" is an
        // array and one with max "1" is not.
        return field instanceof Attribute ? AutomationModelUtils.isArray((Attribute) field) : AutomationModelUtils.isArray((AssociationEnd) field);
    }

    private boolean isPrimitive(Feature field) {
        // Only non-array attributes can be primitive, so association ends always take the object
        // branches (Objects.equals, plain hash value).
        return field instanceof Attribute && !isArray(field) && AutomationModelUtils.isJavaPrimitiveDataType((Attribute) field);
    }

    private String getEqualsCode() {
        String name = this.theClass.getName();
        StringBuilder code = new StringBuilder();
        // The identity and class checks come before the cast, so the cast cannot fail. Comparing
        // getClass() means an instance of a subclass is never equal to one of this class.
        code.append("if (this == obj) {\n    return true;\n}\n");
        code.append("if (obj == null || getClass() != obj.getClass()) {\n    return false;\n}\n");
        code.append(name).append(" other = (").append(name).append(") obj;\n");
        List<String> tests = new ArrayList<>();
        for (Feature field : getFields()) {
            String f = field.getName();
            // Arrays are checked first, so an array of float goes through Arrays.equals. Scalar
            // float and double use Float.compare and Double.compare, under which NaN equals NaN
            // and 0.0 differs from -0.0.
            if (isArray(field)) {
                tests.add("Arrays.equals(" + f + ", other." + f + ")");
                AutomationModelUtils.addJavaImport(this.theClass, "java.util", "Arrays");
            } else if (isPrimitive(field) && AutomationModelUtils.isFloat((Attribute) field)) {
                tests.add("Float.compare(" + f + ", other." + f + ") == 0");
            } else if (isPrimitive(field) && AutomationModelUtils.isDouble((Attribute) field)) {
                tests.add("Double.compare(" + f + ", other." + f + ") == 0");
            } else if (isPrimitive(field)) {
                // Any other primitive is compared with ==.
                tests.add(f + " == other." + f);
            } else {
                tests.add("Objects.equals(" + f + ", other." + f + ")");
                AutomationModelUtils.addJavaImport(this.theClass, "java.util", "Objects");
            }
        }
        // With no fields the body ends "return true;". Otherwise the tests are joined with a
        // newline and an eight-space "&& ". For example, fields id and name give "return id ==
        // other.id\n        && Objects.equals(name, other.name);".
        code.append("return ").append(tests.isEmpty() ? "true" : String.join("\n        && ", tests)).append(";\n");
        return code.toString();
    }

    private String getHashCodeCode() {
        List<String> values = new ArrayList<>();
        for (Feature field : getFields()) {
            if (isArray(field)) {
                // Arrays are hashed by content, matching the Arrays.equals test in the equals
                // body.
                values.add("Arrays.hashCode(" + field.getName() + ")");
                AutomationModelUtils.addJavaImport(this.theClass, "java.util", "Arrays");
            } else {
                values.add(field.getName());
            }
        }
        // Objects is imported every time because the body always calls Objects.hash. With no
        // fields the body is "return Objects.hash();".
        AutomationModelUtils.addJavaImport(this.theClass, "java.util", "Objects");
        return "return Objects.hash(" + String.join(", ", values) + ");\n";
    }

    private String getToStringCode() {
        // Builds a Java string-concatenation expression. Point with x and y gives return "Point
        // [x=" + x + ", y=" + y + "]";.
        StringBuilder code = new StringBuilder("return \"").append(this.theClass.getName()).append(" [");
        String sep = "";
        for (Feature field : getFields()) {
            String f = field.getName();
            // Each field closes the open literal after "name=", adds the value, and reopens a
            // literal that the next separator or the closing "]" continues.
            code.append(sep).append(f).append("=\" + ");
            if (isArray(field)) {
                code.append("Arrays.toString(").append(f).append(")");
                AutomationModelUtils.addJavaImport(this.theClass, "java.util", "Arrays");
            } else {
                code.append(f);
            }
            code.append(" + \"");
            sep = ", ";
        }
        // With no fields the open literal is simply closed, giving for example return "Bill []";.
        return code.append("]\";\n").toString();
    }
}
