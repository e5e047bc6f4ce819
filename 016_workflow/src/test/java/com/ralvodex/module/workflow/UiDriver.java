/*
 * Test helpers that drive real SWT dialogs on the display thread. openMainWindow must be called
 * first, because withDialog activates mainWindow before each action. withDialog arms a timer that
 * waits for a new visible shell, then runs an action that blocks inside that dialog's own event
 * loop. The timer runs the driver inside that loop, and the driver's failure is rethrown once the
 * action returns. The lookup helpers search the widget tree depth first, and the action helpers
 * send synthetic events.
 */
package com.ralvodex.module.workflow;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/** Drives the module's real SWT dialogs as a user would, under Xvfb: the host's window, fields, buttons. */
final class UiDriver {
    /** The host's main window, the active shell when the user runs a command. */
    static Shell mainWindow;

    private UiDriver() {
    }

    /** The handler of a command of the Workflow descriptor, with the parameters the host gives it. */
    static org.modelio.api.module.command.DefaultModuleCommandHandler command(org.modelio.host.Host host, String id,
            org.modelio.api.module.command.DefaultModuleCommandHandler handler) {
        // Checks that the descriptor maps "command.<id>" to this handler's class name, so the test
        // runs the handler the module declares.
        org.junit.jupiter.api.Assertions.assertEquals(handler.getClass().getName(), host.modules.get("Workflow").descriptor.getProperty("command." + id));
        handler.setParameters(org.modelio.host.Host.commandParameters(host.modules.get("Workflow"), id));
        return handler;
    }

    static void openMainWindow() {
        mainWindow = new Shell(Display.getDefault());
        mainWindow.setText("host");
        mainWindow.open();
        mainWindow.forceActive();
        // Pumps events for at least 200 ms so the window is shown and active before any dialog
        // opens.
        spin(20);
    }

    /** Runs the action; when its dialog opens, the driver fills it and closes it. */
    static void withDialog(Consumer<Shell> driver, Runnable action) {
        Display display = Display.getDefault();
        // Shells open before the action; the dialog is recognised as a visible shell that is not
        // in this list.
        List<Shell> before = Arrays.asList(display.getShells());
        // A one-slot array lets the anonymous timer pass a failure back to this method.
        Throwable[] failure = new Throwable[1];
        // the host's window is the active one when the user runs a command
        mainWindow.forceActive();
        spin(5);
        // The timer fires on the display thread while the action's dialog runs its event loop, and
        // it polls every 100 ms until a new visible shell appears.
        display.timerExec(100, new Runnable() {
            @Override
            public void run() {
                Shell dialog = Arrays.stream(display.getShells()).filter(s -> !before.contains(s) && s.isVisible()).findFirst().orElse(null);
                if (dialog == null) {
                    display.timerExec(100, this);
                    return;
                }
                try {
                    driver.accept(dialog);
                } catch (Throwable t) {
                    failure[0] = t;
                    // Closing the dialog lets the blocked action return, so the failure can be
                    // rethrown below.
                    dialog.close();
                }
            }
        });
        action.run();
        spin(5);
        // Errors, which include JUnit assertion failures, are rethrown as they are so the test
        // reports the real assertion; any other throwable is wrapped.
        if (failure[0] instanceof Error) {
            throw (Error) failure[0];
        } else if (failure[0] != null) {
            throw new IllegalStateException(failure[0]);
        }
    }

    static void spin(int rounds) {
        Display display = Display.getDefault();
        // Each round drains all pending events and then sleeps 10 ms, so spin(n) lasts at least n
        // times 10 ms.
        for (int i = 0; i < rounds; i++) {
            while (display.readAndDispatch()) {
                // events
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Collects matches depth first, each parent before its children, including descendants of
     * nested composites; callers that take get(0) rely on this order.
     */
    static <T extends Control> List<T> all(Composite c, Class<T> type) {
        List<T> res = new ArrayList<>();
        for (Control child : c.getChildren()) {
            if (type.isInstance(child)) {
                res.add(type.cast(child));
            }
            if (child instanceof Composite) {
                res.addAll(all((Composite) child, type));
            }
        }
        return res;
    }

    /** The editable text of that style, holding that text (any, when null). */
    static Text text(Shell shell, int style, String... holding) {
        // The style matches when it shares any bit with the text's style. With no holding argument
        // any text matches; otherwise only the first holding value counts. Throws
        // NoSuchElementException when nothing matches.
        return all(shell, Text.class).stream().filter(t -> t.getEditable() && (t.getStyle() & style) != 0)
                .filter(t -> holding.length == 0 || t.getText().equals(holding[0])).findFirst().orElseThrow();
    }

    static Button button(Shell shell, String label) {
        // Needs an exact label match; the first match in tree order wins.
        return all(shell, Button.class).stream().filter(b -> label.equals(b.getText())).findFirst().orElseThrow();
    }

    static void press(Shell shell, String label) {
        Button b = button(shell, label);
        assertTrue(b.isEnabled(), label + " is disabled");
        // A synthetic Selection event reaches the listeners even when the button is disabled, so
        // the assertion above stands in for what a real click would be refused.
        b.notifyListeners(SWT.Selection, new Event());
    }

    static void select(Combo combo, int index) {
        // SWT's programmatic select sends no event, so the Selection listeners are notified by
        // hand.
        combo.select(index);
        combo.notifyListeners(SWT.Selection, new Event());
    }

    static void select(org.eclipse.swt.widgets.List list, int index) {
        list.select(index);
        list.notifyListeners(SWT.Selection, new Event());
    }
}
