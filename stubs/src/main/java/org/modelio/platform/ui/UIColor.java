// Stand-in for the host's UI colours.
package org.modelio.platform.ui;

import org.eclipse.swt.graphics.Color;

public final class UIColor {
    public static final Color WHITE = new Color(255, 255, 255);

    /** Foreground of read-only code. */
    public static final Color EDITOR_ROTEXT_FG = new Color(64, 64, 64);

    public static final Color EDITOR_KEYWORD_FG = new Color(127, 0, 85);

    public static final Color LABEL_TIP_FG = new Color(96, 96, 96);

    public static final Color TEXT_READONLY_BG = new Color(240, 240, 240);

    /** Backgrounds of a table's rows, one every other row. */
    public static final Color TABLE_ODDROW_BG = new Color(245, 245, 250);

    public static final Color TABLE_EVENROW_BG = new Color(255, 255, 255);

    /** The text of elements that can't be changed. */
    public static final Color NONMODIFIABLE_ELEMENT_FG = new Color(128, 128, 128);

    /** The text of a wrong value. */
    public static final Color RED = new Color(255, 0, 0);

    private UIColor() {
    }
}
