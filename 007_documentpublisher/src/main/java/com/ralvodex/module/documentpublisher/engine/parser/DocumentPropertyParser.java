/*
 * Opens a Word file with Apache POI and walks its body, looking for content controls (XWPFSDT) at
 * block level, inside paragraphs and inside table cells, nested tables included. Each control
 * names a model element by its tag and a note type by its title. Its text is written into that
 * element's note of that type, creating the note when needed, and each change is logged in the
 * ReportModel. The number of notes changed or created is returned.
 */
package com.ralvodex.module.documentpublisher.engine.parser;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;
import com.ralvodex.module.documentpublisher.report.ReportModel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.IRunElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFSDT;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;

/**
 * Reads back into the model the notes that a generated Word document holds as structured document
 * tags: the tag is the id of the element, the alias the name of its note type, the content the note.
 */
public class DocumentPropertyParser {
    private final ReportModel report;

    public DocumentPropertyParser(ReportModel report) {
        this.report = report;
    }

    /**
     * Writes each tagged text of the file into the note of its element.
     * @param document the document the file was generated from (null when unknown)
     * @return the number of notes written.
     */
    public int reverseNotesFromDocument(String fileName, DocumentPublisherDocument document) throws IOException {
        int count = 0;
        // Try-with-resources closes both the stream and the POI document, even when parsing fails,
        // and any IOException is passed on to the caller.
        try (InputStream in = new FileInputStream(fileName); XWPFDocument doc = new XWPFDocument(in)) {
            for (IBodyElement e : doc.getBodyElements()) {
                count += reverse(e);
            }
        }
        return count;
    }

    private int reverse(IBodyElement e) {
        int count = 0;
        if (e instanceof XWPFSDT) {
            count += reverse((XWPFSDT) e);
        } else if (e instanceof XWPFParagraph) {
            for (IRunElement r : ((XWPFParagraph) e).getIRuns()) {
                if (r instanceof XWPFSDT) {
                    count += reverse((XWPFSDT) r);
                }
            }
        } else if (e instanceof XWPFTable) {
            for (XWPFTableRow row : ((XWPFTable) e).getRows()) {
                for (XWPFTableCell cell : row.getTableCells()) {
                    // Cell bodies go back through reverse, so tables inside cells are searched
                    // too.
                    for (IBodyElement c : cell.getBodyElements()) {
                        count += reverse(c);
                    }
                }
            }
        }
        return count;
    }

    private int reverse(XWPFSDT sdt) {
        IModelingSession session = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession();
        String elementId = sdt.getTag();
        String noteTypeName = sdt.getTitle();
        // Controls without a tag, with an unknown element id or without a title are skipped and
        // count 0.
        ModelElement element = elementId == null ? null : session.findElementById(ModelElement.class, elementId);
        if (element == null || noteTypeName == null) {
            return 0;
        }
        String text = sdt.getContent().getText();
        // Only the first note whose type has the title's name is compared. Equal text counts 0;
        // different text replaces the note's content and counts 1.
        for (Note note : element.getDescriptor()) {
            if (note.getModel() != null && noteTypeName.equals(note.getModel().getName())) {
                if (!text.equals(note.getContent())) {
                    note.setContent(text);
                    this.report.addInfo(I18nMessageService.getString("documentPublisher.error.reverse.loadedProperty"), element);
                    return 1;
                }
                return 0;
            }
        }
        if (text.isEmpty()) {
            // no note and no text: nothing changed
            return 0;
        }
        // When the element has no note of that type yet, the first NoteType with that name in the
        // session receives the text. If no such type exists, the control counts 0.
        for (NoteType type : session.findByClass(NoteType.class)) {
            if (noteTypeName.equals(type.getName())) {
                element.putNoteContent(type, text);
                this.report.addInfo(I18nMessageService.getString("documentPublisher.error.reverse.loadedProperty"), element);
                return 1;
            }
        }
        return 0;
    }
}
