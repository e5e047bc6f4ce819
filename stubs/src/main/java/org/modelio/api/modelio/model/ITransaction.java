// Stand-in for the host's model transaction: changes are undone by rollback, or by close without commit.
package org.modelio.api.modelio.model;

public interface ITransaction extends AutoCloseable {
    void commit();

    void rollBack();

    default void rollback() {
        rollBack();
    }

    @Override
    void close();
}
