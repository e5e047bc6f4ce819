/*
 * Turns Java sources and compiled classes into one XML document of types, members and module
 * directives, in the form shown on the class. For sources, writeSources has javac parse the files
 * and walks each compilation unit: writeModule writes its module declaration, and writeType writes
 * each type, recursing into nested ones, taking modifiers, objid values, Javadoc and, in
 * complete-reverse mode, method bodies from the trees and their source positions. For binaries,
 * writeBinaries builds a class loader over the class path and the jars or jmods, loads each class,
 * has resolve load every type writeClass will read, then writes public and protected members by
 * reflection. The two writeModifiers overloads give both paths the same visibility, static,
 * abstract and final attributes.
 */
package com.ralvodex.module.javaarchitect.reverse.javatoxml;

import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;
import com.sun.source.tree.AnnotationTree;
import com.sun.source.tree.AssignmentTree;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.DirectiveTree;
import com.sun.source.tree.ExportsTree;
import com.sun.source.tree.ExpressionTree;
import com.sun.source.tree.LiteralTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.ModifiersTree;
import com.sun.source.tree.ModuleTree;
import com.sun.source.tree.NewClassTree;
import com.sun.source.tree.OpensTree;
import com.sun.source.tree.ProvidesTree;
import com.sun.source.tree.RequiresTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.UsesTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.DocTrees;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Parameter;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Collectors;

import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;
import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.modelio.api.module.report.Report;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.xml.IndentingXMLStreamWriter;

/**
 * Reads Java sources (with the JDK's parser) and binaries (through reflection) into the XML file
 * that JavaReverse puts into the model:
 * <pre>
 * &lt;java&gt;
 *   &lt;type kind="class|interface|enum|record|annotation" name package visibility abstract final static objid&gt;
 *     &lt;javadoc/&gt; &lt;extends type/&gt; &lt;implements type/&gt; &lt;literal name/&gt;
 *     &lt;field name type visibility static final objid value/&gt;
 *     &lt;method name visibility static abstract final constructor objid&gt;
 *       &lt;return type/&gt; &lt;param name type/&gt; &lt;throws type/&gt; &lt;body/&gt;
 *     &lt;/method&gt;
 *     &lt;type .../&gt; (nested)
 *   &lt;/type&gt;
 *   &lt;module name open&gt; &lt;requires name transitive static/&gt; &lt;exports package to/&gt;
 *     &lt;opens package to/&gt; &lt;uses service/&gt; &lt;provides service with/&gt; &lt;/module&gt;
 * &lt;/java&gt;
 * </pre>
 */
public class Java11ToXml {
    static final String CATEGORY = Messages.getString("category.reverse");

    protected final IGeneratorAccess gen;

    protected final ICodeReverseConfig config;

    public Java11ToXml(IGeneratorAccess gen, ICodeReverseConfig config) {
        this.gen = gen;
        this.config = config;
    }

    /**
     * Module sources take the same path through reverseModuleSourceFiles, because writeSources
     * writes a module element for any unit that declares one.
     */
    public void reverseSourceFiles(IModelioProgress progress, Path outputPath, List<Path> sources, List<Path> sourcepath, List<Path> classpath, Path containersPath,
            String encoding, GeneralReverseMode mode, Report report) throws IOException {
        writeSources(outputPath, sources, encoding, mode, report);
    }

    public void reverseModuleSourceFiles(IModelioProgress progress, Path outputPath, List<Path> moduleInfos, List<Path> sourcepath, List<Path> classpath, String encoding,
            GeneralReverseMode mode, Report report) throws IOException {
        writeSources(outputPath, moduleInfos, encoding, mode, report);
    }

    /**
     * Class files are defined straight from their bytes; jars and jmods join the loader's URLs
     * (see writeBinaries).
     */
    public void reverseModuleBinaryFiles(IModelioProgress progress, Path outputPath, List<Path> binaries, List<Path> classpath, Path containersPath, String encoding,
            GeneralReverseMode mode, Report report) throws IOException {
        writeBinaries(outputPath, binaries, classpath, report);
    }

