// Stand-in for the maker's round-trip annotation library: the one annotation that code generated in
// round-trip mode carries, @objid ("<uuid of the model element>"). 009_javaarchitect's build also
// compiles it (for Java 8) into its res/bin/javadesigner-3.0.0.jar and javadesigner-2.2.0.jar, the
// class path of the generated sources.
package com.garvato.modelio.javadesigner.annotations;

public @interface objid {
    String value();
}
