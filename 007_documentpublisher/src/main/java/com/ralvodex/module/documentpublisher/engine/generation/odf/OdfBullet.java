/*
 * Publishes one list item into the ODF list it is given. The item is created at this bullet's
 * listLevel within that list, and its text chunks are appended to the item element with no
 * Paragraph object. Its children are then published into the same list, so a nested OdfBulletList
 * receives a List context and reuses it instead of opening a new list.
 */
package com.ralvodex.module.documentpublisher.engine.generation.odf;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractBullet;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.output.AbstractDocument;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import org.odftoolkit.odfdom.dom.element.text.TextPElement;
import org.odftoolkit.simple.text.list.List;

/**
 * An item of a list, at its level of the list; its nested lists follow it.
 */
class OdfBullet extends AbstractBullet {
    OdfBullet(AbstractDocument document, OdfBulletList parent, IStyle bulletStyle) {
        super(document, parent, bulletStyle);
    }

    @Override
    public void publish(Object context) throws DocumentPublisherGenerationException {
        List genList = (List) context;
        TextPElement item = OdfGenHelper.createListItem(OdfGenHelper.getListLevel(genList, this.listLevel));
        OdfOutputs.appendChunks((OdfDocument) this.document, null, item, getTextChunks());
        OdfOutputs.publishChildren(this, genList);
    }
}
