// Stand-in for the host's diagram error when a link path is refused.
package org.modelio.api.modelio.diagram;

public class InvalidPointsPathException extends Exception {
    private static final long serialVersionUID = 1L;

    public InvalidPointsPathException(String message) {
        super(message);
    }
}
