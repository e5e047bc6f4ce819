/*
 * Presents a predefined DataType as a TypeFacade whose Java name is read from a JavaMappedType, in
 * wrapped or primitive form according to the flag fixed at construction. Every other query returns
 * a constant: the type is always extern, is never sealed, non-sealed, static or no-code, and has
 * no permits. The name is the only answer that depends on the mapping, so a facade without one can
 * answer everything except its name.
 */
package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.custom.JavaMappedType;

import java.util.Collections;
import java.util.List;

import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * Facade for predefined types.
 */
@Deprecated
public class PredefinedTypeFacade implements TypeFacade {
    private final boolean wrapped;
    /**
     * Null for facades built by the single-argument TypeFacade.of, in which case computeJavaName
     * throws.
     */
    private final JavaMappedType mapping;
    private final DataType elt;

    /**
     * Facades for predefined typed elements.
     *
     * @param elt
     *            the modelio element.
     * @param mapping
     *            The predefined type mapping.
     * @param wrapped
     *            Tells if the mapped type shall be java wrapped (as opposed to primitive types).
     */
    public PredefinedTypeFacade(DataType elt, JavaMappedType mapping, boolean wrapped) {
        this.elt = elt;
        this.mapping = mapping;
        this.wrapped = wrapped;
    }

    @Override
    public List<String> getJavaPermits() {
        // Empty regardless of the element, although the inherited getJavaPermitsModels still walks
        // the element's dependencies.
        return Collections.emptyList();
    }

    @Override
    public boolean isJavaSealed() {
        return false;
    }

    @Override
    public boolean isJavaNonSealed() {
        return false;
    }

    @Override
    public GeneralClass getElement() {
        return this.elt;
    }

    @Override
    public String computeJavaName() {
        // Throws instead of falling back to the element name, so callers that need a name must use
        // the expert-based factory, which supplies a mapping.
        if (this.mapping == null)
            throw new IllegalStateException(
                    String.format("%s[%s] computed with predefined type mapping", this.getClass().getSimpleName(),
                            this.elt));
        else
            return this.mapping.getType(this.wrapped);
    }

    @Override
    public boolean isJavaExtern() {
        return true;
    }

    @Override
    public boolean isJavaNoCode() {
        return false;
    }

    @Override
    public boolean isJavaStatic() {
        return false;
    }

    @Override
    public boolean isNoCode() {
        return false;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PredefinedTypeFacade [elt=");
        builder.append(this.elt);
        builder.append(", mapping=");
        builder.append(this.mapping);
        builder.append(", wrapped=");
        builder.append(this.wrapped);
        builder.append("]");
        return builder.toString();
    }

}
