package com.ralvodex.module.documentpublisher.core.impl.standard.navigation;

import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A navigation behavior with nothing to do on leaving, and the filter and sort that the navigation
 * parameters ask for.
 */
public abstract class AbstractNavigationBehavior implements INavigationBehavior {
    @Override
    public void leave(IActivationContext genCtx, IterationContext ctx) {
        // nothing by default
    }

    /**
     * @return the elements that are instances of the node's output type, sorted by name when the
     * node's "sort" parameter is set.
     */
    protected static List<MObject> keep(AbstractNavigationNode node, List<? extends MObject> elements) {
        Class<? extends MObject> outputType = node.getOutputType();
        List<MObject> result = new ArrayList<>();
        for (MObject e : elements) {
            if (e != null && (outputType == null || outputType.isInstance(e))) {
                result.add(e);
            }
        }
        if (node.isSort()) {
            result.sort(Comparator.comparing(e -> e.getName() != null ? e.getName() : ""));
        }
        return result;
    }
}
