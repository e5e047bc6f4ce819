package com.ralvodex.module.documentpublisher.core.impl.standard.production;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.rt.SkipNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;

/**
 * The behavior of a production node: it opens its output, its children run, then it closes it.
 */
public interface IProductionBehavior extends INodeBehavior {
    void beginProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException, SkipNodeException;

    /**
     * @return true when the node produced something.
     */
    boolean endProduction(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException;
}
