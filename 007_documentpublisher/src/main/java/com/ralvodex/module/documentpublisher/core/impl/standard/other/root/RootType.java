/*
 * Node type of kind Production for template roots. The constructor seeds defaults for the template
 * parameters, base and target files, dates, localized description and release notes, version "1.0"
 * and output type Element. It also installs an expert that refuses every parent. Each node gets a
 * new RootBehavior.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.other.root;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior.BehaviorKind;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.node.ITreeNode;
import com.ralvodex.module.documentpublisher.core.impl.node.AbstractNodeType;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;

import org.modelio.metamodel.uml.infrastructure.Element;

/**
 * The root of a template: it carries the template's parameters, dates, version and files, and
 * stands below no node.
 */
public class RootType extends AbstractNodeType {
    public RootType() {
        this("node.Root");
    }

    /**
     * Subclasses pass their own label key and inherit all these defaults and the no-parent rule.
     */
    protected RootType(String i18nKey) {
        I18nHelper.init(i18nKey, this);
        // An empty value decodes to no template parameters in RootNode.getParameters.
        this.defaultParameters.setStringValue(RootNode.TEMPLATE_PARAMETERS, "");
        this.defaultParameters.setStringValue("baseFile", "");
        this.defaultParameters.setStringValue("targetFile", "");
        this.defaultParameters.setStringValue("creationDate", "");
        this.defaultParameters.setStringValue("modificationDate", "");
        this.defaultParameters.setI18nStringValue("description", "");
        this.defaultParameters.setI18nStringValue("releaseNotes", "");
        this.defaultParameters.setStringValue("version", "1.0");
        this.defaultParameters.setMetaclassValue("outputType", Element.class);
        this.expert = new DefaultNodeTypeExpert(this) {
            @Override
            public boolean isValidParent(ITreeNode parent) {
                // Refusing every parent keeps a root from being placed below any node.
                return false;
            }
        };
    }

    @Override
    public BehaviorKind getBehaviorKind() {
        return BehaviorKind.Production;
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode templateNode) {
        return new RootBehavior();
    }
}
