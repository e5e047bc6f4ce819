/*
 * Adapts a UML Class to TypeFacade by building a JavaClass proxy once in the constructor and
 * forwarding every query to it. This includes the sealed, non-sealed and permits queries, which
 * the data type, enumeration and record facades answer with fixed values.
 */
package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;

import java.util.Collections;
import java.util.List;

/**
 * The type facade of a JavaClass.
 */
public class JavaClassTypeFacade implements TypeFacade {
    private final JavaClass proxy;

    /**
     * The proxy is made here and never replaced, so every later call depends on what
     * safeInstantiate returned for this element.
     */
    public JavaClassTypeFacade(org.modelio.metamodel.uml.statik.Class element) {
        this.proxy = JavaClass.safeInstantiate(element);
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

    @Override
    public boolean isJavaNonSealed() {
        return this.proxy.isJavaNonSealed();
    }

    @Override
    public boolean isJavaSealed() {
        return this.proxy.isJavaSealed();
    }

    @Override
    public List<String> getJavaPermits() {
        return this.proxy.getJavaPermits();
    }

    /**
     * Names the facade class and the wrapped element, for logs and debugging.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " [" + getElement() + "]";
    }
}
