// Stand-in for GEF's selection tool entry.
package org.eclipse.gef.palette;

public class SelectionToolEntry extends ToolEntry {
    public SelectionToolEntry() {
        super("Select");
    }
}
