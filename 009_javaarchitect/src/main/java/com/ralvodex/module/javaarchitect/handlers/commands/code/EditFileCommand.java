/*
 * Offers an edit action on model elements that resolve to generated code units, handing the
 * editing itself to the module's generator. The action is available when the selection resolves to
 * at least one code unit. It is active only when every resolved unit's file exists on disk.
 */
package com.ralvodex.module.javaarchitect.handlers.commands.code;

import com.ralvodex.module.javaarchitect.generation.code.JavaCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.vcore.smkernel.mapi.MObject;

public class EditFileCommand extends DefaultModuleCommandHandler {
    
    @Override
    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        try {
            // The module is cast to JavaArchitectModule, so this handler only works for that
            // module type; an interruption during the edit is swallowed and the command just ends.
            IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
            gen.edit(selectedElements);
        } catch (InterruptedException e) {
            // Ignore
        }
    }

    @Override
    public boolean accept(List<MObject> selectedElements, IModule module) {
        if (!super.accept(selectedElements, module))
            return false;
        
        final IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
        try {
            // Acceptance needs only a non-empty resolution; file existence is checked separately
            // in isActiveFor.
            Set<ICodeUnit> codeUnits = gen.getGenerationCodeUnitResolver()
                    .resolve(selectedElements, null, false, JavaCodeUnitResolver.YES_FILTER);
            return !codeUnits.isEmpty();
            
        } catch (InterruptedException e) {
            // Ignore
        }

        return false;
    }

    @Override
    public boolean isActiveFor(List<MObject> selectedElements, IModule module) {
        if (!super.isActiveFor(selectedElements, module))
            return false;
        
        final IGeneratorAccess gen = ((JavaArchitectModule) module).getGenerator();
        try {
            Set<ICodeUnit> codeUnits = gen.getGenerationCodeUnitResolver()
                    .resolve(selectedElements, null, false, JavaCodeUnitResolver.YES_FILTER);
            // A single missing file disables the command: with two resolved units and only one
            // file present, the loop returns false before the emptiness check.
            for (ICodeUnit codeUnit : codeUnits) {
                if (!Files.exists(codeUnit.getFilePath())) {
                    return false;
                }
            }
            // An empty set skips the loop, so this check is what rejects a selection that resolves
            // to nothing.
            return !codeUnits.isEmpty();
            
        } catch (InterruptedException e) {
            // Ignore
        }

        return false;
    }
    
}
