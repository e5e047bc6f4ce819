/*
 * Draws a real SWT button of the given style, selected and enabled state into an image and offers
 * it as a JFace image descriptor. Both createImage and getImageData go through
 * createButtonImageData, which puts the button on an off-screen trimless shell, prints it into an
 * image over a fixed background colour and marks that colour as transparent. For a device that is
 * not a Display, the drawing runs on the default display's UI thread, and only the resulting
 * ImageData is turned into an Image on the caller's device. Equality over the three fields lets a
 * resource manager treat equal descriptors as one image.
 */
package com.ralvodex.module.workflow.ui.panels.scope;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public class SwtButtonImageDescriptor extends ImageDescriptor {

    private final int style;
    private final boolean selected;
    private final boolean enabled;

    public SwtButtonImageDescriptor(int style, boolean selected, boolean enabled) {
        this.style = style;
        this.selected = selected;
        this.enabled = enabled;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The 1231/1237 constants follow the Boolean.hashCode convention, so the hash stays
        // consistent with equals over the same three fields.
        result = prime * result + (this.enabled ? 1231 : 1237);
        result = prime * result + (this.selected ? 1231 : 1237);
        result = prime * result + style;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SwtButtonImageDescriptor other = (SwtButtonImageDescriptor) obj;
        if (enabled != other.enabled)
            return false;
        if (selected != other.selected)
            return false;
        if (style != other.style)
            return false;
        return true;
    }

    @Override
    public Image createImage(boolean returnMissingImageOnError, Device device) {
        // Dispatches on the device type in the Device overload below.
        return createButtonImage(device, style, selected, enabled);
    }

    @Override
    public ImageData getImageData() {
        // Creates widgets on the default display, so this needs that display's UI thread.
        return createButtonImageData(Display.getDefault(), style, selected, enabled);
    }

    private static ImageData createButtonImageData(Display display, int style, boolean selected, boolean enabled) {

        Shell shell = new Shell(display, SWT.NO_TRIM);
        try {
            // The backdrop colour painted behind the button; any button pixel with exactly this
            // RGB also becomes transparent later.
            Color greenScreen = new Color(display, 222, 223, 224);
            Button button = new Button(shell, style);
            button.setSelection(selected);
            // The button's preferred size is also used as the image size at 87, so the print fills
            // the image with no margin.
            Point bsize = button.computeSize(SWT.DEFAULT, SWT.DEFAULT);

            button.setSize(bsize);
            button.setEnabled(enabled);
            button.setLocation(1, 1);
            button.setBackground(greenScreen);
            shell.setBackground(greenScreen);

            // Move the shell outside the visible area
            Rectangle db = shell.getDisplay().getBounds();
            shell.setLocation(db.x - 100, db.y - 100);
            // The shell is shown at the off-screen location before printing.
            shell.setVisible(true);

            Image image = new Image(display, bsize.x, bsize.y);
            try {
                GC gc = new GC(image);
                try {
                    button.print(gc);
                } finally {
                    gc.dispose();
                }

                // The pixel data is copied out here so it survives the image disposal at 100.
                ImageData imageData = image.getImageData();
                // Looks up the backdrop RGB in the captured palette, so those pixels become the
                // transparent ones.
                imageData.transparentPixel = imageData.palette.getPixel(greenScreen.getRGB());
                return imageData;
            } finally {
                image.dispose();
            }
        } finally {
            // Disposing the shell also disposes the button it contains.
            shell.dispose();
        }
    }

    private static Image createButtonImage(Display display, int style, boolean selected, boolean enabled) {

        ImageData imageData = createButtonImageData(display, style, selected, enabled);
        return new Image(display, imageData);

    }

    private static Image createButtonImage(Device device, final int style, final boolean selected, final boolean enabled) {
        // A Display can host the widgets itself, so rendering happens directly on it with no
        // thread hop.
        if (device instanceof Display) {
            Display display = (Display) device;
            ImageData imageData = createButtonImageData(display, style, selected, enabled);
            return new Image(display, imageData);
        }

        // Synchronously get an ImageData from the UI
        Display display = Display.getDefault();
        // A one-element array lets the lambda store its result, since captured locals must be
        // effectively final.
        ImageData [] imageHolder = new ImageData [1];
        // syncExec blocks until the UI thread has run the lambda, so imageHolder[0] is filled
        // before the next line reads it.
        display.syncExec( () -> imageHolder[0] = createButtonImageData(display, style, selected, enabled));

        // Forward the ImageData to the callers thread and create an Image hosted in it
        return new Image(device, imageHolder[0]);
    }

}
