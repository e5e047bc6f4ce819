/*
 * Greys out diagram elements that a GDPR diagram does not expect. decorate reads the element and
 * its diagram, then passes each stereotype on the diagram by name to isInDiagram; the first
 * stereotype that accepts the element returns at once and leaves its properties untouched. When
 * none accepts it, including on a diagram with no stereotypes, the element is switched to
 * structured mode with fill mode 0 and grey text and lines. isInDiagram filters only elements
 * whose metaclass originates from the Archimate metamodel, mapping each of three diagram
 * stereotype names to a fixed set of accepted types that all include notes, documents and
 * dependencies.
 */
package com.ralvodex.module.privacizmodel.handlers.diagrams;

import org.modelio.api.modelio.diagram.IDGDynamicDecorator;
import org.modelio.archimate.metamodel.core.generic.composite.Location;
import org.modelio.archimate.metamodel.layers.application.structure.active.ApplicationComponent;
import org.modelio.archimate.metamodel.layers.business.behavior.BusinessProcess;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessActor;
import org.modelio.archimate.metamodel.layers.business.structure.active.BusinessCollaboration;
import org.modelio.archimate.metamodel.layers.business.structure.passive.BusinessObject;
import org.modelio.archimate.metamodel.layers.business.structure.passive.Contract;
import org.modelio.archimate.metamodel.layers.motivation.Assessment;
import org.modelio.archimate.metamodel.layers.motivation.Principle;
import org.modelio.archimate.metamodel.layers.motivation.Requirement;
import org.modelio.archimate.metamodel.layers.technology.structure.active.Device;
import org.modelio.archimate.metamodel.layers.technology.structure.passive.Artifact;
import org.modelio.archimate.metamodel.relationships.dependency.Access;
import org.modelio.archimate.metamodel.relationships.dependency.Serving;
import org.modelio.archimate.metamodel.relationships.dynamic.Flow;
import org.modelio.archimate.metamodel.relationships.other.Association;
import org.modelio.archimate.metamodel.relationships.structural.Aggregation;
import org.modelio.archimate.metamodel.relationships.structural.Assignment;
import org.modelio.archimate.metamodel.relationships.structural.Composition;
import org.modelio.archimate.metamodel.relationships.structural.Realization;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Document;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MClass;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Diagram relative dynamic decorator for diagram elements
 */
final class GDPRDynamicDecorator implements IDGDynamicDecorator {
    

    @Override
    public void decorate(org.modelio.api.modelio.diagram.IDGDynamicDecorator.IOverwrittenProperties properties) {
        
        MObject relatedElement = properties.getElement();
        // A null element is left undecorated.
        if (relatedElement != null) {
            AbstractDiagram diagram = properties.getDiagram();

            for (Stereotype stereotype : diagram.getExtension()) {
                // An IllegalArgumentException raised while checking one stereotype only skips that
                // stereotype, and the loop continues with the next.
                try {
                    if (this.isInDiagram(relatedElement, stereotype.getName())) {
                        // One accepting stereotype is enough: on a diagram carrying
                        // GDPRRiskDiagram plus any other stereotype name, every element is
                        // accepted, since an unknown name takes the default branch and returns
                        // true.
                        return;
                    }
                } catch (IllegalArgumentException e) {
                    // skip this stereotype
                }
            }

            // element not expected in this diagram: greyed out
            properties.setProperty("REPMODE", "STRUCTURED");
            properties.setFillMode(0);
            // Colors are given as R,G,B strings; 192 on each channel is a light grey, used for
            // both text and lines.
            properties.setTextColor("192,192,192");
            properties.setLineColor("192,192,192");
        }

    }

    /**
     * Returns whether element fits a diagram carrying the stereotype named diagramType; only the
     * three GDPR names restrict anything. diagramType must not be null, because a switch on a null
     * String throws NullPointerException.
     */
    public boolean isInDiagram(MObject element, String diagramType) {
        MClass mClass = element.getMClass();
        // only Archimate elements are filtered by diagram type
        if (mClass.getOrigin().getName().equals("Archimate")) {
            // Names are matched exactly and case-sensitively, so a differently spelled stereotype
            // falls to default and accepts every element.
            switch (diagramType) {
                case "GDPRFunctionalDiagram" :
                    return isInGDPRFunctionalDiagram(element);
                case "GDPRTechnicalDiagram" :
                    return isInGDPRTechnicalDiagram(element);
                case "GDPRRiskDiagram" :
                    return isInGDPRRiskDiagram(element);
                default :
                    return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Only the risk set accepts Assessment, Principle and Requirement, and it is the only set that
     * rejects Aggregation and BusinessObject; for example, a Device is greyed here but accepted in
     * the technical diagram.
     */
    private boolean isInGDPRRiskDiagram(MObject element) {
        return isCommonElement(element) || 
                element instanceof Access || 
                element instanceof Assessment || 
                element instanceof Assignment ||
                element instanceof Association ||        
                element instanceof BusinessCollaboration ||          
                element instanceof BusinessProcess ||               
                element instanceof Flow ||                        
                element instanceof Principle ||                     
                element instanceof Realization ||    
                element instanceof Requirement       
                ;
    }

    /**
     * Only the technical set accepts ApplicationComponent, Artifact, Contract and Device, and it
     * rejects BusinessActor, Serving and Composition.
     */
    private boolean isInGDPRTechnicalDiagram(MObject element) {
        return isCommonElement(element) || 
                element instanceof Access || 
                element instanceof Aggregation || 
                element instanceof ApplicationComponent || 
                element instanceof Artifact ||                    
                element instanceof Assignment ||            
                element instanceof Association ||            
                element instanceof BusinessCollaboration ||         
                element instanceof BusinessObject ||               
                element instanceof BusinessProcess ||              
                element instanceof Contract ||                    
                element instanceof Device ||                      
                element instanceof Flow ||                        
                element instanceof Location ||                   
                element instanceof Realization                  
				;
    }

    /**
     * Only the functional set accepts BusinessActor, Composition and Serving; Access, Assignment,
     * Association, BusinessCollaboration, BusinessProcess and Flow are accepted by all three sets.
     */
    private boolean isInGDPRFunctionalDiagram(MObject element) {
        return isCommonElement(element) ||
                element instanceof Access || 
                element instanceof Aggregation || 
                element instanceof Assignment ||                  
                element instanceof Association ||               
                element instanceof BusinessActor ||               
                element instanceof BusinessCollaboration ||         
                element instanceof BusinessObject ||               
                element instanceof BusinessProcess ||               
                element instanceof Composition ||                
                element instanceof Flow ||                         
                element instanceof Location ||                      
                element instanceof Serving ;                     
    }

    /**
     * Notes, documents and dependencies are included in each of the three GDPR sets, so they are
     * never greyed by the type check of any GDPR diagram.
     */
    private boolean isCommonElement(MObject element) {
        return element instanceof Note || 
                element instanceof Document || 
                element instanceof Dependency
                ;
    }

}