    /**
     * Parse the sources and write what they declare.
     */
    protected void writeSources(Path outputPath, List<Path> sources, String encoding, GeneralReverseMode mode, Report report) throws IOException {
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        DiagnosticCollector<JavaFileObject> diagnostics = new DiagnosticCollector<>();
        // The file manager decodes every source with the given encoding; both it and the output
        // writer are closed by the try, after the XML writer has flushed.
        try (StandardJavaFileManager fm = compiler.getStandardFileManager(diagnostics, null, Charset.forName(encoding));
                Writer w = Files.newBufferedWriter(outputPath)) {
            Iterable<? extends JavaFileObject> units = fm.getJavaFileObjectsFromPaths(sources);
            // "-proc:none" stops annotation processors, and only parse() runs, with no
            // attribution: types stay as written, so a field declared "List<String>" keeps that
            // text rather than a qualified name, and diagnostics hold only syntax errors.
            JavacTask task = (JavacTask) compiler.getTask(null, fm, diagnostics, List.of("-proc:none"), null, units);
            Iterable<? extends CompilationUnitTree> parsed = task.parse();
            // The same DocTrees supplies both the doc comments and the source positions used for
            // bodies and for isGenerated.
            DocTrees trees = DocTrees.instance(task);
            XMLStreamWriter x = new IndentingXMLStreamWriter(XMLOutputFactory.newInstance().createXMLStreamWriter(w));
            x.writeStartDocument();
            x.writeStartElement("java");
            for (CompilationUnitTree cu : parsed) {
                // The whole text is kept so that method bodies can be cut out by character offset;
                // the true argument ignores decoding errors.
                String text = cu.getSourceFile().getCharContent(true).toString();
                // A file with no package declaration gets an empty package attribute.
                String pkg = cu.getPackageName() == null ? "" : cu.getPackageName().toString();
                // Only a module-info unit has a module tree; other units write no module element.
                if (cu.getModule() != null) {
                    writeModule(x, cu.getModule());
                }
                // Anything at top level that is not a class tree, such as a stray semicolon, is
                // skipped.
                for (Tree t : cu.getTypeDecls()) {
                    if (t instanceof ClassTree) {
                        writeType(x, (ClassTree) t, pkg, cu, trees, text, mode);
                    }
                }
            }
            x.writeEndElement();
            x.writeEndDocument();
            // Closing the XML writer does not close the underlying writer; the try does that.
            x.close();
        } catch (XMLStreamException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
        // Parse errors are reported only after the XML is written, as R0200 warnings, so whatever
        // did parse still reaches the output; diagnostics of other kinds are dropped.
        diagnostics.getDiagnostics().stream().filter(d -> d.getKind() == javax.tools.Diagnostic.Kind.ERROR)
                .forEach(d -> report.addWarning("R0200", CATEGORY, Messages.getString("R0200", d.getSource() == null ? "" : d.getSource().getName(), d.getMessage(null))));
    }

    private void writeModule(XMLStreamWriter x, ModuleTree m) throws XMLStreamException {
        x.writeStartElement("module");
        x.writeAttribute("name", m.getName().toString());
        // True only for a module declared "open module".
        x.writeAttribute("open", Boolean.toString(m.getModuleType() == ModuleTree.ModuleKind.OPEN));
        for (DirectiveTree d : m.getDirectives()) {
            if (d instanceof RequiresTree) {
                RequiresTree r = (RequiresTree) d;
                x.writeEmptyElement("requires");
                x.writeAttribute("name", r.getModuleName().toString());
                x.writeAttribute("transitive", Boolean.toString(r.isTransitive()));
                x.writeAttribute("static", Boolean.toString(r.isStatic()));
            } else if (d instanceof ExportsTree) {
                ExportsTree e = (ExportsTree) d;
                x.writeEmptyElement("exports");
                x.writeAttribute("package", e.getPackageName().toString());
                // A qualified "exports a.b to m1, m2" gives to="m1,m2"; an unqualified one gives
                // an empty string through names.
                x.writeAttribute("to", names(e.getModuleNames()));
            } else if (d instanceof OpensTree) {
                OpensTree o = (OpensTree) d;
                x.writeEmptyElement("opens");
                x.writeAttribute("package", o.getPackageName().toString());
                x.writeAttribute("to", names(o.getModuleNames()));
            } else if (d instanceof UsesTree) {
                x.writeEmptyElement("uses");
                x.writeAttribute("service", ((UsesTree) d).getServiceName().toString());
            } else if (d instanceof ProvidesTree) {
                ProvidesTree p = (ProvidesTree) d;
                x.writeEmptyElement("provides");
                x.writeAttribute("service", p.getServiceName().toString());
                x.writeAttribute("with", names(p.getImplementationNames()));
            }
        }
        x.writeEndElement();
    }

    /**
     * A null list yields "", so the attribute is always present.
     */
    private static String names(List<? extends ExpressionTree> l) {
        return l == null ? "" : l.stream().map(Object::toString).collect(Collectors.joining(","));
    }

    private void writeType(XMLStreamWriter x, ClassTree c, String pkg, CompilationUnitTree cu, DocTrees trees, String text, GeneralReverseMode mode) throws XMLStreamException {
        x.writeStartElement("type");
        String kind;
        switch (c.getKind()) {
        case INTERFACE:
            kind = "interface";
            break;
        case ENUM:
            kind = "enum";
            break;
        case ANNOTATION_TYPE:
            kind = "annotation";
            break;
        case RECORD:
            kind = "record";
            break;
        default:
            kind = "class";
            break;
        }
        x.writeAttribute("kind", kind);
        x.writeAttribute("name", c.getSimpleName().toString());
        x.writeAttribute("package", pkg);
        // Attributes must be written before any child element, so the modifiers, and for fields
        // the value, come before writeJavadoc.
        writeModifiers(x, c.getModifiers());
        writeJavadoc(x, trees, cu, c);
        if (c.getExtendsClause() != null) {
            x.writeEmptyElement("extends");
            // The clause's source text as written, for example "Base<T>", with no resolution.
            x.writeAttribute("type", c.getExtendsClause().toString());
        }
        for (Tree i : c.getImplementsClause()) {
            // For an interface tree this clause holds its super-interfaces, so they are written as
            // extends, matching writeClass.
            x.writeEmptyElement(c.getKind() == Tree.Kind.INTERFACE ? "extends" : "implements");
            x.writeAttribute("type", i.toString());
        }
        for (Tree member : c.getMembers()) {
            if (member instanceof VariableTree) {
                VariableTree v = (VariableTree) member;
                // An enum constant parses as a field whose initializer creates the enum itself:
                // RED in enum Color holds a NewClassTree with identifier "Color", and is written
                // as a literal with no other attributes.
                if (c.getKind() == Tree.Kind.ENUM && v.getInitializer() instanceof NewClassTree
                        && ((NewClassTree) v.getInitializer()).getIdentifier().toString().equals(c.getSimpleName().toString())) {
                    x.writeEmptyElement("literal");
                    x.writeAttribute("name", v.getName().toString());
                    continue;
                }
                x.writeStartElement("field");
                x.writeAttribute("name", v.getName().toString());
                x.writeAttribute("type", v.getType().toString());
                writeModifiers(x, v.getModifiers());
                if (v.getInitializer() != null) {
                    // The initializer's source text, such as "42" or "new ArrayList<>()".
                    x.writeAttribute("value", v.getInitializer().toString());
                }
                writeJavadoc(x, trees, cu, v);
                x.writeEndElement();
            } else if (member instanceof MethodTree) {
                MethodTree m = (MethodTree) member;
                // Constructors isGenerated recognises as compiler-added are left out.
                if (isGenerated(m, c, text, trees, cu)) {
                    continue;
                }
                // The parser names constructors "<init>", so the class's simple name is written
                // instead.
                boolean constructor = "<init>".equals(m.getName().toString());
                x.writeStartElement("method");
                x.writeAttribute("name", constructor ? c.getSimpleName().toString() : m.getName().toString());
                x.writeAttribute("constructor", Boolean.toString(constructor));
                writeModifiers(x, m.getModifiers());
                writeJavadoc(x, trees, cu, m);
                // Constructors have no return type and void methods write no return element.
                if (m.getReturnType() != null && !"void".equals(m.getReturnType().toString())) {
                    x.writeEmptyElement("return");
                    x.writeAttribute("type", m.getReturnType().toString());
                }
                for (VariableTree p : m.getParameters()) {
                    x.writeEmptyElement("param");
                    x.writeAttribute("name", p.getName().toString());
                    x.writeAttribute("type", p.getType().toString());
                }
                for (ExpressionTree t : m.getThrows()) {
                    x.writeEmptyElement("throws");
                    x.writeAttribute("type", t.toString());
                }
                // The body's start is the offset of its "{" and its end is one past its "}", so
                // the substring drops both braces: for "{ return 1; }" at 100 to 113,
                // substring(101, 112) gives " return 1; ". The guard skips unknown positions (-1);
                // an empty "{}" writes an empty body.
                if (mode == GeneralReverseMode.COMPLETE_REVERSE && m.getBody() != null) {
                    SourcePositions pos = trees.getSourcePositions();
                    long start = pos.getStartPosition(cu, m.getBody());
                    long end = pos.getEndPosition(cu, m.getBody());
                    if (start >= 0 && end > start + 1) {
                        x.writeStartElement("body");
                        x.writeCharacters(text.substring((int) start + 1, (int) end - 1));
                        x.writeEndElement();
                    }
                }
                x.writeEndElement();
            } else if (member instanceof ClassTree) {
                writeType(x, (ClassTree) member, pkg, cu, trees, text, mode);
            }
        }
        x.writeEndElement();
    }

    /**
     * A constructor the compiler adds: a default one, with no position of its own in the text.
     */
    private static boolean isGenerated(MethodTree m, ClassTree owner, String text, DocTrees trees, CompilationUnitTree cu) {
        // A constructor the compiler adds has no position (-1) or takes its class's start
        // position; a constructor written in the source starts after the class header.
        long start = trees.getSourcePositions().getStartPosition(cu, m);
        long ownerStart = trees.getSourcePositions().getStartPosition(cu, owner);
        return "<init>".equals(m.getName().toString()) && (start < 0 || start == ownerStart);
    }

    private static void writeModifiers(XMLStreamWriter x, ModifiersTree mods) throws XMLStreamException {
        java.util.Set<javax.lang.model.element.Modifier> f = mods.getFlags();
        // Visibility is tested in the order public, protected, private, and defaults to "package".
        String visibility = f.contains(javax.lang.model.element.Modifier.PUBLIC) ? "public"
                : f.contains(javax.lang.model.element.Modifier.PROTECTED) ? "protected" : f.contains(javax.lang.model.element.Modifier.PRIVATE) ? "private" : "package";
        x.writeAttribute("visibility", visibility);
        x.writeAttribute("static", Boolean.toString(f.contains(javax.lang.model.element.Modifier.STATIC)));
        x.writeAttribute("abstract", Boolean.toString(f.contains(javax.lang.model.element.Modifier.ABSTRACT)));
        x.writeAttribute("final", Boolean.toString(f.contains(javax.lang.model.element.Modifier.FINAL)));
        for (AnnotationTree a : mods.getAnnotations()) {
            // Matches the annotation by the text of its name, simple or qualified. The first
            // argument may be "value = ..." or the bare literal; a non-literal argument, such as a
            // constant reference, writes no objid.
            if (a.getAnnotationType().toString().endsWith("objid") && !a.getArguments().isEmpty()) {
                ExpressionTree arg = a.getArguments().get(0);
                if (arg instanceof AssignmentTree) {
                    arg = ((AssignmentTree) arg).getExpression();
                }
                if (arg instanceof LiteralTree) {
                    x.writeAttribute("objid", String.valueOf(((LiteralTree) arg).getValue()));
                }
            }
        }
    }

    private static void writeJavadoc(XMLStreamWriter x, DocTrees trees, CompilationUnitTree cu, Tree t) throws XMLStreamException {
        // The comment comes back without its delimiters and leading stars; it is stripped and a
        // blank one writes nothing.
        String doc = trees.getDocComment(TreePath.getPath(cu, t));
        if (doc != null && !doc.isBlank()) {
            x.writeStartElement("javadoc");
            x.writeCharacters(doc.strip());
            x.writeEndElement();
        }
    }

    /**
     * Load the classes of the binaries (jars, class files, jmods) with the class path, and write their
     * public and protected members.
     */
    protected void writeBinaries(Path outputPath, List<Path> binaries, List<Path> classpath, Report report) throws IOException {
        List<URL> urls = new ArrayList<>();
        for (Path p : classpath) {
            // A jmod keeps its classes under "classes/", so the jar URL pointing inside it lets
            // the loader find "com/x/A.class" there.
            urls.add(p.toString().endsWith(".jmod") ? new URL("jar:" + p.toUri() + "!/classes/") : p.toUri().toURL());
        }
        for (Path p : binaries) {
            // Loose class files are not put on the URL path, because the root folder of their
            // package is not known; classesOf defines them from bytes instead.
            if (!p.toString().endsWith(".class")) {
                urls.add(p.toString().endsWith(".jmod") ? new URL("jar:" + p.toUri() + "!/classes/") : p.toUri().toURL());
            }
        }
        // With this class's loader as parent, the default parent-first delegation means classes it
        // already sees win over same-named classes in the binaries.
        try (URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), getClass().getClassLoader());
                Writer w = Files.newBufferedWriter(outputPath)) {
            XMLStreamWriter x = new IndentingXMLStreamWriter(XMLOutputFactory.newInstance().createXMLStreamWriter(w));
            x.writeStartDocument();
            x.writeStartElement("java");
            for (Path p : binaries) {
                for (Class<?> c : classesOf(p, loader, report)) {
                    // Only top-level classes start a type element; nested ones are written by
                    // writeClass's recursion, and anonymous or synthetic classes are skipped.
                    if (c.getEnclosingClass() == null && !c.isAnonymousClass() && !c.isSynthetic()) {
                        try {
                            // Loading every referenced type first means a missing dependency gives
                            // an R0201 warning and skips the class, instead of failing with a type
                            // element half written.
                            resolve(c);
                        } catch (LinkageError | TypeNotPresentException e) {
                            report.addWarning("R0201", CATEGORY, Messages.getString("R0201", c.getName(), e.getLocalizedMessage()));
                            continue;
                        }
                        writeClass(x, c);
                    }
                }
            }
            x.writeEndElement();
            x.writeEndDocument();
            x.close();
        } catch (XMLStreamException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
    }

