// Stand-in for the Modeler module's proxy over an Operation stereotyped 'create' (host maker's module, outside this project).
package org.modelio.module.modelermodule.api.default_.standard.operation;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

public class Create {
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        public static void init(IModelingSession session) {
            STEREOTYPE_ELT = session.findElementById(Stereotype.class, "00000000-0000-0000-0003-000000000005");
        }
    }
}
