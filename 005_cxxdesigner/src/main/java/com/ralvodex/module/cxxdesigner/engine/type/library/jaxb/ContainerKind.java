package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;

/**
 * Specifies one of the 8 basic C++ collection adaptor types.
 * 
 * <p>
 * Java class for containerKind.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="containerKind"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="OrderedMap"/&gt;
 *     &lt;enumeration value="UnorderedMap"/&gt;
 *     &lt;enumeration value="OrderedMultiMap"/&gt;
 *     &lt;enumeration value="UnorderedMultiMap"/&gt;
 *     &lt;enumeration value="OrderedSet"/&gt;
 *     &lt;enumeration value="UnorderedSet"/&gt;
 *     &lt;enumeration value="OrderedCollection"/&gt;
 *     &lt;enumeration value="UnorderedCollection"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlEnum
public enum ContainerKind {

    /**
     * Each XmlEnumValue must equal the string passed to the constructor. JAXB reads and writes the
     * annotation, while fromValue and value() use the field, so a mismatch makes the two paths
     * disagree.
     */
    @XmlEnumValue("OrderedMap")
    ORDERED_MAP("OrderedMap"),
    @XmlEnumValue("UnorderedMap")
    UNORDERED_MAP("UnorderedMap"),
    @XmlEnumValue("OrderedMultiMap")
    ORDERED_MULTI_MAP("OrderedMultiMap"),
    @XmlEnumValue("UnorderedMultiMap")
    UNORDERED_MULTI_MAP("UnorderedMultiMap"),
    @XmlEnumValue("OrderedSet")
    ORDERED_SET("OrderedSet"),
    @XmlEnumValue("UnorderedSet")
    UNORDERED_SET("UnorderedSet"),
    @XmlEnumValue("OrderedCollection")
    ORDERED_COLLECTION("OrderedCollection"),
    @XmlEnumValue("UnorderedCollection")
    UNORDERED_COLLECTION("UnorderedCollection");
    /**
     * Holds the XML token, which differs from the constant name (ORDERED_MAP versus "OrderedMap").
     * That is why fromValue compares this field and not name().
     */
    private final String value;

    ContainerKind(String v) {
        this.value = v;
    }

    public String value() {
        return this.value;
    }

    /**
     * Case-sensitive linear scan over the eight constants. Unknown text, or null, throws
     * IllegalArgumentException carrying that text.
     */
    public static ContainerKind fromValue(String v) {
        for (ContainerKind c : ContainerKind.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
