// Stand-in for the host metamodel (metaclass DynamicPropertyDefinition): a property computed by a resolver.
package org.modelio.metamodel.uml.infrastructure.properties;

public interface DynamicPropertyDefinition extends PropertyDefinition {
}
