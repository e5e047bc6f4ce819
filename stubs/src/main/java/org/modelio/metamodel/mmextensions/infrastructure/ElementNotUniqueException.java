// Stand-in for the host's exception for a look-up that finds several elements where one is expected.
// Unchecked, like ExtensionNotFoundException.
package org.modelio.metamodel.mmextensions.infrastructure;

public class ElementNotUniqueException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public ElementNotUniqueException(String message) {
        super(message);
    }
}
