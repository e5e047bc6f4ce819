// Stand-in for GEF's marquee (area selection) tool entry.
package org.eclipse.gef.palette;

public class MarqueeToolEntry extends ToolEntry {
    public MarqueeToolEntry() {
        super("Marquee");
    }
}
