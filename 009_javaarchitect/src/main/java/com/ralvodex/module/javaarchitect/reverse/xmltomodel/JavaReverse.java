/*
 * Reads the XML of types and modules made by the Java-to-XML step and creates or updates model
 * elements under a root namespace. reverseModel parses the document and walks its top-level type
 * and module elements, creating packages and types as it goes. Work that refers to other types
 * (generalizations, realizations, fields and methods) is queued in links and run only after every
 * type in the document exists, so references to types declared later still resolve. The session
 * and model fields are set at the start of each reverseModel call and are used by every helper, so
 * no helper may run before that call.
 */
package com.ralvodex.module.javaarchitect.reverse.xmltomodel;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.attribute.JavaStandardAttribute;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.operation.JavaStandardOperation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.parameter.JavaStandardParameter;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import java.io.IOException;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.modelio.model.IUMLTypes;
import org.modelio.api.modelio.model.IUmlModel;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.EnumerationLiteral;
import org.modelio.metamodel.uml.statik.GeneralClass;
import org.modelio.metamodel.uml.statik.Generalization;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.metamodel.uml.statik.InterfaceRealization;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.metamodel.uml.statik.Operation;
import org.modelio.metamodel.uml.statik.Parameter;
import org.modelio.metamodel.uml.statik.RaisedException;
import org.modelio.metamodel.uml.statik.VisibilityMode;
import org.modelio.module.modelermodule.api.default_.standard.operation.Create;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Puts the XML of Java11ToXml into the model under a root namespace: Java packages for the
 * packages, Java classes, interfaces, enumerations, records and annotations for the types (found
 * again by their @objid identifier, else by name), their attributes, operations (with their code
 * in a complete reverse), literals, generalizations and realizations, and JPMS modules.
 * Types a field or parameter names that the model does not hold, and generic or array types, are
 * kept as Java type expressions.
 */
public class JavaReverse {
    private static final String CATEGORY = Messages.getString("category.reverse");

    /**
     * Keyed by simple Java name; findType looks up only the last segment of a name, so "String",
     * "java.lang.String" and any name ending in ".Date" all map to UML predefined types.
     */
    private static final Map<String, Function<IUMLTypes, DataType>> PREDEFINED = new HashMap<>();

    static {
        PREDEFINED.put("boolean", IUMLTypes::getBOOLEAN);
        PREDEFINED.put("byte", IUMLTypes::getBYTE);
        PREDEFINED.put("char", IUMLTypes::getCHAR);
        PREDEFINED.put("short", IUMLTypes::getSHORT);
        PREDEFINED.put("int", IUMLTypes::getINTEGER);
        PREDEFINED.put("long", IUMLTypes::getLONG);
        PREDEFINED.put("float", IUMLTypes::getFLOAT);
        PREDEFINED.put("double", IUMLTypes::getDOUBLE);
        PREDEFINED.put("String", IUMLTypes::getSTRING);
        PREDEFINED.put("Date", IUMLTypes::getDATE);
    }

    private final IGeneratorAccess gen;

    private boolean allowMovePackages = true;

    private IModelingSession session;

    private IUmlModel model;

    /**
     * Deferred actions, filled during the type walk and run in insertion order once every type has
     * been created; reverseModel clears them at the start of each call.
     */
    private final List<Runnable> links = new ArrayList<>();

    /**
     * The configuration is not kept; only the generator access is stored, and it is later used to
     * reach the modeling session.
     */
    public JavaReverse(IGeneratorAccess gen, ICodeReverseConfig config) {
        this.gen = gen;
    }

    /**
     * Whether a type found again by its identifier in another package is moved to the package its
     * file declares.
     */
    public void setAllowMovePackages(boolean allow) {
        this.allowMovePackages = allow;
    }

