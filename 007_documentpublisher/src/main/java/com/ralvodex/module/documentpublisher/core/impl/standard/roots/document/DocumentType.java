package com.ralvodex.module.documentpublisher.core.impl.standard.roots.document;

import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;

/**
 * The root of a document template.
 */
public class DocumentType extends RootType {
    public DocumentType() {
        super("node.Document");
    }
}