    private static List<Class<?>> classesOf(Path binary, URLClassLoader loader, Report report) throws IOException {
        List<Class<?>> ret = new ArrayList<>();
        String name = binary.getFileName().toString();
        // A class file is defined under whatever name its bytes declare, with the loader as parent
        // so its references resolve through the class path.
        if (name.endsWith(".class")) {
            byte[] bytes = Files.readAllBytes(binary);
            try {
                ret.add(new ClassDefiner(loader).define(bytes));
            } catch (LinkageError e) {
                report.addWarning("R0201", CATEGORY, Messages.getString("R0201", binary, e.getLocalizedMessage()));
            }
            return ret;
        }
        try (JarFile jar = new JarFile(binary.toFile())) {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                String e = entries.nextElement().getName();
                // module-info and package-info declare no type to write.
                if (!e.endsWith(".class") || e.endsWith("module-info.class") || e.endsWith("package-info.class")) {
                    continue;
                }
                // Strips the jmod "classes/" prefix and turns the path into a binary name:
                // "classes/com/x/A$B.class" becomes "com.x.A$B", and the next line drops the six
                // characters of ".class".
                String cn = (e.startsWith("classes/") ? e.substring(8) : e).replace('/', '.');
                cn = cn.substring(0, cn.length() - 6);
                try {
                    // initialize is false, so no static initializer of the loaded code runs.
                    ret.add(Class.forName(cn, false, loader));
                } catch (ClassNotFoundException | LinkageError ex) {
                    report.addWarning("R0201", CATEGORY, Messages.getString("R0201", cn, ex.getLocalizedMessage()));
                }
            }
        }
        return ret;
    }

    /** Defines a class from its bytes, whatever its name. */
    private static final class ClassDefiner extends ClassLoader {
        ClassDefiner(ClassLoader parent) {
            super(parent);
        }

        Class<?> define(byte[] bytes) {
            // A null name lets defineClass take the name declared in the bytes.
            return defineClass(null, bytes, 0, bytes.length);
        }
    }

    private static void writeClass(XMLStreamWriter x, Class<?> c) throws XMLStreamException {
        x.writeStartElement("type");
        // Annotation types also report isInterface, so isAnnotation is tested first.
        String kind = c.isAnnotation() ? "annotation" : c.isInterface() ? "interface" : c.isEnum() ? "enum" : c.isRecord() ? "record" : "class";
        x.writeAttribute("kind", kind);
        x.writeAttribute("name", c.getSimpleName());
        x.writeAttribute("package", c.getPackageName());
        // Interfaces always carry ABSTRACT in their class modifiers; the mask clears it so the
        // output matches the sources path, while ~0 keeps every bit for other kinds.
        writeModifiers(x, c.getModifiers() & (c.isInterface() ? ~Modifier.ABSTRACT : ~0));
        // The implicit superclasses are left out: Object, Enum for enums and Record for records;
        // interfaces have a null generic superclass.
        if (c.getGenericSuperclass() != null && c.getSuperclass() != Object.class && !c.isEnum() && !c.isRecord()) {
            x.writeEmptyElement("extends");
            x.writeAttribute("type", typeName(c.getGenericSuperclass()));
        }
        for (Type i : c.getGenericInterfaces()) {
            x.writeEmptyElement(c.isInterface() ? "extends" : "implements");
            x.writeAttribute("type", typeName(i));
        }
        // Synthetic fields and those neither public nor protected are skipped; enum constants,
        // which are public static final fields, become literals.
        for (Field f : c.getDeclaredFields()) {
            if (f.isSynthetic() || !visible(f.getModifiers())) {
                continue;
            }
            if (f.isEnumConstant()) {
                x.writeEmptyElement("literal");
                x.writeAttribute("name", f.getName());
                continue;
            }
            x.writeEmptyElement("field");
            x.writeAttribute("name", f.getName());
            x.writeAttribute("type", typeName(f.getGenericType()));
            writeModifiers(x, f.getModifiers());
        }
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            // Enum constructors are never written.
            if (!k.isSynthetic() && visible(k.getModifiers()) && !c.isEnum()) {
                x.writeStartElement("method");
                x.writeAttribute("name", c.getSimpleName());
                x.writeAttribute("constructor", "true");
                writeModifiers(x, k.getModifiers());
                writeParameters(x, k.getParameters());
                x.writeEndElement();
            }
        }
        for (Method m : c.getDeclaredMethods()) {
            // Bridge methods repeat a generic method with erased types, so only the declared one
            // is written.
            if (m.isSynthetic() || m.isBridge() || !visible(m.getModifiers())) {
                continue;
            }
            x.writeStartElement("method");
            x.writeAttribute("name", m.getName());
            x.writeAttribute("constructor", "false");
            // Non-default interface methods carry ABSTRACT, which the mask clears as for the
            // interface itself; default and static ones keep their modifiers as they are.
            writeModifiers(x, m.getModifiers() & (c.isInterface() && !m.isDefault() ? ~Modifier.ABSTRACT : ~0));
            if (m.getReturnType() != void.class) {
                x.writeEmptyElement("return");
                x.writeAttribute("type", typeName(m.getGenericReturnType()));
            }
            writeParameters(x, m.getParameters());
            for (Type t : m.getGenericExceptionTypes()) {
                x.writeEmptyElement("throws");
                x.writeAttribute("type", typeName(t));
            }
            x.writeEndElement();
        }
        for (Class<?> inner : c.getDeclaredClasses()) {
            if (visible(inner.getModifiers()) && !inner.isSynthetic()) {
                writeClass(x, inner);
            }
        }
        x.writeEndElement();
    }

    /** Loads all types that writeClass reads, so that a missing one fails before anything is written. */
    private static void resolve(Class<?> c) {
        c.getGenericSuperclass();
        c.getGenericInterfaces();
        // These reflective getters parse generic signatures and load the classes they name,
        // throwing TypeNotPresentException or a LinkageError such as NoClassDefFoundError when one
        // is missing.
        for (Field f : c.getDeclaredFields()) {
            if (visible(f.getModifiers())) {
                f.getGenericType();
            }
        }
        // The parameter types of every declared constructor are loaded, whatever its visibility.
        for (Constructor<?> k : c.getDeclaredConstructors()) {
            for (Parameter p : k.getParameters()) {
                p.getParameterizedType();
            }
        }
        for (Method m : c.getDeclaredMethods()) {
            if (visible(m.getModifiers())) {
                m.getGenericReturnType();
                m.getGenericExceptionTypes();
                for (Parameter p : m.getParameters()) {
                    p.getParameterizedType();
                }
            }
        }
        // Recurses over the same nested classes that writeClass writes, so they are checked before
        // the outer type element opens.
        for (Class<?> inner : c.getDeclaredClasses()) {
            if (visible(inner.getModifiers()) && !inner.isSynthetic()) {
                resolve(inner);
            }
        }
    }

    private static void writeParameters(XMLStreamWriter x, Parameter[] params) throws XMLStreamException {
        for (Parameter p : params) {
            x.writeEmptyElement("param");
            // Names come from the class file: when it was compiled without parameter names,
            // reflection gives arg0, arg1 and so on.
            x.writeAttribute("name", p.getName());
            x.writeAttribute("type", typeName(p.getParameterizedType()));
        }
    }

    private static boolean visible(int mods) {
        // Package-private and private members are left out of binaries.
        return Modifier.isPublic(mods) || Modifier.isProtected(mods);
    }

    /** A type as source would write it: simple names for java.lang, generic arguments kept. */
    private static String typeName(Type t) {
        // getTypeName gives "java.util.Map$Entry<java.lang.String, java.lang.Integer>", which
        // becomes "java.util.Map.Entry<String, Integer>"; the lookahead for a capital letter keeps
        // subpackages such as java.lang.reflect.Method whole, and \b stops a match inside a longer
        // name.
        String s = t.getTypeName().replace('$', '.');
        return s.replaceAll("\\bjava\\.lang\\.(?=[A-Z])", "");
    }

    private static void writeModifiers(XMLStreamWriter x, int mods) throws XMLStreamException {
        // Writes the same four attributes, in the same order, as the overload for source trees,
        // but no objid, because annotations are not read from binaries.
        x.writeAttribute("visibility", Modifier.isPublic(mods) ? "public" : Modifier.isProtected(mods) ? "protected" : Modifier.isPrivate(mods) ? "private" : "package");
        x.writeAttribute("static", Boolean.toString(Modifier.isStatic(mods)));
        x.writeAttribute("abstract", Boolean.toString(Modifier.isAbstract(mods)));
        x.writeAttribute("final", Boolean.toString(Modifier.isFinal(mods)));
    }
}
