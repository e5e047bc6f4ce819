package com.ralvodex.module.documentpublisher.engine.generation.html.data;

import org.w3c.dom.Element;

/**
 * A section of the generated site, as its table of contents lists it.
 */
public class SectionDefinition {
    public String sectionStyle;

    public String numerotation;

    public Element section;

    public boolean startOnNewPage;

    public String picture;

    public SectionDefinition(String sectionStyle, String numerotation, Element section, boolean startOnNewPage, String picture) {
        this.sectionStyle = sectionStyle;
        this.numerotation = numerotation;
        this.section = section;
        this.startOnNewPage = startOnNewPage;
        this.picture = picture;
    }
}
