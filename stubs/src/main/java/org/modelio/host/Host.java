// Host stand-in: the program's start. It loads every module.properties on the class path, makes each
// module with its context, starts them in "depends" order, then carries out one action a line from a
// script file (argument) or standard input (README lists the actions).
package org.modelio.host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.io.Reader;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.IModule;
import org.modelio.api.module.command.DefaultModuleCommandHandler;
import org.modelio.api.module.lifecycle.IModuleLifeCycleHandler;
import org.modelio.metamodel.mda.ModuleComponent;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.Note;
import org.modelio.metamodel.uml.infrastructure.NoteType;
import org.modelio.metamodel.uml.infrastructure.Profile;
import org.modelio.metamodel.uml.infrastructure.Stereotype;
import org.modelio.metamodel.uml.infrastructure.TagType;
import org.modelio.metamodel.uml.infrastructure.TaggedValue;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyBaseType;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyTableDefinition;
import org.modelio.metamodel.uml.infrastructure.properties.PropertyType;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Runs modules outside Modelio. start() reads each module.properties the class loader finds and
 * deploys that module's ModuleComponent and profile in a transaction of its own. It then orders
 * the modules so each comes after the modules in its depends entry where it can; when none
 * qualifies, the first one left is taken anyway. Next it sets stereotype parents in one
 * transaction, then builds, initializes and starts each module and prints its status. A module
 * with a missing or unstarted dependency is built and initialized but stays not started, so
 * started() rejects it for runs, wizards, tools, palettes and pages. run() then reads one action a
 * line, skipping blank lines and # comments, and prints the result or an error line before going
 * on. Actions that change the model run in a transaction that commits only when the step returns
 * normally. Elements are found by slash-separated name paths from a model root, and at each level
 * the first child with that name is taken.
 */
public class Host {
    /** A module as the host knows it: its descriptor, its context and, once made, the module itself. */
    public static final class Loaded {
        public final Properties descriptor;

        public final String name;

        public ModuleContext context;

        public IModule module;

        /** "started", or why not. */
        public String status = "not started";

        Loaded(Properties descriptor) {
            this.descriptor = descriptor;
            this.name = descriptor.getProperty("name");
        }

        public boolean isStarted() {
            return "started".equals(this.status);
        }

        public List<String> depends() {
            String d = this.descriptor.getProperty("depends", "").trim();
            return d.isEmpty() ? List.of() : Arrays.asList(d.split("\\s*,\\s*"));
        }
    }

    public final Session session = new Session();

    public final Services services = new Services(this);

    public final Map<String, Loaded> modules = new LinkedHashMap<>();

    /** The user interface language (system property host.language, else the default locale's). */
    public String language = System.getProperty("host.language", java.util.Locale.getDefault().getLanguage());

    private final PrintStream out;

    public Host(PrintStream out) {
        this.out = out;
    }

    public static void main(String[] args) throws IOException {
        Host host = new Host(System.out);
        host.start();
        try (Reader in = args.length > 0 ? Files.newBufferedReader(Paths.get(args[0])) : new InputStreamReader(System.in, StandardCharsets.UTF_8)) {
            host.run(new BufferedReader(in));
        }
        System.exit(0);
    }

    /** Loads every descriptor, makes the modules in "depends" order and starts them. */
    public void start() throws IOException {
        List<Loaded> found = new ArrayList<>();
        Enumeration<URL> urls = Host.class.getClassLoader().getResources("module.properties");
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            Properties p = new Properties();
            try (InputStream in = url.openStream()) {
                p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
            Loaded l = new Loaded(p);
            l.context = new ModuleContext(this.session, this.services, deploy(p), resources(url), p.getProperty("description", ""));
            p.stringPropertyNames().stream().filter(k -> k.startsWith("param.")).forEach(k -> l.context.parameters.put(k.substring(6), p.getProperty(k)));
            found.add(l);
        }
        while (!found.isEmpty()) {
            Loaded next = found.stream().filter(l -> l.depends().stream().allMatch(this.modules::containsKey)).findFirst().orElse(found.get(0));
            found.remove(next);
            this.modules.put(next.name, next);
        }
        try (ITransaction t = this.session.createTransaction("profiles")) {
            for (Loaded l : this.modules.values()) {
                parents(l.descriptor);
            }
            t.commit();
        }
        for (Loaded l : this.modules.values()) {
            startModule(l);
            this.out.println("module " + l.name + ": " + l.status);
        }
        User.closeStartDialogs();
    }

