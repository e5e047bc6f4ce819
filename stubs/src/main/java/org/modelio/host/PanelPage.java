// Host stand-in: the host's property view showing a module page that is a panel provider (page.<id>, e.g. a page
// with variants by metaclass and stereotype). The panel is built in a shell of its own for the element; the field
// named so (a text by the label or button before it, a button by its text; case and spaces aside) is first
// changed as a person would (typed then left, or clicked), pending UI events run, and the fields are printed in
// their order as the page then shows them.
package org.modelio.host;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.modelio.api.module.propertiesPage.ModuleMultiVariantPropertyPanel;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.platform.ui.panel.IPanelProvider;

final class PanelPage {
    private PanelPage() {
    }

    static String show(String id, IPanelProvider page, ModelElement element, String field, String value) {
        if (!page.isRelevantFor(element)) {
            return "page " + id + " is not relevant for " + element;
        }
        Display display = Display.getDefault();
        Shell shell = new Shell(display);
        shell.setLayout(new FillLayout());
        try {
            page.createPanel(shell);
            shell.setSize(900, 1000);
            // open, as in the host's view, so that what the panel hides is hidden
            shell.open();
            page.setInput(element);
            shell.layout(true, true);
            StringBuilder sb = new StringBuilder("page " + id + " of " + element);
            if (field != null) {
                Control c = find(shell, field.replace(" ", ""));
                if (c == null) {
                    throw new IllegalArgumentException("page " + id + " has no field " + field);
                }
                set(c, value);
                while (display.readAndDispatch()) {
                    // the page's refreshes after the change
                }
                sb.append("\n  set ").append(field).append(" = ").append(value);
            }
            // the variant shown, once the change is made (a new stereotype may show another)
            Object variant = page instanceof ModuleMultiVariantPropertyPanel ? ((ModuleMultiVariantPropertyPanel) page).getCurrentProvider() : page;
            sb.insert(("page " + id + " of " + element).length(), " (" + variant.getClass().getSimpleName() + ")");
            fields(shell, sb);
            return sb.toString();
        } finally {
            page.dispose();
            shell.dispose();
        }
    }

    /** The name of a field: a button's text, else the text of the label or button just before it. */
    private static String name(Control c) {
        if (c instanceof Button) {
            return ((Button) c).getText();
        }
        Control[] siblings = c.getParent().getChildren();
        for (int i = 1; i < siblings.length; i++) {
            if (siblings[i] == c) {
                Control before = siblings[i - 1];
                return before instanceof Label ? ((Label) before).getText() : before instanceof Button ? ((Button) before).getText() : "";
            }
        }
        return "";
    }

    private static Control find(Composite parent, String field) {
        for (Control c : parent.getChildren()) {
            if ((c instanceof Text || c instanceof Combo || c instanceof Button) && shown(c) && name(c).replace(" ", "").equalsIgnoreCase(field)) {
                return c;
            }
            Control found = c instanceof Composite ? find((Composite) c, field) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void set(Control c, String value) {
        if (c instanceof Text) {
            ((Text) c).setText(value);
            c.notifyListeners(SWT.FocusOut, null);
        } else if (c instanceof Combo) {
            ((Combo) c).setText(value);
            c.notifyListeners(SWT.Selection, null);
        } else if ((c.getStyle() & SWT.PUSH) != 0) {
            c.notifyListeners(SWT.Selection, null);
        } else if ((c.getStyle() & SWT.RADIO) != 0) {
            // a click on a radio button: the one selected in the group is deselected first
            for (Control other : c.getParent().getChildren()) {
                if (other != c && other instanceof Button && (other.getStyle() & SWT.RADIO) != 0 && ((Button) other).getSelection()) {
                    ((Button) other).setSelection(false);
                    other.notifyListeners(SWT.Selection, null);
                }
            }
            ((Button) c).setSelection(true);
            c.notifyListeners(SWT.Selection, null);
        } else {
            ((Button) c).setSelection(Boolean.parseBoolean(value));
            c.notifyListeners(SWT.Selection, null);
        }
    }

    /** Whether the control and its parents are shown (their own flag: the shell stays closed). */
    private static boolean shown(Control c) {
        for (Control p = c; p != null; p = p.getParent()) {
            if (!p.getVisible() && !(p instanceof Shell)) {
                return false;
            }
        }
        return true;
    }

    private static void fields(Composite parent, StringBuilder sb) {
        for (Control c : parent.getChildren()) {
            if (!shown(c)) {
                continue;
            }
            if (c instanceof Label && (c.getStyle() & SWT.SEPARATOR) == 0 && !((Label) c).getText().isEmpty()) {
                sb.append("\n  ").append(((Label) c).getText());
            } else if (c instanceof Text) {
                sb.append("\n    ").append(name(c)).append(" = ").append(((Text) c).getText()).append(c.getEnabled() ? "" : " (read only)");
            } else if (c instanceof Combo) {
                sb.append("\n    ").append(name(c)).append(" = ").append(((Combo) c).getText());
            } else if (c instanceof Button && (c.getStyle() & (SWT.CHECK | SWT.RADIO)) != 0) {
                boolean on = ((Button) c).getSelection();
                sb.append("\n    ").append((c.getStyle() & SWT.RADIO) != 0 ? on ? "(o) " : "( ) " : on ? "[x] " : "[ ] ").append(((Button) c).getText())
                        .append(c.getEnabled() ? "" : " (disabled)");
            } else if (c instanceof Button && !((Button) c).getText().isEmpty()) {
                sb.append("\n    <").append(((Button) c).getText()).append('>');
            } else if (c instanceof Table) {
                Table t = (Table) c;
                for (TableItem item : t.getItems()) {
                    // the selected row is marked
                    sb.append(t.isSelected(t.indexOf(item)) ? "\n  > |" : "\n    |");
                    for (int i = 0; i < Math.max(1, t.getColumnCount()); i++) {
                        sb.append(' ').append(item.getText(i)).append(" |");
                    }
                }
            } else if (c instanceof Composite) {
                fields((Composite) c, sb);
            }
        }
    }
}
