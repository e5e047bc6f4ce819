// Stand-in for the host metamodel (metaclass AbstractProject): a project.
package org.modelio.metamodel.uml.infrastructure;

public interface AbstractProject extends ModelElement {
}
