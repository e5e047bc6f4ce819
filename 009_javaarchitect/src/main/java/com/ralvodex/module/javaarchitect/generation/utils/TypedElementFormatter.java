/*
 * Builds the Java type text of a typed element as a stateless singleton, and adds the imports it
 * needs to the output's import zone as a side effect. computeType reads the multiplicity, the
 * array tag and the qualifiers, and asks computeBaseType for the element type. That type is boxed
 * when it will sit inside a generic collection. computeType then wraps it as an array, a
 * collection or a map, with the collection chosen by chooseCollection from the type expert's list.
 * computeTypeDeclaration and computeInitialValue write their text into the MAIN zone.
 */
package com.ralvodex.module.javaarchitect.generation.utils;

import com.ralvodex.module.javaarchitect.custom.JavaCollection;
import com.ralvodex.module.javaarchitect.custom.JavaMappedType;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.facades.TypedElementFacade;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.codeunits.structure.ICodeUnitStructure;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * How the type and initial value of an attribute, association end or parameter are written: the
 * Java type expression when set, else the model type (a predefined type through its mapping),
 * in an array or a collection when the multiplicity is above one, in a map when qualified.
 */
public final class TypedElementFormatter {
    public static final TypedElementFormatter INSTANCE = new TypedElementFormatter();

    private TypedElementFormatter() {
    }

    public void computeTypeDeclaration(GenContext genContext, TypedElementFacade element) {
        genContext.getOutput().appendInZone(computeType(genContext, element), ICodeUnitStructure.CodeUnitZone.MAIN);
    }

    /**
     * " = value" when the element has an initial value and asks for one.
     */
    public void computeInitialValue(GenContext genContext, TypedElementFacade element) {
        String value = element.getInitialValue();
        // The no-init-value tag suppresses the value, and the value is trimmed: an initial value
        // of " 0 " writes " = 0".
        if (!element.isJavaNoInitValue() && value != null && !value.isBlank()) {
            genContext.getOutput().appendInZone(" = " + value.trim(), ICodeUnitStructure.CodeUnitZone.MAIN);
        }
    }

    /**
     * The Java type of the element, imports added.
     */
    public String computeType(GenContext genContext, TypedElementFacade element) {
        boolean multiple = isMultiple(element.getMultiplicityMax());
        String array = element.getJavaArrayDimension();
        boolean isArray = array != null && !array.isBlank();
        Collection<TypedElementFacade> qualifiers = element.getQualifiers();
        // Generic type arguments cannot be primitives, so a multiple element is boxed unless it is
        // an array; for example, max "*" with array tag "1" gives "int[]", not "Integer[]".
        boolean boxed = (multiple && !isArray) || !qualifiers.isEmpty();
        String base = computeBaseType(genContext, element, boxed);
        if (!multiple && qualifiers.isEmpty()) {
            return isArray ? base + arraySuffix(array) : base;
        }
        // For multiple or qualified elements, an array tag takes precedence over any collection or
        // map.
        if (isArray) {
            return base + arraySuffix(array);
        }
        JavaCollection coll = chooseCollection(genContext.getTypeExpert(), element, !qualifiers.isEmpty());
        // When no collection matches, the default is List, or Map for a qualified element.
        String interfaceName = coll == null ? (qualifiers.isEmpty() ? "List" : "Map") : coll.getInterfaceName();
        if (coll != null && coll.getInterfaceImport() != null) {
            genContext.getOutput().getImportZone().addManualImport(coll.getInterfaceImport());
        } else {
            genContext.getOutput().getImportZone().addManualImport("java.util." + interfaceName);
        }
        if (qualifiers.isEmpty()) {
            return interfaceName + "<" + base + ">";
        }
        // Each qualifier's base type is always boxed and becomes a key before the value type; for
        // example, one int qualifier on Foo gives "Map<Integer, Foo>".
        List<String> keys = new ArrayList<>();
        for (TypedElementFacade q : qualifiers) {
            keys.add(computeBaseType(genContext, q, true));
        }
        return interfaceName + "<" + String.join(", ", keys) + ", " + base + ">";
    }

    private static String computeBaseType(GenContext genContext, TypedElementFacade element, boolean boxed) {
        String expr = element.getJavaTypeExpr();
        if (expr != null && !expr.isBlank()) {
            return expr.trim();
        }
        GeneralClass type = element.getType();
        if (JavaTypeExpert.isPredefinedType(type)) {
            JavaMappedType mapped = genContext.getTypeExpert().getMappedType(type.getName());
            if (mapped != null) {
                // A qualified mapped name is imported and shortened, so "java.math.BigDecimal"
                // adds an import and returns "BigDecimal".
                String name = mapped.getType(boxed || element.isJavaWrapper());
                if (name.contains(".")) {
                    genContext.getOutput().getImportZone().addManualImport(name);
                    name = name.substring(name.lastIndexOf('.') + 1);
                }
                return name;
            }
            return type.getName();
        }
        return TypeFormatter.computeTypeSignature(genContext, genContext.getNamespaceSolver(), type, element.isJavaFullName(), element.getJavaBind(), null);
    }

    /**
     * A non-empty wanted-interface tag must match a collection's interface name or import, and
     * otherwise the result is null. Without the tag, the first collection matching the map kind
     * and all of the ordered, unique and thread-safe flags wins. If none matches, the first of the
     * right kind is used, or null.
     */
    private static JavaCollection chooseCollection(JavaTypeExpert expert, TypedElementFacade element, boolean map) {
        String wanted = element.getJavaCollectionInterface();
        JavaCollection fallback = null;
        for (JavaCollection c : expert.getCollections()) {
            if (wanted != null && !wanted.isEmpty()) {
                if (wanted.equals(c.getInterfaceName()) || wanted.equals(c.getInterfaceImport())) {
                    return c;
                }
                continue;
            }
            if (c.isMap() == map && c.isOrdered() == element.isIsOrdered() && c.isUnique() == element.isIsUnique()
                    && c.isThreadSafe() == element.isJavaThreadSafe()) {
                return c;
            }
            if (fallback == null && c.isMap() == map) {
                fallback = c;
            }
        }
        return fallback;
    }

    /**
     * "0" and "1" are single, "*" or any number above one is multiple, and unparseable text such
     * as "n" also counts as multiple.
     */
    private static boolean isMultiple(String max) {
        if (max == null || max.isEmpty()) {
            return false;
        }
        if ("*".equals(max)) {
            return true;
        }
        try {
            return Integer.parseInt(max.trim()) > 1;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * "[]" repeated: the tag holds brackets, or a number of dimensions.
     */
    private static String arraySuffix(String array) {
        String a = array.trim();
        if (a.startsWith("[")) {
            return a;
        }
        try {
            // For example, "2" gives "[][]", while "0" still gives one pair, "[]".
            return "[]".repeat(Math.max(1, Integer.parseInt(a)));
        } catch (NumberFormatException e) {
            return "[]";
        }
    }
}
