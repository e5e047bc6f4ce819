/*
 * Turns an editor Model into a template jar. packageTemplate derives a Java class name from the
 * template name and has JavaTemplateGenerator write the source into a fresh temporary folder. It
 * compiles that source in process against the host's class path, then puts the translation tables,
 * as properties files, and the macros file beside the classes. These are zipped into an
 * intermediate base.jar, which JarManipulator.makeJar turns into the jar at jarPath with the
 * template's node types and resources. The finally block removes the temporary folder whatever the
 * outcome.
 */
package com.ralvodex.module.templateeditor.editor.packaging;

import com.ralvodex.module.documentpublisher.core.api.node.INodeType;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.ITemplate;
import com.ralvodex.module.documentpublisher.core.impl.i18n.I18nTable;
import com.ralvodex.module.documentpublisher.core.utils.TemplateNodeLoader;
import com.ralvodex.module.templateeditor.editor.model.Model;
import com.ralvodex.module.templateeditor.module.TemplateEditorModule;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Builds the jar of a template: its generated Java class compiled, its message bundles (one per
 * translation table), its macros, its resource files and the jars of the node types it uses.
 */
public class TemplatePackager {
    /**
     * @return true when the jar was written.
     */
    public boolean packageTemplate(Model model, String jarPath) {
        Path work = null;
        try {
            // Every character outside ASCII letters, digits and underscore becomes an underscore,
            // e.g. "Sales report-2" gives "Sales_report_2".
            String className = model.getTemplateName().replaceAll("[^A-Za-z0-9_]", "_");
            // A name that is empty or starts with a digit gets a "T" prefix, so the class name
            // never starts with a digit: "9Lives" gives "T9Lives" and "" gives "T".
            if (className.isEmpty() || !Character.isJavaIdentifierStart(className.charAt(0))) {
                className = "T" + className;
            }
            // Assigned before the steps that can fail, so the finally block knows what to delete;
            // it stays null if this call throws, and deleteTree ignores null.
            work = Files.createTempDirectory("template");
            String packagePath = JavaTemplateGenerator.PACKAGE_DEFINITION.replace('.', '/');
            Path source = work.resolve("src").resolve(packagePath).resolve(className + ".java");
            Path classes = work.resolve("classes");
            Files.createDirectories(source.getParent());
            Files.createDirectories(classes.resolve(packagePath));
            try (JavaTemplateGenerator generator = new JavaTemplateGenerator(source.toFile())) {
                generator.generateCode(model.getTemplate(), className);
            }
            // compile has already logged the diagnostics; the finally block still removes the work
            // folder on this early return.
            if (!compile(source, classes)) {
                return false;
            }
            List<I18nTable> tables = model.getTemplate().getI18nTables();
            // Each table becomes messages_<lang>.properties beside the class, and the first one is
            // also written as the unsuffixed messages.properties; tables en and fr give
            // messages_en, messages_fr and messages, a copy of en.
            for (int i = 0; i < tables.size(); i++) {
                store(tables.get(i), classes.resolve(packagePath).resolve("messages_" + tables.get(i).getLang() + ".properties"));
                if (i == 0) {
                    store(tables.get(i), classes.resolve(packagePath).resolve("messages.properties"));
                }
            }
            Path macros = model.getResourceFile("Macros");
            if (macros != null) {
                Files.copy(macros, classes.resolve("macros.py"), StandardCopyOption.REPLACE_EXISTING);
            }
            File baseJar = work.resolve("base.jar").toFile();
            jar(classes, baseJar);
            // The LinkedHashSet keeps each node type once, in first-seen order, however many nodes
            // use it.
            Set<INodeType> types = new LinkedHashSet<>();
            for (ITemplateNode node : model.getTemplate().findNodeByType(INodeType.class)) {
                types.add(node.getType());
            }
            // makeJar writes the final jar at jarPath from base.jar, the node types, a
            // TemplateNodeLoader and the template's resources.
            JarManipulator.makeJar(baseJar, jarPath, types, new TemplateNodeLoader(), model.getTemplateResources());
            return true;
        } catch (IOException | RuntimeException e) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error(e);
            return false;
        } finally {
            deleteTree(work);
        }
    }

    private static void deleteTree(Path dir) {
        if (dir == null) {
            return;
        }
        try (Stream<Path> files = Files.walk(dir)) {
            // Reverse order puts every path before its parent (a/b/c before a/b before a), so each
            // folder is already empty when its turn comes; a failed delete is skipped without
            // notice.
            files.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException | RuntimeException e) {
            // what remains is left to the system's temporary directory cleanup
        }
    }

    private static boolean compile(Path source, Path classes) {
        // getSystemJavaCompiler returns null when the running Java has no compiler; compiler.run
        // then throws a NullPointerException, which packageTemplate's catch logs.
        JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
        StringWriter errors = new StringWriter();
        // Standard output and error both feed this stream, so every compiler message ends up in
        // one string for the log.
        OutputStream err = new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                errors.write(b);
            }
        };
        // -proc:none skips annotation processing, -nowarn keeps warnings out of the logged text,
        // and -encoding makes javac read the source as UTF-8.
        int rc = compiler.run(null, err, err, "-proc:none", "-nowarn", "-encoding", "UTF-8", "-cp", classPath(), "-d", classes.toString(), source.toString());
        if (rc != 0) {
            TemplateEditorModule.getInstance().getModuleContext().getLogService().error("Template compilation failed: " + errors);
        }
        return rc == 0;
    }

    /**
     * The class path of the host, with the publisher's and the metamodel's classes.
     */
    private static String classPath() {
        List<String> entries = new ArrayList<>();
        entries.add(System.getProperty("java.class.path"));
        for (Class<?> c : new Class<?>[] { ITemplate.class, MObject.class, TemplatePackager.class }) {
            try {
                // A null code source or location throws NullPointerException and a bad URI throws
                // URISyntaxException; either way that class is skipped and the remaining entries
                // still apply.
                entries.add(new File(c.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath());
            } catch (URISyntaxException | NullPointerException e) {
                // not loaded from a file: the class path has it
            }
        }
        return String.join(File.pathSeparator, entries);
    }

    /**
     * Properties.store writes the table in ISO-8859-1 with Unicode escapes, with the language as
     * its header comment.
     */
    private static void store(I18nTable table, Path file) throws IOException {
        try (OutputStream out = Files.newOutputStream(file)) {
            table.getProperties().store(out, table.getLang());
        }
    }

    private static void jar(Path classes, File jarFile) throws IOException {
        try (JarOutputStream out = new JarOutputStream(Files.newOutputStream(jarFile.toPath())); Stream<Path> files = Files.walk(classes)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // Jar entry names always use '/', so the platform separator is replaced;
                // pkg\T.class on Windows becomes pkg/T.class.
                out.putNextEntry(new JarEntry(classes.relativize(file).toString().replace(File.separatorChar, '/')));
                Files.copy(file, out);
                out.closeEntry();
            }
        }
    }
}
