// Stand-in for GEF's tool entry: a palette item that picks a tool, named by its id.
package org.eclipse.gef.palette;

public class ToolEntry extends PaletteEntry {
    public ToolEntry(String label) {
        super(label);
    }
}
