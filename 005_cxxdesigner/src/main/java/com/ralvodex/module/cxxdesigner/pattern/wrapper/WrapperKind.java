package com.ralvodex.module.cxxdesigner.pattern.wrapper;

/**
 * The kinds of wrapper: a delegate holds the wrapped object given to it; a proxy makes the wrapped
 * object itself (at once, or on first use when lazy).
 */
public enum WrapperKind {
    Delegate, Proxy
}
