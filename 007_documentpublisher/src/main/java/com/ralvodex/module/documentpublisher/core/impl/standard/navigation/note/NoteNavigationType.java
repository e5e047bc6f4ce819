/*
 * For a ModelElement input, collects the notes among its descriptors whose note type has the name
 * given in the noteName parameter. Any other input, null included, yields an empty list. keep then
 * applies the output type, Note by default, and the optional sort.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note;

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

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The notes of the input whose note type has the given name.
 */
public class NoteNavigationType extends AbstractNavigationNodeType {
    public NoteNavigationType() {
        // Input is ModelElement because only model elements carry descriptor notes here; output is
        // Note.
        super(ModelElement.class, Note.class);
        I18nHelper.init("node.NoteNavigation", this);
        // With this default, only notes whose note type is named "description" are picked.
        this.defaultParameters.setStringValue("noteName", "description");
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
                String noteName = node.getParameters().getStringValue("noteName");
                // The instanceof check also rules out a null input.
                if (input instanceof ModelElement) {
                    for (Note note : ((ModelElement) input).getDescriptor()) {
                        // Notes without a note type are skipped. The match is exact and
                        // case-sensitive, so a type named "Description" is not picked for
                        // "description".
                        if (note.getModel() != null && noteName.equals(note.getModel().getName())) {
                            found.add(note);
                        }
                    }
                }
                return keep(navigationNode, found);
            }
        };
    }
}
