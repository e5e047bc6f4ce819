/*
 * Adapts a UML Interface to TypeFacade by forwarding every query, the sealing ones included, to a
 * JavaInterface proxy built once in the constructor. Unlike the data type, enumeration and record
 * facades, it takes its sealing answers from the model element.
 */
package com.ralvodex.module.javaarchitect.facades;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;

import java.util.Collections;
import java.util.List;

/**
 * The type facade of a JavaInterface.
 */
public class JavaInterfaceTypeFacade implements TypeFacade {
    private final JavaInterface proxy;

    /**
     * The proxy is made once and reused by every method, so the facade always reflects this one
     * element.
     */
    public JavaInterfaceTypeFacade(org.modelio.metamodel.uml.statik.Interface element) {
        this.proxy = JavaInterface.safeInstantiate(element);
    }

    @Override
    public org.modelio.metamodel.uml.statik.Interface getElement() {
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

    /**
     * Returns whatever list the proxy returns; nothing is copied or filtered here.
     */
    @Override
    public List<String> getJavaPermits() {
        return this.proxy.getJavaPermits();
    }

    /**
     * Names the facade class and the wrapped element, for logs.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " [" + getElement() + "]";
    }
}
