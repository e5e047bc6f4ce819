package com.ralvodex.module.privacizmodel.focus;

import com.ralvodex.module.privacizmodel.api.focus.infrastructure.dependency.FocusDiagramDependency;
import com.ralvodex.module.privacizmodel.i18n.Messages;
import com.ralvodex.module.privacizmodel.impl.PrivacizModelModule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.style.IStyleHandle;
import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.IModule;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.archimate.metamodel.core.ArchimateView;
import org.modelio.archimate.metamodel.core.Concept;
import org.modelio.archimate.metamodel.core.Element;
import org.modelio.archimate.metamodel.core.Relationship;
import org.modelio.archimate.metamodel.core.structure.ArchimateProject;
import org.modelio.archimate.metamodel.core.structure.Folder;
import org.modelio.archimate.metamodel.core.structure.Model;
import org.modelio.archimate.metamodel.core.structure.ViewPoint;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Stereotype;

/**
 * The generic behavior to create a focus diagram for a {@link Concept ArchiMate object}.
 *
 */
public abstract class AbstractFocusDiagramCreator {

    /**
     * The vertical spacing between link ends on the core concept.
     */
    private static final int DESTINATION_LINK_Y_OFFSET = 12;
    /**
     * Defaults restored by reset before each layout; only conceptHeight and conceptY are changed
     * afterwards.
     */
    private static final int INITIAL_CONCEPT_HEIGHT = 70;
    private static final int INITIAL_CONCEPT_WIDTH = 200;
    private static final int INITIAL_CONCEPT_X = 420; // The treated object is
                                                        // between the left and right boxes
    private static final int INITIAL_CONCEPT_Y = 0;

    /**
     * The number of related left elements after which the height of the core concept is increased.
     */
    private static final int NB_LINK_BEFORE_BOX_INCREASE = 4;

    /**
     * The coefficient of core concept height increase when {@value #NB_LINK_BEFORE_BOX_INCREASE} is exceeded.
     */
    private static final int SIZE_BOXE_INCREMENT_Y = 5;
    /**
     * The vertical spacing between link ends on the right side of the core concept.
     */
    private static final int SOURCE_LINK_Y_OFFSET = 8;

    /**
     * The vertical padding between boxes.
     */
    private static final int SPACE_BETWEEN_BOXES = 60;
    // non-static base size of the object taking into account the number of {@link Relationship
    // links} pointing to it. The increase only occurs when more than n relations are pointing to it.
    private int conceptHeight = INITIAL_CONCEPT_HEIGHT;
    private int conceptWidth = INITIAL_CONCEPT_WIDTH;

    private int conceptX = INITIAL_CONCEPT_X;

    private int conceptY = INITIAL_CONCEPT_Y;
    /**
     * X of the left and right related columns; label placement, isFromlement, isToElement and
     * unmaskLinks all compare against these values.
     */
    private static final int RELATED_LEFT_BOXES = 100;

    private static final int RELATED_RIGHT_BOXES = 900;
    private static final int SPACE_BETWEEN_LINK_ON_LINKS_ELT = 70;
    private static final int BOX_HEIGHT = 48;

    private static final int BENDPOINT_LENGHT = 100;
    /**
     * Resolved once when the class is initialised, so the module instance must already exist at
     * that point, and every creator shares this style.
     */
    private static final IStyleHandle diagramStyle = PrivacizModelModule.getInstance().getModuleContext()
            .getModelioServices()
            .getDiagramService().getStyle("Focus");

    /**
     * Creates a new focus diagram and display it on a new Editor. If the concept already have a focus diagram it will
     * open it.
     *
     * @param conceptToStudy
     *            The given object to display on the focus diagram
     * @param focusDiagram
     *            The focus diagram linked to the object to study if it exists
     * @param module
     *            The current module to create the new diagram
     * @param session
     *            The current session to create the new diagram
     */
    public void createFocusDiagram(Concept conceptToStudy, ArchimateView focusDiagram, IModule module,
            IModelingSession session) {
        IModuleContext moduleContext = module.getModuleContext();
        IModelioServices modelioServices = moduleContext.getModelioServices();
        // A new diagram is placed under the model's viewpoint and tied to the concept by a
        // dependency; an existing one is only renamed to the concept's current name.
        if (focusDiagram == null) {
            ViewPoint folder = this.getFocusDiagramViewPoint(this.getModel(conceptToStudy), session);
            focusDiagram = this.createFocusDiagram(session, module, folder, conceptToStudy.getName());
            this.linkConceptToFocusDiagram(conceptToStudy, focusDiagram, session, module);
        } else {
            this.setFocusDiagramName(focusDiagram, conceptToStudy.getName());
        }
        modelioServices.getEditionService().openEditor(focusDiagram);
        final Map<Concept, List<Relationship>> relationshipsFrom = getRelationshipFromElements(conceptToStudy);
        final Map<Concept, List<Relationship>> relationshipsTo = getRelationshipToElements(conceptToStudy);
        try (IDiagramHandle diagramHandler = modelioServices.getDiagramService()
                .getDiagramHandle(focusDiagram)) {
            diagramHandler.getDiagramNode().setStyle(diagramStyle);
            displayDiagram(conceptToStudy, relationshipsFrom, relationshipsTo, diagramHandler, module);
            diagramHandler.save();
        } catch (Exception e) {
            // Failures are logged and not rethrown, so the second pass and the navigation still
            // run on whatever was saved.
            moduleContext.getLogService()
                    .error(e);
        }

        // A second handle on the saved diagram, because the link and label passes below read back
        // the bounds the first pass gave to the boxes and the core concept.
        try (IDiagramHandle diagramHandler = modelioServices.getDiagramService()
                .getDiagramHandle(focusDiagram)) {

            for (IDiagramNode node : diagramHandler.getDiagramNode().getNodes()) {
                this.layoutLabels(conceptToStudy, node);
            }

            // Links are unmasked before their paths are set, because the display methods only
            // reach links already present through getDiagramGraphics.
            unmaskLinks(relationshipsFrom, diagramHandler, RELATED_LEFT_BOXES);
            displayRelationshipFromLinks(relationshipsFrom, diagramHandler);

            unmaskLinks(relationshipsTo, diagramHandler, RELATED_RIGHT_BOXES);
            displayRelationshipToLinks(relationshipsTo, diagramHandler);

            // A set is used because a link between two shown nodes appears both in one node's
            // from-links and in the other's to-links; this way each link is laid out once.
            Set<IDiagramLink> links = new HashSet<>();
            for (IDiagramNode node : diagramHandler.getDiagramNode().getNodes()) {
                for (IDiagramLink link : node.getFromLinks()) {
                    links.add(link);
                }
                for (IDiagramLink link : node.getToLinks()) {
                    links.add(link);
                }
            }

            for (IDiagramLink link : links) {
                this.layoutLabels(conceptToStudy, link);
            }
            diagramHandler.save();
        } catch (Exception e) {
            moduleContext.getLogService()
                    .error(e);
        }
        // Navigation runs even if either pass failed.
        modelioServices.getNavigationService()
                .fireNavigate(focusDiagram);
    }

