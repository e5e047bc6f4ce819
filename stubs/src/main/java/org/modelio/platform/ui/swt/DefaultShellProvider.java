// Stand-in for the host's provider of a parent shell for dialogs: the active shell, else any open one.
package org.modelio.platform.ui.swt;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

public final class DefaultShellProvider {
    private DefaultShellProvider() {
    }

    public static Shell getBestParentShell() {
        Display display = Display.getDefault();
        Shell active = display.getActiveShell();
        if (active != null) {
            return active;
        }
        Shell[] shells = display.getShells();
        return shells.length > 0 ? shells[0] : null;
    }
}
