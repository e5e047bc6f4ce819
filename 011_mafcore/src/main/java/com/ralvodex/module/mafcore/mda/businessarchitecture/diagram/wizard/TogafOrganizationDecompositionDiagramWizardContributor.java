/*
 * Adds a wizard entry that creates a MAFCore TogafOrganizationDecompositionDiagram. accept filters
 * the candidate owners, and getCreatedElementType gives the wizard the stereotyped StaticDiagram
 * it produces. actionPerformed runs inside a single transaction: it builds the diagram with the
 * contributor's style, sets its name and description note, and draws the owner when it is an
 * OrganizationParticipant. It then opens the editor and commits. Any exception is printed and
 * gives null.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.diagram.wizard;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.businessarchitecture.model.TogafOrganizationDecompositionDiagram;
import com.ralvodex.module.mafcore.mda.common.diagram.TogafDiagramWizardContributor;

import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IMetamodelExtensions;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.contributor.ElementDescriptor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.diagrams.StaticDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MMetamodel;
import org.modelio.vcore.smkernel.mapi.MObject;

public class TogafOrganizationDecompositionDiagramWizardContributor extends TogafDiagramWizardContributor
{
    public TogafOrganizationDecompositionDiagramWizardContributor ()
    {
    }

    @Override
    public boolean accept (MObject ielement)
    {
        // The cast assumes every candidate is a ModelElement; any other MObject throws
        // ClassCastException here.
        ModelElement element = (ModelElement) ielement;
        
        // Any one of three MAFCore stereotypes is enough: BusinessArchitecture, TogafActor or
        // TogafRole.
        if (element.isStereotyped("MAFCore", "BusinessArchitecture" ) 
        		|| element.isStereotyped("MAFCore", "TogafActor")
        		|| element.isStereotyped("MAFCore", "TogafRole"))
            return true;

        return false;
    }

    @Override
    public AbstractDiagram actionPerformed (ModelElement diagramOwner, String diagramName, String diagramDescription)
    {
        IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
        IDiagramService diagramService = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService(); 
        // The diagram creation in a transaction
        try (ITransaction transaction = session.createTransaction(""))
        {
            // getStyle() comes from TogafDiagramWizardContributor and is resolved to a style
            // handle by the diagram service.
            IStyleHandle style = diagramService.getStyle(this.getStyle());

            // Create a TogafOrganizationDecompositionDiagram with the contributor's style
            TogafOrganizationDecompositionDiagram proxy = new TogafOrganizationDecompositionDiagram(diagramOwner, style);
            // Set name and description note
            proxy.getElement().setName(diagramName);
            // The description goes into the "description" note of the ModelerModule module.
            proxy.getElement().putNoteContent("ModelerModule","description", diagramDescription);
            
            // Whether the owner is drawn depends on the OrganizationParticipant stereotype, not on
            // the three stereotypes accept checks. An owner that fails this test gets an empty
            // diagram.
            if (diagramOwner.isStereotyped("MAFCore", "OrganizationParticipant" ))
            {
                // The handle is opened on the new diagram element and released by
                // try-with-resources.
                try (IDiagramHandle representation = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService().getDiagramHandle (proxy.getElement()))
            	{
                	// Show the owner in the diagram
                    representation.unmask(diagramOwner, 0, 0);
                    // save writes the owner's graphic, placed at (0, 0), into the diagram before
                    // the handle closes.
                    representation.save(); 
                    representation.close();
            	}
            }
            
            // Open the diagram
            MAFCoreModule.getInstance().getModuleContext().getModelioServices().getEditionService().openEditor(proxy.getElement());

            // Commit the transaction
            transaction.commit();

            // The element is returned only after commit has succeeded.
            return proxy.getElement();

        }
        catch (Exception e1)
        {
            // On failure, try-with-resources closes the transaction without a commit, and the
            // method falls through to return null.
            e1.printStackTrace();
        }

        return null;
    }

    public ElementDescriptor getCreatedElementType ()
    {
        IModuleContext moduleContext = this.getModule().getModuleContext();
        MMetamodel metamodel = moduleContext.getModelioServices().getMetamodelService().getMetamodel();
        // The created element is always a StaticDiagram; the stereotype narrows it to this kind.
        MClass mClass = metamodel.getMClass ( StaticDiagram.class );
        
		IMetamodelExtensions extensions = moduleContext.getModelingSession().getMetamodelExtensions();
		// The stereotype is looked up by MAFCore name for StaticDiagram; the result is null when
		// the profile does not define it.
		Stereotype stereotype = extensions.getStereotype ( "MAFCore", "TogafOrganizationDecompositionDiagram", mClass );
        
		// When the result is null, no descriptor is offered.
		return (stereotype != null) ? new ElementDescriptor (mClass, stereotype) : null;
    }

}
