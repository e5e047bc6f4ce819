package com.ralvodex.module.documentpublisher.templates;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The catalogue document templates that modules ship as jars in their res/generated/doctemplates (one
 * subclass each, built into the jar alone): a section per selected element, with the table of the elements it
 * holds; the detailed catalogue adds a section per held element with its notes. A catalogue of given kinds
 * lists instead every element under the selected one whose metaclass, stereotype or stereotype's parent bears
 * one of those names.
 */
public abstract class CatalogWriter implements ITemplate {
    /** The parameters that the modules hand the templates (their parameters, and the title). */
    static final String[] PARAMETERS = { "Title", "Category", "Status", "Author", "Version", "Address", "Copyright", "TOCDepth" };

    private final String name;

    private final String description;

    private final boolean detailled;

    private final String[] kinds;

    protected CatalogWriter(String name, String description, boolean detailled, String... kinds) {
        this.name = name;
        this.description = description;
        this.detailled = detailled;
        this.kinds = kinds;
    }

    @Override
    public String getTemplateName() {
        return this.name;
    }

    @Override
    public String getTemplateDescription() {
        return this.description;
    }

    @Override
    public List<TemplateParameter> getParameters() {
        List<TemplateParameter> res = new ArrayList<>();
        for (String p : PARAMETERS) {
            res.add(new TemplateParameter(p, p, ""));
        }
        return res;
    }

    /** The logical style names are the document's. */
    @Override
    public IStyleMap getStyleMap(DocumentFormat format) {
        return logicalName -> logicalName;
    }

    @Override
    public List<String> getSupportedLanguages() {
        return List.of("en", "fr");
    }

    @Override
    public List<DocumentFormat> getCompatibleFormats() {
        return List.of(DocumentFormat.OPENXML, DocumentFormat.HTML, DocumentFormat.ODT);
    }

    @Override
    public void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws TemplateNodeException {
        IDocumentWriter w = ctx.getCurrentOutput();
        try {
            setMetadata(ctx);
            for (ModelElement element : elements) {
                w.beginSection(element.getName(), w.getStyle("Section"));
                paragraph(w, element.getMClass().getName() + stereotypes(element));
                List<ModelElement> held = new ArrayList<>();
                collect(element, held);
                if (!held.isEmpty()) {
                    w.beginTable(3, w.getStyle("Table"));
                    cells(w, "Name", "Kind", "Stereotypes");
                    for (ModelElement e : held) {
                        cells(w, e.getName(), e.getMClass().getName(), stereotypes(e).trim());
                    }
                    w.endTable();
                }
                if (this.detailled) {
                    for (ModelElement e : held) {
                        w.beginSection(e.getName(), w.getStyle("Section"));
                        paragraph(w, e.getMClass().getName() + stereotypes(e));
                        for (Note note : e.getDescriptor()) {
                            paragraph(w, note);
                        }
                        w.endSection();
                    }
                }
                w.endSection();
            }
        } catch (DocumentPublisherGenerationException e) {
            throw new TemplateNodeException("Catalog", this.name, e);
        }
    }

    /**
     * The document's metadata: the values given to the parameters; then, when the documentation dialog gives its
     * "TOC Depth", the table of contents to that depth (in HTML, the site map that every page links to).
     */
    protected static void setMetadata(IActivationContext ctx) throws DocumentPublisherGenerationException {
        for (String p : PARAMETERS) {
            if (!parameter(ctx, p).isEmpty()) {
                ctx.getCurrentOutput().setMetadata(p, parameter(ctx, p));
            }
        }
        if (!parameter(ctx, "TOC Depth").isEmpty() && ctx.getCurrentOutput().getCurrent() instanceof AbstractDocument document) {
            document.appendTableOfContents(Integer.parseInt(parameter(ctx, "TOC Depth")));
        }
    }

    /** The value given to the parameter of that name ("" when none). */
    protected static String parameter(IActivationContext ctx, String name) {
        TemplateParameter param = ctx.getParameter(name);
        return param != null && param.getEffectiveValue() != null ? param.getEffectiveValue() : "";
    }

    /** The elements that the owner holds, or, for a catalogue of kinds, those of these kinds under it. */
    private void collect(MObject owner, List<ModelElement> held) {
        for (MObject child : owner.getCompositionChildren()) {
            if (child instanceof ModelElement && !(child instanceof Note)) {
                if (this.kinds.length == 0) {
                    held.add((ModelElement) child);
                } else {
                    if (isOfKind((ModelElement) child)) {
                        held.add((ModelElement) child);
                    }
                    collect(child, held);
                }
            }
        }
    }

    private boolean isOfKind(ModelElement e) {
        for (String kind : this.kinds) {
            if (e.getMClass().getName().equals(kind)) {
                return true;
            }
            for (Stereotype s : e.getExtension()) {
                for (Stereotype p = s; p != null; p = p.getParent()) {
                    if (p.getName().equals(kind)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static String stereotypes(ModelElement e) {
        StringBuilder sb = new StringBuilder();
        for (Stereotype s : e.getExtension()) {
            sb.append(" <<").append(s.getName()).append(">>");
        }
        return sb.toString();
    }

    protected static void paragraph(IDocumentWriter w, String text) throws DocumentPublisherGenerationException {
        paragraph(w, text, null);
    }

    /**
     * A note's text, with its roundtrip marker "&lt;element id&gt; &lt;note type&gt;", so that the note edited in the
     * document is read back into the model.
     */
    protected static void paragraph(IDocumentWriter w, Note note) throws DocumentPublisherGenerationException {
        paragraph(w, note.getContent(), note.getSubject().getUuid() + " " + note.getModel().getName());
    }

    private static void paragraph(IDocumentWriter w, String text, String marker) throws DocumentPublisherGenerationException {
        w.beginParagraph(w.getStyle("Paragraph"));
        w.appendCharacters(text, w.getStyle("Paragraph"), marker);
        w.endParagraph();
    }

    /** A row of the table: one cell a text. */
    protected static void cells(IDocumentWriter w, String... texts) throws DocumentPublisherGenerationException {
        for (int i = 0; i < texts.length; i++) {
            cell(w, i, texts[i]);
        }
    }

    private static void cell(IDocumentWriter w, int index, String text) throws DocumentPublisherGenerationException {
        w.beginCell(index, IDocumentWriter.Alignment.LEFT);
        paragraph(w, text);
        w.endCell();
    }
}
