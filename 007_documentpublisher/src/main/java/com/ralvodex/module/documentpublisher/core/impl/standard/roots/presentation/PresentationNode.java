package com.ralvodex.module.documentpublisher.core.impl.standard.roots.presentation;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootNode;

import java.util.Arrays;
import java.util.List;

/**
 * A view of a presentation root node.
 */
public class PresentationNode extends RootNode {
    public PresentationNode(ITemplateNode templateNode) {
        super(templateNode);
    }

    /**
     * @return the formats a presentation template can be generated in.
     */
    public List<DocumentFormat> getCompatibleFormats() {
        return Arrays.asList(DocumentFormat.OPENXML);
    }
}
