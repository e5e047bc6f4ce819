/*
 * Builds an HTML image map for a diagram, so each Java element shown in it becomes a clickable
 * rectangle linking to its generated documentation page. The constructor works out, once, how many
 * "../" steps lead from the map's folder back to the documentation root. generateMap walks the
 * diagram's node tree through computeMap and computeAreas. Only live Java elements that are not
 * treated as library, no-code or external are kept, each as an Area with coordinates relative to
 * the diagram bounds and a link from computeHyperlink. writeUseMap turns the areas into a map
 * element, and closeDocument serializes it to the target file.
 */
package com.ralvodex.module.javaarchitect.javadoc.diagrams;

import com.ralvodex.module.javaarchitect.api.JavaArchitectProxyFactory;
import com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement;
import com.ralvodex.module.javaarchitect.generation.nssolver.INamespaceSolver;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.eclipse.draw2d.geometry.Rectangle;
import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramNode;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.context.log.ILogService;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.modelio.vcore.smkernel.mapi.MStatus;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.bootstrap.DOMImplementationRegistry;
import org.w3c.dom.ls.DOMImplementationLS;
import org.w3c.dom.ls.LSOutput;
import org.w3c.dom.ls.LSSerializer;

/**
 * Generate the HTML code necessary to highlight diagram clickable areas
 * 
 */
class HtmlMapGenerator {
    /**
     * Main element of the diagram; when it is a package, computeHyperlink puts one extra "../" in
     * front of every link.
     */
    private ModelTree main;

    private ILogService logService;

    /**
     * Gives the dotted full name used both for counting the "../" steps and for building each link
     * path.
     */
    private INamespaceSolver namespaceSolver;

    /**
     * Prefix of "../" steps, built once in the constructor and put in front of every link.
     */
    private StringBuilder relativePath;

    /**
     * Constructor
     * 
     * @param gen the generation accessor
     * @param main The diagram main element
     */
    public HtmlMapGenerator(IGeneratorAccess gen, ModelTree main) {
        IModuleContext moduleContext = gen.getModuleContext();

        logService = moduleContext.getLogService();
        namespaceSolver=gen.getNamespaceSolver();
        this.main = main;

        // Determine the relative path to access the root folder from the java package folder
        relativePath = new StringBuilder();

        // count the number of namespaces to go up
        int nbDot = namespaceSolver.getFullName(main).split("\\.").length;

        // A full name with n dot-separated segments gives n-1 steps, e.g. "a.b.C" splits into 3
        // segments and yields "../../".
        for (; nbDot > 1; nbDot--) {
            relativePath.insert(0, "../");
        }

    }

    /**
     * Generate the clickable map of the given diagramHandle.
     * 
     * @param representation The diagram handle to browse
     * @param targetPath The path where to write the HTML map
     * 
     */
    public void generateMap(IDiagramHandle representation, String targetPath) {
        final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        dbf.setValidating(false);

        try {
            final DocumentBuilder db = dbf.newDocumentBuilder();
            final Document mainDocument = db.newDocument();

            // The map is named after the target file's name, e.g. a path ending in
            // C_structure_autodiagram.png.map gives that name to the map element.
            writeUseMap(mainDocument, computeMap(representation, new File(targetPath).getName()));

            closeDocument(mainDocument, targetPath);
        } catch (final ParserConfigurationException | IOException | ClassNotFoundException | InstantiationException
                | IllegalAccessException | ClassCastException e) {
            // Failures are logged and not rethrown, so the caller gets no signal and goes on with
            // its other diagrams.
            logService.error(e);
        }
    }

