// Stand-in for the host's analyst metamodel (metaclass Test), owned by a TestContainer.
package org.modelio.metamodel.analyst;

public interface Test extends AnalystElement {
    TestContainer getOwnerContainer();

    void setOwnerContainer(TestContainer value);
}
