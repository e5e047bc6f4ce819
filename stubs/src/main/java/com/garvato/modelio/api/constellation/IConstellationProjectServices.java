// Stand-in for the maker's collaboration-server services of a shared project. The stand-in host's
// projects are local: no service of this type is registered.
package com.garvato.modelio.api.constellation;

import java.io.IOException;
import java.util.List;

public interface IConstellationProjectServices {
    /** The uuids of the workflow transitions that the logged user may walk. */
    List<String> getAllowedWorkflowTransitions() throws IOException;
}
