/*
 * Writes straight to the activation context's current writer. It opens a section titled by the
 * Title parameter's effective value, writes a paragraph for each element, then a two-column table
 * of element names and metaclass names. It closes the table and then the section, the reverse of
 * the order they were opened. The cell helper wraps each value in a cell that holds one paragraph.
 * A writer DocumentPublisherGenerationException becomes a TemplateNodeException.
 */
package com.ralvodex.module.documentpublisher;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.core.impl.styles.StyleMap;

import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * A template for the tests (packed in a jar by the tests): a section titled by the Title parameter,
 * a paragraph per element holding its description note (marked for reversal), and a table of the
 * elements' names and metaclasses.
 */
public class SampleTemplate implements ITemplate {
    @Override
    public void activate(IActivationContext ctx, List<ModelElement> elements, int titleLevel) throws TemplateNodeException {
        IDocumentWriter w = ctx.getCurrentOutput();
        try {
            // Title is declared in getParameters with the default "Untitled"; the heading style is
            // looked up under the name "Heading".
            w.beginSection(ctx.getParameter("Title").getEffectiveValue(), w.getStyle("Heading"));
            for (ModelElement e : elements) {
                w.beginParagraph(null);
                w.appendCharacters(e.getName() + ": ", null, null);
                String description = e.getNoteContent("ModelerModule", "description");
                // A missing note is written as an empty string, not "null". The last argument
                // joins the uuid and " description", e.g. "u1 description" for uuid u1.
                w.appendCharacters(description != null ? description : "", null, e.getUuid() + " description");
                w.endParagraph();
            }
            // The table has two columns; each element fills column 0 with its name and column 1
            // with its metaclass name.
            w.beginTable(2, null);
            for (ModelElement e : elements) {
                cell(w, 0, e.getName());
                cell(w, 1, e.getMClass().getName());
            }
            w.endTable();
            w.endSection();
        } catch (DocumentPublisherGenerationException e) {
            // The template name "Sample" goes in the wrapped exception.
            throw new TemplateNodeException("SampleTemplate", getTemplateName(), e);
        }
    }

    private static void cell(IDocumentWriter w, int index, String text) throws DocumentPublisherGenerationException {
        // Each cell takes the given column index, no alignment and a single unstyled paragraph.
        w.beginCell(index, IDocumentWriter.Alignment.NONE);
        w.beginParagraph(null);
        w.appendCharacters(text, null, null);
        w.endParagraph();
        w.endCell();
    }

    @Override
    public String getTemplateName() {
        return "Sample";
    }

    @Override
    public String getTemplateDescription() {
        return "Test template";
    }

    @Override
    public List<TemplateParameter> getParameters() {
        return List.of(new TemplateParameter("Title", "The title of the section", "Untitled"));
    }

    @Override
    public IStyleMap getStyleMap(DocumentFormat format) {
        // The same style map is built whatever format is asked for.
        return new StyleMap();
    }

    @Override
    public List<String> getSupportedLanguages() {
        return List.of("en");
    }

    @Override
    public List<DocumentFormat> getCompatibleFormats() {
        // Every DocumentFormat value is accepted.
        return List.of(DocumentFormat.values());
    }
}
