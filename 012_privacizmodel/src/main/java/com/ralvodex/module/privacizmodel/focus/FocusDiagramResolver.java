/*
 * Finds, for the selected model elements, the concepts beneath them that carry a given stereotype,
 * and the focus view already linked to each of those concepts. getFocusDiagrams sends every
 * selected element to one reused ImplVisitor, which walks down through projects, models and
 * folders and collects the matching concepts. Each collected concept then goes to getFocusDiagram,
 * which looks for a dependency carrying the focus-diagram dependency stereotype that leads to a
 * view. The result maps every collected concept to that view, or to null when it has none.
 */
package com.ralvodex.module.privacizmodel.focus;

import com.ralvodex.module.privacizmodel.api.focus.infrastructure.dependency.FocusDiagramDependency;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.structure.ArchimateProject;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.visitors.DefaultArchimateVisitor;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class resolves the Focus Diagram related to a given Element
 */
public class FocusDiagramResolver {

    /**
     * Get the Focus Diagram related to a given Concept.
     *
     * @param conceptToStudy
     *            the given concept.
     * @return the focus diagram if one exists, null otherwise.
     */
    public static ArchimateView getFocusDiagram(Concept conceptToStudy) {
        // Scans the dependencies from getImpactedDependency in list order. The first one that
        // carries the focus-diagram dependency stereotype and whose impacted end is an
        // ArchimateView wins, and any later matches are ignored.
        for (Dependency dependency : conceptToStudy.getImpactedDependency()) {
            if (dependency.isStereotyped(FocusDiagramDependency.MdaTypes.STEREOTYPE_ELT)
                    && dependency.getImpacted() instanceof ArchimateView) {
                return (ArchimateView) dependency.getImpacted();
            }
        }
        // Reached when the concept has no dependencies or none of them matches; getFocusDiagrams
        // stores this null as the concept's map value.
        return null;
    }

    /**
     * Get the focus diagrams and their associated concepts linked to a given Element.
     *
     * @param selectedElements
     *            the given elements.
     *
     * @param stereotype
     *            the stereotype to look for.
     *
     * @return the map with the focus diagrams and their associated concepts.
     */
    public static Map<Concept, ArchimateView> getFocusDiagrams(List<MObject> selectedElements, Stereotype stereotype) {
        // Keyed by concept, so when two selected elements lead to the same concept, the second put
        // replaces the entry with the same lookup result and each concept appears once. Being a
        // HashMap, its iteration order is unspecified.
        Map<Concept, ArchimateView> focusDiagrams = new HashMap<>();
        // One visitor serves all selected elements, because getConcepts gives it a fresh list on
        // every call.
        ImplVisitor visitor = new ImplVisitor(stereotype);
        for (MObject elt : selectedElements) {
            for (Concept conceptToStudy : visitor.getConcepts(elt)) {
                focusDiagrams.put(conceptToStudy, getFocusDiagram(conceptToStudy));
            }
        }
        return focusDiagrams;
    }

    /**
     * Gathers the stereotyped concepts reachable from the element it is sent to. Its concepts list
     * must be set, as getConcepts does, before any visit reaches visitConcept, which adds to it.
     */
    private static class ImplVisitor extends DefaultArchimateVisitor {

        private List<Concept> concepts;

        private Stereotype stereotype;

        public ImplVisitor(Stereotype stereotype) {
            this.stereotype = stereotype;
        }

        @Override
        public Object visitArchimateProject(ArchimateProject aProject) {
            for (Model model : aProject.getModel()) {
                model.accept(this);
            }

            return super.visitArchimateProject(aProject);
        }

        @Override
        public Object visitModel(Model aModel) {
            for (Folder folder : aModel.getFolder()) {
                folder.accept(this);
            }

            return super.visitModel(aModel);
        }

        @Override
        public Object visitFolder(Folder aFolder) {
            for (Concept concept : aFolder.getContent()) {
                concept.accept(this);
            }
            // A folder's own contents are visited before its subfolders, so its concepts come
            // before those of nested folders in the list.
            for (Folder subFolder : aFolder.getFolder()) {
                subFolder.accept(this);
            }

            return super.visitFolder(aFolder);
        }

        @Override
        public Object visitConcept(Concept aConcept) {
            // Only concepts carrying the stereotype given to the constructor are kept.
            if (aConcept.isStereotyped(stereotype)) {
                concepts.add(aConcept);
            }

            return super.visitConcept(aConcept);
        }

        private List<Concept> getConcepts(MObject elt) {
            // A new list on every call, so a list handed back for an earlier element is not
            // changed when the next element is visited.
            this.concepts = new ArrayList<>();
            elt.accept(this);
            return concepts;
        }

    }

}
