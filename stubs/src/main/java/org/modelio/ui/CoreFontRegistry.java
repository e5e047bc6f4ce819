// Stand-in for the host's font registry: fonts derived from another one, made once and kept.
package org.modelio.ui;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Display;

public final class CoreFontRegistry {
    private static final Map<String, Font> FONTS = new HashMap<>();

    private CoreFontRegistry() {
    }

    /** The font with that style (SWT.BOLD...) and its height multiplied by the factor. */
    public static Font getModifiedFont(Font font, int style, float sizeFactor) {
        FontData[] data = font.getFontData();
        for (FontData d : data) {
            d.setStyle(d.getStyle() | style);
            d.setHeight(Math.round(d.getHeight() * sizeFactor));
        }
        return FONTS.computeIfAbsent(data[0].toString(), k -> new Font(Display.getDefault(), data));
    }
}
