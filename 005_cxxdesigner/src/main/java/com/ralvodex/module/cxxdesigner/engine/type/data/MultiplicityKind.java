package com.ralvodex.module.cxxdesigner.engine.type.data;

/**
 * Multiplicities as type guessing rules tell them apart: 0..1, 1, 0..*, 1..*, and a finite bound above 1.
 */
public enum MultiplicityKind {
    OptionalSimple, MandatorySimple, OptionalMultiple, MandatoryMultiple, Finite
}
