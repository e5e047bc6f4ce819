// Stand-in for the host metamodel (metaclass ExternProcessor): the processor of extern elements.
package org.modelio.metamodel.uml.infrastructure;

public interface ExternProcessor extends ModelElement {
}
