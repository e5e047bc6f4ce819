package com.ralvodex.module.cxxdesigner.engine.type.library.jaxb;

import javax.xml.bind.annotation.XmlEnum;

/**
 * <p>
 * Java class for cliStorage.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within this class.
 * <p>
 * 
 * <pre>
 * &lt;simpleType name="cliStorage"&gt;
 *   &lt;restriction base="{http://www.w3.org/2001/XMLSchema}string"&gt;
 *     &lt;enumeration value="PTR"/&gt;
 *     &lt;enumeration value="REF"/&gt;
 *     &lt;enumeration value="CLIPTR"/&gt;
 *   &lt;/restriction&gt;
 * &lt;/simpleType&gt;
 * </pre>
 * 
 */
@XmlEnum
public enum CliStorage {

    /**
     * The constant names are also the XML tokens. Renaming one changes which text the XML accepts.
     */
    PTR, REF, CLIPTR;

    public String value() {
        return name();
    }

    public static CliStorage fromValue(String v) {
        // Matches the exact, case-sensitive constant name. Unknown text throws
        // IllegalArgumentException and null throws NullPointerException.
        return valueOf(v);
    }

}
