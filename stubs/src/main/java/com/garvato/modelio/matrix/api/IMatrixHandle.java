// Stand-in for the maker's open matrix: its lines, each with the element it shows (getElement()).
package com.garvato.modelio.matrix.api;

public interface IMatrixHandle {
    Iterable<?> getLines();

    void close();
}
