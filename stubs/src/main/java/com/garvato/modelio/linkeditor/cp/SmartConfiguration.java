// Stand-in for the maker's link editor library: a named link editor preset (id, label, icon, configuration).
package com.garvato.modelio.linkeditor.cp;

import org.eclipse.swt.graphics.Image;
import org.modelio.linkeditor.panel.LinkEditorConfiguration;

public class SmartConfiguration {
    private final String id;

    private final String label;

    private final Image icon;

    private final LinkEditorConfiguration configuration;

    public SmartConfiguration(String id, String label, Image icon, LinkEditorConfiguration configuration) {
        this.id = id;
        this.label = label;
        this.icon = icon;
        this.configuration = configuration;
    }

    public String getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public Image getIcon() {
        return this.icon;
    }

    public LinkEditorConfiguration getConfiguration() {
        return this.configuration;
    }
}
