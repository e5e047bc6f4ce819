// Stand-in for the host's font registry of a widget: fonts derived from a base font, disposed with the widget.
package org.modelio.platform.ui;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.widgets.Control;

public final class LocalFontRegistry {
    private final List<Font> fonts = new ArrayList<>();

    private final Control owner;

    private LocalFontRegistry(Control owner) {
        this.owner = owner;
        owner.addDisposeListener(e -> this.fonts.forEach(Font::dispose));
    }

    public static LocalFontRegistry create(Control owner) {
        return new LocalFontRegistry(owner);
    }

    public Builder builder(Font base) {
        return new Builder(base);
    }

    /** A font derived from a base one: scaled, with added styles. */
    public final class Builder {
        private final Font base;

        private float scale = 1f;

        private int style;

        Builder(Font base) {
            this.base = base;
        }

        public Builder scale(float factor) {
            this.scale = factor;
            return this;
        }

        public Builder addStyle(int swtStyle) {
            this.style |= swtStyle;
            return this;
        }

        public Font build() {
            FontData[] data = this.base.getFontData();
            for (FontData d : data) {
                d.setHeight(Math.max(1, Math.round(d.getHeight() * this.scale)));
                d.setStyle(d.getStyle() | this.style);
            }
            Font f = new Font(LocalFontRegistry.this.owner.getDisplay(), data);
            LocalFontRegistry.this.fonts.add(f);
            return f;
        }
    }
}
