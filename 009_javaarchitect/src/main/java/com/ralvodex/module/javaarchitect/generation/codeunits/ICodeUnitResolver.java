package com.ralvodex.module.javaarchitect.generation.codeunits;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * T lets a resolver return its own code unit type.
 */
public interface ICodeUnitResolver<T extends ICodeUnit> {

    /**
     * Resolve code units from elements.
     *
     * @param elements the elements to be resolved
     * @param progress the progress of the resolution
     * @return a set of code units that are the reflection of the resolved model elements.
     * @throws InterruptedException if the Java resolution is canceled.
     */
    Set<T> resolve(List<MObject> elements, IModelioProgress progress) throws InterruptedException;

    /**
     * Resolves a single element, without progress or cancellation; the result may hold several
     * code units.
     */
    Collection<T> resolveElement(MObject element);
}
