// Stand-in for the host's ArchiMate metamodel (metaclass StrategyFolder).
package org.modelio.archimate.metamodel.core.structure.folder;

import org.modelio.archimate.metamodel.core.structure.Folder;

public interface StrategyFolder extends Folder {
}
