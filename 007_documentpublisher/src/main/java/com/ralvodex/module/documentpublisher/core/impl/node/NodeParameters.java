/*
 * Holds the parameters of a template node, built empty or as a copy of another Parameters.
 */
package com.ralvodex.module.documentpublisher.core.impl.node;

import com.ralvodex.module.documentpublisher.core.api.parameters.Parameters;

/**
 * The parameters of a template node.
 */
public class NodeParameters extends Parameters {
    public NodeParameters() {
    }

    public NodeParameters(Parameters other) {
        super(other);
    }
}
