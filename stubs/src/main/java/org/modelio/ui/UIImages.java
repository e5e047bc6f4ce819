// Stand-in for the older host's shared images (org.modelio.ui): the same plain images as org.modelio.platform.ui.
package org.modelio.ui;

import org.eclipse.swt.graphics.Image;

public final class UIImages {
    /** The "choose a file" button image. */
    public static final Image CHOOSER = org.modelio.platform.ui.UIImages.CHOOSER;

    private UIImages() {
    }
}
