package com.ralvodex.module.cxxdesigner.api;

/**
 * Module CxxDesigner property types.
 */
public interface CxxDesignerProperties {

    /**
     * Path to the body of a Class.
     * <p>
     * String property local to this module. Values are relative paths. Object is typically a CxxClass. no operations available.
     */
    String CXX_BODY_FILEPATH = "Cxx.Body.Filepath";

    /**
     * Path to the header of a Class.
     * <p>
     * String property local to this module. Values are relative paths. Object is typically a CxxClass. no operations available.
     */
    String CXX_HEADER_FILEPATH = "Cxx.Header.Filepath";

    /**
     * The CxxLastGenerated property type.
     */
    String CXXLASTGENERATED = "Cxx.LastGenerated";
}
