// Stand-in for the maker's matrix library: what a matrix query gives, the rows (or columns) in order.
package com.garvato.modelio.api.modelio.matrix.model;

public interface IQueryResult {
    Iterable<Object> getContent();
}
