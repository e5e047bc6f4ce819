package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>
 * Java class for passing.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="passing"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="VALUE"/&gt;
 *     &lt;enumeration value="REF"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlEnum
public enum Passing {

    /**
     * The constant names are also the XML tokens. REF here is a separate constant from Storage.REF
     * and CliStorage.REF despite the shared text.
     */
    VALUE, REF;

    public String value() {
        return name();
    }

    public static Passing fromValue(String v) {
        // Matches the exact, case-sensitive constant name. Unknown text throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(v);
    }

}
