package com.ralvodex.module.cxxdesigner.pattern.wrapper;

/**
 * What a wrapper does with the parents of the wrapped class: the class has none (NoInheritance); their
 * operations are left out (Ignore); they are wrapped in the one wrapper (Flat); each parent gets its own
 * wrapper, that the wrapper specializes (Tree).
 */
public enum WrapperInheritanceMode {
    NoInheritance, Ignore, Flat, Tree
}
