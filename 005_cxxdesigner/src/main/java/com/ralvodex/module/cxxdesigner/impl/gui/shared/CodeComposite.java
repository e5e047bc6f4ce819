/*
 * Edits an element's code zones in a horizontal split. On one side is a tree of the zones the
 * model reports as available, groups included; on the other is a text area showing the selected
 * zone's code. Selecting a zone loads its content into the text area, and typing there writes the
 * text back into that zone and refreshes the preview. The selected field links the two sides, and
 * select clears it while loading so that the load itself is not written back.
 */
package com.ralvodex.module.cxxdesigner.impl.gui.shared;

import com.ralvodex.module.cxxdesigner.impl.gui.model.EditableNoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.EditableTagZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ICodeModel;
import com.ralvodex.module.cxxdesigner.impl.gui.model.INoteZone;
import com.ralvodex.module.cxxdesigner.impl.gui.model.ReadOnlyNoteZone;

import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Edits the zones of code of an element: their tree on the left (the zones that apply to it), the code
 * of the selected zone on the right; each edit refreshes the preview.
 */
public class CodeComposite extends SashForm {
    private final ICodeModel model;

    private final IPreviewZone previewZone;

    private final TreeViewer tree;

    private final Text codeText;

    /**
     * Null while select loads a zone, and a group or null when nothing editable is chosen; the
     * modify listener writes only when this holds an editable zone.
     */
    private INoteZone selected;

    public CodeComposite(final Composite parent, final ICodeModel model, final IPreviewZone previewZone) {
        super(parent, SWT.HORIZONTAL);
        this.model = model;
        this.previewZone = previewZone;
        this.tree = new TreeViewer(this, SWT.BORDER);
        this.tree.setContentProvider(new ITreeContentProvider() {
            @Override
            public Object[] getElements(final Object input) {
                return available((List<?>) input);
            }

            @Override
            public Object[] getChildren(final Object parentElement) {
                // Groups are filtered the same way as the roots, so an unavailable zone is hidden
                // at any depth.
                return parentElement instanceof ReadOnlyNoteZone ? available(((ReadOnlyNoteZone) parentElement).getChildren()) : new Object[0];
            }

            @Override
            public Object getParent(final Object element) {
                return null;
            }

            @Override
            public boolean hasChildren(final Object element) {
                // Every group reports children even when the filter leaves none; such a group
                // expands to nothing.
                return element instanceof ReadOnlyNoteZone;
            }
        });
        this.tree.setLabelProvider(new LabelProvider() {
            @Override
            public String getText(final Object element) {
                return ((INoteZone) element).getLabel();
            }
        });
        // Set before the input so the whole tree opens fully expanded when first filled.
        this.tree.setAutoExpandLevel(TreeViewer.ALL_LEVELS);
        this.tree.setInput(model.getNoteZones());
        this.codeText = new Text(this, SWT.BORDER | SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
        // Stays disabled until an editable zone is selected.
        this.codeText.setEnabled(false);
        this.tree.addSelectionChangedListener(e -> select((INoteZone) ((IStructuredSelection) e.getSelection()).getFirstElement()));
        this.codeText.addModifyListener(e -> {
            if (this.selected instanceof EditableNoteZone) {
                ((EditableNoteZone) this.selected).setContent(this.codeText.getText());
            } else if (this.selected instanceof EditableTagZone) {
                ((EditableTagZone) this.selected).setContent(this.codeText.getText());
            } else {
                // A group or an empty selection writes nothing, so there is nothing to refresh
                // either.
                return;
            }
            this.previewZone.refresh();
        });
        // The tree gets one third of the width and the code two thirds.
        setWeights(new int[] { 1, 2 });
    }

    private Object[] available(final List<?> zones) {
        return zones.stream().filter(z -> this.model.isAvailable((INoteZone) z)).toArray();
    }

    /** Shows the code of the zone, editable unless it is a group. */
    public void select(final INoteZone zone) {
        // Clearing this first matters: setText below fires the modify listener, which would
        // otherwise write the new content into the previously selected zone.
        this.selected = null;
        String content = "";
        if (zone instanceof EditableNoteZone) {
            content = ((EditableNoteZone) zone).getContent();
        } else if (zone instanceof EditableTagZone) {
            content = ((EditableTagZone) zone).getContent();
        }
        this.codeText.setText(content);
        this.codeText.setEnabled(zone instanceof EditableNoteZone || zone instanceof EditableTagZone);
        this.selected = zone;
    }
}
