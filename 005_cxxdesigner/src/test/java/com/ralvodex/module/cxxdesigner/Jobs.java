package com.ralvodex.module.cxxdesigner;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.host.Host;
import org.modelio.vcore.smkernel.mapi.MObject;

/** Runs a command as the host's menu does, on a module that the licence check kept from starting. */
final class Jobs {
    /** Titles of the dialogs closed by {@link #pressDefaultButtons()}. */
    static final List<String> CLOSED = new ArrayList<>();

    private Jobs() {
    }

    /** @return true when the command was available and ran */
    static boolean run(Host host, IModule module, DefaultModuleCommandHandler handler, String... paths) throws Exception {
        List<MObject> selection = new ArrayList<>();
        for (String p : paths) {
            selection.add(host.find(p));
        }
        if (!handler.accept(selection, module) || !handler.isActiveFor(selection, module)) {
            return false;
        }
        handler.actionPerformed(selection, module);
        return true;
    }

    private static java.util.function.Consumer<Shell> check;

    private static boolean answering;

    /**
     * From now on, the dialogs that open (progress dialogs aside) are answered with their default button
     * (OK), after the check given last.
     */
    static void pressDefaultButtons(java.util.function.Consumer<Shell> newCheck) {
        check = newCheck;
        if (answering) {
            return;
        }
        answering = true;
        Display display = Display.getDefault();
        display.timerExec(300, new Runnable() {
            @Override
            public void run() {
                try {
                    for (Shell s : display.getShells()) {
                        Button ok = s.isVisible() && !(s.getData() instanceof ProgressMonitorDialog) ? s.getDefaultButton() : null;
                        if (ok != null) {
                            CLOSED.add(s.getText());
                            try {
                                if (check != null) {
                                    check.accept(s);
                                }
                            } catch (RuntimeException e) {
                                // a check meant for another dialog: the dialog is answered all the same
                                e.printStackTrace();
                            } finally {
                                if (!ok.isDisposed()) {
                                    ok.notifyListeners(SWT.Selection, new Event());
                                }
                            }
                        }
                    }
                } finally {
                    display.timerExec(300, this);
                }
            }
        });
    }

    /** @return the first widget of that class in the composite, depth first, or null */
    static <T> T find(Composite parent, Class<T> type) {
        List<T> all = findAll(parent, type);
        return all.isEmpty() ? null : all.get(0);
    }

    static <T> List<T> findAll(Composite parent, Class<T> type) {
        List<T> res = new ArrayList<>();
        for (Control c : parent.getChildren()) {
            if (type.isInstance(c)) {
                res.add(type.cast(c));
            }
            if (c instanceof Composite) {
                res.addAll(findAll((Composite) c, type));
            }
        }
        return res;
    }
}
