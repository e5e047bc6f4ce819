// Stand-in for the host's link editor: a configuration of the link editor panel (depths, layout, filter).
package org.modelio.linkeditor.panel;

public interface ILinkEditorConfiguration {
    enum Orientation {
        Horizontal, Vertical
    }

    Orientation getOrientation();

    ILinkEditorFilter getFilter();
}
