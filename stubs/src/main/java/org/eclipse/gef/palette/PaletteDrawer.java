// Stand-in for GEF's palette drawer: a group of tools that opens and closes.
package org.eclipse.gef.palette;

import org.eclipse.jface.resource.ImageDescriptor;

public class PaletteDrawer extends PaletteContainer {
    public static final int INITIAL_STATE_OPEN = 0;

    public static final int INITIAL_STATE_CLOSED = 1;

    private int initialState = INITIAL_STATE_CLOSED;

    public PaletteDrawer(String label) {
        super(label);
    }

    public PaletteDrawer(String label, ImageDescriptor icon) {
        super(label);
    }

    public int getInitialState() {
        return this.initialState;
    }

    public void setInitialState(int state) {
        this.initialState = state;
    }
}
