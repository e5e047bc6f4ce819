// Stand-in for the host's exception for a stereotype, tag type or note type that no module defines.
// Unchecked, since the proxies call addStereotype without catching it.
package org.modelio.metamodel.mmextensions.infrastructure;

public class ExtensionNotFoundException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ExtensionNotFoundException(String message) {
        super(message);
    }
}