    private void closeDocument(Document doc, String targetFile) throws IOException, ClassNotFoundException,
            InstantiationException, IllegalAccessException, ClassCastException {

        try (FileOutputStream fos = new FileOutputStream(targetFile)) {

            // The registry and the "LS" lookup are where the reflective exceptions and the
            // ClassCastException can arise, which is why generateMap catches them.
            final DOMImplementationRegistry registry = DOMImplementationRegistry.newInstance();
            final DOMImplementationLS impl = (DOMImplementationLS) registry.getDOMImplementation("LS");
            final LSSerializer writer = impl.createLSSerializer();

            // With no pretty printing and no XML declaration, the file holds only the bare map
            // element.
            writer.getDomConfig().setParameter("format-pretty-print", Boolean.FALSE);
            writer.getDomConfig().setParameter("xml-declaration", Boolean.FALSE);

            final LSOutput output = impl.createLSOutput();
            output.setEncoding("UTF-8");
            // The stream is closed by the try-with-resources once write returns.
            output.setByteStream(fos);

            writer.write(doc, output);
        }
    }

    /**
     * Produces one map element with a rect area per Area, in list order, with coords written as
     * "x1,y1,x2,y2".
     */
    private void writeUseMap(Document mainDocument, ElementMap map) {
        final Element mapTag = mainDocument.createElement("map");
        mapTag.setAttribute("name", map.getName());

        for (final Area area : map.getAreas()) {
            final Element areaTag = mainDocument.createElement("area");
            areaTag.setAttribute("shape", "rect");
            areaTag.setAttribute("coords", area.getX1() + "," + area.getY1() + "," + area.getX2() + "," + area.getY2());
            areaTag.setAttribute("href", area.getLink());
            areaTag.setAttribute("alt", area.getName());
            mapTag.appendChild(areaTag);
        }
        mainDocument.appendChild(mapTag);
    }

    /**
     * Any exception while walking the diagram is logged, and the map keeps the areas already added
     * because areas is the same list the ElementMap holds. A null diagram node gives a map with no
     * areas.
     */
    private ElementMap computeMap(IDiagramHandle representation, String mapName) {
        final ArrayList<Area> areas = new ArrayList<>();
        final ElementMap map = new ElementMap(areas, mapName);

        try {
            final IDiagramDG diagramNode = representation.getDiagramNode();
            if (diagramNode != null) {
                final Rectangle boundingBox = diagramNode.getBounds();
                final List<IDiagramNode> graphics = diagramNode.getNodes();
                for (final IDiagramNode diagramGraphic : graphics) {
                    if (diagramGraphic != null) {
                        areas.addAll(computeAreas(diagramGraphic, boundingBox));
                    }
                }
            }
        } catch (final Exception e) {
            logService.error(e);
        }
        return map;
    }

    /**
     * Children are visited before the node itself, so nested elements come ahead of their
     * container in the list. In an HTML map the first matching area wins for overlapping clicks.
     */
    private AbstractList<Area> computeAreas(IDiagramNode node, Rectangle boundingBox) {
        ArrayList<Area> areas = new ArrayList<>();
        for (IDiagramNode childNode : node.getNodes()) {
            if (childNode != null) {
                areas.addAll(computeAreas(childNode, boundingBox));
            }
        }
        Rectangle rect = node.getBounds();
        // Coordinates are made relative to the diagram's bounding box, e.g. a box at (10,20) and a
        // node at (110,70) sized 80x40 give 100,50,180,90.
        int X1 = rect.x - boundingBox.x;
        int Y1 = rect.y - boundingBox.y;
        int X2 = X1 + rect.width;
        int Y2 = Y1 + rect.height;
        ModelElement elt = (ModelElement) node.getElement();
        if ((elt != null) && !elt.isDeleted()) {
            // Same as "not a library and a Java element"; isLibrary runs first, so isJavaElement
            // is skipped for library elements.
            if (!(isLibrary(elt) || !isJavaElement(elt))) {
                if (!isIgnored(elt)) {
                    String name = elt.getName();
                    String link = computeHyperlink(elt);
                    areas.add(new Area(name, X1, Y1, X2, Y2, link));
                }
            }
        }
        return areas;
    }

    private boolean isJavaElement(ModelElement element) {
        // An element counts as Java when the proxy factory returns a non-null proxy for it.
        return JavaArchitectProxyFactory.instantiate(element) != null;
    }

    private boolean isIgnored(MObject element) {
        boolean result = false;
        if (element instanceof ModelElement) {
            // Ignored when marked no-code or tagged JavaExtern; objects that are not ModelElements
            // are never ignored.
            result = JavaInfrastructureModelElement.instantiate((ModelElement) element).isNoCode()
                    || ((ModelElement) element).isTagged("JavaArchitect", ".*", "JavaExtern");
        }
        return result;
    }