    /**
     * Parser and configuration errors are rethrown as IOException with the original as cause, so
     * callers handle a single exception type.
     */
    public void reverseModel(Path xmlFile, NameSpace root, GeneralReverseMode mode, Report report, IModelioProgress progress) throws IOException {
        this.session = this.gen.getModuleContext().getModelingSession();
        this.model = this.session.getModel();
        // Cleared so that a second call does not rerun the previous document's deferred work.
        this.links.clear();
        Document doc;
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xmlFile.toFile());
        } catch (SAXException | ParserConfigurationException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
        // Only direct children of the document element are read here; nested types are reached
        // through reverseType's own recursion.
        for (Element e : children(doc.getDocumentElement())) {
            if ("type".equals(e.getTagName())) {
                // The dotted package attribute becomes nested packages under the root, created
                // when missing.
                NameSpace owner = ensurePackage(root, e.getAttribute("package"));
                reverseType(e, owner, mode, report);
            } else if ("module".equals(e.getTagName())) {
                reverseModule(e, root);
            }
        }
        // Runs after all types exist, so generalize, realize, reverseField and reverseMethod can
        // resolve types declared anywhere in the document.
        for (Runnable r : this.links) {
            r.run();
        }
    }

    /**
     * Walks the dotted name one segment at a time, e.g. "com.acme" gives root/com/acme. An
     * existing package of that name is reused, and if several match, the last one wins. A missing
     * one is created with the Java package stereotype, and an existing package that cannot yet be
     * seen as a Java package gets the stereotype added. A null or empty name returns the root
     * itself.
     */
    private NameSpace ensurePackage(NameSpace root, String name) {
        NameSpace current = root;
        if (name == null || name.isEmpty()) {
            return current;
        }
        for (String segment : name.split("\\.")) {
            NameSpace found = null;
            for (ModelTree t : current.getOwnedElement()) {
                if (t instanceof org.modelio.metamodel.uml.statik.Package && segment.equals(t.getName())) {
                    found = (NameSpace) t;
                }
            }
            if (found == null) {
                org.modelio.metamodel.uml.statik.Package p = this.model.createPackage();
                p.setName(segment);
                p.setOwner(current);
                p.getExtension().add(JavaPackage.MdaTypes.STEREOTYPE_ELT);
                found = p;
            } else if (!JavaPackage.canInstantiate(found)) {
                found.getExtension().add(JavaPackage.MdaTypes.STEREOTYPE_ELT);
            }
            current = found;
        }
        return current;
    }

    private void reverseType(Element e, NameSpace owner, GeneralReverseMode mode, Report report) {
        String kind = e.getAttribute("kind");
        String name = e.getAttribute("name");
        java.lang.Class<? extends GeneralClass> metaclass;
        Stereotype st;
        // Maps the kind attribute to a metaclass and stereotype; records and annotations are UML
        // classes told apart only by stereotype, and a missing or unknown kind becomes a plain
        // Java class.
        switch (kind) {
        case "interface":
            metaclass = Interface.class;
            st = JavaInterface.MdaTypes.STEREOTYPE_ELT;
            break;
        case "enum":
            metaclass = Enumeration.class;
            st = JavaEnumeration.MdaTypes.STEREOTYPE_ELT;
            break;
        case "record":
            metaclass = org.modelio.metamodel.uml.statik.Class.class;
            st = JavaRecord.MdaTypes.STEREOTYPE_ELT;
            break;
        case "annotation":
            metaclass = org.modelio.metamodel.uml.statik.Class.class;
            st = JavaAnnotation.MdaTypes.STEREOTYPE_ELT;
            break;
        default:
            metaclass = org.modelio.metamodel.uml.statik.Class.class;
            st = JavaClass.MdaTypes.STEREOTYPE_ELT;
            break;
        }
        // Looks first by objid anywhere in the session, then by name among the owner's elements of
        // the same metaclass.
        GeneralClass type = find(metaclass, e.getAttribute("objid"), owner, name);
        if (type == null) {
            // The element is created from the metaclass simple name, such as "Interface",
            // "Enumeration" or "Class".
            type = (GeneralClass) this.model.createElement(metaclass.getSimpleName());
            type.setName(name);
            type.setOwner(owner);
        } else if (!Objects.equals(type.getOwner(), owner) && this.allowMovePackages) {
            type.setOwner(owner);
        }
        if (!type.isStereotyped(st)) {
            type.getExtension().add(st);
        }
        type.setVisibility(visibility(e));
        // Interfaces are skipped, so the abstract flag is set only on classes and enumerations.
        if (!(type instanceof Interface)) {
            type.setIsAbstract(flag(e, "abstract"));
        }
        type.setIsLeaf(flag(e, "final"));
        describe(type, e);
        // Effectively final copy, so the deferred lambdas below can capture it.
        final GeneralClass reversed = type;
        for (Element c : children(e)) {
            switch (c.getTagName()) {
            case "extends":
                // Deferred because the supertype may be declared later in the document.
                this.links.add(() -> generalize(reversed, c.getAttribute("type"), report));
                break;
            case "implements":
                this.links.add(() -> realize(reversed, c.getAttribute("type"), report));
                break;
            case "literal":
                // Literals need no other type, so they are added at once.
                reverseLiteral(reversed, c);
                break;
            case "field":
                // In SIMPLE_STRUCTURAL_REVERSE, fields and methods are skipped; otherwise they are
                // deferred so that their types resolve.
                if (mode != GeneralReverseMode.SIMPLE_STRUCTURAL_REVERSE) {
                    this.links.add(() -> reverseField(reversed, c));
                }
                break;
            case "method":
                if (mode != GeneralReverseMode.SIMPLE_STRUCTURAL_REVERSE) {
                    this.links.add(() -> reverseMethod(reversed, c, mode));
                }
                break;
            case "type":
                // Recursive step for a nested type, which gets the enclosing type as owner and
                // uses the same mode and report.
                reverseType(c, reversed, mode, report);
                break;
            default:
                break;
            }
        }
    }

    /**
     * Only enumerations take literals. A literal with the same name already present is left alone,
     * so reading the same file again adds no duplicates.
     */
    private void reverseLiteral(GeneralClass type, Element c) {
        if (!(type instanceof Enumeration)) {
            return;
        }
        Enumeration en = (Enumeration) type;
        for (EnumerationLiteral l : en.getValue()) {
            if (c.getAttribute("name").equals(l.getName())) {
                return;
            }
        }
        EnumerationLiteral l = (EnumerationLiteral) this.model.createElement("EnumerationLiteral");
        l.setName(c.getAttribute("name"));
        l.setValuated(en);
    }

    /**
     * An attribute is matched by name or by a non-empty objid; the last match in owned order wins,
     * and a new attribute is created when none matches. The value is set only when the XML carries
     * one, so an existing value is kept otherwise.
     */
    private void reverseField(GeneralClass owner, Element f) {
        Attribute a = null;
        for (Attribute candidate : owner.getOwnedAttribute()) {
            if (Objects.equals(candidate.getName(), f.getAttribute("name")) || (!f.getAttribute("objid").isEmpty() && f.getAttribute("objid").equals(candidate.getUuid()))) {
                a = candidate;
            }
        }
        if (a == null) {
            a = this.model.createAttribute();
            a.setName(f.getAttribute("name"));
            a.setOwner(owner);
        }
        a.setVisibility(visibility(f));
        a.setIsClass(flag(f, "static"));
        JavaStandardAttribute proxy = JavaStandardAttribute.instantiate(a);
        proxy.setJavaFinal(flag(f, "final"));
        TypeRef t = resolve(f.getAttribute("type"));
        a.setType(t.type);
        // Arrays and simple collections of a known type become multiplicity "*"; any other case is
        // "1".
        a.setMultiplicityMax(t.multiple ? "*" : "1");
        proxy.setJavaTypeExpr(t.expression);
        if (t.collection != null) {
            proxy.setJavaCollectionInterface(t.collection);
        }
        if (f.hasAttribute("value")) {
            a.setValue(f.getAttribute("value"));
        }
        describe(a, f);
    }

    /**
     * Children are split into parameters, return, body and throws. An operation that is found
     * again keeps its own parameters, while a new one gets parameters created and typed from the
     * XML. Flags, return, exceptions, code and description are then applied to either.
     */
    private void reverseMethod(GeneralClass owner, Element m, GeneralReverseMode mode) {
        List<Element> params = new ArrayList<>();
        Element ret = null;
        Element body = null;
        List<Element> thrown = new ArrayList<>();
        for (Element c : children(m)) {
            switch (c.getTagName()) {
            case "param":
                params.add(c);
                break;
            case "return":
                ret = c;
                break;
            case "body":
                body = c;
                break;
            case "throws":
                thrown.add(c);
                break;
            default:
                break;
            }
        }
        Operation op = findOperation(owner, m, params);
        if (op == null) {
            op = this.model.createOperation(m.getAttribute("name"), owner);
            for (Element p : params) {
                Parameter np = this.model.createIOParameter(p.getAttribute("name"), null, op);
                typeParameter(np, p.getAttribute("type"));
            }
        }
        op.setVisibility(visibility(m));
        op.setIsClass(flag(m, "static"));
        op.setIsAbstract(flag(m, "abstract"));
        op.setFinal(flag(m, "final"));
        // The Create stereotype is added only for constructors, only when it resolved to a
        // non-null element, and only once.
        if (flag(m, "constructor") && Create.MdaTypes.STEREOTYPE_ELT != null && !op.isStereotyped(Create.MdaTypes.STEREOTYPE_ELT)) {
            op.getExtension().add(Create.MdaTypes.STEREOTYPE_ELT);
        }
        // A return element creates or retypes the return parameter; without one, an existing
        // return parameter is deleted, so a method that became void loses it.
        if (ret != null) {
            Parameter r = op.getReturn();
            if (r == null) {
                r = this.model.createParameter();
                op.setReturn(r);
            }
            typeParameter(r, ret.getAttribute("type"));
        } else if (op.getReturn() != null) {
            op.getReturn().delete();
        }
        // Thrown exceptions are added only when the operation has none, so existing ones are
        // neither duplicated nor replaced; exception types that do not resolve are skipped.
        if (op.getThrown().isEmpty()) {
            for (Element t : thrown) {
                TypeRef ref = resolve(t.getAttribute("type"));
                if (ref.type != null) {
                    RaisedException e = (RaisedException) this.model.createElement("RaisedException");
                    e.setThrownType(ref.type);
                    e.setThrower(op);
                }
            }
        }
        // Code is stored only in COMPLETE_REVERSE mode, with the body's common indentation and
        // blank edge lines removed by NoteReverseHelper.
        if (mode == GeneralReverseMode.COMPLETE_REVERSE && body != null) {
            StringBuilder code = new StringBuilder();
            com.ralvodex.module.javaarchitect.reverse.utils.NoteReverseHelper.cleanUpCode(code, body.getTextContent());
            JavaStandardOperation proxy = JavaStandardOperation.instantiate(op);
            String text = code.toString();
            String returned = proxy.getJavaReturnedNote();
            if (returned != null && !returned.isBlank()) {
                // the generated body ends with the JavaReturned note: it stays there, the code before it is the JavaCode note
                if (text.stripTrailing().endsWith(returned.strip())) {
                    text = text.stripTrailing();
                    text = text.substring(0, text.length() - returned.strip().length()).stripTrailing();
                } else {
                    proxy.setJavaReturnedNote("");
                }
            }
            proxy.setJavaCodeNote(text);
        }
        describe(op, m);
    }

    /**
     * The objid is matched first across all operations, then name, parameter count and parameter
     * types; the caller creates a new operation when this returns null.
     */
    private Operation findOperation(GeneralClass owner, Element m, List<Element> params) {
        String objid = m.getAttribute("objid");
        for (Operation o : owner.getOwnedOperation()) {
            if (!objid.isEmpty() && objid.equals(o.getUuid())) {
                return o;
            }
        }
        for (Operation o : owner.getOwnedOperation()) {
            if (Objects.equals(o.getName(), m.getAttribute("name")) && o.getIO().size() == params.size() && sameParameters(o, params)) {
                return o;
            }
        }
        return null;
    }

    /**
     * The caller guarantees both lists have the same size. Each position must agree on resolved
     * type and multiplicity, and when the type did not resolve, the stored Java type expression
     * must also match the resolved expression text.
     */
    private boolean sameParameters(Operation o, List<Element> params) {
        for (int i = 0; i < params.size(); i++) {
            TypeRef t = resolve(params.get(i).getAttribute("type"));
            Parameter p = o.getIO().get(i);
            if (!Objects.equals(p.getType(), t.type) || !Objects.equals(p.getMultiplicityMax(), t.multiple ? "*" : "1")
                    || (t.type == null && !Objects.equals(JavaStandardParameter.instantiate(p).getJavaTypeExpr(), t.expression))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares the package segments of a qualified name with the owner chain, innermost first: for
     * "com.acme.Foo", the owner must be named "acme" and its owner "com". A simple name has no
     * segments, so it always passes; owners above the first segment are not checked.
     */
    private static boolean inPackage(GeneralClass c, String javaName) {
        String[] segments = javaName.split("\\.");
        ModelTree o = c.getOwner();
        for (int i = segments.length - 2; i >= 0; i--) {
            if (o == null || !segments[i].equals(o.getName())) {
                return false;
            }
            o = o.getOwner();
        }
        return true;
    }

    /**
     * Sets the parameter's type, multiplicity, Java type expression and collection interface from
     * resolve, in the same way as reverseField does for attributes.
     */
    private void typeParameter(Parameter p, String javaType) {
        TypeRef t = resolve(javaType);
        p.setType(t.type);
        p.setMultiplicityMax(t.multiple ? "*" : "1");
        JavaStandardParameter proxy = JavaStandardParameter.instantiate(p);
        proxy.setJavaTypeExpr(t.expression);
        if (t.collection != null) {
            proxy.setJavaCollectionInterface(t.collection);
        }
    }

    /** A Java type as the model keeps it. */
    private static final class TypeRef {
        GeneralClass type;

        boolean multiple;

        String collection;

        String expression;
    }

    /**
     * A predefined or model type for a plain name; a List/Set/Collection of one, or an array of one,
     * as a multiple element; anything else as a Java type expression.
     */
    private TypeRef resolve(String javaType) {
        // Worked examples: "List<Foo>" gives multiple, collection "List", type Foo; "int[]" gives
        // multiple with the INTEGER type; "int[][]" and "Map<K,V>" are not stripped, find no type
        // and stay as expressions. When the element type does not resolve, the whole original text
        // becomes the expression, and multiplicity and collection are reset.
        TypeRef r = new TypeRef();
        String t = javaType.strip();
        java.util.regex.Matcher coll = java.util.regex.Pattern.compile("^(List|Set|Collection|SortedSet)<([\\w.]+)>$").matcher(t);
        if (t.endsWith("[]") && !t.endsWith("[][]")) {
            r.multiple = true;
            t = t.substring(0, t.length() - 2);
        } else if (coll.matches()) {
            r.multiple = true;
            r.collection = coll.group(1);
            t = coll.group(2);
        }
        GeneralClass type = findType(t);
        if (type == null) {
            r.expression = javaType.strip();
            r.multiple = false;
            r.collection = null;
        } else {
            r.type = type;
        }
        return r;
    }

    /**
     * A predefined type wins over model types. Otherwise the first class in the session with the
     * same simple name, not predefined, whose owner chain matches the package prefix is returned,
     * and null is returned when none matches.
     */
    private GeneralClass findType(String javaName) {
        String simple = javaName.contains(".") ? javaName.substring(javaName.lastIndexOf('.') + 1) : javaName;
        DataType predefined = PREDEFINED.containsKey(simple) ? PREDEFINED.get(simple).apply(this.model.getUmlTypes()) : null;
        if (predefined != null) {
            return predefined;
        }
        for (GeneralClass c : this.session.findByClass(GeneralClass.class)) {
            if (simple.equals(c.getName()) && !JavaTypeExpert.isPredefinedType(c) && inPackage(c, javaName)) {
                return c;
            }
        }
        return null;
    }

    /**
     * Generic arguments are cut off, e.g. "Base<T>" becomes "Base". An unresolved supertype only
     * adds warning R0300, and a generalization to the same supertype is never created twice.
     */
    private void generalize(GeneralClass sub, String superName, Report report) {
        TypeRef t = resolve(superName.replaceAll("<.*", ""));
        if (t.type == null) {
            report.addWarning("R0300", CATEGORY, Messages.getString("R0300", sub.getName(), superName), sub);
            return;
        }
        for (Generalization g : sub.getParent()) {
            if (Objects.equals(g.getSuperType(), t.type)) {
                return;
            }
        }
        Generalization g = (Generalization) this.model.createElement("Generalization");
        g.setSubType(sub);
        g.setSuperType(t.type);
    }

    /**
     * The name must resolve to a model Interface; anything else, including a class, only adds
     * warning R0301. Existing realizations of that interface are not duplicated.
     */
    private void realize(GeneralClass implementer, String interfaceName, Report report) {
        TypeRef t = resolve(interfaceName.replaceAll("<.*", ""));
        if (!(t.type instanceof Interface)) {
            report.addWarning("R0301", CATEGORY, Messages.getString("R0301", implementer.getName(), interfaceName), implementer);
            return;
        }
        for (InterfaceRealization r : implementer.getRealized()) {
            if (Objects.equals(r.getImplemented(), t.type)) {
                return;
            }
        }
        InterfaceRealization r = (InterfaceRealization) this.model.createElement("InterfaceRealization");
        r.setImplementer(implementer);
        r.setImplemented((Interface) t.type);
    }

    /**
     * A JPMS module: the root itself or a Java component of that name under it, its directives kept
     * as the module's manual clauses.
     */
    private void reverseModule(Element e, NameSpace root) {
        // the root is the module itself when its module-info is read back
        Component c = root instanceof Component && e.getAttribute("name").equals(root.getName()) ? (Component) root : null;
        // A component child of the same name replaces the root match, and if several match, the
        // last one wins; a component is created only when neither is found.
        for (ModelTree t : root.getOwnedElement()) {
            if (t instanceof Component && e.getAttribute("name").equals(t.getName())) {
                c = (Component) t;
            }
        }
        if (c == null) {
            c = (Component) this.model.createElement("Component");
            c.setName(e.getAttribute("name"));
            c.setOwner(root);
        }
        // The JPMS stereotype is added only when the component cannot yet be seen as a module.
        if (!JpmsModule.canInstantiate(c)) {
            c.getExtension().add(JpmsModule.MdaTypes.STEREOTYPE_ELT);
        }
        JpmsModule module = JpmsModule.instantiate(c);
        module.setOpen(flag(e, "open"));
        List<String> requires = new ArrayList<>();
        List<String> exports = new ArrayList<>();
        List<String> opens = new ArrayList<>();
        List<String> uses = new ArrayList<>();
        List<String> provides = new ArrayList<>();
        for (Element d : children(e)) {
            switch (d.getTagName()) {
            case "requires":
                // Modifiers are written before the name, e.g. "transitive static m".
                requires.add((flag(d, "transitive") ? "transitive " : "") + (flag(d, "static") ? "static " : "") + d.getAttribute("name"));
                break;
            case "exports":
                // The comma-separated "to" attribute is spaced out, e.g. package "p" with to "a,b"
                // gives "p to a, b".
                exports.add(d.getAttribute("package") + (d.getAttribute("to").isEmpty() ? "" : " to " + d.getAttribute("to").replace(",", ", ")));
                break;
            case "opens":
                opens.add(d.getAttribute("package") + (d.getAttribute("to").isEmpty() ? "" : " to " + d.getAttribute("to").replace(",", ", ")));
                break;
            case "uses":
                uses.add(d.getAttribute("service"));
                break;
            case "provides":
                provides.add(d.getAttribute("service") + " with " + d.getAttribute("with").replace(",", ", "));
                break;
            default:
                break;
            }
        }
        // Every directive list is replaced as a whole, so clauses missing from the XML are removed
        // from the module.
        module.setRequires(requires);
        module.setExports(exports);
        module.setOpens(opens);
        module.setUses(uses);
        module.setProvides(provides);
    }

    /**
     * The objid lookup searches the whole session and only accepts that metaclass; the name
     * fallback returns the first owned element of the metaclass with that exact name.
     */
    private <T extends GeneralClass> T find(java.lang.Class<T> metaclass, String objid, NameSpace owner, String name) {
        if (objid != null && !objid.isEmpty()) {
            MObject byId = this.session.findElementById(metaclass, objid);
            if (byId != null) {
                return metaclass.cast(byId);
            }
        }
        for (ModelTree t : owner.getOwnedElement()) {
            if (metaclass.isInstance(t) && name.equals(t.getName())) {
                return metaclass.cast(t);
            }
        }
        return null;
    }

    /**
     * Only javadoc child elements are read, and only their text before the first block tag is
     * kept; empty text leaves any existing description unchanged.
     */
    private void describe(ModelElement element, Element xml) {
        for (Element c : children(xml)) {
            if ("javadoc".equals(c.getTagName())) {
                String text = new com.ralvodex.module.javaarchitect.reverse.utils.NoteReverseHelper().reverseElementJavadoc(c.getTextContent(), element, null);
                if (!text.isEmpty()) {
                    com.ralvodex.module.javaarchitect.api.javaextensions.infrastructure.modelelement.JavaInfrastructureModelElement.instantiate(element).setDescriptionNote(text);
                }
            }
        }
    }

    private static VisibilityMode visibility(Element e) {
        // A missing attribute reads as an empty string through DOM getAttribute, so it falls to
        // package visibility.
        switch (e.getAttribute("visibility")) {
        case "public":
            return VisibilityMode.PUBLIC;
        case "protected":
            return VisibilityMode.PROTECTED;
        case "private":
            return VisibilityMode.PRIVATE;
        default:
            return VisibilityMode.PACKAGEVISIBILITY;
        }
    }

    private static boolean flag(Element e, String name) {
        // A missing attribute gives "", and parseBoolean is true only for "true" in any case, so
        // an absent flag is false.
        return Boolean.parseBoolean(e.getAttribute(name));
    }

    private static List<Element> children(Element e) {
        List<Element> ret = new ArrayList<>();
        // Only element nodes are kept, in document order; text and comment nodes between them are
        // skipped.
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) {
                ret.add((Element) n);
            }
        }
        return ret;
    }
}
