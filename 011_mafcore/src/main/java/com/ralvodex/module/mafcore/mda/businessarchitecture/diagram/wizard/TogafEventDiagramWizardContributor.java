/*
 * Adds a wizard entry that creates a MAFCore TogafEventDiagram. accept decides which selected
 * elements may own the diagram, and getCreatedElementType tells the wizard which stereotyped
 * StaticDiagram it produces. actionPerformed does all its work in one modeling transaction: it
 * builds the styled diagram, names and describes it, draws a TogafProcess owner into it, opens the
 * editor and commits. If any step throws, nothing is committed and the method returns null.
 */
package com.ralvodex.module.mafcore.mda.businessarchitecture.diagram.wizard;

import com.ralvodex.module.mafcore.impl.MAFCoreModule;
import com.ralvodex.module.mafcore.mda.businessarchitecture.model.TogafEventDiagram;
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

public class TogafEventDiagramWizardContributor extends TogafDiagramWizardContributor
{
    public TogafEventDiagramWizardContributor ()
    {
    }

    @Override
    public boolean accept (MObject ielement)
    {
        // The cast assumes every candidate is a ModelElement; any other MObject throws
        // ClassCastException here.
        ModelElement element = (ModelElement) ielement;
        
        // An owner is rejected only when it carries neither MAFCore stereotype,
        // BusinessArchitecture nor TogafProcess.
        if (!element.isStereotyped("MAFCore", "BusinessArchitecture" ) 
        		&& !element.isStereotyped("MAFCore", "TogafProcess" )
        		)
        {
            return false;
        }
        return true;
    }

    @Override
    public AbstractDiagram actionPerformed (ModelElement diagramOwner, String diagramName, String diagramDescription)
    {
        // The session and services come from the MAFCoreModule singleton rather than from
        // getModule().
        IModelingSession session = MAFCoreModule.getInstance().getModuleContext().getModelingSession();
        IDiagramService diagramService = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService(); 
        // The diagram creation in a transaction
        try (ITransaction transaction = session.createTransaction(""))
        {
            // getStyle() is the style name inherited from TogafDiagramWizardContributor; the
            // handle is applied when the diagram is built.
            IStyleHandle style = diagramService.getStyle(this.getStyle());

            // Create a TogafEventDiagram with the contributor's style
            TogafEventDiagram proxy = new TogafEventDiagram(diagramOwner, style);
            // Set name and description note
            proxy.getElement().setName(diagramName);
            // The description is stored in the note named "description" of the ModelerModule
            // module, not in a MAFCore note.
            proxy.getElement().putNoteContent("ModelerModule","description", diagramDescription);
            
            // Only a TogafProcess owner is drawn into the diagram; a BusinessArchitecture owner
            // gets an empty one.
            if (diagramOwner.isStereotyped("MAFCore", "TogafProcess" ))
            {
                try (IDiagramHandle representation = MAFCoreModule.getInstance().getModuleContext().getModelioServices().getDiagramService().getDiagramHandle (proxy.getElement()))
            	{
                	// Show the owner in the diagram
                    representation.unmask(diagramOwner, 0, 0);
                    // save writes the unmasked owner into the diagram, placed at (0, 0), before
                    // the handle is released.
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
            // After any exception, try-with-resources closes the transaction without a commit, and
            // the method falls through to return null.
            e1.printStackTrace();
        }

        return null;
    }

    public ElementDescriptor getCreatedElementType ()
    {
        IModuleContext moduleContext = this.getModule().getModuleContext();
        MMetamodel metamodel = moduleContext.getModelioServices().getMetamodelService().getMetamodel();
        MClass mClass = metamodel.getMClass ( StaticDiagram.class );
        
		IMetamodelExtensions extensions = moduleContext.getModelingSession().getMetamodelExtensions();
		// The stereotype is looked up as one defined by MAFCore for StaticDiagram; if the loaded
		// profile lacks it, the result is null.
		Stereotype stereotype = extensions.getStereotype ( "MAFCore", "TogafEventDiagram", mClass );
        
		// A null result gives the wizard no element type for this contributor.
		return (stereotype != null) ? new ElementDescriptor (mClass, stereotype) : null;
    }

}
