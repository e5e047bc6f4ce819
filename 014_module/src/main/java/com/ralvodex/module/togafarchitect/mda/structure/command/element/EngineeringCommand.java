/*
 * Creates a package holding a stereotyped static diagram under the first selected element and
 * opens the diagram in an editor, all inside one transaction, then navigates to the diagram after
 * the commit. Any failure is logged.
 */
package com.ralvodex.module.togafarchitect.mda.structure.command.element;

import java.util.List;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Creates a "Software Engineering" package holding a static diagram
 */
public class EngineeringCommand extends DefaultModuleCommandHandler {

    public void actionPerformed(List<MObject> selectedElements, IModule module) {
        IModuleContext moduleContext = module.getModuleContext();
        IModelingSession session = moduleContext.getModelingSession();
        IUmlModel model = session.getModel();

        try (ITransaction transaction = session.createTransaction("Create Engineering")) {
            org.modelio.metamodel.uml.statik.Package n_package = model.createPackage();

            // The diagram is created with the new package as its owner and with the TogafArchitect
            // class stereotype looked up for the StaticDiagram metaclass.
            org.modelio.metamodel.diagrams.StaticDiagram diagram = model.createStaticDiagram("software engineering diagram", n_package,
                    session.getMetamodelExtensions().getStereotype("TogafArchitect", "class",
                            moduleContext.getModelioServices().getMetamodelService().getMetamodel().getMClass(StaticDiagram.class)));

            // No accept override restricts the selection, so an empty selection or a first element
            // that is not a ModelTree throws here and is logged by the catch.
            n_package.setOwner((ModelTree) selectedElements.get(0));
            // The name is a fixed English string, not a localized message.
            session.getModel().getDefaultNameService().setDefaultName(n_package, "Software Engineering");

            moduleContext.getModelioServices().getEditionService().openEditor(diagram);
            transaction.commit();

            moduleContext.getModelioServices().getNavigationService().fireNavigate(diagram);
        } catch (Exception exc) {
            moduleContext.getLogService().error(exc);
        }
    }

}
