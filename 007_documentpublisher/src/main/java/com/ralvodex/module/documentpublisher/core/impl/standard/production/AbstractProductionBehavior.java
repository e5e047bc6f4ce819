package com.ralvodex.module.documentpublisher.core.impl.standard.production;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A production behavior writing through the current output, with the text rule the production
 * nodes share.
 */
public abstract class AbstractProductionBehavior implements IProductionBehavior {
    /**
     * Writing to the current output.
     */
    protected interface Writing {
        void write(IDocumentWriter writer) throws DocumentPublisherGenerationException;
    }

    /**
     * @return true when the output did the writing.
     */
    protected static boolean write(IActivationContext genCtx, ITemplateNode node, Writing writing) throws TemplateNodeException {
        IDocumentWriter writer = genCtx.getCurrentOutput();
        if (writer == null) {
            return false;
        }
        try {
            writing.write(writer);
            return true;
        } catch (DocumentPublisherGenerationException e) {
            throw new TemplateNodeException(node.getName(), node.getUid().toString(), e);
        }
    }

    /**
     * @return the writer's style of that name, none for "None" or an empty name.
     */
    protected static IStyle style(IActivationContext genCtx, String name) {
        if (name == null || name.isEmpty() || "None".equals(name) || genCtx.getCurrentOutput() == null) {
            return null;
        }
        return genCtx.getCurrentOutput().getStyle(name);
    }

    /**
     * @return the node's text or, when it is empty, the text of the input: a note's content, else
     * the element's name.
     */
    protected static String text(String text, IterationContext ctx) {
        if (text != null && !text.isEmpty()) {
            return text;
        }
        MObject input = ctx != null ? ctx.getInput() : null;
        if (input instanceof Note) {
            return ((Note) input).getContent() != null ? ((Note) input).getContent() : "";
        }
        return input != null && input.getName() != null ? input.getName() : "";
    }

    /**
     * @return the roundtrip marker of the text that {@link #text} gives from the input note: "&lt;element id&gt;
     * &lt;note type&gt;", so that the note edited in the document is read back into the model; null for any
     * other text.
     */
    protected static String marker(String text, IterationContext ctx) {
        MObject input = ctx != null ? ctx.getInput() : null;
        if ((text == null || text.isEmpty()) && input instanceof Note note && note.getSubject() != null && note.getModel() != null) {
            return note.getSubject().getUuid() + " " + note.getModel().getName();
        }
        return null;
    }
}
