/*
 * Turns the decoration tags of attributes, association ends and parameters into C++ type strings
 * and include lists. Each public overload only finds the element's UML type, which for an
 * association end is its target when that is a GeneralClass, and hands it to one private makeType
 * or makeImports. makeType stops at a type expression; otherwise it translates the type name
 * through the library, decorates it, and wraps it in a container that is decorated again. A null
 * translator leaves names as they are and yields no includes.
 */
package com.ralvodex.module.cxxdesigner.engine.type.annotated;

import com.ralvodex.module.cxxdesigner.engine.internal.CxxUtils;
import com.ralvodex.module.cxxdesigner.engine.type.library.TypeTranslator;
import com.ralvodex.module.cxxdesigner.engine.type.library.model.CxxTypeDescriptor;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.AssociationEnd;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Parameter;

/**
 * Writes the C++ type of an attribute, association end or parameter from its decoration tags as they
 * stand: {@code Cxx.TypeExpr} (and {@code Cxx.TypeExpr.Body} in bodies) replaces the whole type;
 * otherwise the type library's declaration of the UML type, put in the {@code Cxx.Container} container
 * (with its key type), with the {@code Cxx.Specifier} specifiers before and the {@code Cxx.Pointer}
 * indirections after; {@code Cxx.Container.Specifier} and {@code Cxx.Container.Pointer} decorate the
 * container.
 */
public class AnnotatedSignatureBuilder {
    /** Where the type is written: in a body, in a header, or alone. */
    public enum AnnotatedSignatureKind {
        /**
         * Only CXX changes the result, by letting a Cxx.TypeExpr.Body value replace Cxx.TypeExpr;
         * HXX and TYPE write the same text.
         */
        CXX, HXX, TYPE
    }

    public String makeType(final Attribute element, final TypeTranslator translator, final AnnotatedSignatureKind kind) {
        return makeType(element, element.getType(), translator, kind);
    }

    public String makeType(final AssociationEnd element, final TypeTranslator translator, final AnnotatedSignatureKind kind) {
        // A target that is no GeneralClass becomes null, which typeName turns into "void".
        return makeType(element, element.getTarget() instanceof GeneralClass ? (GeneralClass) element.getTarget() : null, translator, kind);
    }

    public String makeType(final Parameter element, final TypeTranslator translator, final AnnotatedSignatureKind kind) {
        return makeType(element, element.getType(), translator, kind);
    }

    public List<String> makeImports(final Attribute element, final TypeTranslator translator) {
        return makeImports(element, element.getType(), translator);
    }

    public List<String> makeImports(final AssociationEnd element, final TypeTranslator translator) {
        return makeImports(element, element.getTarget() instanceof GeneralClass ? (GeneralClass) element.getTarget() : null, translator);
    }

    public List<String> makeImports(final Parameter element, final TypeTranslator translator) {
        return makeImports(element, element.getType(), translator);
    }

    /**
     * @param translator the type library
     * @param decoratedType the value type, decorated
     * @param key the key type of a map, or empty
     * @param containerName the container's name in the library, or its C++ name
     * @return the container type: "std::vector&lt;T&gt;", "std::map&lt;K, T&gt;"
     */
    public String makeContainer(final TypeTranslator translator, final String decoratedType, final String key, final String containerName) {
        // The library's entry supplies the real C++ container; with no translator, no entry or no
        // container name in it, the given name is used as is.
        final CxxTypeDescriptor container = translator == null ? null : translator.getContainerCxxType(containerName);
        final String cxxContainer = container != null && container.getContainerName() != null ? container.getContainerName() : containerName;
        // A key gets its library declaration and a trailing separator, so key "int", container
        // "std::map" and value "Foo*" give "std::map<int, Foo*>", while an empty key with
        // "std::vector" gives "std::vector<Foo*>".
        final String cxxKey = key == null || key.isEmpty() ? "" : cxxName(translator, key) + ", ";
        return cxxContainer + "<" + cxxKey + decoratedType + ">";
    }

