// Host stand-in: the diagram service. Diagrams are not drawn: a handle keeps, per diagram, the graphics
// that show its elements (nodes with bounds, links with a path) in memory. Palette tools are those the
// host offers (CREATE_DRAWING_*) and those the modules' descriptors name (tool.<id>).
package org.modelio.host;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.palette.PaletteEntry;
import org.eclipse.gef.palette.ToolEntry;
import org.modelio.api.modelio.diagram.ContributorCategory;
import org.modelio.api.modelio.diagram.IDGDynamicDecorator;
import org.modelio.api.modelio.diagram.IDiagramCustomizer;
import org.modelio.api.modelio.diagram.IDiagramGraphic;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramLink;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.ILinkPath;
import org.modelio.api.module.contributor.diagramcreation.IDiagramWizardContributor;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.Dependency;
import org.modelio.vcore.smkernel.mapi.MObject;

public class DiagramService implements IDiagramService {
    private static final List<String> HOST_TOOLS = List.of("CREATE_DRAWING_TEXT", "CREATE_DRAWING_NOTE", "CREATE_DRAWING_IMAGE",
            "CREATE_DRAWING_RECTANGLE", "CREATE_DRAWING_ELLIPSE", "CREATE_DRAWING_LINE", "CREATE_NOTE", "CREATE_EXTERNDOCUMENT", "CREATE_DEPENDENCY",
            "CREATE_TRACEABILITY", "CREATE_RELATED_DIAGRAM_LINK");

    private final Services services;

    private final Map<AbstractDiagram, Handle> handles = new LinkedHashMap<>();

    /** The diagram wizards registered, by category. */
    public final Map<ContributorCategory, List<IDiagramWizardContributor>> contributors = new LinkedHashMap<>();

    public DiagramService(Services services) {
        this.services = services;
    }

    @Override
    public IDiagramHandle getDiagramHandle(AbstractDiagram diagram) {
        Handle h = this.handles.computeIfAbsent(diagram, Handle::new);
        h.service = this;
        return h;
    }

    @Override
    public org.modelio.api.modelio.diagram.style.IStyleHandle getStyle(String name) {
        String styleName = name == null ? "default" : name;
        return () -> styleName;
    }

    @Override
    public PaletteEntry getRegisteredTool(String id) {
        boolean known = HOST_TOOLS.contains(id)
                || this.services.host.modules.values().stream().anyMatch(l -> l.descriptor.getProperty("tool." + id) != null);
        return known ? new ToolEntry(id) : null;
    }

