// Stand-in for the host's default ArchiMate visitor class: every visit goes on to the parent metaclass's
// visit (IDefaultArchimateVisitor), so a subclass overrides only the metaclasses it handles.
package org.modelio.archimate.metamodel.visitors;

public class DefaultArchimateVisitor implements IDefaultArchimateVisitor {
}
