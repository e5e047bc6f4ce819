package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;
import com.ralvodex.module.documentpublisher.core.api.rt.images.ImageHelper;
import com.ralvodex.module.documentpublisher.core.api.rt.writer.style.IStyle;

import java.net.URI;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * An image the document refers to; its text chunks are its caption.
 */
public abstract class AbstractExternalImage extends AbstractTextOutput {
    protected final IStyle imageStyle;

    protected final URI imageURI;

    /** The size of the image in pixels (0 when it cannot be read). */
    protected double width;

    protected double height;

    /** The largest size the image is shown at: the style's "maxWidth" and "maxHeight" (no limit by default). */
    protected final ResizePolicy resizePolicy;

    /**
     * The largest width and height of an image.
     */
    public static class ResizePolicy {
        private final double w;

        private final double h;

        public ResizePolicy(double w, double h) {
            this.w = w;
            this.h = h;
        }

        public double getW() {
            return this.w;
        }

        public double getH() {
            return this.h;
        }
    }

    protected AbstractExternalImage(AbstractDocument document, IOutput parent, IStyle imageStyle, URI imageUri) throws DocumentPublisherGenerationException {
        super(document, parent);
        this.imageStyle = imageStyle;
        this.imageURI = imageUri;
        if ("file".equals(imageUri.getScheme())) {
            Dimension size = ImageHelper.getImageDimension(imageUri);
            this.width = size.width();
            this.height = size.height();
        }
        this.resizePolicy = new ResizePolicy(((Number) imageStyle.getOverriddenProperty("maxWidth", Double.MAX_VALUE)).doubleValue(),
                ((Number) imageStyle.getOverriddenProperty("maxHeight", Double.MAX_VALUE)).doubleValue());
    }
}
