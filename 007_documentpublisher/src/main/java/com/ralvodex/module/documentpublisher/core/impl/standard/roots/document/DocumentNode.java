package com.ralvodex.module.documentpublisher.core.impl.standard.roots.document;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootNode;

import java.util.Arrays;
import java.util.List;

/**
 * A view of a document root node.
 */
public class DocumentNode extends RootNode {
    public DocumentNode(ITemplateNode templateNode) {
        super(templateNode);
    }

    /**
     * @return the formats a document template can be generated in.
     */
    public List<DocumentFormat> getCompatibleFormats() {
        return Arrays.asList(DocumentFormat.HTML, DocumentFormat.OPENXML, DocumentFormat.ODT, DocumentFormat.MKD);
    }
}
