/*
 * Appends a revision to a document's revision history note each time it is called on a document
 * tagged for revision mode. A document without the tag, or a tag type that was never bound, leaves
 * the note untouched. The history note is parsed into Revision objects and a new entry is
 * appended. The whole list is then written back in its own transaction on the session of the
 * module's static instance, so the module must have been constructed first.
 */
package com.ralvodex.module.documentpublisher.revision;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument.MdaTypes;
import com.ralvodex.module.documentpublisher.core.api.rt.context.Revision;
import com.ralvodex.module.documentpublisher.engine.parser.RevisionNoteParser;
import com.ralvodex.module.documentpublisher.i18n.I18nMessageService;
import com.ralvodex.module.documentpublisher.impl.DocumentPublisherModule;

import java.time.LocalDate;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Keeps the revision history of the documents in revision mode: each generation adds a revision,
 * numbered after the last one, dated today and signed by the user.
 */
public class RevisionManager {
    private final IProgressMonitor monitor;

    private final Shell shell;

    public RevisionManager(IProgressMonitor monitor, Shell shell) {
        this.monitor = monitor;
        this.shell = shell;
    }

    public void updateRevisions(Artifact document) {
        // The null check comes first, so isTagged is never asked with an unbound tag type.
        if (MdaTypes.DOCUMENTPUBLISHER_REVISIONMODE_TAGTYPE_ELT == null || !document.isTagged(MdaTypes.DOCUMENTPUBLISHER_REVISIONMODE_TAGTYPE_ELT)) {
            return;
        }
        RevisionNoteParser parser = new RevisionNoteParser();
        List<Revision> revisions = parser.parseNoteContent(document.getNoteContent(MdaTypes.DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT));
        // The new number is the last revision's number, trimmed, plus one. With no revision it is
        // 0 + 1 = 1. If the last number is not an integer, the count of revisions is used instead:
        // after "1" and "2a" the next is 2 + 1 = 3.
        int number = 0;
        if (!revisions.isEmpty()) {
            try {
                number = Integer.parseInt(revisions.get(revisions.size() - 1).getRevisionNumber().trim());
            } catch (NumberFormatException e) {
                number = revisions.size();
            }
        }
        // The date is today's in ISO form (year-month-day, from LocalDate.toString). The author is
        // the user.name system property and the description is empty.
        revisions.add(new Revision(Integer.toString(number + 1), LocalDate.now().toString(), System.getProperty("user.name"), ""));
        try (ITransaction t = DocumentPublisherModule.getInstance().getModuleContext().getModelingSession().createTransaction(I18nMessageService.getString("documentPublisher.transaction.setFirstValueOfNote"))) {
            // The note is replaced by the serialized full list, old entries included.
            document.putNoteContent(MdaTypes.DOCUMENTPUBLISHER_REVISIONHISTORY_NOTETYPE_ELT, parser.getNoteContentFromRevisions(revisions));
            t.commit();
        }
    }
}
