/*
 * Opens or reuses an ODF list for a group of bullets and publishes every child into it. The
 * context decides where the list lives: a List passed down by a parent bullet is reused as is, a
 * table cell gets a new list of its own, and any other context is taken to be the text document.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBulletList;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.IOutput;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import org.odftoolkit.simple.TextDocument;
import org.odftoolkit.simple.table.Cell;
import org.odftoolkit.simple.text.list.List;

/**
 * A list. A nested list goes into the list it is nested in, at its level.
 */
class OdfBulletList extends AbstractBulletList {
    OdfBulletList(AbstractDocument document, IOutput parent, IStyle listStyle) {
        super(document, parent, listStyle);
    }

    @Override
    public void appendBookmark(String text, String tag, String kind, String image) {
        // bookmarks go in the bullets' text
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        List genList;
        if (context instanceof List list) {
            genList = list;
        } else if (context instanceof Cell cell) {
            genList = cell.addList();
        } else {
            // Any context other than a List or a Cell must be a TextDocument; another type fails
            // here with a ClassCastException.
            genList = ((TextDocument) context).addList();
        }
        OdfOutputs.publishChildren(this, genList);
    }
}
