/*
 * Walks the parser's XML tree of file, namespace, class and enum elements and creates or updates
 * the matching model elements under the given package. reverseModel makes three passes over the
 * files. The first, types, makes packages, classes and enumerations and records each classifier in
 * the classifiers map by qualified name. The second adds bases, attributes and operations,
 * resolving names through that map. The third attaches out-of-class bodies to the operations made
 * by then. Each pass stops once the progress bar reports cancellation. A parse failure, an unknown
 * base and a missing note type go to the report instead of being thrown.
 */
package com.ralvodex.module.cxxreverser.impl.reverse.xml2model;

import com.ralvodex.module.cxxreverser.i18n.Messages;
import com.ralvodex.module.cxxreverser.impl.CxxReverserModule;
import com.ralvodex.module.cxxdesigner.impl.report.ReportModel;
import com.ralvodex.module.cxxreverser.impl.reverse.ProgressBar;
import com.ralvodex.module.cxxreverser.impl.utils.ModelioModelUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.metamodel.mmextensions.infrastructure.ExtensionNotFoundException;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.PassingMode;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Builds the model from the C++ parser's XML, under the selected package: namespaces become packages,
 * classes, structs and unions classes, enums enumerations, bases generalizations, then attributes and
 * operations with their parameters. C++ types that are no model type are kept in the CxxDesigner tag
 * Cxx.TypeExpr, operation bodies in its Cxx.Code note, enumeration literal values in its Cxx.Value note. Elements already there (same name, same owner) are
 * reused, so a second reverse updates the model.
 */
public class CxxModelReverser {
    private static final String CXX_DESIGNER = "CxxDesigner";

    /** The classifiers reversed, by C++ qualified name (a::b::C). */
    private final Map<String, Classifier> classifiers = new HashMap<>();

    /**
     * Set at each reverseModel call from the modeling session, as are report and progressBar; the
     * helper methods rely on them being set.
     */
    private IUmlModel model;

    private ReportModel report;

    private ProgressBar progressBar;

