// Host stand-in: the host's main window and the person in front of it. Commands run over the main window
// (made on the first command, when a display can be opened). The script's "answer" lines queue what the person
// types in the next dialogs that a command opens, native file dialogs included: each answer is typed (as key
// presses) followed by Enter, once the dialog is up; progress dialogs are left to run, not a question asked above one.
package org.modelio.host;

import java.util.ArrayDeque;
import java.util.Deque;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public final class User {
    /** What the person types in the coming dialogs, in order. */
    public static final Deque<String> ANSWERS = new ArrayDeque<>();

    private static final int POLL = 300;

    private static Shell mainWindow;

    /** Polls in a row during which a dialog that SWT does not see (a native one) has been up. */
    private static int nativeUp;

    /** Polls to wait, with no answer left, before a dialog that is still up is closed (Escape): about 10 s. */
    private static final int PATIENCE = 33;

    /** True while a command runs. */
    private static boolean running;

    /** Polls in a row during which a dialog has waited with no answer left. */
    private static int unanswered;

    /** The dialog last given Escape, while it is still up. */
    private static Shell escaped;

    /** The windows already open when the command started (an editor left open): not the command's dialogs. */
    private static java.util.List<Shell> opened = java.util.List.of();

    /** The key presses of the answer being given, one batch a poll, so that the dialog takes each in turn. */
    private static final Deque<Runnable> STEPS = new ArrayDeque<>();

    private User() {
    }

    /** The host's main window, opened and active; null when no display can be opened. */
    public static Shell mainWindow() {
        if (mainWindow == null || mainWindow.isDisposed()) {
            try {
                mainWindow = new Shell(Display.getDefault());
            } catch (SWTError | UnsatisfiedLinkError e) {
                return null;
            }
            mainWindow.setText("Host");
            // the colours of information popups, which the host's workbench theme registers
            org.eclipse.jface.resource.ColorRegistry colors = org.eclipse.jface.resource.JFaceResources.getColorRegistry();
            Display display = mainWindow.getDisplay();
            for (String k : new String[] { "org.eclipse.ui.workbench.INFORMATION_BACKGROUND", "CONTENT_ASSIST_BACKGROUND_COLOR" }) {
                colors.put(k, display.getSystemColor(org.eclipse.swt.SWT.COLOR_INFO_BACKGROUND).getRGB());
            }
            for (String k : new String[] { "org.eclipse.ui.workbench.INFORMATION_FOREGROUND", "CONTENT_ASSIST_FOREGROUND_COLOR" }) {
                colors.put(k, display.getSystemColor(org.eclipse.swt.SWT.COLOR_INFO_FOREGROUND).getRGB());
            }
            mainWindow.open();
            mainWindow.forceActive();
        }
        return mainWindow;
    }

    /**
     * Shows the dialogs that the modules posted at start (with asyncExec: the error dialogs of refused starts), and
     * closes each as the person does, so that the script's answers go to the dialogs of its commands.
     */
    static void closeStartDialogs() {
        Display display = Display.getCurrent();
        if (display == null) {
            return;
        }
        java.util.List<Shell> before = java.util.List.of(display.getShells());
        Runnable[] closer = new Runnable[1];
        closer[0] = () -> {
            for (Shell s : display.getShells()) {
                // the dialog on top first: closing a dialog closes those it is the parent of
                if (!before.contains(s) && onTop(s)) {
                    System.out.println("user: " + describe(s) + "\n  closes it");
                    s.close();
                }
            }
            display.timerExec(POLL, closer[0]);
        };
        display.timerExec(POLL, closer[0]);
        while (display.readAndDispatch()) {
            // the posted dialogs open, each in its own event loop, where the timer closes it
        }
        display.timerExec(-1, closer[0]);
    }

    /** Brings the main window to the front and starts answering the dialogs that the command about to run opens. */
    static void startAnswering() {
        nativeUp = 0;
        unanswered = 0;
        STEPS.clear();
        if (mainWindow() == null) {
            return;
        }
        Display display = mainWindow.getDisplay();
        opened = java.util.List.of(display.getShells());
        mainWindow.forceActive();
        // with answers to give, the window must be active before the command asks for it (without answers,
        // no events are run here: a test's own timers stay for its own dialogs)
        for (int i = 0; i < 50 && !ANSWERS.isEmpty() && display.getActiveShell() != mainWindow; i++) {
            while (display.readAndDispatch()) {
                // let the window manager's events in
            }
            display.timerExec(10, () -> { });
            display.sleep();
        }
        running = true;
        display.timerExec(POLL, User::poll);
    }

    /** The command has returned: answers left over are dropped. */
    static void stopAnswering() {
        running = false;
        ANSWERS.clear();
        STEPS.clear();
    }

    /**
     * Runs a command as "run" does, its dialogs answered with the queued answers: for a test that calls the
     * command of a module that the host made but did not start (its licence check refused it).
     */
    public static void answering(Runnable command) {
        startAnswering();
        try {
            command.run();
        } finally {
            stopAnswering();
        }
    }

    /** The one table of a dialog that has no text field and no other table, else null. */
    private static org.eclipse.swt.widgets.Table onlyList(Composite c) {
        java.util.List<Control> all = new java.util.ArrayList<>();
        java.util.Deque<Control> todo = new ArrayDeque<>(java.util.List.of(c.getChildren()));
        while (!todo.isEmpty()) {
            Control e = todo.poll();
            all.add(e);
            if (e instanceof Composite) {
                todo.addAll(java.util.List.of(((Composite) e).getChildren()));
            }
        }
        java.util.List<Control> tables = all.stream().filter(org.eclipse.swt.widgets.Table.class::isInstance).toList();
        boolean texts = all.stream().anyMatch(org.eclipse.swt.widgets.Text.class::isInstance);
        return tables.size() == 1 && !texts ? (org.eclipse.swt.widgets.Table) tables.get(0) : null;
    }

    /** Runs while some dialog's event loop runs (the command itself blocks the display otherwise). */
    private static void poll() {
        if (!running || mainWindow == null || mainWindow.isDisposed()) {
            return;
        }
        Display display = mainWindow.getDisplay();
        if (!STEPS.isEmpty()) {
            STEPS.poll().run();
            display.timerExec(POLL, User::poll);
            return;
        }
        Shell dialog = null;
        boolean busy = false;
        for (Shell s : display.getShells()) {
            // the dialog on top: one that shows no dialog of its own, a question asked under a progress dialog first
            boolean progress = s.getData() instanceof ProgressMonitorDialog;
            if (s != mainWindow && !opened.contains(s) && onTop(s) && (dialog == null || busy || !progress)) {
                busy = progress;
                dialog = s;
            }
        }
        if (ANSWERS.isEmpty()) {
            // a dialog that nobody was told to answer is closed after a while, so that no run waits forever: Escape,
            // and when Escape has not closed it a second later, its window's close button
            if (escaped != null && dialog != escaped) {
                escaped = null;
                unanswered = 0;
            }
            if (!busy && ++unanswered >= PATIENCE) {
                boolean stuck = dialog != null && dialog == escaped;
                unanswered = dialog != null && !stuck ? PATIENCE - 4 : 0;
                escaped = stuck ? null : dialog;
                System.out.println("user: " + (dialog == null ? "file dialog\n  was not expected: Escape"
                        : stuck ? "dialog '" + dialog.getText() + "'\n  still up: closes its window" : describe(dialog) + "\n  was not expected: Escape"));
                if (stuck) {
                    dialog.close();
                } else {
                    key(display, SWT.ESC, SWT.ESC);
                }
            }
            display.timerExec(POLL, User::poll);
            return;
        }
        boolean ready = dialog == null ? ++nativeUp >= 2 : !busy && display.getActiveShell() == dialog;
        if (dialog != null && !busy && !ready) {
            dialog.forceActive();
        }
        if (ready) {
            nativeUp = 0;
            String text = ANSWERS.poll();
            System.out.println("user: " + (dialog == null ? "file dialog" : describe(dialog)) + "\n  answers \"" + text + "\"");
            // a text field that holds an offered path is typed over: the person selects all its text first (Ctrl+A)
            boolean offered = dialog != null && display.getFocusControl() instanceof Text && ((Text) display.getFocusControl()).getText().contains("/");
            if ((dialog == null || offered) && !text.isEmpty()) {
                // a native file dialog takes a typed path in its location field (Ctrl+L); the name it offers has its
                // part before the extension selected: a path whose name has an extension is typed over all (Ctrl+A)
                for (char c : (offered ? "a" : text.substring(text.lastIndexOf('/') + 1).contains(".") ? "la" : "l").toCharArray()) {
                    STEPS.add(() -> {
                        post(display, SWT.KeyDown, '\0', SWT.CTRL);
                        key(display, c, c);
                        post(display, SWT.KeyUp, '\0', SWT.CTRL);
                    });
                }
            }
            org.eclipse.swt.widgets.Table list = dialog == null ? null : onlyList(dialog);
            if (list != null && java.util.Arrays.stream(list.getItems()).noneMatch(i -> i.getText().equals(text))) {
                list = null;
            }
            if (list != null) {
                // a dialog that is one list with a row of that text: the row is chosen (as typing its start selects it), then Enter
                org.eclipse.swt.widgets.Table rows = list;
                STEPS.add(() -> {
                    for (int i = 0; i < rows.getItemCount(); i++) {
                        if (rows.getItem(i).getText().equals(text)) {
                            rows.setSelection(i);
                        }
                    }
                    rows.notifyListeners(SWT.DefaultSelection, new Event());
                });
            } else {
                STEPS.add(() -> text.chars().forEach(c -> key(display, (char) c, c == '\t' ? SWT.TAB : 0)));
                STEPS.add(() -> { });
                STEPS.add(() -> key(display, SWT.CR, SWT.CR));
            }
        }
        display.timerExec(POLL, User::poll);
    }

    /** A window that is up and shows no dialog of its own above it. */
    private static boolean onTop(Shell s) {
        return s.isVisible() && java.util.Arrays.stream(s.getShells()).noneMatch(Shell::isVisible);
    }

    /** The dialog's title and the texts it shows (labels, text fields, table and list rows). */
    private static String describe(Composite c) {
        StringBuilder sb = new StringBuilder(c instanceof Shell ? "dialog '" + ((Shell) c).getText() + "'" : "");
        for (Control child : c.getChildren()) {
            String text = child instanceof Label ? ((Label) child).getText() : child instanceof Text ? ((Text) child).getText() : "";
            if (!text.isEmpty()) {
                sb.append("\n  | ").append(text.replace("\n", " "));
            }
            if (child instanceof Table) {
                for (TableItem item : ((Table) child).getItems()) {
                    sb.append("\n  | - ").append(item.getText());
                }
            }
            if (child instanceof org.eclipse.swt.widgets.List) {
                for (String item : ((org.eclipse.swt.widgets.List) child).getItems()) {
                    sb.append("\n  | - ").append(item);
                }
            }
            if (child instanceof Composite) {
                sb.append(describe((Composite) child));
            }
        }
        return sb.toString();
    }

    /** Presses and releases a key. */
    private static void key(Display display, char c, int keyCode) {
        post(display, SWT.KeyDown, c, keyCode);
        post(display, SWT.KeyUp, c, keyCode);
    }

    private static void post(Display display, int type, char c, int keyCode) {
        Event e = new Event();
        e.type = type;
        e.character = c;
        e.keyCode = keyCode;
        display.post(e);
    }
}
