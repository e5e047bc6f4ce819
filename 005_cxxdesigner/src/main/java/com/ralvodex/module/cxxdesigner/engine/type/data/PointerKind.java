package com.ralvodex.module.cxxdesigner.engine.type.data;

/**
 * A C++ indirection: none, pointer (*) or reference (&amp;); every name is also a {@link CLIPointerKind}.
 */
public enum PointerKind {
    NONE, PTR, REF
}
