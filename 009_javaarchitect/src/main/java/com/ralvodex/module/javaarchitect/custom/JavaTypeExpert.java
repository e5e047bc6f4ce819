package com.ralvodex.module.javaarchitect.custom;

import java.util.Collection;
import java.util.Collections;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.DataType;

/**
 * Answers the generator's questions on Java types from the customization: mapped types,
 * collections and accessor names.
 */
public class JavaTypeExpert {
    private static final String PREDEFINED_TYPE_UUID_PREFIX = "00000004-0000";

    private final JavaTypeModel model;

    public JavaTypeExpert(JavaTypeModel model) {
        this.model = model;
    }

    /**
     * A predefined UML type: a data type that the host ships with a fixed uuid.
     */
    public static boolean isPredefinedType(ModelElement type) {
        return type instanceof DataType && type.getUuid().startsWith(PREDEFINED_TYPE_UUID_PREFIX);
    }

    /**
     * No type, or the predefined 'undefined' type.
     */
    public static boolean isUndefinedType(ModelElement type) {
        return type == null || (isPredefinedType(type) && "undefined".equals(type.getName()));
    }

    /**
     * @return the Java type of a predefined UML type name, or null when the customization maps none.
     */
    public JavaMappedType getMappedType(String umlTypeName) {
        return this.model.mappedTypes.get(umlTypeName);
    }

    public Collection<JavaCollection> getCollections() {
        return Collections.unmodifiableList(this.model.collections);
    }

    /**
     * The getter name of the first accessor rule that fits: "$Name" in its pattern stands for the
     * feature's Java name with a capital first letter.
     */
    public String getGetterName(JavaTypeModel.JavaKind kind, JavaTypeModel.JavaMultiplicity multiplicity, String javaType, String name) {
        for (JavaTypeModel.AccessorRule rule : this.model.accessorRules) {
            if (rule.matches(kind, multiplicity, javaType)) {
                return apply(rule.getter, name);
            }
        }
        return apply("get$Name", name);
    }

    /**
     * The setter name of the first accessor rule that fits.
     */
    public String getSetterName(JavaTypeModel.JavaKind kind, JavaTypeModel.JavaMultiplicity multiplicity, String javaType, String name) {
        for (JavaTypeModel.AccessorRule rule : this.model.accessorRules) {
            if (rule.matches(kind, multiplicity, javaType)) {
                return apply(rule.setter, name);
            }
        }
        return apply("set$Name", name);
    }

    private static String apply(String pattern, String name) {
        String capitalized = name == null || name.isEmpty() ? "" : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        return pattern.replace("$Name", capitalized).replace("$name", name == null ? "" : name);
    }
}
