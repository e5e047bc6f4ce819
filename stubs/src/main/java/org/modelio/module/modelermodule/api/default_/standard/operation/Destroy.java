// Stand-in for the Modeler module's proxy over an Operation stereotyped 'destroy' (host maker's module, outside this project).
package org.modelio.module.modelermodule.api.default_.standard.operation;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

public class Destroy {
    public static final class MdaTypes {
        public static Stereotype STEREOTYPE_ELT;

        public static void init(IModelingSession session) {
            STEREOTYPE_ELT = session.findElementById(Stereotype.class, "00000000-0000-0000-0003-000000000006");
        }
    }
}
