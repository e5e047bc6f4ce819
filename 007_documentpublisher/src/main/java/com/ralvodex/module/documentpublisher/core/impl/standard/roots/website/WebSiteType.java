package com.ralvodex.module.documentpublisher.core.impl.standard.roots.website;

import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;

/**
 * The root of a website template.
 */
public class WebSiteType extends RootType {
    public WebSiteType() {
        super("node.WebSite");
    }
}
