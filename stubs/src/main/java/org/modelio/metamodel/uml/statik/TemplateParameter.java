// Stand-in for the host metamodel (metaclass TemplateParameter): a template parameter, usable as a type.
package org.modelio.metamodel.uml.statik;

public interface TemplateParameter extends GeneralClass {
}