    /**
     * Adds the specific stereotype of the focus diagram type.
     */
    protected abstract ArchimateView addFocusDiagramStereotype(ArchimateView focusDiagram, IModule module);

    /**
     * Sets the focus diagram name.
     * <p>
     * Usually the concept name.
     */
    protected abstract void setFocusDiagramName(ArchimateView focusDiagram, String name);

    /**
     * Reset the coordinates of core concept and mask all diagram nodes.
     *
     * @param diagramHandler
     *            The {@link IDiagramHandle handle} to edit the diagram.
     */
    protected void reset(IDiagramHandle diagramHandler) {
        this.conceptX = INITIAL_CONCEPT_X;
        this.conceptY = INITIAL_CONCEPT_Y;
        this.conceptHeight = INITIAL_CONCEPT_HEIGHT;
        this.conceptWidth = INITIAL_CONCEPT_WIDTH;

        for (IDiagramNode node : diagramHandler.getDiagramNode().getNodes()) {
            node.mask();
        }
    }

    /**
     * Adds boxes and links to the diagram context. It is called when we open the focus diagram.
     *
     * @param conceptToStudy
     *            The root element of the diagram
     * @param relationshipsFrom
     *            The elements on the left of the diagram.
     * @param relationshipsTo
     *            The element on the right of the diagram.
     * @param diagramHandler
     *            The {@link IDiagramHandle handle} to display links.
     * @param module
     *            The current module.
     */
    protected void displayDiagram(Concept conceptToStudy, final Map<Concept, List<Relationship>> relationshipsFrom,
            final Map<Concept, List<Relationship>> relationshipsTo, IDiagramHandle diagramHandler, IModule module) {

        // The layout fields are instance state and setCentralConceptYandHeight adds to
        // conceptHeight, so they are reset before every layout; otherwise a reused creator would
        // keep growing the box. Every node is masked first, so only the current relations are
        // visible once they are unmasked again.
        reset(diagramHandler);
        setCentralConceptYandHeight(relationshipsFrom, relationshipsTo, diagramHandler);
        displayCentralConcept(conceptToStudy, diagramHandler);
        unmaskBoxes(relationshipsFrom, RELATED_LEFT_BOXES, diagramHandler);
        unmaskBoxes(relationshipsTo, RELATED_RIGHT_BOXES, diagramHandler);
    }

