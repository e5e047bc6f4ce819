// Stand-in for the host's category of diagram creation wizards.
package org.modelio.api.modelio.diagram;

import org.eclipse.swt.graphics.Image;

public class ContributorCategory {
    public final String id;

    public final String label;

    public final Image icon;

    public ContributorCategory(String id, String label, Image icon) {
        this.id = id;
        this.label = label;
        this.icon = icon;
    }
}
