package com.ralvodex.module.cxxdesigner.impl.commands;

import com.ralvodex.module.cxxdesigner.engine.impl.EditorFileManager;
import com.ralvodex.module.cxxdesigner.impl.editor.CxxEditionManager;

import java.nio.file.Paths;
import java.util.List;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Opens editors on the generated header and body that hold the selected element's code (those of its
 * C++ class); they are read again after each generation and write their edits back when closed.
 */
public class EditCode extends DefaultModuleCommandHandler {
    @Override
    public void actionPerformed(final List<MObject> selectedElements, final IModule module) {
        final ModelElement element = (ModelElement) selectedElements.get(0);
        final ModelElement generator = EditorFileManager.getFileGenerator(module, element);
        CxxEditionManager.getInstance().openEditor(generator, Paths.get(EditorFileManager.getHeaderFileToEdit(module, element)));
        CxxEditionManager.getInstance().openEditor(generator, Paths.get(EditorFileManager.getBodyFileToEdit(module, element)));
    }

    /** One element whose code lies in a C++ class's files. */
    @Override
    public boolean accept(final List<MObject> selectedElements, final IModule module) {
        return super.accept(selectedElements, module) && selectedElements.size() == 1 && selectedElements.get(0) instanceof ModelElement
                && EditorFileManager.getFileGenerator(module, (ModelElement) selectedElements.get(0)) instanceof GeneralClass;
    }
}
