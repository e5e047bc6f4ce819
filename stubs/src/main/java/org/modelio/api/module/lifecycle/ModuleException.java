// Stand-in for the host's module life cycle failure.
package org.modelio.api.module.lifecycle;

public class ModuleException extends Exception {
    private static final long serialVersionUID = 1L;

    public ModuleException(String message) {
        super(message);
    }

    public ModuleException(String message, Throwable cause) {
        super(message, cause);
    }
}
