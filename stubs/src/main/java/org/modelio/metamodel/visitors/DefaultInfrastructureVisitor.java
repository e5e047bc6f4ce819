// Stand-in for the host's default infrastructure visitor class: each visit goes on to the parent metaclass's.
package org.modelio.metamodel.visitors;

public class DefaultInfrastructureVisitor implements IDefaultInfrastructureVisitor {
}