    /**
     * Displays the link between the elements on the left side of the object.
     *
     * @param table
     *            The table containing the on left side elements and their links.
     * @param diagramHandler
     *            The diagram handler to unmask elements.
     */
    protected void displayRelationshipFromLinks(Map<Concept, List<Relationship>> table,
            IDiagramHandle diagramHandler) {
        // Link ends on the core concept's left edge are stacked 12 apart around its vertical
        // centre. The parity test uses the number of related concepts, not relationships. Odd
        // example, three concepts with one relationship each: the span is 36 - 12 = 24, so the
        // ends sit at centre - 12, centre and centre + 12. Even example, two concepts with one
        // relationship each: the span is 24 - 12 = 12, so the ends sit at centre - 6 and centre + 6.
        final int centralConceptVCenter = this.conceptY + this.conceptHeight / 2;
        int destionPointOffset = 0;

        // Center the link ends vertically on the core concept
        if (table.size() % 2 == 0) {
            for (Map.Entry<Concept, List<Relationship>> entry : table.entrySet()) {
                List<Relationship> value = entry.getValue();
                destionPointOffset += value.size() * DESTINATION_LINK_Y_OFFSET;
            }
            destionPointOffset -= DESTINATION_LINK_Y_OFFSET;
            destionPointOffset = centralConceptVCenter - (destionPointOffset) / 2;
        } else {
            for (Map.Entry<Concept, List<Relationship>> entry : table.entrySet()) {
                List<Relationship> value = entry.getValue();
                destionPointOffset += value.size() * DESTINATION_LINK_Y_OFFSET;
            }

            destionPointOffset -= DESTINATION_LINK_Y_OFFSET;
            destionPointOffset = centralConceptVCenter - (destionPointOffset) / 2;
        }
        for (Entry<Concept, List<Relationship>> entry : table.entrySet()) {
            Concept key = entry.getKey();
            List<Relationship> value = entry.getValue();
            if (key instanceof Element) {

                // This never divides by zero, because a list is only stored after a relationship
                // has been added to it. Example: 48 / 3 = 16.
                int sourceYSpacing = BOX_HEIGHT / value.size(); // Spacing between links on related box
                for (IDiagramGraphic box : diagramHandler.getDiagramGraphics(key)) {
                    if (box instanceof IDiagramNode && isFromlement((IDiagramNode) box)) {
                        Rectangle sourceBounds = ((IDiagramNode) box).getBounds();

                        int y = sourceBounds.y;
                        // A box to the right of the core concept is joined at its left edge; any
                        // other box is joined at its right edge.
                        int x = sourceBounds.x > this.conceptX ? sourceBounds.x : sourceBounds.right();

                        int middleSourceY = y + sourceBounds.height / 2;
                        int sourceYOffset = 0;

                        // Both branches put the first end at middle - (n - 1) * spacing / 2.
                        // Example: three links with spacing 16 run from middle - 16 to middle +
                        // 16; two links with spacing 24 sit at middle - 12 and middle + 12.
                        if (value.size() % 2 == 0) {
                            sourceYOffset = (value.size() - 1) * sourceYSpacing;
                            sourceYOffset = middleSourceY - (sourceYOffset) / 2;
                        } else {
                            sourceYOffset = value.size() * sourceYSpacing;
                            sourceYOffset -= sourceYSpacing;
                            sourceYOffset = middleSourceY - (sourceYOffset) / 2;
                        }

                        for (Relationship relation : value) {
                            // Relationships whose source is itself a relationship are skipped here
                            // and take no end slot on either box.
                            if (!(relation.getFrom() instanceof Relationship)) {
                                for (IDiagramGraphic link : diagramHandler.getDiagramGraphics(relation)) {
                                    ArrayList<Point> points = new ArrayList<>();
                                    Point sourcePoint = new Point(x, sourceYOffset);
                                    Point destinationPoint = new Point(this.conceptX, destionPointOffset);
                                    // The bend sits 100 left of the core concept at the source
                                    // height, so the link leaves the box horizontally before
                                    // turning towards the core concept.
                                    Point middlePoint = new Point(this.conceptX - BENDPOINT_LENGHT, sourceYOffset);

                                    points.add(sourcePoint);
                                    points.add(middlePoint);
                                    points.add(destinationPoint);
                                    ((IDiagramLink) link).setRouterKind(IDiagramLink.LinkRouterKind.BENDPOINT);
                                    ((IDiagramLink) link).setPath(points);

                                }
                                // Offsets advance once per relationship, not once per graphic, so
                                // all graphics of one relationship share the same ends.
                                sourceYOffset += sourceYSpacing;
                                destionPointOffset += DESTINATION_LINK_Y_OFFSET;
                            }
                        }
                    }
                }
            } else {
                if (key instanceof Relationship) {
                    int YdestinationCoordinate = destionPointOffset;
                    for (Relationship relationship : value) {
                        for (IDiagramGraphic link : diagramHandler.getDiagramGraphics(relationship)) {

                            ArrayList<Point> points = new ArrayList<>();
                            Point sourcePoint = new Point(0, 0);
                            Point destinationPoint = new Point(this.conceptX, YdestinationCoordinate);
                            // The current first point is read before setPath replaces the path.
                            Point first = ((IDiagramLink) link).getPath().getPoints().get(0);
                            Point middlePoint;
                            Point middlePoint2;
                            // Links starting above the core concept centre bend 55 (BOX_HEIGHT +
                            // 7) below that point; the others bend half a box, 24, above it.
                            if (first.y < this.conceptY + this.conceptHeight / 2) {
                                middlePoint = new Point(first.x, first.y + BOX_HEIGHT + 7);
                                middlePoint2 = new Point(this.conceptX - BENDPOINT_LENGHT, first.y + BOX_HEIGHT + 7);
                            } else {
                                middlePoint = new Point(first.x, first.y - BOX_HEIGHT / 2);
                                middlePoint2 = new Point(this.conceptX - BENDPOINT_LENGHT, first.y - BOX_HEIGHT / 2);
                            }

                            points.add(sourcePoint);
                            points.add(middlePoint);
                            points.add(middlePoint2);
                            points.add(destinationPoint);
                            ((IDiagramLink) link).setRouterKind(IDiagramLink.LinkRouterKind.BENDPOINT);
                            ((IDiagramLink) link).setPath(points);
                        }
                        // Each relationship key still takes one 12-pixel end slot on the core
                        // concept.
                        destionPointOffset += DESTINATION_LINK_Y_OFFSET;
                    }
                }
            }
        }
    }

    /**
     * Displays the link between the on right side of the object.
     *
     * @param table
     *            The table containing the on rights side elements and their links.
     * @param diagramHandler
     *            The diagram handler to unmask elements.
     */

