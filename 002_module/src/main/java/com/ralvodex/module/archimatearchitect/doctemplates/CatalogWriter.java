package com.ralvodex.module.archimatearchitect.doctemplates;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Writes the catalogue of ArchiMate elements that the module's document templates (res/generated/doctemplates)
 * generate: a section per selected element, with the table of the elements it holds; the detailed
 * catalogue adds a section per held element with its notes.
 */
class CatalogWriter {
    /** The parameters that the module hands the templates (its parameters, and the title). */
    static final String[] PARAMETERS = { "Title", "Category", "Status", "Author", "Version", "Address", "Copyright", "TOCDepth" };

    static List<TemplateParameter> parameters() {
        List<TemplateParameter> res = new ArrayList<>();
        for (String name : PARAMETERS) {
            res.add(new TemplateParameter(name, name, ""));
        }
        return res;
    }

    static List<DocumentFormat> formats() {
        return List.of(DocumentFormat.OPENXML, DocumentFormat.HTML, DocumentFormat.ODT);
    }

    static void write(String templateName, IActivationContext ctx, List<ModelElement> elements, boolean detailled) throws TemplateNodeException {
        IDocumentWriter w = ctx.getCurrentOutput();
        try {
            for (String name : PARAMETERS) {
                TemplateParameter p = ctx.getParameter(name);
                if (p != null && p.getEffectiveValue() != null && !p.getEffectiveValue().isEmpty()) {
                    w.setMetadata(name, p.getEffectiveValue());
                }
            }
            for (ModelElement element : elements) {
                w.beginSection(element.getName(), w.getStyle("Section"));
                paragraph(w, element.getMClass().getName() + stereotypes(element));
                List<ModelElement> held = new ArrayList<>();
                for (MObject child : element.getCompositionChildren()) {
                    if (child instanceof ModelElement && !(child instanceof Note)) {
                        held.add((ModelElement) child);
                    }
                }
                if (!held.isEmpty()) {
                    w.beginTable(3, w.getStyle("Table"));
                    int i = 0;
                    for (String header : new String[] { "Name", "Kind", "Stereotypes" }) {
                        cell(w, i++, header);
                    }
                    for (ModelElement e : held) {
                        cell(w, 0, e.getName());
                        cell(w, 1, e.getMClass().getName());
                        cell(w, 2, stereotypes(e).trim());
                    }
                    w.endTable();
                }
                if (detailled) {
                    for (ModelElement e : held) {
                        w.beginSection(e.getName(), w.getStyle("Section"));
                        paragraph(w, e.getMClass().getName() + stereotypes(e));
                        for (Note note : e.getDescriptor()) {
                            paragraph(w, note.getContent());
                        }
                        w.endSection();
                    }
                }
                w.endSection();
            }
        } catch (DocumentPublisherGenerationException e) {
            throw new TemplateNodeException("Catalog", templateName, e);
        }
    }

    private static String stereotypes(ModelElement e) {
        StringBuilder sb = new StringBuilder();
        for (Stereotype s : e.getExtension()) {
            sb.append(" <<").append(s.getName()).append(">>");
        }
        return sb.toString();
    }

    private static void paragraph(IDocumentWriter w, String text) throws DocumentPublisherGenerationException {
        w.beginParagraph(w.getStyle("Paragraph"));
        w.appendCharacters(text, w.getStyle("Paragraph"), null);
        w.endParagraph();
    }

    private static void cell(IDocumentWriter w, int index, String text) throws DocumentPublisherGenerationException {
        w.beginCell(index, IDocumentWriter.Alignment.LEFT);
        paragraph(w, text);
        w.endCell();
    }
}
