/*
 * Opens an image from its URI and reports its pixel size. Read failures and unreadable data are
 * turned into DocumentPublisherGenerationException for the writers.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.images;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

import javax.imageio.ImageIO;

import org.eclipse.draw2d.geometry.Dimension;

/**
 * Reads what the writers need to know of an image.
 */
public class ImageHelper {
    /**
     * @return the size of the image in pixels.
     */
    public static Dimension getImageDimension(URI image) throws DocumentPublisherGenerationException {
        // The stream is closed by the try block however the read ends.
        try (InputStream in = image.toURL().openStream()) {
            BufferedImage img = ImageIO.read(in);
            // ImageIO.read returns null, not an exception, when no installed reader recognizes the
            // data.
            if (img == null) {
                throw new DocumentPublisherGenerationException("Not an image: " + image);
            }
            return new Dimension(img.getWidth(), img.getHeight());
        } catch (IOException e) {
            // Open and read failures, including a URI that cannot become a URL, are rethrown with
            // the URI in the message and the original as cause.
            throw new DocumentPublisherGenerationException("Unable to read the image " + image, e);
        }
    }
}