    protected void displayRelationshipToLinks(Map<Concept, List<Relationship>> table,
            IDiagramHandle diagramHandler) {
        int x = this.conceptX + this.conceptWidth; // right edge of the core concept

        for (Entry<Concept, List<Relationship>> entry : table.entrySet()) {
            Concept key = entry.getKey();
            List<Relationship> value = entry.getValue();
            int linkCounter = 0;
            // linkCounter equals the number of relationships stored for this key.
            linkCounter += table.get(key)
                    .size();
            for (IDiagramGraphic box : diagramHandler.getDiagramGraphics(key)) {

                if (box instanceof IDiagramNode && isToElement((IDiagramNode) box)) {
                    int inc = SOURCE_LINK_Y_OFFSET;
                    Rectangle destinationBounds = ((IDiagramNode) box).getBounds();
                    int destinationBoxX = destinationBounds.x;

                    int destinationBoxY = destinationBounds.y;
                    int middleDestinationBox = destinationBoxY + destinationBounds.height / 2; // Here y is the center
                                                                                               // of the box
                    int destinationLinkOffset = BOX_HEIGHT / value.size(); // Spacing between links on related box
                    int destionPointOffset = 0;

                    if (value.size() % 2 == 0) {
                        destionPointOffset = (value.size() - 1) * destinationLinkOffset;
                        destionPointOffset = middleDestinationBox - (destionPointOffset) / 2;
                    } else {
                        destionPointOffset = value.size() * destinationLinkOffset;
                        destionPointOffset -= destinationLinkOffset;
                        destionPointOffset = middleDestinationBox - (destionPointOffset) / 2;
                    }

                    if (box instanceof IDiagramNode) {
                        int y = this.conceptY + this.conceptHeight / 2;
                        // The first source end is at centre - ((n - 1) * 4 + 8) + 8, and each next
                        // end is 8 lower, so one concept's n ends are centred on the core concept.
                        // Example: n = 3 gives centre - 8, centre and centre + 8. Every right
                        // concept restarts from the same centre.
                        y -= (linkCounter - 1) * 4 + SOURCE_LINK_Y_OFFSET;

                        for (Relationship relation : value) {
                            for (IDiagramGraphic link : diagramHandler.getDiagramGraphics(relation)) {
                                ArrayList<Point> points = new ArrayList<>();
                                Point sourcePoint = new Point(x, y + inc);
                                Point destinationPoint = new Point(destinationBoxX, destionPointOffset);
                                Point middlePoint = new Point(x + BENDPOINT_LENGHT, destionPointOffset);

                                points.add(sourcePoint);
                                points.add(middlePoint);
                                points.add(destinationPoint);
                                ((IDiagramLink) link).setRouterKind(IDiagramLink.LinkRouterKind.BENDPOINT);
                                ((IDiagramLink) link).setPath(points);
                            }
                            inc += 8;
                            destionPointOffset += destinationLinkOffset;
                        }
                    }
                }
            }
        }

    }

    /**
     * Get all {@link Relationship relationships} linked to the elements on the left side.
     *
     * @param conceptToStudy
     *            The {@link Concept} for which the focus diagram is created.
     * @return A map of related concepts and relations between the concept to study and them.
     */
    protected Map<Concept, List<Relationship>> getRelationshipFromElements(Concept conceptToStudy) {
        // ConceptComparator ordering fixes the top-to-bottom order of the left boxes. Several
        // relationships from the same concept are grouped under one key.
        Map<Concept, List<Relationship>> table = new TreeMap<>(new ConceptComparator());
        for (Relationship relation : conceptToStudy.getRelatedFrom()) {
            if (filterLink(relation)) {
                List<Relationship> mappedList = new ArrayList<>();
                Concept concept = relation.getFrom();
                if (table.containsKey(concept)) {
                    mappedList = table.get(concept);
                }
                mappedList.add(relation);
                // The relationship is added before the node filter runs; a rejected concept's list
                // is simply not stored.
                if (filterNode(concept)) {
                    table.put(concept, mappedList);
                }
            }
        }
        return table;
    }

    /**
     * Get all {@link Relationship relationships} linked to the elements on the right side.
     *
     * @param conceptToStudy
     *            The {@link Concept} for which the focus diagram is created.
     * @return A map of related concepts and relations between the concept to study and them.
     */
    protected Map<Concept, List<Relationship>> getRelationshipToElements(Concept conceptToStudy) {
        // Same rules as on the left side, keyed by the relationship target.
        Map<Concept, List<Relationship>> table = new TreeMap<>(new ConceptComparator());
        for (Relationship relation : conceptToStudy.getRelatedTo()) {
            if (filterLink(relation)) {
                List<Relationship> mappedList = new ArrayList<>();

                Concept concept = relation.getTo();
                if (table.containsKey(concept)) {
                    mappedList = table.get(concept);
                }

                mappedList.add(relation);
                if (filterNode(concept)) {
                    table.put(concept, mappedList);
                }
            }
        }
        return table;
    }

