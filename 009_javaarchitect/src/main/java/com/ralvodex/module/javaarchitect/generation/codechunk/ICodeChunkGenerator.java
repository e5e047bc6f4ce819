package com.ralvodex.module.javaarchitect.generation.codechunk;

import com.ralvodex.module.javaarchitect.generation.GenContext;

/**
 * Writes the code of one kind of element into the generation context's output.
 * @param <T> the element, or its proxy, the generator writes.
 */
public interface ICodeChunkGenerator<T> {
    /**
     * @return true when code was written for the element, false when it was skipped.
     */
    boolean process(GenContext genContext, T element);
}