    /**
     * Makes the module with its context and calls init; then starts it when the modules it depends on
     * have started. A module that does not start stays made, and offers nothing.
     */
    private void startModule(Loaded l) {
        try {
            l.module = (IModule) Class.forName(l.descriptor.getProperty("class")).getConstructor(org.modelio.api.module.context.IModuleContext.class)
                    .newInstance(l.context);
            l.module.init();
            for (String d : l.depends()) {
                if (this.modules.get(d) == null || !this.modules.get(d).isStarted()) {
                    l.status = "not started: needs " + d;
                    return;
                }
            }
            IModuleLifeCycleHandler handler = l.module.getLifeCycleHandler();
            l.status = handler == null || handler.start() ? "started" : "not started: start refused";
        } catch (Exception | LinkageError e) {
            Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
            l.status = "not started: " + cause;
        }
    }

    /** The folder of the module's resources: the one that holds its descriptor (a jar is unpacked first). */
    private static Path resources(URL url) throws IOException {
        if (url.getProtocol().equals("jar")) {
            Path dir = Files.createTempDirectory("module");
            try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
                for (JarEntry e : (Iterable<JarEntry>) jar.stream()::iterator) {
                    Path target = dir.resolve(e.getName()).normalize();
                    if (target.startsWith(dir) && !e.isDirectory()) {
                        Files.createDirectories(target.getParent());
                        try (InputStream in = jar.getInputStream(e)) {
                            Files.copy(in, target);
                        }
                    }
                }
            }
            dir.toFile().deleteOnExit();
            return dir;
        }
        try {
            return Paths.get(url.toURI()).getParent();
        } catch (java.net.URISyntaxException e) {
            throw new IOException(e);
        }
    }

    /** Makes the module's model element and its profile: stereotypes, tag types, note types, properties. */
    private ModuleComponent deploy(Properties p) {
        try (ITransaction t = this.session.createTransaction("deploy")) {
            ModuleComponent mc = this.session.create(ModuleComponent.class, null);
            mc.setName(p.getProperty("name"));
            mc.setVersion(p.getProperty("version", "1.0.0"));
            Profile profile = this.session.create(Profile.class, null);
            profile.setName(mc.getName() + "Profile");
            profile.setOwnerModule(mc);
            for (String k : p.stringPropertyNames()) {
                if (k.startsWith("table.")) {
                    // the property table of a metaclass: table.<uuid>=<metaclass>
                    MObject ref = this.session.create(Metamodel.find("MetaclassReference"), null);
                    ModelObject.of(ref).set("ReferencedClassName", p.getProperty(k).trim());
                    ModelObject.of(ref).set("OwnerProfile", profile);
                    PropertyTableDefinition table = this.session.create(PropertyTableDefinition.class, k.substring(6));
                    table.setName(p.getProperty(k).trim());
                    ModelObject.of(table).set("OwnerReference", ref);
                }
                if (k.startsWith("link.")) {
                    // the ends of a link stereotype, which the MDA expert checks
                    MdaExpert.ends(mc.getName(), k.substring(5), p.getProperty(k).split("\\s*,\\s*"));
                }
                if (k.startsWith("stereotype.")) {
                    String[] v = p.getProperty(k).split("\\s*,\\s*");
                    Stereotype st = this.session.create(Stereotype.class, k.substring(11));
                    st.setName(v[0]);
                    st.setBaseClassName(v.length > 1 ? v[1] : "ModelElement");
                    st.setOwner(profile);
                }
            }
            for (String k : p.stringPropertyNames()) {
                String[] v = p.getProperty(k).split("\\s*,\\s*", -1);
                if (k.startsWith("tagtype.") || k.startsWith("notetype.")) {
                    boolean tag = k.startsWith("tagtype.");
                    Class<? extends ModelElement> kind = tag ? TagType.class : NoteType.class;
                    ModelElement type = this.session.create(kind, k.substring(k.indexOf('.') + 1));
                    type.setName(v[0]);
                    Stereotype owner = v.length > 1 ? stereotypeOf(mc, v[1]) : null;
                    ModelObject.of(type).set(owner != null ? "OwnerStereotype" : "OwnerModule", owner != null ? owner : mc);
                    ModelObject.of(type).set("OwnerMetaclass", owner != null || v.length < 2 ? null : v[1]);
                } else if (k.startsWith("property.")) {
                    Stereotype owner = stereotypeOf(mc, v[1]);
                    PropertyTableDefinition table = owner == null ? metaclassTable(profile, v[1]) : owner.getDefinedTable();
                    if (table == null) {
                        table = this.session.create(PropertyTableDefinition.class, null);
                        table.setName(owner.getName());
                        owner.setDefinedTable(table);
                    }
                    PropertyDefinition def = this.session.create(PropertyDefinition.class, k.substring(9));
                    def.setName(v[0]);
                    PropertyType type = this.session.create(PropertyType.class, null);
                    type.setBaseType(PropertyBaseType.valueOf(v.length > 2 && !v[2].isEmpty() ? v[2] : "STRING"));
                    // named as the host names its predefined property types ("Text", "Boolean"...)
                    type.setName(type.getBaseType().name().charAt(0) + type.getBaseType().name().substring(1).toLowerCase());
                    ModelObject.of(type).set("OwnerModule", mc);
                    def.setType(type);
                    def.setDefaultValue(v.length > 3 ? v[3] : "");
                    def.setOwner(table);
                }
            }
            t.commit();
            return mc;
        }
    }

    /** The property table that a profile defines for a metaclass (table.<uuid>=<metaclass>). */
    private static PropertyTableDefinition metaclassTable(Profile profile, String metaclass) {
        for (org.modelio.metamodel.uml.infrastructure.MetaclassReference r : profile.getOwnedReference()) {
            if (r.getReferencedClassName().equals(metaclass)) {
                return r.getDefinedTable();
            }
        }
        throw new IllegalArgumentException("no stereotype or metaclass table " + metaclass);
    }

    private static Stereotype stereotypeOf(ModuleComponent mc, String name) {
        for (Profile p : mc.getOwnedProfile()) {
            for (Stereotype s : p.getDefinedStereotype()) {
                if (s.getName().equals(name)) {
                    return s;
                }
            }
        }
        return null;
    }

    /** Sets each stereotype's parent: "module:name" or a name of the same module, then of any module. */
    private void parents(Properties p) {
        for (String k : p.stringPropertyNames()) {
            String[] v = p.getProperty(k).split("\\s*,\\s*");
            if (k.startsWith("stereotype.") && v.length > 2) {
                Stereotype st = this.session.findElementById(Stereotype.class, k.substring(11));
                String[] ref = v[2].contains(":") ? v[2].split(":") : new String[] { p.getProperty("name"), v[2] };
                Stereotype parent = this.session.stereotype(ref[0], ref[1]);
                for (Stereotype s : this.session.findByClass(Stereotype.class)) {
                    parent = parent != null ? parent : s.getName().equals(v[2]) ? s : null;
                }
                st.setParent(parent);
            }
        }
    }

    // ---- actions

    /** Carries out the actions, one a line; a wrong one prints an error line and the next goes on. */
    public void run(BufferedReader in) throws IOException {
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                this.out.println(action(line.split("\\s+")));
            } catch (Exception | LinkageError e) {
                Throwable cause = e instanceof java.lang.reflect.InvocationTargetException ? e.getCause() : e;
                this.out.println("error: " + line + ": " + (cause.getMessage() != null ? cause.getMessage() : cause.toString()));
            }
        }
    }

    /** One action: its words in, what it did out. */
    public String action(String... w) throws Exception {
        switch (w[0]) {
        case "modules":
            return modulesText();
        case "new": {
            Class<? extends MObject> type = metaclass(w[1]);
            int slash = w[2].lastIndexOf('/');
            MObject owner = find(w[2].substring(0, slash));
            return inTransaction(() -> {
                MObject e = this.session.create(type, null);
                ((ModelElement) e).setName(w[2].substring(slash + 1));
                if (!this.session.attach(e, owner)) {
                    throw new IllegalArgumentException(w[1] + " cannot be owned by " + owner);
                }
                return "created " + e;
            });
        }
        case "stereotype":
            return inTransaction(() -> {
                ((ModelElement) find(w[1])).addStereotype(w[2], w[3]);
                return "stereotyped " + w[1] + " " + w[2] + ":" + w[3];
            });
        case "tag":
            return inTransaction(() -> {
                ((ModelElement) find(w[1])).putTagValues(w[2], w[3], Arrays.asList(w).subList(4, w.length));
                return "tagged " + w[1] + " " + w[3];
            });
        case "note":
            return inTransaction(() -> {
                ((ModelElement) find(w[1])).putNoteContent(w[2], w[3], String.join(" ", Arrays.asList(w).subList(4, w.length)));
                return "noted " + w[1] + " " + w[3];
            });
        case "link": {
            Class<? extends MObject> type = metaclass(w[1]);
            String[] ends = Metamodel.LINK_ENDS.get(w[1]);
            if (ends == null) {
                throw new IllegalArgumentException("no link ends known for " + w[1]);
            }
            MObject from = find(w[2]);
            MObject to = find(w[3]);
            return inTransaction(() -> {
                MObject e = this.session.create(type, null);
                ModelObject.of(e).set(ends[0], from);
                ModelObject.of(e).set(ends[1], to);
                if (w.length > 4) {
                    ((ModelElement) e).setName(w[4]);
                }
                return "linked " + w[2] + " -> " + w[3] + " by " + e;
            });
        }
        case "add":
            // add <path> <feature> <path>: the second element is added to a many-valued feature of the first
            return inTransaction(() -> {
                MObject e = find(w[1]);
                MObject value = find(w[3]);
                Object list = e.getClass().getMethod("get" + w[2]).invoke(e);
                if (!(list instanceof List)) {
                    throw new IllegalArgumentException(e.getMClass().getName() + " has no list " + w[2]);
                }
                ((List<MObject>) list).add(value);
                return "added " + w[3] + " to " + w[1] + " " + w[2];
            });
        case "set":
            return inTransaction(() -> {
                MObject e = find(w[1]);
                String value = String.join(" ", Arrays.asList(w).subList(3, w.length));
                for (Method m : e.getClass().getMethods()) {
                    if (m.getName().equals("set" + w[2]) && m.getParameterCount() == 1) {
                        m.invoke(e, convert(value, m.getParameterTypes()[0]));
                        return "set " + w[1] + " " + w[2] + " = " + value;
                    }
                }
                throw new IllegalArgumentException(e.getMClass().getName() + " has no attribute " + w[2]);
            });
        case "run":
            return runCommand(w);
        case "answer": {
            // what the person types in the next dialog of the next command (then Enter); "\t" is the Tab key
            String text = String.join(" ", Arrays.asList(w).subList(1, w.length)).replace("\\t", "\t");
            User.ANSWERS.add(text);
            return "answer queued: " + text;
        }
        case "select": {
            // the module is added to the project: its life cycle's select() (it needs not have started)
            Loaded l = this.modules.get(w[1]);
            if (l == null || l.module == null) {
                throw new IllegalArgumentException("module " + w[1] + " is not made");
            }
            l.module.getLifeCycleHandler().select();
            return "selected " + w[1] + ": " + l.context.parameters;
        }
        case "decorate": {
            // shows the elements on the diagram, refreshes its dynamic decoration and prints it
            org.modelio.api.modelio.diagram.IDiagramHandle h = this.services.getDiagramService()
                    .getDiagramHandle((org.modelio.metamodel.diagrams.AbstractDiagram) find(w[1]));
            for (int i = 2; i < w.length; i++) {
                h.unmask(find(w[i]), 0, 0);
            }
            h.refreshDynamicDecoration();
            StringBuilder sb = new StringBuilder("decorated " + w[1]);
            DiagramService.decorations(h).forEach(d -> sb.append("\n  ").append(d));
            return sb.toString();
        }
        case "wizard": {
            // wizard <module> <wizard> <owner-path> [<name> [<description>...]]
            MObject d = UiActions.wizard(started(w[1]), w[2], (ModelElement) find(w[3]),
                    w.length > 4 ? w[4] : "diagram", w.length > 5 ? String.join(" ", Arrays.asList(w).subList(5, w.length)) : "");
            return d == null ? "wizard " + w[2] + " created nothing" : "created " + d + " under " + d.getCompositionOwner();
        }
        case "tool": {
            // tool <module> <tool> <diagram-path> [<target-path>] [<x> <y> <width> <height>]; a link tool:
            // tool <module> <tool> <diagram-path> <from-path> <to-path>
            boolean rect = w.length >= 8 && w[w.length - 1].matches("\\d+");
            int n = rect ? w.length - 4 : w.length;
            org.eclipse.draw2d.geometry.Rectangle r = rect ? new org.eclipse.draw2d.geometry.Rectangle(Integer.parseInt(w[n]),
                    Integer.parseInt(w[n + 1]), Integer.parseInt(w[n + 2]), Integer.parseInt(w[n + 3]))
                    : new org.eclipse.draw2d.geometry.Rectangle(20, 20, 200, 100);
            return UiActions.tool(this, started(w[1]), w[2], (org.modelio.metamodel.diagrams.AbstractDiagram) find(w[3]),
                    n > 4 ? find(w[4]) : null, n > 5 ? find(w[5]) : null, r);
        }
        case "graphics": {
            // graphics <path>: what the diagram at the path (or each diagram right under it) shows, each graphic
            // with its element and bounds
            MObject e = find(w[1]);
            StringBuilder sb = new StringBuilder();
            for (MObject d : e instanceof org.modelio.metamodel.diagrams.AbstractDiagram ? List.of(e) : e.getCompositionChildren()) {
                if (d instanceof org.modelio.metamodel.diagrams.AbstractDiagram) {
                    sb.append(sb.length() == 0 ? "" : "\n").append("graphics of ").append(d.getName()).append(": ")
                            .append(UiActions.graphics(this.services.getDiagramService().getDiagramHandle((org.modelio.metamodel.diagrams.AbstractDiagram) d)));
                }
            }
            return sb.toString();
        }
        case "palette":
            // palette <module> <customizer>
            return UiActions.palette(started(w[1]), w[2]);
        case "page":
            // page <module> <page> <path> [<field> <value>...]
            return UiActions.page(started(w[1]), w[2], (ModelElement) find(w[3]), w.length > 4 ? w[4] : null,
                    w.length > 5 ? String.join(" ", Arrays.asList(w).subList(5, w.length)) : "");
        case "matrix":
            // matrix <matrix-path> [<row> <column> <value>...]
            return inTransaction(() -> UiActions.matrix((org.modelio.metamodel.uml.infrastructure.matrix.MatrixDefinition) find(w[1]),
                    w.length > 3 ? w[2] : null, w.length > 3 ? w[3] : null, w.length > 4 ? String.join(" ", Arrays.asList(w).subList(4, w.length)) : null));
        case "expertise": {
            // expertise <id> [<path>...]
            List<MObject> elements = new ArrayList<>();
            for (int i = 2; i < w.length; i++) {
                elements.add(find(w[i]));
            }
            return UiActions.expertise(this, w[1], elements);
        }
        case "project":
            // project <name> <package-path>: a project whose model root is that package ("tree <name>" shows its tags)
            return inTransaction(() -> {
                org.modelio.metamodel.mda.Project p = this.session.create(org.modelio.metamodel.mda.Project.class, null);
                p.setName(w[1]);
                ((org.modelio.metamodel.uml.statik.Package) find(w[2])).setRepresented(p);
                this.session.getRoots().add(p);
                return "project " + w[1] + " represented by " + w[2];
            });
        case "tree":
            StringBuilder sb = new StringBuilder();
            for (MObject root : w.length > 1 ? List.of(find(w[1])) : this.session.getRoots()) {
                tree(root, "", sb);
            }
            return sb.toString().stripTrailing();
        default:
            throw new IllegalArgumentException("unknown action " + w[0]);
        }
    }

    private String modulesText() {
        StringBuilder sb = new StringBuilder();
        for (Loaded l : this.modules.values()) {
            sb.append(l.name).append(' ').append(l.descriptor.getProperty("version", "")).append(": ").append(l.status).append('\n');
            if (l.isStarted()) {
                for (String k : new java.util.TreeSet<>(l.descriptor.stringPropertyNames())) {
                    if (k.matches("(command|page|tool|wizard|customizer)\\.[^.]+")) {
                        sb.append("  ").append(k).append(" = ").append(l.descriptor.getProperty(k)).append('\n');
                    }
                }
            }
        }
        return sb.toString().stripTrailing();
    }

    private String runCommand(String[] w) throws Exception {
        Loaded l = started(w[1]);
        String handlerClass = l.descriptor.getProperty("command." + w[2]);
        if (handlerClass == null) {
            throw new IllegalArgumentException("module " + w[1] + " has no command " + w[2]);
        }
        List<MObject> selection = new ArrayList<>();
        for (int i = 3; i < w.length; i++) {
            selection.add(find(w[i]));
        }
        DefaultModuleCommandHandler handler = (DefaultModuleCommandHandler) Class.forName(handlerClass).getConstructor().newInstance();
        handler.setParameters(commandParameters(l, w[2]));
        if (!handler.accept(selection, l.module) || !handler.isActiveFor(selection, l.module)) {
            return "command " + w[2] + " is not available for " + selection;
        }
        User.answering(() -> handler.actionPerformed(selection, l.module));
        return "ran " + w[1] + " " + w[2];
    }

    /** The parameters that a module's descriptor gives a command: command.&lt;id&gt;.param.&lt;name&gt;=&lt;value&gt;. */
    public static Map<String, String> commandParameters(Loaded l, String command) {
        Map<String, String> res = new LinkedHashMap<>();
        String prefix = "command." + command + ".param.";
        for (String k : l.descriptor.stringPropertyNames()) {
            if (k.startsWith(prefix)) {
                res.put(k.substring(prefix.length()), l.descriptor.getProperty(k));
            }
        }
        return res;
    }

    /** A started module by name. */
    public Loaded started(String name) {
        Loaded l = this.modules.get(name);
        if (l == null || !l.isStarted()) {
            throw new IllegalArgumentException(l == null ? "unknown module " + name : "module " + name + " is " + l.status);
        }
        return l;
    }

    interface Step {
        String run() throws Exception;
    }

    private String inTransaction(Step step) throws Exception {
        try (ITransaction t = this.session.createTransaction("action")) {
            String res = step.run();
            t.commit();
            return res;
        }
    }

    private static Class<? extends MObject> metaclass(String name) {
        Class<? extends MObject> type = Metamodel.find(name);
        if (type == null) {
            throw new IllegalArgumentException("unknown metaclass " + name);
        }
        return type;
    }

    private Object convert(String value, Class<?> type) {
        if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(value);
        } else if (type == int.class || type == Integer.class) {
            return Integer.valueOf(value);
        } else if (type.isEnum()) {
            for (Object c : type.getEnumConstants()) {
                if (((Enum<?>) c).name().equals(value)) {
                    return c;
                }
            }
            throw new IllegalArgumentException("no value " + value + " in " + type.getSimpleName());
        } else if (MObject.class.isAssignableFrom(type)) {
            return find(value);
        }
        return value;
    }

    /** The element at a path of names from a model root ("Root/Sales/Order", "PredefinedTypes/string"), through owned elements. */
    public MObject find(String path) {
        String[] names = path.split("/");
        if (names[0].equals("PredefinedTypes")) {
            // the predefined types' root is made on first request
            this.session.getModel().getUmlTypes();
        }
        for (MObject root : this.session.getRoots()) {
            MObject cur = root.getName().equals(names[0]) ? root : null;
            for (int i = 1; cur != null && i < names.length; i++) {
                MObject next = null;
                for (MObject child : cur.getCompositionChildren()) {
                    if (names[i].equals(child.getName()) && next == null) {
                        next = child;
                    }
                }
                cur = next;
            }
            if (cur != null) {
                return cur;
            }
        }
        throw new IllegalArgumentException("no element at " + path);
    }

    private void tree(MObject e, String indent, StringBuilder sb) {
        sb.append(indent).append(e.getMClass().getName()).append(' ').append(e.getName());
        if (e instanceof ModelElement) {
            ModelElement me = (ModelElement) e;
            for (Stereotype s : me.getExtension()) {
                sb.append(" <<").append(s.getModule().getName()).append(':').append(s.getName()).append(">>");
            }
            ModelObject.of(e).values.forEach((k, v) -> {
                if (!(v instanceof ElementList) && !(v instanceof MObject) && !k.equals("Name") && v != null && !"".equals(v)) {
                    sb.append(' ').append(k).append('=').append(v);
                }
            });
            sb.append('\n');
            for (TaggedValue tv : me.getTag()) {
                List<String> values = new ArrayList<>();
                tv.getActual().forEach(p -> values.add(p.getValue()));
                sb.append(indent).append("  {").append(tv.getDefinition().getName()).append(values.isEmpty() ? "" : " " + values).append("}\n");
            }
            for (Note n : me.getDescriptor()) {
                sb.append(indent).append("  note ").append(n.getModel().getName()).append(": ").append(n.getContent()).append('\n');
            }
            for (org.modelio.metamodel.uml.infrastructure.Dependency d : me.getDependsOnDependency()) {
                sb.append(indent).append("  -> ").append(d.getMClass().getName()).append(' ').append(d.getName());
                d.getExtension().forEach(s -> sb.append(" <<").append(s.getName()).append(">>"));
                sb.append(" to ").append(d.getDependsOn() == null ? "?" : d.getDependsOn().getName()).append('\n');
            }
        } else {
            sb.append('\n');
        }
        for (MObject child : e.getCompositionChildren()) {
            if (!(child instanceof TaggedValue || child instanceof Note || child instanceof org.modelio.metamodel.uml.infrastructure.Dependency)) {
                tree(child, indent + "  ", sb);
            }
        }
    }
}