    /**
     * Get the {@link ViewPoint viewpoint} of the studied model, under the focus diagram folder, where diagrams are
     * created.
     * <p>
     * The <i>if needed</i> creation logic is managed here.
     *
     * @param model
     *            The model associated to the studied element
     * @param session
     *            The current session
     * @return The viewpoint for the model.
     */
    protected ViewPoint getFocusDiagramViewPoint(Model model, IModelingSession session) {
        ArchimateProject project = model.getProject();
        ViewPoint superFolderViewPoint = null;
        // Every top folder with this localized name is searched for a child named after the model.
        // If none has one, the child is created under the last such folder.
        for (ViewPoint viewPoint : project.getViewPoints()) {
            if (viewPoint.getName()
                    .equals(Messages.getString("focus_diagram.folder.name"))) { //$NON-NLS-1$
                superFolderViewPoint = viewPoint;
                for (ViewPoint childViewPoint : viewPoint.getChild()) {
                    if (childViewPoint.getName()
                            .equals(model.getName())) {
                        return childViewPoint;
                    }
                }
            }
        }
        // The top folder is created only when none exists, and is tied to the model as context and
        // to the project.
        if (superFolderViewPoint == null) {
            superFolderViewPoint = createViewPoint(Messages.getString("focus_diagram.folder.name"), session); //$NON-NLS-1$
            superFolderViewPoint.setContext(model);
            superFolderViewPoint.setProject(project);
        }
        ViewPoint childViewPoint = createViewPoint(model.getName(), session);
        childViewPoint.setParent(superFolderViewPoint);
        return childViewPoint;
    }

    /**
     * Create a diagram with the studied element name.
     *
     * @param session
     *            Current session
     * @param module
     *            Current module
     * @param parent
     *            Parent folder
     * @param conceptName
     *            The name of the studied element
     * @return The created focus diagram
     */
    private ArchimateView createFocusDiagram(IModelingSession session, IModule module, ViewPoint parent,
            String conceptName) {
        ArchimateView archimateView = (ArchimateView) session.getModel()
                .createElement("Archimate.ArchimateView"); //$NON-NLS-1$
        this.setFocusDiagramName(archimateView, conceptName);
        archimateView.setOrigin(parent);
        // The caller receives whatever addFocusDiagramStereotype returns, not necessarily
        // archimateView itself.
        return this.addFocusDiagramStereotype(archimateView, module);
    }

    /**
     * Create a {@link ViewPoint viewPoint} with the given name.
     *
     * @param name
     *            The name to give to the created viewpoint.
     * @return The created viewpoint
     */
    private ViewPoint createViewPoint(String name, IModelingSession session) {
        ViewPoint returnViewPoint = (ViewPoint) session.getModel()
                .createElement("Archimate.ViewPoint"); //$NON-NLS-1$
        returnViewPoint.setName(name);
        // The list is copied first because deleting a view changes the viewpoint's product list
        // while it is being iterated.
        for (ArchimateView diagram : new ArrayList<>(returnViewPoint
                .getProduct(ArchimateView.class))) {
            diagram.delete();
        }
        return returnViewPoint;
    }

    /**
     * Displays the links related to {@link Relationship links}.
     *
     * @param conceptToStudy
     *            The core concept.
     * @param relation
     *            The relationship between the core concept and a {@link Relationship link}.
     * @param YdestinationCoordinate
     *            The y coordinate in which the relation should be linked to the core concept box.
     * @param diagramHandler
     *            A diagram handler to edit the diagram.
     */

    private void displayLinkOnLinks(Concept conceptToStudy, Relationship relation, int YdestinationCoordinate,
            IDiagramHandle diagramHandler) {
        List<IDiagramGraphic> links = null;

        for (Relationship link : relation.getRelatedTo()) {
            if (link.getTo()
                    .equals(conceptToStudy)) {
                // When several links reach the core concept, only the graphics of the last one
                // unmasked are kept.
                links = (diagramHandler.unmask(link, 0, 0));
            }
        }

        if (links != null) {
            for (IDiagramGraphic link : links) {
                ArrayList<Point> points = new ArrayList<>();
                Point sourcePoint = new Point(0, 0);
                Point destinationPoint = new Point(this.conceptX, YdestinationCoordinate);
                Point firstPathPoint = ((IDiagramLink) link).getPath()
                        .getPoints()
                        .get(0);

                Point middlePoint;
                Point middlePoint2;

                if (firstPathPoint.y < this.conceptY + this.conceptHeight / 2) {
                    // Here the downward bend is a full box, 48, below the first point.
                    middlePoint = new Point(firstPathPoint.x, firstPathPoint.y + BOX_HEIGHT);
                    middlePoint2 = new Point(this.conceptX - BENDPOINT_LENGHT, firstPathPoint.y + BOX_HEIGHT);
                } else {
                    middlePoint = new Point(firstPathPoint.x, firstPathPoint.y - BOX_HEIGHT / 2);
                    middlePoint2 = new Point(this.conceptX - BENDPOINT_LENGHT, firstPathPoint.y - BOX_HEIGHT / 2);

                }

                points.add(sourcePoint);
                points.add(middlePoint);
                points.add(middlePoint2);
                points.add(destinationPoint);
                ((IDiagramLink) link).setRouterKind(IDiagramLink.LinkRouterKind.BENDPOINT);
                ((IDiagramLink) link).setPath(points);
            }
        }
    }

    /**
     * Display the core concept of the focus diagram.
     *
     * @param conceptToStudy
     *            The core concept.
     * @param diagramHandler
     *            A diagram handler to edit the diagram.
     */
    private void displayCentralConcept(Concept conceptToStudy, IDiagramHandle diagramHandler) {
        for (IDiagramGraphic dg : diagramHandler.unmask(conceptToStudy, this.conceptX,
                this.conceptY)) {
            // The size is set after unmasking, which replaces the size given at unmask time.
            if (dg instanceof IDiagramNode) {
                ((IDiagramNode) dg).setRepresentationMode(1);
                ((IDiagramNode) dg).setSize(this.conceptWidth, this.conceptHeight);

            }
        }
    }

