package com.ralvodex.module.cxxdesigner.engine.type.data;

/**
 * A C++/CLI indirection: none, pointer (*), reference (&amp;), handle (^).
 */
public enum CLIPointerKind {
    NONE, PTR, REF, CLIPTR
}
