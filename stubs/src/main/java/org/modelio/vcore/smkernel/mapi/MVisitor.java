// Stand-in for the host's visitor root: what MObject.accept takes.
package org.modelio.vcore.smkernel.mapi;

public interface MVisitor {
}
