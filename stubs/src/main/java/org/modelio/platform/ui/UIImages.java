// Stand-in for the host's shared images: plain images drawn here (the host's icon files are not shipped).
package org.modelio.platform.ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

public final class UIImages {
    /** The "choose a file" button image: three dots. */
    public static final Image CHOOSER = chooser();

    /** An empty 16x16 image, to keep room for an icon. */
    public static final Image PLACEHOLDER = new Image(Display.getDefault(), 16, 16);

    /** The "choose a file" image of file fields: the same three dots. */
    public static final Image FILECHOOSE = CHOOSER;

    /** The images of the host's buttons and menus (plain images here). */
    public static final Image DELETE = new Image(Display.getDefault(), 16, 16);

    public static final Image ADD = new Image(Display.getDefault(), 16, 16);

    public static final Image EDIT = new Image(Display.getDefault(), 16, 16);

    public static final Image CUT = new Image(Display.getDefault(), 16, 16);

    public static final Image COPY = new Image(Display.getDefault(), 16, 16);

    public static final Image PASTE = new Image(Display.getDefault(), 16, 16);

    public static final Image SEARCH = new Image(Display.getDefault(), 16, 16);

    public static final Image UPARROW = new Image(Display.getDefault(), 16, 16);

    public static final Image DOWNARROW = new Image(Display.getDefault(), 16, 16);

    public static final Image RIGHTARROW = new Image(Display.getDefault(), 16, 16);

    /** The images of check boxes drawn in tables, of a selected row's dot, of "select in browser". */
    public static final Image CHECKED = new Image(Display.getDefault(), 16, 16);
    public static final Image UNCHECKED = new Image(Display.getDefault(), 16, 16);
    public static final Image DOT = new Image(Display.getDefault(), 16, 16);
    public static final Image SELECTINBROWSER = new Image(Display.getDefault(), 16, 16);

    private UIImages() {
    }

    private static Image chooser() {
        Display display = Display.getDefault();
        Image image = new Image(display, 16, 16);
        GC gc = new GC(image);
        gc.setBackground(display.getSystemColor(SWT.COLOR_BLACK));
        for (int x = 2; x < 16; x += 5) {
            gc.fillRectangle(x, 10, 2, 2);
        }
        gc.dispose();
        return image;
    }
}