    private boolean isLibrary(MObject element) {
        // RAMC elements are libraries and modifiable ones are not. The remaining read-only ones
        // count as libraries unless they are CMS-managed.
        MStatus status = element.getStatus();
        if (status.isRamc()) {
            return true;
        } else if (status.isModifiable()) {
            return false;
        } else {
            return !status.isCmsManaged();
        }
    }

    /**
     * Get the hyperlink to use to access the HTML documentation of the given element.
     * <p>
     * Case 1: If the given element is a package then link to {@code "/elt_full_name_with_dot_replaced_by_'/'/package-summary.html"}
     * <p>
     * Case 2: Else the given element is a classifier then link to {@code "/elt_full_name_with_dot_replaced_by_'/'.html"}
     * <p>
     * Insert {@code relativePath} at the beginning of the link to access the root directory.
     **/
    protected String computeHyperlink(ModelElement elt) {
        String fullJavaName = namespaceSolver.getFullName(elt);
        StringBuilder hyperlink = new StringBuilder(fullJavaName);

        // Replace dot by a '/'
        int dotIndex = hyperlink.indexOf(".");
        // Every dot becomes a slash, e.g. "a.b.C" becomes "a/b/C".
        while (dotIndex > -1) {
            hyperlink.setCharAt(dotIndex, '/');
            dotIndex = hyperlink.indexOf(".");
        }

        // Case 1: If the given element is a package then link to
        // "/elt_full_name_with_dot_replaced_by_'/'/package-summary.html"
        if (elt instanceof org.modelio.metamodel.uml.statik.Package) {
            // Packages link to their summary page, so "a.b" becomes "a/b/package-summary.html"
            // before the prefix is added.
            hyperlink.append("/package-summary");
        }
        // Case 2: Else the given element is a classifier then link to
        // "/elt_full_name_with_dot_replaced_by_'/'.html"

        hyperlink.append(".html");
        hyperlink.insert(0, relativePath);

        // A package's map sits inside its own folder (a/b for "a.b", see getDiagramPngPath), so
        // the constructor's n-1 steps fall one short. With main package "a.b", the constructor
        // gives "../" and this adds another, so a link to class a.b.C becomes "../../a/b/C.html".
        if (main instanceof org.modelio.metamodel.uml.statik.Package) {
            hyperlink.insert(0, "../");
        }
        return hyperlink.toString();
    }

    /**
     * Pairs the map name with the very list computeMap fills, so areas added after construction
     * are included.
     */
    private static class ElementMap {
        private String name;

        private List<Area> areas;

        public ElementMap(List<Area> areas, String name) {
            this.areas = areas;
            this.name = name;
        }

        public List<Area> getAreas() {
            return areas;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * One clickable rectangle: top-left and bottom-right corners in diagram-relative coordinates,
     * the element name used as alt text, and its documentation link.
     */
    private static class Area {
        /** Area name **/
        private String name;

        /** Top left X point **/
        private int X1;

        /** Top left Y point **/
        private int Y1;

        /** Bottom right X corner **/
        private int X2;

        /** Bottom right Y corner **/
        private int Y2;

        private String link;

        public Area(String name, int X1, int Y1, int X2, int Y2, String link) {
            super();
            this.name = name;
            this.X1 = X1;
            this.Y1 = Y1;
            this.X2 = X2;
            this.Y2 = Y2;
            this.link = link;
        }

        public String getLink() {
            return link;
        }

        public String getName() {
            return name;
        }

        public int getX1() {
            return X1;
        }

        public int getX2() {
            return X2;
        }

        public int getY1() {
            return Y1;
        }

        public int getY2() {
            return Y2;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setX1(int x1) {
            X1 = x1;
        }

        public void setX2(int x2) {
            X2 = x2;
        }

        public void setY1(int y1) {
            Y1 = y1;
        }

        public void setY2(int y2) {
            Y2 = y2;
        }

    }
}