    private String makeType(final ModelElement element, final GeneralClass type, final TypeTranslator translator, final AnnotatedSignatureKind kind) {
        final String typeExpr = element.getTagValue("CxxDesigner", "Cxx.TypeExpr");
        // An empty type expression counts as absent, so the decorated form is built instead.
        if (typeExpr != null && !typeExpr.isEmpty()) {
            final String bodyExpr = element.getTagValue("CxxDesigner", "Cxx.TypeExpr.Body");
            return kind == AnnotatedSignatureKind.CXX && bodyExpr != null && !bodyExpr.isEmpty() ? bodyExpr : typeExpr;
        }
        // For a type Foo missing from the library, Cxx.Specifier ["const"] and Cxx.Pointer ["*"]
        // give "const Foo*".
        String ret = decorate(element, cxxName(translator, typeName(type)), "Cxx.Specifier", "Cxx.Pointer");
        final List<String> container = element.getTagValues("CxxDesigner", "Cxx.Container");
        // The tag's first value names the container and its second, when present, the key type; an
        // empty first value means no container.
        if (container != null && !container.isEmpty() && !container.get(0).isEmpty()) {
            ret = makeContainer(translator, ret, container.size() > 1 ? container.get(1) : "", container.get(0));
            // Container decorations apply outside the brackets: Cxx.Container.Pointer ["&"] turns
            // "std::vector<const Foo*>" into "std::vector<const Foo*>&".
            ret = decorate(element, ret, "Cxx.Container.Specifier", "Cxx.Container.Pointer");
        }
        return ret;
    }

    private List<String> makeImports(final ModelElement element, final GeneralClass type, final TypeTranslator translator) {
        final List<String> ret = new ArrayList<>();
        // Includes come only from library entries, so without a library there are none.
        if (translator == null) {
            return ret;
        }
        final CxxTypeDescriptor descriptor = translator.getCxxType(typeName(type));
        if (descriptor != null && descriptor.getInclude() != null) {
            ret.add(descriptor.getInclude());
        }
        final List<String> container = element.getTagValues("CxxDesigner", "Cxx.Container");
        if (container != null && !container.isEmpty() && !container.get(0).isEmpty()) {
            final CxxTypeDescriptor containerDescriptor = translator.getContainerCxxType(container.get(0));
            if (containerDescriptor != null && containerDescriptor.getInclude() != null) {
                // A container include may hold $valueTypeName, which is replaced by the value
                // type's C++ name, for example "void" when the type is missing.
                ret.add(containerDescriptor.getInclude().replace("$valueTypeName", typeName(type)));
            }
            // The key's include is looked up as a simple type, matching how makeContainer declares
            // the key.
            final CxxTypeDescriptor keyDescriptor = container.size() > 1 ? translator.getCxxType(container.get(1)) : null;
            if (keyDescriptor != null && keyDescriptor.getInclude() != null) {
                ret.add(keyDescriptor.getInclude());
            }
        }
        return ret;
    }

    private static String typeName(final GeneralClass type) {
        // A missing UML type is written as "void" and is also looked up in the library under that
        // name.
        return type == null ? "void" : CxxUtils.getInstance().makeCxxName(type);
    }

    private static String cxxName(final TypeTranslator translator, final String name) {
        final CxxTypeDescriptor descriptor = translator == null ? null : translator.getCxxType(name);
        // A library entry without a declaration falls back to the raw name.
        return descriptor != null && descriptor.getDeclaration() != null ? descriptor.getDeclaration() : name;
    }

    private static String decorate(final ModelElement element, final String type, final String specifierTag, final String pointerTag) {
        final StringBuilder ret = new StringBuilder();
        final List<String> specifiers = element.getTagValues("CxxDesigner", specifierTag);
        if (specifiers != null) {
            for (final String s : specifiers) {
                if (!s.isEmpty()) {
                    // Each non-empty specifier is followed by one space before the type.
                    ret.append(s).append(' ');
                }
            }
        }
        ret.append(type);
        final List<String> pointers = element.getTagValues("CxxDesigner", pointerTag);
        if (pointers != null) {
            for (final String p : pointers) {
                // Pointer values are appended with no separator, so ["*", "*"] gives "**".
                ret.append(p);
            }
        }
        return ret.toString();
    }
}
