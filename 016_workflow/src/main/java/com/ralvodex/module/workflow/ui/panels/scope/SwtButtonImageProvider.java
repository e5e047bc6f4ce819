/*
 * Serves images of one SWT button style in the four selected/enabled combinations. The constructor
 * builds one descriptor per combination. getButtonImage picks the matching one and asks the
 * ResourceManager for it, so the manager creates, shares and reference-counts the actual images.
 */
package com.ralvodex.module.workflow.ui.panels.scope;

import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.swt.graphics.Image;

public class SwtButtonImageProvider {

    private final ResourceManager resources;
    private final SwtButtonImageDescriptor checkedEnabled;
    private final SwtButtonImageDescriptor nonCheckedEnabled;
    private final SwtButtonImageDescriptor checkedDisabled;
    private final SwtButtonImageDescriptor nonCheckedDisabled;

    /**
     * The same swtStyle, for example SWT.CHECK, goes to every descriptor, and only the two flags
     * differ between them.
     */
    public SwtButtonImageProvider(ResourceManager resources, int swtStyle) {
        this.resources = resources;

        checkedEnabled = new SwtButtonImageDescriptor(swtStyle, true, true);
        nonCheckedEnabled = new SwtButtonImageDescriptor(swtStyle, false, true);
        checkedDisabled = new SwtButtonImageDescriptor(swtStyle, true, false);
        nonCheckedDisabled = new SwtButtonImageDescriptor(swtStyle, false, false);
    }

    public SwtButtonImageDescriptor getButtonImageDescriptor(boolean selected, boolean enabled) {
        if (enabled) {
            if (selected) {
                return this.checkedEnabled;
            } else {
                return this.nonCheckedEnabled;
            }
        } else {
            if (selected) {
                return this.checkedDisabled;
            } else {
                return this.nonCheckedDisabled;
            }
        }
    }

    public Image getButtonImage(boolean selected, boolean enabled) {
        SwtButtonImageDescriptor desc = getButtonImageDescriptor(selected, enabled);
        // The image belongs to the manager, so each get must be balanced through the manager
        // rather than by disposing the image directly.
        return this.resources.get(desc);
    }

}
