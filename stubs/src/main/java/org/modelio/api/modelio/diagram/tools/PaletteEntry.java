// Stand-in for the host's palette entry of a module: one of the module's tools (its id) and the group
// the tool goes in, as the module declares them for a diagram customizer.
package org.modelio.api.modelio.diagram.tools;

public class PaletteEntry {
    public final String toolId;

    public final String group;

    public PaletteEntry(String toolId, String group) {
        this.toolId = toolId;
        this.group = group;
    }
}
