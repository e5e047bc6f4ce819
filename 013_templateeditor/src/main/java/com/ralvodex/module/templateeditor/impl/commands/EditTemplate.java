/*
 * Module command that opens the template editor for exactly one selected element. An artifact
 * bearing the DocumentPublisher.Template stereotype is edited in place, and any other namespace
 * receives a new template.
 */
package com.ralvodex.module.templateeditor.impl.commands;

import com.ralvodex.module.templateeditor.editor.gui.TemplateEditorManager;

import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Opens the template editor: on the selected template, or on a new template of the selected
 * package.
 */
public class EditTemplate extends DefaultModuleCommandHandler {
    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        // Besides the base check, any selection other than a single element is refused.
        if (!super.accept(selectedElements, module) || selectedElements.size() != 1) {
            return false;
        }
        MObject selected = selectedElements.get(0);
        // An artifact is judged only by its stereotype, whatever other type it also has.
        return selected instanceof Artifact ? ((ModelElement) selected).isStereotyped("TemplateEditor", "DocumentPublisher.Template") : selected instanceof NameSpace;
    }

    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        MObject selected = selectedElements.get(0);
        if (selected instanceof Artifact) {
            // The artifact's composition owner is passed as its namespace; this relies on accept
            // having allowed the selection.
            TemplateEditorManager.getInstance().openTemplateEditor((Artifact) selected, (NameSpace) selected.getCompositionOwner());
        } else {
            TemplateEditorManager.getInstance().openTemplateEditor(null, (NameSpace) selected);
        }
    }
}
