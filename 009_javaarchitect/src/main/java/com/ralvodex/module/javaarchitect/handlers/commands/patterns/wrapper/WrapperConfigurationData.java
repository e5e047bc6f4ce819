package com.ralvodex.module.javaarchitect.handlers.commands.patterns.wrapper;

/**
 * What the wrapper pattern panel edits: the kind of wrapper, whether the wrapped element is
 * loaded lazily, and how inherited operations are wrapped.
 */
public class WrapperConfigurationData {
    /** A delegate forwards to its wrapped element; a proxy also stands for it. */
    public enum WrapperKind {
        Delegate, Proxy
    }

    /** Inherited operations: not wrapped, wrapped in the wrapper itself, or in a wrapper hierarchy. */
    public enum WrapperInheritanceMode {
        Ignore, Flat, Tree
    }

    private WrapperKind kind = WrapperKind.Delegate;

    private boolean lazyLoading;

    private WrapperInheritanceMode inheritanceMode;

    public WrapperConfigurationData(WrapperInheritanceMode inheritanceMode) {
        this.inheritanceMode = inheritanceMode;
        this.lazyLoading = true;
    }

    public WrapperKind getKind() {
        return this.kind;
    }

    public void setKind(WrapperKind kind) {
        this.kind = kind;
    }

    public boolean isLazyLoading() {
        return this.lazyLoading;
    }

    public void setLazyLoading(boolean lazyLoading) {
        this.lazyLoading = lazyLoading;
    }

    public WrapperInheritanceMode getInheritanceMode() {
        return this.inheritanceMode;
    }

    public void setInheritanceMode(WrapperInheritanceMode inheritanceMode) {
        this.inheritanceMode = inheritanceMode;
    }
}