    /**
     * Filter nodes to display only {@link Relationship links} from privacizModel.
     */
    private boolean filterLink(Relationship element) {

        if (isPrivacizElement(element)) {
            return true;
        }
        return false;
    }

    /**
     * Filter elements to display only {@link Concept elements} from PrivacizModel.
     */
    private boolean filterNode(Concept element) {
        if (isPrivacizElement(element)) {
            return true;
        }
        return false;
    }

    /**
     * Gets the {@link Model} associated to the studied {@link Concept}.
     *
     * @param conceptToStudy
     *            The {@link Concept} for which we want the associated focus diagram.
     * @return The {@link Model} containing the {@link Concept}
     */
    private Model getModel(Concept conceptToStudy) {
        Folder superParentFolder;
        superParentFolder = conceptToStudy.getOwnerFolder();
        // Precondition: the concept has an owner folder. The loop walks up to the topmost folder,
        // whose owner is the model.
        while (superParentFolder
                .getOwnerFolder() != null) {
            superParentFolder = superParentFolder
                    .getOwnerFolder();
        }
        return superParentFolder
                .getOwner();
    }

    /**
     * Check if the current object has PrivacizModel as module extension.
     *
     * @param object
     *            The concept to check
     * @return True if the object has a PrivacizModel stereotype. False otherwise.
     */
    private boolean isPrivacizElement(ModelElement object) {
        for (Stereotype ste : object.getExtension()) {

            // Stereotypes without a module are skipped, and matching is done by module name.
            if (ste.getModule() != null &&
                    ste.getModule()
                            .getName()
                            .equals(PrivacizModelModule.getInstance().getName())) {
                return true;

            }
        }
        return false;
    }

    /**
     * Links the given {@link Concept} to the {@link ArchimateView focus diagram}.
     *
     * @param conceptToStudy
     *            The {@link Concept archimate object} to linked to the Focus diagram.
     * @param archimateView
     *            The Focus diagram.
     * @param module
     * @param session
     */
    private void linkConceptToFocusDiagram(Concept conceptToStudy, ArchimateView archimateView,
            IModelingSession session, IModule module) {
        IUmlModel model = session.getModel();
        model.createDependency(archimateView, conceptToStudy, FocusDiagramDependency.MdaTypes.STEREOTYPE_ELT);
    }

    /**
     * Lays out the labels of {@link IDiagramLink links} and {@link IDiagramNode boxes}.
     *
     * @param conceptToStudy
     *            The given object to display on the focus diagram
     * @param graphic
     *            The graphic to layout
     */
    private void layoutLabels(Concept conceptToStudy, IDiagramGraphic graphic) {
        if (graphic instanceof IDiagramNode) {
            IDiagramNode box = (IDiagramNode) graphic;
            Rectangle boxBounds = box.getBounds();

            // A label still at its box's top-left corner is treated as unplaced: the box is
            // shifted and the label moved to the box's bottom edge.
            for (IDiagramNode label : box.getNodes(IDiagramNode.Role.LABEL)) {
                Rectangle labelBounds = label.getBounds();

                // Move the label below the box
                if (boxBounds.x == labelBounds.x && boxBounds.y == labelBounds.y) {
                    box.setLocation(labelBounds.getCenter().x, boxBounds.y);
                    label.setLocation(labelBounds.x + (boxBounds.width / 2), boxBounds.getBottomLeft().y);
                }
            }
        } else if (graphic instanceof IDiagramLink) {
            IDiagramLink link = (IDiagramLink) graphic;
            List<Point> points = link.getPath()
                    .getPoints();
            IDiagramNode label = link.getFirstExtension(IDiagramLink.ExtensionRole.MAIN);
            Rectangle labelBounds = label.getBounds();

            int labelX;
            int labelY;

            if (conceptToStudy.equals(link.getTo().getElement())) {
                // Incoming labels are centred between the left column (x 100) and the core
                // concept's left edge, which is x 260 when conceptX is 420. The y follows the
                // second-to-last point, which is the horizontal run of the path.
                labelX = RELATED_LEFT_BOXES + (((this.conceptX - RELATED_LEFT_BOXES)) / 2)
                        - labelBounds.width() / 2;
                labelY = points.get(points.size() - 2).y + 2;
            } else if (conceptToStudy.equals(link.getFrom().getElement())) {
                // Outgoing labels are centred between the core concept's right edge (420 + 200)
                // and the right column (900), which is x 760. Index 2 is the last point of the
                // three-point path and shares its y with the bend.
                labelX = this.conceptX + this.conceptWidth + ((RELATED_RIGHT_BOXES - (this.conceptX + this.conceptWidth)) / 2)
                        - labelBounds.width() / 2;
                labelY = points.get(2).y + 2;
            } else {
                labelX = labelBounds.x;

                // Labels of other links drop 10 below their own height when they lie under the
                // core concept centre, and otherwise keep their place.
                if (labelBounds.y > this.conceptY + this.conceptHeight / 2) {
                    labelY = labelBounds.y + labelBounds.height + 10;
                } else {
                    labelY = labelBounds.y;
                }
            }

            label.setLocation(labelX, labelY);
        }
    }

