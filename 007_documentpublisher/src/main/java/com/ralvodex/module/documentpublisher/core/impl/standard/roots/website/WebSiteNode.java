package com.ralvodex.module.documentpublisher.core.impl.standard.roots.website;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootNode;

import java.util.Arrays;
import java.util.List;

/**
 * A view of a website root node.
 */
public class WebSiteNode extends RootNode {
    public WebSiteNode(ITemplateNode templateNode) {
        super(templateNode);
    }

    /**
     * @return the formats a website template can be generated in.
     */
    public List<DocumentFormat> getCompatibleFormats() {
        return Arrays.asList(DocumentFormat.HTML);
    }
}
