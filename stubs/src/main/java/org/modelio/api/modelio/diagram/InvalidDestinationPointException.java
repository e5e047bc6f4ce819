// Stand-in for the host's diagram error when a link path is refused.
package org.modelio.api.modelio.diagram;

public class InvalidDestinationPointException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidDestinationPointException(String message) {
        super(message);
    }
}
