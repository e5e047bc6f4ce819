package com.ralvodex.module.documentpublisher.core.impl.standard.navigation;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;

import java.util.List;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The behavior of a navigation node: from the context's input, the elements its children run on.
 */
public interface INavigationBehavior extends INodeBehavior {
    List<? extends MObject> navigate(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException;

    /**
     * Called once the children ran on every element.
     */
    void leave(IActivationContext genCtx, IterationContext ctx) throws TemplateNodeException;
}