    /**
     * Unmasks the table of elements.
     *
     * @param table
     *            The table of elements to unmask
     * @param x
     *            The x coordinate at which the elements must be unmasked
     * @param diagramHandler
     *            The handle to unmask elements
     */
    private void unmaskBoxes(Map<Concept, List<Relationship>> table, int x, IDiagramHandle diagramHandler) {
        int nbConcept = table.size();
        int CentralConceptCenter = this.conceptY + this.conceptHeight / 2;
        int y = 0;

        // The first box has its top-left corner here (based on its two variants, odd or even)
        if (nbConcept % 2 == 0) {
            // Rows are 108 apart (48 high plus 60 gap), so the box centres sit symmetrically
            // around the core concept centre c. Even example, four concepts: the first top is c -
            // 186 and the centres are c - 162, c - 54, c + 54 and c + 162. Odd example, three
            // concepts: the first top is c - 132 and the centres are c - 108, c and c + 108.
            y = (CentralConceptCenter - ((nbConcept / 2 * BOX_HEIGHT) + (((nbConcept / 2) - 1) * SPACE_BETWEEN_BOXES)
                    + SPACE_BETWEEN_BOXES / 2));
        } else {
            y = (CentralConceptCenter
                    - ((nbConcept / 2 * BOX_HEIGHT) + (nbConcept / 2 * SPACE_BETWEEN_BOXES) + BOX_HEIGHT / 2));
        }

        for (Concept concept : table.keySet()) {
            if (concept instanceof Element) {
                // y advances once per node returned by unmask, so a concept that yields no node
                // takes no row and one that yields several takes several rows.
                for (IDiagramGraphic node : diagramHandler.unmask(concept, x, y)) {
                    if (node instanceof IDiagramNode) {
                        y += (BOX_HEIGHT + SPACE_BETWEEN_BOXES);
                    }
                }
            } else {
                // A relationship key is drawn as its two ends plus the link: the source 70 right
                // of the column and the target 70 left of it, all on the same row.
                List<IDiagramGraphic> sourceNodes = diagramHandler.unmask(((Relationship) concept).getFrom(),
                        x + SPACE_BETWEEN_LINK_ON_LINKS_ELT, y);
                List<IDiagramGraphic> targetNodes = diagramHandler.unmask(((Relationship) concept).getTo(),
                        x - SPACE_BETWEEN_LINK_ON_LINKS_ELT, y);
                List<IDiagramGraphic> links = diagramHandler.unmask(concept,
                        x + SPACE_BETWEEN_LINK_ON_LINKS_ELT, y);

                // The unmasked link is reattached to the first node of each end so it joins the
                // boxes just placed. It is left untouched when either end yielded no graphic.
                for (IDiagramGraphic link : links) {
                    if ((link instanceof IDiagramLink) && !sourceNodes.isEmpty()
                            && !targetNodes.isEmpty()) {
                        ((IDiagramLink) link).setFrom(sourceNodes.get(0));
                        ((IDiagramLink) link).setTo(targetNodes.get(0));
                    }
                }
                for (IDiagramGraphic node : sourceNodes) {
                    if (node instanceof IDiagramNode) {
                        y += (BOX_HEIGHT + SPACE_BETWEEN_BOXES);
                    }
                }
            }
        }
    }

    /**
     * Unmasks the links.
     *
     * @param relationships
     *            Information about the relationships between the concept to study and other {@link Concept concepts}.
     * @param diagramHandler
     *            The handle to edit the diagram.
     * @param initialX
     *            The x coordinate of the related boxes.
     */

