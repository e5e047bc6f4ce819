// Stand-in for the host's link editor: a configuration of the link editor panel; the depths of the panel are the host's drawing, not kept.
package org.modelio.linkeditor.panel;

public class LinkEditorConfiguration implements ILinkEditorConfiguration {
    private final Orientation orientation;

    private final ILinkEditorFilter filter;

    public LinkEditorConfiguration(int leftDepth, int rightDepth, Orientation orientation, ILinkEditorFilter filter) {
        this.orientation = orientation;
        this.filter = filter;
    }

    @Override
    public Orientation getOrientation() {
        return this.orientation;
    }

    @Override
    public ILinkEditorFilter getFilter() {
        return this.filter;
    }
}
