package com.ralvodex.module.documentpublisher.core.api.node;

/**
 * What a template node does at generation time.
 */
public interface INodeBehavior {
    /**
     * The kinds of behavior: navigation nodes find elements, production nodes write output.
     */
    enum BehaviorKind {
        Navigation,
        Production,
        Other
    }
}
