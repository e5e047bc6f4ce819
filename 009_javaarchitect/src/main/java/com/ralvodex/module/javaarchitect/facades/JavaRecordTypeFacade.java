/*
 * Adapts a UML Class to TypeFacade through a JavaRecord proxy, where JavaClassTypeFacade wraps the
 * same element type with a JavaClass proxy. Name, extern, no-code and static queries are
 * forwarded, while the sealing queries return fixed values.
 */
package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;

import java.util.Collections;
import java.util.List;

/**
 * The type facade of a JavaRecord.
 */
public class JavaRecordTypeFacade implements TypeFacade {
    private final JavaRecord proxy;

    /**
     * The proxy is created once here, and every forwarding method below shares it.
     */
    public JavaRecordTypeFacade(org.modelio.metamodel.uml.statik.Class element) {
        this.proxy = JavaRecord.safeInstantiate(element);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Class getElement() {
        return this.proxy.getElement();
    }

    @Override
    public String computeJavaName() {
        return this.proxy.computeJavaName();
    }

    @Override
    public boolean isJavaExtern() {
        return this.proxy.isJavaExtern();
    }

    @Override
    public boolean isJavaNoCode() {
        return this.proxy.isJavaNoCode();
    }

    @Override
    public boolean isJavaStatic() {
        return this.proxy.isJavaStatic();
    }

    @Override
    public boolean isNoCode() {
        return this.proxy.isNoCode();
    }

    /** Only classes and interfaces are sealed. */
    @Override
    public boolean isJavaNonSealed() {
        return false;
    }

    /**
     * Returns false whatever the element holds, as isJavaNonSealed does.
     */
    @Override
    public boolean isJavaSealed() {
        return false;
    }

    /**
     * Returns an empty list, never null, so callers can iterate it without a check; it cannot be
     * added to.
     */
    @Override
    public List<String> getJavaPermits() {
        return Collections.emptyList();
    }

    /**
     * Names the facade class and the wrapped element, for logs.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " [" + getElement() + "]";
    }
}