    private void unmaskLinks(Map<Concept, List<Relationship>> relationships, IDiagramHandle diagramHandler,
            int initialX) {
        for (Entry<Concept, List<Relationship>> entry : relationships.entrySet()) {

            Concept key = entry.getKey();
            List<Relationship> value = entry.getValue();

            for (IDiagramGraphic g : diagramHandler.getDiagramGraphics(key)) {
                if (g instanceof IDiagramNode) {
                    // Only a box in the related column at exactly initialX gets links; the core
                    // concept and nodes elsewhere are skipped.
                    if (((IDiagramNode) g).getBounds()
                            .x == initialX) { // it's a drawn related box
                        for (Relationship relation : value) {
                            List<IDiagramGraphic> links = diagramHandler.unmask(relation, initialX,
                                    ((IDiagramNode) g).getBounds().y);
                            for (IDiagramGraphic link : links) {
                                if (link instanceof IDiagramLink) {
                                    // Left-side links start at the related box; right-side links
                                    // end at it.
                                    if (initialX == RELATED_LEFT_BOXES) {
                                        ((IDiagramLink) link).setFrom(g);
                                    } else {
                                        ((IDiagramLink) link).setTo(g);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // A non-node graphic is a relationship key drawn as a link. Its relationships
                    // are unmasked at (initialX, 0) without being reattached.
                    for (Relationship relation : value) {
                        diagramHandler.unmask(relation, initialX, 0);
                    }

                }

            }
        }
    }

    /*
     * Changes the height of the core concept depending on the number of links to display.
     *
     * @param relationshipsFrom
     *            The objects on the left.
     * @param relationshipsTo
     *            The objects on the right.
     * @param diagramHandler
     *            The handle to edit the diagram.
     */
    protected void setCentralConceptYandHeight(Map<Concept, List<Relationship>> relationshipsFrom,
            Map<Concept, List<Relationship>> relationshipsTo, IDiagramHandle diagramHandler) {
        // Only the left side grows the box, by 5 per relationship, and only once there are more
        // than four left concepts; the right side never changes the height. Example: five concepts
        // with one relationship each give 70 + 25 = 95.
        if (relationshipsFrom.keySet()
                .size() > NB_LINK_BEFORE_BOX_INCREASE) {
            for (Entry<Concept, List<Relationship>> entry : relationshipsFrom.entrySet()) {
                List<Relationship> value = entry.getValue();
                this.conceptHeight += (value.size() * SIZE_BOXE_INCREMENT_Y);
            }
        }

        int totalNeededHeight = 0;

        // The side with more concepts sets the height, each concept counting one box plus one gap,
        // 108 in total.
        if (relationshipsFrom.keySet()
                .size() >= relationshipsTo.keySet()
                        .size()) {
            totalNeededHeight += relationshipsFrom.keySet()
                    .size()
                    * BOX_HEIGHT
                    + relationshipsFrom.keySet()
                            .size()
                    * SPACE_BETWEEN_BOXES;
        } else {
            totalNeededHeight += relationshipsTo.keySet()
                    .size()
                    * BOX_HEIGHT
                    + relationshipsTo.keySet()
                            .size()
                    * SPACE_BETWEEN_BOXES;
        }
        // The core concept's centre becomes totalNeededHeight / 2 + 30, and unmaskBoxes starts the
        // taller column half its height above that centre. As a result, the first box of the
        // taller column always lands at y = SPACE_BETWEEN_BOXES. Example: five left concepts with
        // one relationship each give height 95 and total 540, so conceptY = 270 + 30 - 47 = 253,
        // the centre is 300 and the first left box sits at 300 - 240 = 60. With both maps empty,
        // conceptY is 30 - 35 = -5.
        this.conceptY = (totalNeededHeight / 2 + SPACE_BETWEEN_BOXES / 2) - this.conceptHeight / 2;
    }

    private boolean isFromlement(IDiagramNode box) {
        // Accepts x from 96 to 104, while unmaskLinks requires exactly 100.
        return box.getBounds().x > RELATED_LEFT_BOXES-5 && box.getBounds()
                .x < RELATED_LEFT_BOXES+5;
    }

    private boolean isToElement(IDiagramNode box) {
        return box.getBounds().x > RELATED_RIGHT_BOXES-5 && box.getBounds()
                .x < RELATED_RIGHT_BOXES+5;
    }

    /**
     * A comparator allowing to sort of {@link Concept ArchiMate objects} based on the position of their related
     * {@link Stereotype stereotype}.
     * <p>
     * Stereotypes are sorted according to a hand-written priority list.
     *
     */
    private static final class ConceptComparator implements Comparator<Concept> {
        private static final List<String> STEREOTYPE_ORDER = new ArrayList<>();

        static {
            // Keep this declaration sequence, it drives the order in which the stereotype are properly handled.
            ConceptComparator.STEREOTYPE_ORDER.add("DataProcessing");
            ConceptComparator.STEREOTYPE_ORDER.add("Process");
            ConceptComparator.STEREOTYPE_ORDER.add("Purpose");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("FundamentalRight");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Organization");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Processor");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Department");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("DPO");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("GDPRCorrespondent");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ExternalAgent");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("InternalAgent");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ExternalPerson");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("InternalPerson");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Participant"); // other participants
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Risk");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Measure");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("MeasureType");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ConveyedLink");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("CriminalConvictionData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("EthnicData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("GeneticData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("HealthData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("OpinionData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ReligiousData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("SexualOrientationData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("UnionData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("BiometricData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("SocialSecurityNumberData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ConnectionData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("FinancialData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("IdentificationData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("LocationData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("PersonalLifeData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ProfessionalLifeData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("OtherPersonalData");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Server");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Cloud");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Database");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Node");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Application");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ApplicationComponent");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Artifact");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Material");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("StorageContract");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("TransferContract");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ProcessingContract");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("CooperationContract");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("Country");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("RiskFocusDiagram");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("PersonalDataFocusDiagram");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ProcessFocusDiagram");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("ParticipantFocusDiagram");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("GDPRDiagram");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("GDPRFunctionalDiagram");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("GDPRTechnicalDiagram");
            ConceptComparator.STEREOTYPE_ORDER
                    .add("GDPRRiskDiagram");
        }

        @Override
        public int compare(Concept c1, Concept c2) {
            // Concepts are ordered by stereotype priority, then by name, then by hash code. A
            // result of 0 makes the TreeMap treat two concepts as one key.
            int compareTo = Integer.compare(getPriority(c1), getPriority(c2));
            if (compareTo == 0) {
                compareTo = c1.getName()
                        .compareTo(c2.getName());

                if (compareTo == 0) {
                    compareTo = Integer.compare(c1.hashCode(), c2.hashCode());
                }
            }
            return compareTo;
        }

        private int getPriority(Concept concept) {
            // Only the first stereotype decides, because the loop returns on its first pass.
            for (Iterator iterator = concept.getExtension()
                    .iterator(); iterator.hasNext();) {
                Stereotype stere = (Stereotype) iterator.next();
                int priority = ConceptComparator.STEREOTYPE_ORDER.indexOf(stere.getName());

                // Objects whose first stereotype is not in STEREOTYPE_ORDER are placed just before the objects with
                // no stereotype
                if (priority != -1) {
                    return priority;
                }
                // This is Integer.MAX_VALUE - 1, one below the value given to concepts with no
                // stereotype.
                return 2147483646; // We do not know how to sort this one, let's place it before model elements with no
                                   // Stereotype
            }
            return Integer.MAX_VALUE;
        }
    }
}
