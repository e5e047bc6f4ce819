/*
 * Typed access to a section node's style, its removeEmptySection flag and its alternative text.
 * The two setters write straight into the template node's parameters, the alternative text as an
 * i18n string.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.production.section;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.AbstractProductionNode;

/**
 * A view of a section node's parameters.
 */
public class SectionNode extends AbstractProductionNode {
    public SectionNode(ITemplateNode templateNode) {
        super(templateNode);
    }

    public String getSectionStyle() {
        return this.templateNode.getParameters().getStringValue("sectionStyle");
    }

    public void setRemoveEmptySection(boolean value) {
        this.templateNode.getParameters().setBooleanValue("removeEmptySection", value);
    }

    public void setAlternativeText(String text) {
        this.templateNode.getParameters().setI18nStringValue("alternativeText", text);
    }
}
