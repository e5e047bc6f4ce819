package com.ralvodex.module.cxxdesigner.api;

import java.io.File;
import java.util.Set;

import org.modelio.api.module.IPeerModule;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Artifact;

/**
 * Services other modules can call on the CxxDesigner module, identified by MODULE_NAME. Generation
 * and model updates run with the default generation profile. Handlers suspended by
 * suspendChangeHandler stay off until the returned restorer is closed, so callers should open it
 * in a try-with-resources around the generator's model changes; a restorer that is never closed
 * leaves them inactive. make takes the artifact first, then the target name.
 */
public interface ICxxDesignerPeerModule extends IPeerModule {
    /** the module name */
    public static final String MODULE_NAME = "CxxDesigner";

    /**
     * Launch code generation for the given model element - use default code generation profile (default generation profile instance)
     * 
     * @param me the element to generate
     * @param stubOnly generation in stub header mode only (normally only possible for external include)
     */
    public void generate(final ModelElement me, boolean stubOnly);

    /**
     * Launch code generation for the given model elements - use default code generation profile (default generation profile instance)
     * 
     * @param mes the elements to generate
     * @param stubOnly generation in stub header mode only (normally only possible for external include)
     */
    public void generate(final Set<ModelElement> mes, boolean stubOnly);

    /**
     * Launch model update from external editor changes
     * 
     * @param mes the elements to update the model for
     */
    public void updateModel(final Set<ModelElement> mes);

    /**
     * Launch makefile generation
     * 
     * @param compArtifact the artifact to generate
     */
    public void generateMakefile(final Artifact compArtifact);

    /**
     * Execute datatype/delegate/struct/enum decoration conversion.
     * @param packages the packages to convert
     */
    public void convertOldDecorations(Set<org.modelio.metamodel.uml.statik.Package> packages);

    /**
     * Install a template variant somewhere in Modelio tree structure (also modifies parameter.ini)
     * 
     * @param variantFile the directory of the variant (variantname dir of full variant). See variants directory of the module.
     */
    void installVariant(File variantFile);

    /**
     * Uninstall a template variant somewhere in Modelio tree structure (also modifies parameter.ini)
     * 
     * @param variantFile the directory of the variant (variantname dir of full variant). See variants directory of the module.
     */
    void uninstallVariant(File variantFile);

    /**
     * Execute make target (clean, all, makefile, rebuild).
     * 
     * @param target the target to make.
     * @param compArtifact the artifact for which to execute make target.
     */
    void make(Artifact compArtifact, String target);

    /**
     * Suspend the module Cxx Change handler and Text Edit handler.
     * <p>
     * These handlers must be reactivated by closing the returned handler
     * <p>
     * This method is intended to be called to suspend the the module C++ change handlers (ModelioAbstractTextEditHandlerByteChange and CxxChangeHandler) during code generation.
     * These handlers are no long useful as the change that occurs in the model during code generation are not user change but
     * generator changes. Reactivating the handler will read files that are external of the model. That will cause trouble to the
     * handler.
     * 
     * @return an {@link ICxxChangeHandlerRestorer} which will re-activate handlers by {@link ICxxChangeHandlerRestorer#close()}
     * ing.
     */
    ICxxChangeHandlerRestorer suspendChangeHandler();

}
