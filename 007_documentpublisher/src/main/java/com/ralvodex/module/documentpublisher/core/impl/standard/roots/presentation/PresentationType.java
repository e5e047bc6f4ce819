/*
 * Registers the presentation root type under the "node.Presentation" key; all of its behavior
 * comes from RootType.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.roots.presentation;

import com.ralvodex.module.documentpublisher.core.impl.standard.other.root.RootType;

/**
 * The root of a presentation template.
 */
public class PresentationType extends RootType {
    public PresentationType() {
        super("node.Presentation");
    }
}
