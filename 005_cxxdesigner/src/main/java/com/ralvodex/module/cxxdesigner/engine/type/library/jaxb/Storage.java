package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>
 * Java class for storage.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="storage"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="PTR"/&gt;
 *     &lt;enumeration value="REF"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlEnum
public enum Storage {

    /**
     * The constant names are also the XML tokens. Unlike CliStorage there is no CLIPTR, so the two
     * enums cannot be swapped for each other.
     */
    PTR, REF;

    public String value() {
        return name();
    }

    public static Storage fromValue(String v) {
        // Matches the exact, case-sensitive constant name. Unknown text throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(v);
    }

}