    public void reverseModel(File xmlFile, org.modelio.metamodel.uml.statik.Package root, ReportModel report, ProgressBar progressBar) {
        this.model = CxxReverserModule.getInstance().getModuleContext().getModelingSession().getModel();
        this.report = report;
        this.progressBar = progressBar;
        Element doc;
        try {
            // An unreadable or malformed XML file is reported as one error against the root
            // package, and nothing is reversed.
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile).getDocumentElement();
        } catch (Exception e) {
            report.addError(e.toString(), root, xmlFile.getPath());
            return;
        }
        // types first, so that the members, bases and bodies of every file find them
        for (Element file : children(doc, "file")) {
            types(file, root, "");
        }
        for (Element file : children(doc, "file")) {
            members(file, "", false);
        }
        // then the bodies of the operations defined outside their class, once every operation is made
        for (Element file : children(doc, "file")) {
            members(file, "", true);
        }
    }

    private void types(Element scope, NameSpace owner, String qname) {
        for (Element e : children(scope, null)) {
            // Cancellation stops this level at once; each caller's loop checks again on its next
            // element, so the whole pass winds down without touching more elements.
            if (this.progressBar.isCanceled()) {
                return;
            }
            String name = e.getAttribute("name");
            String q = qname.isEmpty() ? name : qname + "::" + name;
            switch (e.getTagName()) {
            case "namespace":
                // A namespace with an empty name adds no package and no qualifier: its contents go
                // straight into the owner under the enclosing qualified name.
                types(e, name.isEmpty() ? owner : (NameSpace) owned(owner, "Package", name), name.isEmpty() ? qname : q);
                break;
            case "class":
            case "enum":
                // Only class and enum elements make classifiers. A class recurses, so nested types
                // are owned by it and qualified as Outer::Inner.
                Classifier c = (Classifier) owned(owner, e.getTagName().equals("class") ? "Class" : "Enumeration", name);
                this.classifiers.put(q, c);
                if (e.getTagName().equals("class")) {
                    types(e, c, q);
                } else {
                    literals(e, (Enumeration) c);
                }
                break;
            default:
                break;
            }
        }
    }

    /** The owner's element of that metaclass and name, made when there is none. */
    private ModelTree owned(NameSpace owner, String metaclass, String name) {
        // A match needs both the metaclass name and the element name, so a package and a class
        // both called a under the same owner are distinct.
        for (ModelTree t : owner.getOwnedElement()) {
            if (t.getMClass().getName().equals(metaclass) && name.equals(t.getName())) {
                return t;
            }
        }
        ModelTree t = (ModelTree) this.model.createElement(metaclass);
        t.setName(name);
        t.setOwner(owner);
        this.report.addInfo(Messages.getString("Reverse.Info.Created", metaclass, name), t, "");
        // Only a newly created element is reported and advances the progress bar; a reused one
        // does neither.
        this.progressBar.updateProgressBar(null);
        return t;
    }

    private void literals(Element e, Enumeration enumeration) {
        for (Element l : children(e, "literal")) {
            // A literal whose name already exists is left as it is, its value note included. Only
            // new literals get a Cxx.Value note, and only when the value attribute is not empty.
            if (enumeration.getValue().stream().noneMatch(v -> v.getName().equals(l.getAttribute("name")))) {
                EnumerationLiteral literal = (EnumerationLiteral) this.model.createElement("EnumerationLiteral");
                literal.setName(l.getAttribute("name"));
                literal.setValuated(enumeration);
                if (!l.getAttribute("value").isEmpty()) {
                    putNote(literal, "Cxx.Value", l.getAttribute("value"));
                }
            }
        }
    }

    private void members(Element scope, String qname, boolean bodies) {
        Classifier cls = this.classifiers.get(qname);
        for (Element e : children(scope, null)) {
            if (this.progressBar.isCanceled()) {
                return;
            }
            String name = e.getAttribute("name");
            String q = qname.isEmpty() ? name : qname + "::" + name;
            // Keeps each pass to its own kind: without bodies, body elements are skipped; with
            // bodies, everything except body elements is skipped. Namespace and class elements are
            // always entered, so the walk reaches nested scopes in both passes.
            if (bodies != e.getTagName().equals("body") && !e.getTagName().equals("namespace") && !e.getTagName().equals("class")) {
                continue;
            }
            switch (e.getTagName()) {
            case "namespace":
            case "class":
                members(e, name.isEmpty() ? qname : q, bodies);
                break;
            case "base":
                base(cls, qname, name);
                break;
            case "attribute":
                attribute(cls, qname, e);
                break;
            case "operation":
                operation(cls, qname, e);
                break;
            case "body":
                // an operation defined outside its class
                Classifier owner = (Classifier) resolve(qname, e.getAttribute("owner"));
                Operation op = owner == null ? null : owner.getOwnedOperation().stream().filter(o -> o.getName().equals(name)).findFirst().orElse(null);
                if (op != null) {
                    putNote(op, "Cxx.Code", e.getTextContent());
                }
                break;
            default:
                break;
            }
        }
    }

    private void base(Classifier cls, String qname, String name) {
        GeneralClass superType = resolve(qname, name);
        // resolve returns null for an unknown name, which fails this instanceof test and gives a
        // warning instead of a generalization.
        if (!(superType instanceof GeneralClass)) {
            this.report.addWarning(Messages.getString("Reverse.Warning.UnknownBase", cls.getName(), name), cls, qname);
            return;
        }
        // A generalization to the same supertype is made only once, so a second reverse adds no
        // duplicate.
        if (cls.getParent().stream().noneMatch(g -> g.getSuperType() == superType)) {
            Generalization g = (Generalization) this.model.createElement("Generalization");
            g.setSuperType(superType);
            g.setSubType(cls);
        }
    }

    private void attribute(Classifier cls, String qname, Element e) {
        // An attribute matched by name is reused, and its visibility, static flag and type are set
        // again from the XML each time.
        Attribute a = cls.getOwnedAttribute().stream().filter(o -> o.getName().equals(e.getAttribute("name"))).findFirst().orElse(null);
        if (a == null) {
            a = (Attribute) this.model.createElement("Attribute");
            a.setName(e.getAttribute("name"));
            a.setOwner(cls);
        }
        a.setVisibility(visibility(e));
        a.setIsClass(Boolean.parseBoolean(e.getAttribute("static")));
        a.setType(type(a, qname, e.getAttribute("type")));
    }

    private void operation(Classifier cls, String qname, Element e) {
        List<Element> params = children(e, "parameter");
        // Operations are matched by name and by the size of getIO against the parameter count, so
        // overloads with equal counts match the same operation.
        Operation op = cls.getOwnedOperation().stream()
                .filter(o -> o.getName().equals(e.getAttribute("name")) && o.getIO().size() == params.size()).findFirst().orElse(null);
        // Parameters and the return type are made only for a new operation and are left as they
        // are on a reused one. Visibility, static, abstract and inline bodies are set again below
        // in both cases.
        if (op == null) {
            op = (Operation) this.model.createElement("Operation");
            op.setName(e.getAttribute("name"));
            op.setOwner(cls);
            for (Element p : params) {
                Parameter param = this.model.createParameter();
                param.setName(p.getAttribute("name"));
                param.setComposed(op);
                param.setParameterPassing(p.getAttribute("passing").equals("inout") ? PassingMode.INOUT : PassingMode.IN);
                param.setType(type(param, qname, p.getAttribute("type")));
            }
            for (Element r : children(e, "return")) {
                Parameter ret = this.model.createParameter();
                ret.setReturned(op);
                ret.setType(type(ret, qname, r.getAttribute("type")));
            }
        }
        op.setVisibility(visibility(e));
        op.setIsClass(Boolean.parseBoolean(e.getAttribute("static")));
        op.setIsAbstract(Boolean.parseBoolean(e.getAttribute("abstract")));
        for (Element body : children(e, "body")) {
            putNote(op, "Cxx.Code", body.getTextContent());
        }
    }

    /**
     * The model type of a C++ type: a reversed classifier or a predefined type, by the type's name
     * without qualifiers; when the C++ type says more than that name, its text goes in Cxx.TypeExpr.
     */
    private GeneralClass type(ModelElement element, String qname, String cxxType) {
        // Strips const, volatile, * and & and then trims: "const Foo *" becomes Foo, and "unsigned
        // int" stays as it is. A reversed classifier found from the scope then wins over the
        // predefined types.
        String base = cxxType.replaceAll("\\bconst\\b|\\bvolatile\\b|[*&]", "").trim();
        IUMLTypes types = this.model.getUmlTypes();
        GeneralClass res = resolve(qname, base);
        if (res == null) {
            switch (base) {
            case "bool" -> res = types.getBOOLEAN();
            case "char" -> res = types.getCHAR();
            case "short" -> res = types.getSHORT();
            case "int", "unsigned", "unsigned int" -> res = types.getINTEGER();
            case "long", "long long" -> res = types.getLONG();
            case "float" -> res = types.getFLOAT();
            case "double" -> res = types.getDOUBLE();
            case "std::string", "string" -> res = types.getSTRING();
            default -> res = types.getUNDEFINED();
            }
        }
        // The tag keeps the full C++ text whenever stripping changed it or no type matched: "const
        // Foo&" gives Foo plus the tag, "int" gives INTEGER and no tag, and "size_t" gives
        // UNDEFINED plus the tag.
        if (!cxxType.equals(base) || res == types.getUNDEFINED()) {
            ModelioModelUtils.setFirstValueOfTag(element, CXX_DESIGNER, "Cxx.TypeExpr", cxxType);
        }
        return res;
    }

    /** A C++ name seen from a scope: looked up in the scope, then in each enclosing one. */
    private GeneralClass resolve(String scope, String name) {
        // From scope a::b and name C it tries a::b::C, then a::C, then C, stopping at the first
        // hit; a hit that is not a GeneralClass gives null.
        String s = scope;
        while (true) {
            Classifier c = this.classifiers.get(s.isEmpty() ? name : s + "::" + name);
            if (c != null || s.isEmpty()) {
                return c instanceof GeneralClass ? (GeneralClass) c : null;
            }
            s = s.contains("::") ? s.substring(0, s.lastIndexOf("::")) : "";
        }
    }

    private static VisibilityMode visibility(Element e) {
        // The attribute must name a VisibilityMode constant in any case, e.g. public gives PUBLIC;
        // valueOf throws for an empty or unknown value.
        return VisibilityMode.valueOf(e.getAttribute("visibility").toUpperCase());
    }

    private void putNote(ModelElement element, String noteType, String text) {
        if (text.isBlank()) {
            return;
        }
        try {
            element.putNoteContent(CXX_DESIGNER, noteType, text);
        } catch (ExtensionNotFoundException e) {
            // When the CxxDesigner note type is not available, a warning is reported and reversing
            // goes on.
            this.report.addWarning(e.getMessage(), element, noteType);
        }
    }

    /** The child elements with that tag (all of them for null). */
    private static List<Element> children(Element parent, String tag) {
        List<Element> res = new ArrayList<>();
        // Looks only at direct children, unlike getElementsByTagName, so a nested class's members
        // are not seen at its outer level.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (tag == null || ((Element) n).getTagName().equals(tag))) {
                res.add((Element) n);
            }
        }
        return res;
    }
}
