// Stand-in for the host's exception thrown when a read-only model element is modified.
package org.modelio.vcore.smkernel;

import org.modelio.vcore.smkernel.mapi.MObject;

public class AccessDeniedException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    private final transient MObject related;

    public AccessDeniedException(MObject related, String message) {
        super(message);
        this.related = related;
    }

    public MObject getRelated() {
        return this.related;
    }
}
