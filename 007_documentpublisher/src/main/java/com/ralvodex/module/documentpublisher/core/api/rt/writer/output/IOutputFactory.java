/*
 * Declares one creation method for each kind of output, each returning the abstract base of that
 * kind, so an implementation hands back its own subclasses. createDocument and createPresentation
 * make roots from the style map, translation service and stylesheet; every other method takes that
 * root as document and the output it goes under as parent. Every method may fail with
 * DocumentPublisherGenerationException.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.AbstractDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.IDocumentWriter;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;
import com.ralvodex.module.documentpublisher.core.api.styles.IStyleMap;
import com.ralvodex.module.documentpublisher.core.impl.standard.production.ppt.slide.ISlideDisposition;

import java.net.URI;
import java.nio.file.Path;

/**
 * Makes the outputs of one format; each refuses a parent it cannot be put in.
 */
public interface IOutputFactory {
    AbstractDocument createDocument(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) throws DocumentPublisherGenerationException;

    AbstractPresentation createPresentation(IStyleMap styleMapper, AbstractDocumentWriter.WriterI18nService i18nService, String stylesheet) throws DocumentPublisherGenerationException;

    AbstractSection createSection(AbstractDocument document, IOutput parent, IStyle sectionStyle) throws DocumentPublisherGenerationException;

    AbstractParagraph createParagraph(AbstractDocument document, IOutput parent, IStyle paragraphStyle) throws DocumentPublisherGenerationException;

    AbstractBulletList createBulletList(AbstractDocument document, IOutput parent, IStyle listStyle) throws DocumentPublisherGenerationException;

    /**
     * The parent is any IOutput here, but the AbstractBullet constructor needs an
     * AbstractBulletList, so an implementation has to check or cast it before building.
     */
    AbstractBullet createBullet(AbstractDocument document, IOutput parent, IStyle bulletStyle) throws DocumentPublisherGenerationException;

    AbstractTable createTable(AbstractDocument document, IOutput parent, IStyle tableStyle) throws DocumentPublisherGenerationException;

    /**
     * Likewise the AbstractCell constructor needs an AbstractTable as parent, not just any
     * IOutput.
     */
    AbstractCell createCell(AbstractDocument document, IOutput parent, int index, IDocumentWriter.Alignment alignment) throws DocumentPublisherGenerationException;

    AbstractExternalFile createExternalFile(AbstractDocument document, IOutput parent, URI uri) throws DocumentPublisherGenerationException;

    /**
     * AbstractExternalImage's constructor reads the size of a "file" URI image and declares the
     * same exception.
     */
    AbstractExternalImage createExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException;

    AbstractEmbeddedImage createEmbeddedImage(AbstractDocument document, IOutput parent, IStyle imageStyle, Path path) throws DocumentPublisherGenerationException;

    /**
     * The layout and zone id are not stored by AbstractSlide or AbstractSlideZone, whose
     * constructors take only document and parent.
     */
    AbstractSlide createSlide(AbstractDocument document, IOutput parent, ISlideDisposition.SlideLayout layout) throws DocumentPublisherGenerationException;

    AbstractSlideZone createSlideZone(AbstractDocument document, IOutput parent, ISlideDisposition.SlideZone zoneId) throws DocumentPublisherGenerationException;
}
