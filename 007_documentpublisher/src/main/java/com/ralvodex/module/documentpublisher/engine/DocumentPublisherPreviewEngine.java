/*
 * Replaces the engine's two recursive activateTemplate steps with text output, so a generation can
 * be previewed without running templates or touching files. generate(Artifact, boolean) stores the
 * group flag and clears result. Then the inherited generate checks cycles and dispatches MASTER
 * into the overridden methods. Each document adds a line naming it, its mode and template, and
 * each element a line naming the template and element, indented five spaces per level. Manifested
 * artifacts are followed recursively as SLAVE documents.
 */
package com.ralvodex.module.documentpublisher.engine;

import com.ralvodex.module.documentpublisher.api.documentpublisher.standard.artifact.DocumentPublisherDocument.MdaTypes;
import com.ralvodex.module.documentpublisher.core.api.rt.DocumentFormat;
import com.ralvodex.module.documentpublisher.core.api.rt.IDocumentFormatterFactory.FormatNotImplementedException;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate.GenerationMode;
import com.ralvodex.module.documentpublisher.core.api.rt.InvalidTemplateException;
import com.ralvodex.module.documentpublisher.core.api.rt.TemplateNodeException;
import com.ralvodex.module.documentpublisher.utils.modelio.ModelUtils;

import java.util.List;
import java.util.Locale;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Builds a textual preview of the documents and templates a generation would go through.
 */
public class DocumentPublisherPreviewEngine extends DocumentPublisherEngine {
    private static final String SEPARATOR = " - ";
    private static final String EMPTY = "";
    private static final String START = " -> ";
    private static final String OPEN = " (";
    private static final String CLOSE = ")";
    private static final String NEWLINE = System.getProperty("line.separator");
    private static final String INDENT = "     ";
    private static final String TEMPLATE = " Document - Template ";
    /**
     * Accumulated preview text; generate resets it to "" before any appending.
     */
    private String result;
    /**
     * Group mode for the top-level document, used in place of its tag.
     */
    private boolean isGroup;

    /**
     * No monitor is passed, so the base engine falls back to a NullProgressMonitor.
     */
    public DocumentPublisherPreviewEngine() {
        super(null);
    }

    @Override
    protected void activateTemplate(Artifact selected, int level, GenerationMode mode, DocumentFormat target,
            Locale generationLanguage, ModelElement toGenerate) {
        String template = ModelUtils.getFirstValueOfTag(selected, MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT);

        for (int i = 0; i < level; i++) {
            result += INDENT;
        }
        result += START + selected.getName() + SEPARATOR + mode + TEMPLATE + template + NEWLINE;
        for (int i = 0; i < level; i++) {
            result += INDENT;
        }
        result += SEPARATOR + template + OPEN + toGenerate.getName() + CLOSE + NEWLINE;
        // An element that is itself an artifact is previewed as a SLAVE document one level deeper.
        if (toGenerate instanceof Artifact) {
            activateTemplate(
                    (Artifact) toGenerate,
                    level + 1,
                    GenerationMode.SLAVE,
                    target
                    );
        }
    }

    @Override
    protected void activateTemplate(Artifact selected, int level, GenerationMode mode, DocumentFormat target) {
        String template = selected.getTagValue(MdaTypes.DOCUMENTPUBLISHER_TEMPLATE_TAGTYPE_ELT);
        for (int i = 0; i < level; i++) {
            result += INDENT;
        }
        result += START + selected.getName() + SEPARATOR + mode + TEMPLATE + template + NEWLINE;
        // Every element the document would generate gets its own line before nested documents are
        // listed.
        List<ModelElement> elementsToGenerate = getElementsToGenerate(selected);
        for (ModelElement toGenerate : elementsToGenerate) {
            for (int i = 0; i < level; i++) {
                result += INDENT;
            }
            result += SEPARATOR + template + OPEN + toGenerate.getName() + CLOSE + NEWLINE;
            if (toGenerate instanceof Artifact) {
                activateTemplate(
                        (Artifact) toGenerate,
                        level + 1,
                        GenerationMode.SLAVE,
                        target
                        );
            }
        }

        // Only the MASTER level takes group mode from the caller's flag; deeper levels read the
        // artifact's tag.
        boolean isGroupMode = (mode == GenerationMode.MASTER) ? isGroup
                : selected.isTagged(MdaTypes.DOCUMENTPUBLISHER_GROUPMODE_TAGTYPE_ELT);
        if (isGroupMode) {
            for (ModelElement nestedDoc : selected.getOwnedElement(Artifact.class)) {
                activateTemplate(
                        (Artifact) nestedDoc,
                        level + 1,
                        GenerationMode.EMBEDDED_GROUP,
                        target
                        );
            }
        } else {
            // Sequence documents are listed once per manifested element, with the default locale
            // since no context exists.
            for (ModelElement utilizedElement : ModelUtils.getManifested(selected)) {
                for (ModelElement nestedDoc : selected.getOwnedElement(Artifact.class)) {
                    activateTemplate(
                            (Artifact) nestedDoc,
                            level + 1,
                            GenerationMode.EMBEDDED_SEQUENCE,
                            target,
                            Locale.getDefault(),
                            utilizedElement
                            );
                }
            }
        }
    }

    @Override
    public void generate(Artifact selected, int level)
            throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException {
        // Reset before the base run, so a cycle-rejected artifact leaves an empty preview.
        result = EMPTY;
        super.generate(selected, level);
    }

    /**
     * Starts at level 1, so the top document is already indented once.
     */
    public String generate(Artifact selected, boolean isGroup)
            throws FormatNotImplementedException, InvalidTemplateException, TemplateNodeException {
        this.isGroup = isGroup;
        this.generate(selected, 1);
        return result;
    }
}
