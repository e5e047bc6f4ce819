package com.ralvodex.module.documentpublisher.core.impl.standard.other.root;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.IProductionBehavior;

/**
 * The behavior of a template root: the document itself is opened and saved by the engine around
 * the template's activation, so the root writes nothing of its own.
 */
public class RootBehavior implements IProductionBehavior {
    @Override
    public void beginProduction(IActivationContext genCtx, IterationContext ctx) {
        // the engine opened the document
    }

    @Override
    public boolean endProduction(IActivationContext genCtx, IterationContext ctx) {
        return true;
    }
}
