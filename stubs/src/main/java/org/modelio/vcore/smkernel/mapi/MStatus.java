// Stand-in for the host's access status of a model element (read-only, locked by a CMS...).
package org.modelio.vcore.smkernel.mapi;

public interface MStatus {
    boolean isModifiable();

    /** True for an element of a deployed model component (the stand-in has none). */
    default boolean isRamc() {
        return false;
    }

    /** True when the user may write the element. */
    default boolean isUserWrite() {
        return isModifiable();
    }

    /** True for an element under a CMS (the stand-in's projects are local). */
    default boolean isCmsManaged() {
        return false;
    }

    /** True for an element that a CMS holds read-only (the stand-in's projects are local). */
    default boolean isCmsReadOnly() {
        return false;
    }
}
