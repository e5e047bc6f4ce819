package com.ralvodex.module.javaarchitect.editor;

import java.nio.charset.Charset;

/**
 * What the editor manager reads from the module parameters.
 */
public interface IEditorConfig {
    /**
     * The encoding of the generated files.
     */
    Charset getCharset();
}