    @Override
    public void registerDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor) {
        this.contributors.computeIfAbsent(category, c -> new ArrayList<>()).add(contributor);
    }

    @Override
    public void unregisterDiagramContributor(ContributorCategory category, IDiagramWizardContributor contributor) {
        List<IDiagramWizardContributor> list = this.contributors.get(category);
        if (list != null) {
            list.remove(contributor);
        }
    }

    /** What a dynamic decorator overwrote on one graphic (null: left as it was). */
    public static final class Decoration implements IDGDynamicDecorator.IOverwrittenProperties {
        private final IDiagramGraphic graphic;

        private final AbstractDiagram diagram;

        public Integer fillMode;

        Decoration(IDiagramGraphic graphic, AbstractDiagram diagram) {
            this.graphic = graphic;
            this.diagram = diagram;
        }

        @Override
        public MObject getElement() {
            return this.graphic.getElement();
        }

        @Override
        public AbstractDiagram getDiagram() {
            return this.diagram;
        }

        @Override
        public void setFillMode(int mode) {
            this.fillMode = mode;
        }

        public String lineColor;

        public String textColor;

        /** Other display properties overwritten, by name. */
        public final Map<String, String> properties = new java.util.TreeMap<>();

        @Override
        public void setProperty(String name, String value) {
            this.properties.put(name, value);
        }

        @Override
        public void setLineColor(String color) {
            this.lineColor = color;
        }

        @Override
        public void setTextColor(String color) {
            this.textColor = color;
        }

        @Override
        public String toString() {
            return this.graphic.getElement() + (this.fillMode == null ? "" : " fillMode=" + this.fillMode)
                    + (this.lineColor == null ? "" : " lineColor=" + this.lineColor) + (this.textColor == null ? "" : " textColor=" + this.textColor)
                    + (this.properties.isEmpty() ? "" : " " + this.properties);
        }
    }

    /** What the dynamic decorators overwrote at the handle's last refresh, graphic by graphic. */
    public static List<Decoration> decorations(IDiagramHandle handle) {
        return ((Handle) handle).decorations;
    }

    /** Applies a decorator to every graphic of a diagram; the decorations, graphic by graphic. */
    public static List<Decoration> decorate(IDiagramHandle handle, IDGDynamicDecorator decorator) {
        Handle h = (Handle) handle;
        h.decorations.clear();
        for (IDiagramGraphic g : h.graphics) {
            Decoration d = new Decoration(g, h.diagram);
            if (decorator != null) {
                decorator.decorate(d);
            }
            h.decorations.add(d);
        }
        return h.decorations;
    }

    /**
     * The dynamic decorators of the started modules' customizers (customizer.&lt;id&gt;=&lt;class&gt;) that
     * serve the diagram: id is the diagram's metaclass (or a parent) or the name of one of its stereotypes.
     */
    private List<IDGDynamicDecorator> decorators(AbstractDiagram diagram) throws ReflectiveOperationException {
        List<IDGDynamicDecorator> res = new ArrayList<>();
        for (Host.Loaded l : this.services.host.modules.values()) {
            for (String k : l.descriptor.stringPropertyNames()) {
                String id = k.startsWith("customizer.") ? k.substring(11) : null;
                if (l.isStarted() && id != null && (Metamodel.isA(ModelObject.of(diagram).iface, id)
                        || diagram.getExtension().stream().anyMatch(s -> s.getName().equals(id)))) {
                    IDiagramCustomizer c = (IDiagramCustomizer) Class.forName(l.descriptor.getProperty(k)).getConstructor().newInstance();
                    if (c.getDynamicDecorator() != null) {
                        res.add(c.getDynamicDecorator());
                    }
                }
            }
        }
        return res;
    }

    /** The graphics of one diagram. */
    static final class Handle implements IDiagramHandle {
        private final AbstractDiagram diagram;

        final List<IDiagramGraphic> graphics = new ArrayList<>();

        /** What the dynamic decorators overwrote at the last refresh. */
        final List<Decoration> decorations = new ArrayList<>();

        DiagramService service;

        Handle(AbstractDiagram diagram) {
            this.diagram = diagram;
        }

        @Override
        public AbstractDiagram getDiagram() {
            return this.diagram;
        }

        @Override
        public List<IDiagramGraphic> unmask(MObject element, int x, int y) {
            List<IDiagramGraphic> shown = getDiagramGraphics(element);
            if (!shown.isEmpty()) {
                return shown;
            }
            IDiagramGraphic g;
            if (element instanceof Dependency) {
                Dependency d = (Dependency) element;
                g = new Link(element, centre(d.getImpacted()), centre(d.getDependsOn()));
                ((Link) g).handle = this;
                ((Link) g).ends(first(d.getImpacted()), first(d.getDependsOn()));
            } else if (element instanceof org.modelio.metamodel.uml.informationFlow.InformationFlow) {
                org.modelio.metamodel.uml.informationFlow.InformationFlow f = (org.modelio.metamodel.uml.informationFlow.InformationFlow) element;
                g = new Link(element, centre(f.getInformationSource().isEmpty() ? null : f.getInformationSource().get(0)),
                        centre(f.getInformationTarget().isEmpty() ? null : f.getInformationTarget().get(0)));
                ((Link) g).handle = this;
            } else if (element instanceof org.modelio.archimate.metamodel.core.Relationship) {
                org.modelio.archimate.metamodel.core.Relationship r = (org.modelio.archimate.metamodel.core.Relationship) element;
                g = new Link(element, centre(r.getFrom()), centre(r.getTo()));
                ((Link) g).handle = this;
                ((Link) g).ends(first(r.getFrom()), first(r.getTo()));
            } else {
                g = new Node(element, new Rectangle(Math.max(x, 0), Math.max(y, 0), 100, 50));
                ((Node) g).handle = this;
            }
            this.graphics.add(g);
            return new ArrayList<>(List.of(g));
        }

        /** The first graphic of an element on this diagram, or null. */
        private IDiagramGraphic first(MObject element) {
            List<IDiagramGraphic> shown = element == null ? List.of() : getDiagramGraphics(element);
            return shown.isEmpty() ? null : shown.get(0);
        }

        private Point centre(MObject element) {
            for (IDiagramGraphic g : getDiagramGraphics(element)) {
                if (g instanceof IDiagramNode) {
                    Rectangle r = ((IDiagramNode) g).getOverallBounds();
                    return new Point(r.x + r.width / 2, r.y + r.height / 2);
                }
            }
            return new Point(0, 0);
        }

        @Override
        public List<IDiagramGraphic> getDiagramGraphics(MObject element) {
            List<IDiagramGraphic> res = new ArrayList<>();
            for (IDiagramGraphic g : this.graphics) {
                if (g.getElement() == element) {
                    res.add(g);
                }
            }
            return res;
        }

        @Override
        public void save() {
            // kept in memory
        }

        /** The diagram's own graphic: its element is the diagram, and it keeps the diagram's style. */
        private final DG dg = new DG();

        @Override
        public org.modelio.api.modelio.diagram.dg.IDiagramDG getDiagramNode() {
            return this.dg;
        }

        final class DG implements org.modelio.api.modelio.diagram.dg.IDiagramDG {
            private org.modelio.api.modelio.diagram.style.IStyleHandle style;

            private Rectangle bounds = new Rectangle(0, 0, 0, 0);

            @Override
            public MObject getElement() {
                return Handle.this.diagram;
            }

            @Override
            public Rectangle getOverallBounds() {
                return this.bounds;
            }

            @Override
            public void setBounds(Rectangle value) {
                this.bounds = value;
            }

            @Override
            public org.modelio.api.modelio.diagram.style.IStyleHandle getStyle() {
                return this.style;
            }

            @Override
            public void setStyle(org.modelio.api.modelio.diagram.style.IStyleHandle value) {
                this.style = value;
            }

            @Override
            public List<IDiagramNode> getNodes() {
                List<IDiagramNode> res = new ArrayList<>();
                Handle.this.graphics.stream().filter(IDiagramNode.class::isInstance).forEach(g -> res.add((IDiagramNode) g));
                return res;
            }

            @Override
            public void mask() {
                // the diagram itself stays
            }

            @Override
            public void fitToContent() {
                // the diagram has no bounds of its own
            }
        }

        @Override
        public void refreshDynamicDecoration() {
            try {
                List<IDGDynamicDecorator> decorators = this.service.decorators(this.diagram);
                decorate(this, decorators.isEmpty() ? null : p -> decorators.forEach(d -> d.decorate(p)));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public void close() {
            // the graphics stay with the diagram
        }
    }

    static final class Node implements IDiagramNode {
        private final MObject element;

        private Rectangle bounds;

        /** The diagram the node is shown on. */
        Handle handle;

        Node(MObject element, Rectangle bounds) {
            this.element = element;
            this.bounds = bounds;
        }

        @Override
        public MObject getElement() {
            return this.element;
        }

        @Override
        public Rectangle getOverallBounds() {
            return this.bounds;
        }

        @Override
        public void setBounds(Rectangle bounds) {
            this.bounds = bounds;
        }

        @Override
        public void mask() {
            this.handle.graphics.remove(this);
        }

        @Override
        public List<IDiagramLink> getFromLinks() {
            List<IDiagramLink> res = new ArrayList<>();
            this.handle.graphics.stream().filter(g -> g instanceof Link && ((Link) g).from == this).forEach(g -> res.add((Link) g));
            return res;
        }

        @Override
        public List<IDiagramLink> getToLinks() {
            List<IDiagramLink> res = new ArrayList<>();
            this.handle.graphics.stream().filter(g -> g instanceof Link && ((Link) g).to == this).forEach(g -> res.add((Link) g));
            return res;
        }

        @Override
        public void fitToContent() {
            // the bounds grow to hold, with a margin of 10, the nodes of the elements this one owns
            for (IDiagramGraphic g : this.handle.graphics) {
                if (g instanceof Node && g != this && this.element.getCompositionChildren().contains(g.getElement())) {
                    Rectangle r = ((Node) g).bounds;
                    int right = Math.max(this.bounds.x + this.bounds.width, r.x + r.width + 10);
                    int bottom = Math.max(this.bounds.y + this.bounds.height, r.y + r.height + 10);
                    this.bounds.width = right - this.bounds.x;
                    this.bounds.height = bottom - this.bounds.y;
                }
            }
        }
    }

    static final class Link implements IDiagramLink, ILinkPath {
        private final MObject element;

        private final List<Point> points = new ArrayList<>();

        private LinkRouterKind router = LinkRouterKind.DIRECT;

        private final Map<String, String> properties = new LinkedHashMap<>();

        /** The diagram the link is shown on. */
        Handle handle;

        /** The graphics the link goes from and to (null: not shown). */
        IDiagramGraphic from;

        IDiagramGraphic to;

        /** The link's main label, a node placed at first in the middle of the path. */
        private Node label;

        Link(MObject element, Point from, Point to) {
            this.element = element;
            this.points.add(from);
            this.points.add(to);
        }

        void ends(IDiagramGraphic source, IDiagramGraphic target) {
            this.from = source;
            this.to = target;
        }

        @Override
        public IDiagramGraphic getFrom() {
            return this.from;
        }

        @Override
        public IDiagramGraphic getTo() {
            return this.to;
        }

        @Override
        public void setFrom(IDiagramGraphic value) {
            this.from = value;
        }

        @Override
        public void setTo(IDiagramGraphic value) {
            this.to = value;
        }

        @Override
        public IDiagramNode getFirstExtension(ExtensionRole role) {
            // The role argument is ignored in this stub: every role gives the same label node,
            // made once at the midpoint of the path's first and last points and 60 by 15 in size,
            // whereas Modelio returns the link's first extension of the role asked for.
            if (this.label == null) {
                Point a = this.points.get(0);
                Point b = this.points.get(this.points.size() - 1);
                this.label = new Node(this.element, new Rectangle((a.x + b.x) / 2, (a.y + b.y) / 2, 60, 15));
                this.label.handle = this.handle;
            }
            return this.label;
        }

        @Override
        public MObject getElement() {
            return this.element;
        }

        @Override
        public ILinkPath getPath() {
            return this;
        }

        @Override
        public void setPath(ILinkPath path) {
            List<Point> copy = new ArrayList<>(path.getPoints());
            this.points.clear();
            this.points.addAll(copy);
        }

        @Override
        public List<Point> getPoints() {
            return this.points;
        }

        @Override
        public void movePoint(int index, Point point) {
            this.points.set(index, point);
        }

        @Override
        public LinkRouterKind getRouterKind() {
            return this.router;
        }

        @Override
        public void setRouterKind(LinkRouterKind kind) {
            this.router = kind;
        }

        @Override
        public List<String> getLocalPropertyNames() {
            return new ArrayList<>(this.properties.keySet());
        }

        @Override
        public String getProperty(String name) {
            return this.properties.get(name);
        }

        @Override
        public void setProperty(String name, String value) {
            this.properties.put(name, value);
        }

        @Override
        public void mask() {
            this.handle.graphics.remove(this);
        }
    }
}
