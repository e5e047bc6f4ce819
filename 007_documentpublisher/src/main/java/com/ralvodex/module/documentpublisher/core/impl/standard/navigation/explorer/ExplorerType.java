/*
 * Lists the composition children of the current input, leaving out its notes and tagged values.
 * The shared keep step then filters them by output type and sorts them when asked. Each call of
 * getNodeBehavior builds a new parameter view and behavior bound to that node.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.navigation.explorer;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNodeType;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The elements owned by the input (its notes and tags aside).
 */
public class ExplorerType extends AbstractNavigationNodeType {
    public ExplorerType() {
        // By default any Element goes in and out; a node's outputType parameter narrows what keep
        // lets through.
        super(Element.class, Element.class);
        I18nHelper.init("node.Explorer", this);

    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        AbstractNavigationNode navigationNode = new AbstractNavigationNode(node) {
            // the navigation parameters only
        };
        return new AbstractNavigationBehavior() {
            @Override
            public List<? extends MObject> navigate(IActivationContext genCtx, IterationContext ctx) {
                MObject input = ctx.getInput();
                List<MObject> found = new ArrayList<>();
                // A null input yields an empty list rather than an error.
                if (input != null) {
                    for (MObject child : input.getCompositionChildren()) {
                        // Notes and tags are skipped here because they are attached to the input
                        // rather than forming its content.
                        if (!(child instanceof Note) && !(child instanceof TaggedValue)) {
                            found.add(child);
                        }
                    }
                }
                // keep drops null children and any not of the node's output type, and it sorts by
                // name (a null name counts as empty) when sort is set.
                return keep(navigationNode, found);
            }
        };
    }
}
