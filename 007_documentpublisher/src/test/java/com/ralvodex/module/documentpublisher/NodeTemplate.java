/*
 * Produces a document by driving template-node behaviors directly instead of writing through a
 * writer. activate stores the activation context, defines a Jython isActive function, opens a
 * document root node and calls section for each element. section asks isActive about the element's
 * name and opens a section node. At the top level it runs navigation nodes of the explorer and
 * then the filter type, the filter limited to Class, and recurses into a nested section for each
 * result. A nested section walks its notes into paragraph nodes. Every helper reads genCtx, so
 * they work only after activate has set it.
 */
package com.ralvodex.module.documentpublisher;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.core.impl.NodeManager;
import com.ralvodex.module.documentpublisher.core.impl.context.CallerContext;
import com.ralvodex.module.documentpublisher.core.impl.context.IterationContextImpl;
import com.ralvodex.module.documentpublisher.core.impl.node.TemplateNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.INavigationBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.explorer.ExplorerType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter.FilterType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.note.NoteNavigationType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.IProductionBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.paragraph.ParagraphType;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.section.SectionType;
import com.ralvodex.module.documentpublisher.core.impl.standard.roots.document.DocumentType;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMap;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Class;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * A template for the tests written as the template editor generates them, on the node framework:
 * a section per element, in it a section per class it owns, with the class's description notes;
 * a Jython guard leaves out the elements named Draft.
 */
public class NodeTemplate implements ITemplate {
    /**
     * Set by activate before any helper runs; the helpers take the Jython engine from it and pass
     * it to every behavior call.
     */
    private IActivationContext genCtx;

    @Override
    public void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws TemplateNodeException {
        this.genCtx = ctx;
        try {
            // the guards' engine: an element is published when its guard script says so
            ctx.getJythonEngine().eval("def isActive(name):\n    return name != 'Draft'");
            // The root node has no parent, the name "Nodes" and the document type; each section's
            // context descends from it.
            ITemplateNode root = new TemplateNode(null, "Nodes", NodeManager.getInstance().getType(DocumentType.class.getName()), "");
            // The first element is the root's input, at index 0 of elements.size(). An empty list
            // fails here with IndexOutOfBoundsException, which the last catch wraps.
            IterationContext rootCtx = new IterationContextImpl(ctx, root, elements.get(0), 0, elements.size());
            IProductionBehavior rb = (IProductionBehavior) root.getType().getNodeBehavior(root);
            // Begin and end production enclose every section; unlike in section, the root's
            // endProduction result is not counted.
            rb.beginProduction(ctx, rootCtx);
            for (int i = 0; i < elements.size(); i++) {
                // Each element gets its own caller context under the root, with its index and the
                // total, as a top-level section.
                section(new CallerContext(ctx, rootCtx, elements.get(i), i, elements.size()), true);
            }
            rb.endProduction(ctx, rootCtx);
        } catch (TemplateNodeException e) {
            // A TemplateNodeException passes through unchanged, so it is not wrapped a second
            // time.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a script error or a failed cast, is wrapped under the
            // node name "Nodes".
            throw new TemplateNodeException("Nodes", getTemplateName(), e);
        }
    }

    /** A section named after the element: its classes (at the top) or its notes. */
    private void section(CallerContext parentCtx, boolean top) throws Exception {
        // Calls the isActive defined in activate with the element's name; any result other than
        // Boolean.TRUE returns before a node is opened, so that element and everything under it
        // produce nothing.
        if (!Boolean.TRUE.equals(((javax.script.Invocable) this.genCtx.getJythonEngine()).invokeFunction("isActive", parentCtx.getInput().getName()))) {
            return;
        }
        ITemplateNode n = new TemplateNode(NodeManager.getInstance().getType(SectionType.class.getName()));
        // The section's context is derived from the caller's parent, which must be an
        // IterationContextImpl for the cast to hold.
        IterationContext nodeCtx = ((IterationContextImpl) parentCtx.getParentCtx()).createSubContext(parentCtx, n);
        IProductionBehavior pb = (IProductionBehavior) n.getType().getNodeBehavior(n);
        pb.beginProduction(this.genCtx, nodeCtx);
        // Children navigate from this section's own input, index and maximum.
        CallerContext callerCtx = new CallerContext(this.genCtx, nodeCtx, nodeCtx.getInput(), nodeCtx.getIndex(), nodeCtx.getMaxIndex());
        if (top) {
            // Explorer results go through a filter node whose outputType is Class, and each
            // remaining class becomes a nested section.
            navigate(ExplorerType.class, callerCtx, c -> navigate(FilterType.class, c, k -> section(k, false), Class.class), null);
        } else {
            // In a nested section each note found becomes a paragraph.
            navigate(NoteNavigationType.class, callerCtx, this::paragraph, null);
        }
        // The production count rises only when endProduction reports true.
        if (pb.endProduction(this.genCtx, nodeCtx)) {
            this.genCtx.incrementProductionCount();
        }
    }

    /**
     * Opens and closes a paragraph node with no children; whatever it produces comes from its
     * behavior, with the note as input.
     */
    private void paragraph(CallerContext parentCtx) throws Exception {
        ITemplateNode n = new TemplateNode(NodeManager.getInstance().getType(ParagraphType.class.getName()));
        IterationContext nodeCtx = ((IterationContextImpl) parentCtx.getParentCtx()).createSubContext(parentCtx, n);
        IProductionBehavior pb = (IProductionBehavior) n.getType().getNodeBehavior(n);
        pb.beginProduction(this.genCtx, nodeCtx);
        pb.endProduction(this.genCtx, nodeCtx);
    }

    /**
     * A callback that may throw Exception, so lambdas can call section, navigate and paragraph,
     * which all declare it.
     */
    interface Child {
        void eval(CallerContext ctx) throws Exception;
    }

    /**
     * Runs one navigation node: it gets the result list, calls child once per item with that
     * item's index and the list size, then leaves the node.
     */
    private void navigate(java.lang.Class<?> type, CallerContext parentCtx, Child child, java.lang.Class<? extends MObject> outputType) throws Exception {
        ITemplateNode n = new TemplateNode(NodeManager.getInstance().getType(type.getName()));
        if (outputType != null) {
            // The metaclass is set only when given; the explorer and note navigations pass null.
            n.getParameters().setMetaclassValue("outputType", outputType);
        }
        IterationContext subCtx = ((IterationContextImpl) parentCtx.getParentCtx()).createSubContext(parentCtx, n);
        INavigationBehavior nb = (INavigationBehavior) n.getType().getNodeBehavior(n);
        // On an empty result list no child runs, but leave is still called.
        List<? extends MObject> l = nb.navigate(this.genCtx, subCtx);
        for (int i = 0; i < l.size(); i++) {
            child.eval(new CallerContext(this.genCtx, subCtx, l.get(i), i, l.size()));
        }
        nb.leave(this.genCtx, subCtx);
    }

    @Override
    public String getTemplateName() {
        // The same name labels the exceptions wrapped in activate.
        return "Nodes";
    }

    @Override
    public String getTemplateDescription() {
        return "Test template on template nodes";
    }

    @Override
    public List<TemplateParameter> getParameters() {
        return List.of();
    }

    @Override
    public IStyleMap getStyleMap(DocumentFormat format) {
        // The style map is built for the requested format.
        return new StyleMap(format);
    }

    @Override
    public List<String> getSupportedLanguages() {
        return List.of("en");
    }

    @Override
    public List<DocumentFormat> getCompatibleFormats() {
        // Only the MKD format is offered.
        return List.of(DocumentFormat.MKD);
    }
}
