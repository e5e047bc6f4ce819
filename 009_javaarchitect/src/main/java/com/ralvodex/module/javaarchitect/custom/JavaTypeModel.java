/*
 * Holds the Java customization as three in-memory tables that loadCustomizationFile fills from one
 * XML document: mapped types keyed by UML name, collections, and accessor naming rules. The tables
 * are package-private, and JavaTypeExpert answers its lookups from them. Each load adds to what
 * earlier loads left, because nothing is cleared. A second load therefore appends more collections
 * and rules and can replace mapped types.
 */
package com.ralvodex.module.javaarchitect.custom;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.modelio.api.module.context.IModuleContext;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * The Java customization: how predefined UML types map to Java types, which collections multiple
 * features may use, and how accessors are named. Read from the customization file.
 */
public class JavaTypeModel {
    /** The kind of feature an accessor is made for. */
    public enum JavaKind {
        Attribute, AssociationEnd
    }

    /** A feature's multiplicity, as far as accessor names go. */
    public enum JavaMultiplicity {
        Single, Multiple;

        /**
         * Multiple when the maximum is '*' or above 1, else Single.
         */
        public static JavaMultiplicity get(String min, String max) {
            // Examples: "*" gives Multiple, "3" gives Multiple, " 1 " is trimmed to 1 and gives
            // Single, and "0" gives Single.
            if (max == null || max.isEmpty()) {
                return Single;
            }
            if ("*".equals(max)) {
                return Multiple;
            }
            try {
                return Integer.parseInt(max.trim()) > 1 ? Multiple : Single;
            } catch (NumberFormatException e) {
                // Any maximum that is neither '*' nor an integer, such as "n", counts as Multiple.
                return Multiple;
            }
        }
    }

    /** An accessor naming rule: a null kind, multiplicity or type matches any. */
    static final class AccessorRule {
        final JavaKind kind;

        final JavaMultiplicity multiplicity;

        final String type;

        final String getter;

        final String setter;

        AccessorRule(JavaKind kind, JavaMultiplicity multiplicity, String type, String getter, String setter) {
            this.kind = kind;
            this.multiplicity = multiplicity;
            this.type = type;
            this.getter = getter;
            this.setter = setter;
        }

        /**
         * Each null field acts as a wildcard. A set type must equal the given type exactly, so a
         * null type argument only matches rules that have no type.
         */
        boolean matches(JavaKind k, JavaMultiplicity m, String t) {
            return (this.kind == null || this.kind == k) && (this.multiplicity == null || this.multiplicity == m)
                    && (this.type == null || this.type.equals(t));
        }
    }

    /**
     * When a UML name appears twice, it keeps its first position in iteration order but takes the
     * later entry's value.
     */
    final Map<String, JavaMappedType> mappedTypes = new LinkedHashMap<>();

    final List<JavaCollection> collections = new ArrayList<>();

    /**
     * Rules are kept in file order, and JavaTypeExpert returns the first rule that matches, so
     * earlier rules win.
     */
    final List<AccessorRule> accessorRules = new ArrayList<>();

    /**
     * Read the customization file; a relative path is taken from the module's resources.
     * @throws CustomFileException when the file can't be read or parsed.
     */
    public void loadCustomizationFile(IModuleContext moduleContext, Path customizationFile) throws CustomFileException {
        Path file = customizationFile;
        if (file != null && !file.isAbsolute()) {
            file = moduleContext.getConfiguration().getModuleResourcesPath().resolve(file);
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // A null path skips the resolution above and fails at toFile with a
            // NullPointerException. The RuntimeException branch turns that into a
            // CustomFileException whose message is "null".
            Document doc = factory.newDocumentBuilder().parse(file.toFile());
            // getElementsByTagName finds matching elements at any depth, in document order, so
            // nesting in the file does not change the result.
            NodeList types = doc.getElementsByTagName("type");
            for (int i = 0; i < types.getLength(); i++) {
                Element e = (Element) types.item(i);
                this.mappedTypes.put(e.getAttribute("uml"), new JavaMappedType(e.getAttribute("uml"), e.getAttribute("java"), e.getAttribute("wrapper")));
            }
            NodeList colls = doc.getElementsByTagName("collection");
            for (int i = 0; i < colls.getLength(); i++) {
                Element e = (Element) colls.item(i);
                this.collections.add(new JavaCollection(e.getAttribute("interface"), attr(e, "interfaceImport"), e.getAttribute("type"), attr(e, "typeImport"),
                        flag(e, "map"), flag(e, "ordered"), flag(e, "unique"), flag(e, "threadSafe"), flag(e, "nullSupport")));
            }
            NodeList accessors = doc.getElementsByTagName("accessor");
            for (int i = 0; i < accessors.getLength(); i++) {
                Element e = (Element) accessors.item(i);
                String kind = attr(e, "kind");
                String mult = attr(e, "multiplicity");
                // kind and multiplicity must spell an enum constant exactly: Attribute,
                // AssociationEnd, Single or Multiple. Any other value makes valueOf throw
                // IllegalArgumentException, which ends the load, while entries already added stay
                // in the tables. A missing attribute gives a wildcard.
                this.accessorRules.add(new AccessorRule(kind == null ? null : JavaKind.valueOf(kind), mult == null ? null : JavaMultiplicity.valueOf(mult),
                        attr(e, "javaType"), e.getAttribute("getter"), e.getAttribute("setter")));
            }
        } catch (IOException | SAXException | ParserConfigurationException | RuntimeException e) {
            // The message is the resolved path, and the parser, I/O or format error is kept as the
            // cause.
            throw new CustomFileException(String.valueOf(file), e);
        }
    }

    /**
     * Returns null for a missing attribute, so callers can tell absence apart and turn it into a
     * wildcard or a missing import.
     */
    private static String attr(Element e, String name) {
        return e.hasAttribute(name) ? e.getAttribute(name) : null;
    }

    private static boolean flag(Element e, String name) {
        return Boolean.parseBoolean(e.getAttribute(name));
    }
}
