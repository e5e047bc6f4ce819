// Stand-in for the host's failure of a model transaction (a commit refused).
package org.modelio.vcore.session.api.transactions;

public class TransactionException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    public TransactionException(String message) {
        super(message);
    }

    public TransactionException(String message, Throwable cause) {
        super(message, cause);
    }
}
