// Stand-in for the host metamodel's aggregation kinds of an association end.
package org.modelio.metamodel.uml.statik;

public enum AggregationKind {
    KINDISASSOCIATION, KINDISAGGREGATION, KINDISCOMPOSITION
}
