/*
 * Turns Java sources or binaries into model elements in two stages: a converter writes the code as
 * an intermediate XML file, then JavaReverse reads that XML into the model under a chosen
 * namespace. run first gathers the source files from the code units, adding every .java file under
 * the directory of any package unit. It then derives the target namespace as the Java root of the
 * deepest ancestor shared by all unit elements, and only then hands both to reverseSourceFiles.
 * Both reverse methods also write a temporary containers XML describing the collection types known
 * to the type expert, and pick the Java 8 or the Java 11 converter from the configured version.
 * Failures are written to the Report and log where possible, and temporary files are removed in
 * finally blocks.
 */
package com.ralvodex.module.javaarchitect.reverse.code.rt;

import com.ralvodex.module.javaarchitect.api.JavaArchitectParameters;
import com.ralvodex.module.javaarchitect.custom.JavaCollection;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.codeunits.JavaRootFinder;
import com.ralvodex.module.javaarchitect.i18n.JavaReports;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;
import com.ralvodex.module.javaarchitect.reverse.code.ICodeReverser;
import com.ralvodex.module.javaarchitect.reverse.javatoxml.Java11ToXml;
import com.ralvodex.module.javaarchitect.reverse.javatoxml.Java8ToXml;
import com.ralvodex.module.javaarchitect.reverse.xmltomodel.JavaReverse;

import java.io.BufferedWriter;
import java.io.IOException;
import java.nio.file.FileVisitResult;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.StandardOpenOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

import org.modelio.api.modelio.meta.IMetamodelI18nSupport;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vbasic.files.FileUtils;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vbasic.xml.IndentingXMLStreamWriter;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Reverse a Java project into a Modelio model element.
 */
public class RTCodeReverser implements ICodeReverser<ICodeUnit> {
    /**
     * When true, the finally blocks of reverseSourceFiles and reverseBinaryFiles delete the
     * intermediate XML and containers files; when false both files stay in the temp directory
     * after the run.
     */
    private boolean deleteTempFiles = true;

    /**
     * Report category used for the R0366 and R0367 entries; it is resolved once, when the class is
     * loaded.
     */
    private static final String CATEGORY = Messages.getString("category.parser");

    /**
     * Supplies the module context (log service, metamodel services) and the type expert, and is
     * handed to each converter and to JavaReverse.
     */
    private IGeneratorAccess gen;

    /**
     * Keeps the access object; no work happens until run or one of the reverse methods is called.
     */
    public RTCodeReverser(IGeneratorAccess gen) {
        this.gen = gen;
    }

    /**
     * Reverse a Java Project into a Modelio model element
     *
     * @param codeUnits
     *            the code units to reverse.
     * @param config
     *            the reverse options.
     * @param report
     *            the reporting.
     * @param progress
     *            for progress display.
     * @throws IOException
     *             on errors
     */
    @Override
    public void run(Collection <ICodeUnit> codeUnits, ICodeReverseConfig config, Report report, IModelioProgress progress)
    		throws IOException, InterruptedException {
        
        // Files are gathered before the root is computed, so an empty selection is reported as
        // R0367 without walking the model tree.
        Collection<Path> sourceFilesToReverse = collectFiles(codeUnits, report);
        if (sourceFilesToReverse.isEmpty()) {
            report.addError("R0367", CATEGORY, Messages.getString("R0367"));

            return;
        }

        // A null root ends the run with no further report entry here; an IllegalArgumentException
        // from getCommonAncestor, raised when units sit under different roots, propagates out of
        // run.
        NameSpace reverseRoot = computeReverseRoot(codeUnits, config, report);
        if (reverseRoot == null) {
            return;
        }

        // Sources go through the Java-to-XML-to-model path with the computed root as the target
        // namespace.
        reverseSourceFiles(sourceFilesToReverse, reverseRoot, config, report, progress);
    }

    /**
     * Collect source files To reverse depending on parameters and available java
     * files to reverse. <br>
     *
     * If some element is a package, all java files within its directory
     * are added.
     *
     * @param codeUnits
     *            the initial code units to process.
     * @param report
     *            the report.
     * @return The resulting list of source files to reverse.
     */
    private Collection<Path> collectFiles(Collection<ICodeUnit> codeUnits, Report report) {
        // Keys are the files to reverse; the value remembers which code unit claimed a file first,
        // so two units mapping to one file can be detected. Files found only by the directory walk
        // get a null value.
        Map<Path, ICodeUnit> map = new HashMap<>(codeUnits.size());
        Set<Path> toExplore = new HashSet<>();

        // Build a map of existing java files and explore package paths
        for (ICodeUnit codeUnit : codeUnits) {

            Path filePath = codeUnit.getFilePath();
            // 如果 primaryElement 是包，则探索其所在的目录
            if (codeUnit.getPrimaryElement() instanceof org.modelio.metamodel.uml.statik.Package) {
                // For a package unit with file path /src/a/b/X, resolve("..") followed by
                // normalize gives /src/a/b, the directory that is walked later.
                Path dir = filePath.resolve("..").normalize();
                // A parent that does not exist or is not a directory is skipped without a report,
                // so that package contributes no extra files.
                if (Files.isDirectory(dir)) {
                    toExplore.add(dir);
                }
            }
            // Register existing files, reporting files shared by different elements
            if (Files.exists(filePath)) {
                // Only files present on disk are registered, so a unit whose file is missing adds
                // nothing. putIfAbsent keeps the first unit and returns the earlier claimant for
                // the same path.
                ICodeUnit existing = map.putIfAbsent(filePath, codeUnit);
                // Two units with the same primary element sharing a file are tolerated. Different
                // elements yield one R0100 for the file plus an R0101 naming each element with its
                // localized metaclass label, and the file is still reversed once.
                if (existing != null && !Objects.equals(codeUnit.getPrimaryElement(), existing.getPrimaryElement())) {
                	IMetamodelI18nSupport mci18n = gen.getModuleContext().getModelioServices().getMetamodelService()
                            .getI18nSupport();

                    ModelElement curEl = codeUnit.getPrimaryElement();
                    ModelElement existingEl = existing.getPrimaryElement();
                    report.addError("R0100", Messages.getString("R0100", filePath), curEl);
                    report.addError("R0101",
                            Messages.getString("R0101", curEl.getName(), mci18n.getLabel(curEl.getMClass())), curEl);
                    report.addError("R0101",
                            Messages.getString("R0101", existingEl.getName(), mci18n.getLabel(existingEl.getMClass())),
                            existingEl);
                }
            }
        }

        // Add all files in package dirs
        // 将同一个目录下的所有之前没选中的文件也包括进来，同样是putIfAbsent
        Set<Path> explored = new HashSet<>();
        // The explored set is shared by all walks. A directory reachable from two package
        // directories, such as /src/a and its subdirectory /src/a/b, is therefore visited once,
        // whichever is walked first.
        toExplore.forEach(path -> {
            try {
                // walkFileTree descends into every subdirectory, so files of nested packages are
                // added as well.
                Files.walkFileTree(path, new SimpleFileVisitor<Path>() {

                    @Override
                    public FileVisitResult preVisitDirectory(Path dir, BasicFileAttributes attrs) {
                        // A directory already seen in an earlier walk returns SKIP_SUBTREE, which
                        // prunes it together with everything below it.
                        if (!explored.contains(dir)) {
                            explored.add(dir);
                            return FileVisitResult.CONTINUE;
                        }
                        // Do not process already explored directory
                        return FileVisitResult.SKIP_SUBTREE;
                    }

                    @Override
                    public FileVisitResult visitFile(Path file, BasicFileAttributes attrs) {
                        // Do not replace an already existing mapping
                        if (file.toString().endsWith(".java")) {
                            // Matching is by file name suffix only. A file already registered by a
                            // code unit keeps its unit, because putIfAbsent never overwrites.
                            map.putIfAbsent(file, null);
                        }
                        return FileVisitResult.CONTINUE;
                    }
                });
            } catch (IOException e) {
                // A failing walk is logged and reported as a warning, and forEach carries on with
                // the remaining directories, so the file list can be partial.
                this.gen.getModuleContext().getLogService().error(e);
                report.addWarning("R0366", CATEGORY, Messages.getString("R0366", FileUtils.getLocalizedMessage(e)));
            }
        });

        // Return all the files
        return map.keySet();
    }

    /**
     * Find a reverse root according to the code units. <br>
     * It is the Java root of the single code unit element, or of the common
     * ancestor of all code unit elements.
     *
     * @param codeUnits
     *            the codeUnits.
     * @param config
     *            the configurations.
     * @param report
     *            the report.
     * @return the reverse root.
     */
    private NameSpace computeReverseRoot(Collection<ICodeUnit> codeUnits, final ICodeReverseConfig config,
            Report report) {

        // 仅针对当前的节点
        if (codeUnits.size() == 1) {
            // With one unit the target is the Java root of its own primary element, which must be
            // a NameSpace for the cast to succeed.
            return JavaRootFinder.findJavaRoot((NameSpace) codeUnits.iterator().next().getPrimaryElement());
        }

        // Find the common ancestor of all primary elements.
        Collection<NameSpace> namespaces = codeUnits.stream().map(codeUnit -> (NameSpace) codeUnit.getPrimaryElement())
                .toList();
        // With several units, the deepest shared ancestor is found first and its Java root is
        // searched from there.
        NameSpace commonRoot = getCommonAncestor(namespaces, report);

        return JavaRootFinder.findJavaRoot(commonRoot);
    }

    /**
     * @param namespaces 同一模块模型下不同树型节点的 primaryElement
     * @param report
     * @return 最深的共同祖先
     * @throws IllegalArgumentException
     */
    private static NameSpace getCommonAncestor(Collection<NameSpace> namespaces, Report report)
            throws IllegalArgumentException {
        // Null or empty input is rejected as an argument error; a single element is its own common
        // ancestor.
        if (namespaces == null || namespaces.isEmpty()) {
            throw new IllegalArgumentException("NameSpace collection is null or empty.");
        }
        if (namespaces.size() == 1) {
            return namespaces.iterator().next();
        }

        // Each deque holds one element's ancestry ordered bottom-up: the element first, then its
        // owner, and the model root last.
        List<Deque<NameSpace>> paths = new ArrayList<>(); // 存放从根到每个元素的反向路径
        NameSpace commonRoot = null;

        // 1. 构建每个元素到根的路径，并检查根是否一致
        for (NameSpace ns : namespaces) {
            Deque<NameSpace> path = new ArrayDeque<>();
            ModelTree cursor = ns;
            // Owners are followed with getOwner until null, so the loop stops at the top of the
            // ownership tree; each owner is cast to NameSpace.
            while (cursor != null) {
                path.addLast((NameSpace) cursor); // 从下往上添加
                cursor = cursor.getOwner();
            }
            if (path.isEmpty()) {
                throw new IllegalStateException("Empty ancestry path for: " + ns); // 不应发生
            }

            NameSpace root = path.peekLast(); // 获取根 (path 最后一个元素)
            // The first path's root is the reference. A later path ending in another root triggers
            // an error on all input elements and then the exception.
            if (commonRoot == null) {
                commonRoot = root;
            } else if (!commonRoot.equals(root)) {
                // 根不同，则它们不属于同一个模型
                String msg = String.format("Namespaces belong to different model fragments. Roots differ:\n- %s\n- %s",
                        commonRoot, root);
                report.addError("XXX",msg,namespaces.toArray(MObject[]::new));
                throw new IllegalArgumentException(msg);
            }
            paths.add(path);
        }

        // commonRoot 现在是所有元素的唯一公共根

        // 2. 从根开始，逐级向下查找最后共同的祖先
        // 策略：逐层比较路径，直到找到分叉点
        NameSpace lastCommon = commonRoot; // 至少是这个 (如果所有元素就是根)
        // Worked example: for root/p/q and root/p/r the paths are [q,p,root] and [r,p,root]. The
        // first pass removes root, the second removes p, and the third finds q differing from r,
        // so p is returned.
        while (true) {
            NameSpace candidate = null; // 当前层级的候选公共祖先
            for (Deque<NameSpace> path : paths) {
                // An empty path means that element was itself removed in the previous pass. With
                // root/p and root/p/q, the first path empties after p, so p is returned.
                if (path.isEmpty()) {
                    // 某个元素本身就是共同祖先
                    return lastCommon;
                }

                NameSpace tail = path.peekLast(); // 获取当前路径的最后一个元素 (即较高的那个祖先)
                // The top of the first path is the candidate, and every other path must have an
                // equal top for this level to count as shared.
                if (candidate == null) {
                    candidate = tail; // 第一个路径的尾部作为候选
                } else if (!candidate.equals(tail)) {
                    // 当前层级的祖先不匹配，说明上一层 (lastCommon) 是最后一个共同祖先
                    return lastCommon;
                }
            }

            // 如果所有路径的当前尾部都相同 (candidate != null)，则它们是共同祖先
            // 从所有路径中移除这个共同祖先，然后继续向下比较
            for (Deque<NameSpace> path : paths) {
                // All paths shrink by one level together, which keeps their tops aligned at the
                // same depth.
                path.removeLast();
            }
            // The loop ends only through a return: each pass either returns or removes one element
            // from every path, and every path is finite.
            lastCommon = candidate; // 更新 lastCommon
        }
    }

    /**
     * Reverse some Java source files.
     *
     * @param sourceFilesToReverse
     *            the source files to reverse.
     * @param root
     *            the namespace.
     * @param config
     *            the configuration.
     * @param report
     *            the reporting.
     * @param progress
     *            for progress display.
     * @throws IOException
     *             on errors
     * @throws InterruptedException
     *             on cancellation.
     */
    public void reverseSourceFiles(Collection<Path> sourceFilesToReverse, NameSpace root, ICodeReverseConfig config, Report report, IModelioProgress progress)
            throws IOException, InterruptedException {

        // The progress units are shared out among setup, the code-to-XML step, the model step and
        // the module-info steps.
        SubProgress mon = SubProgress.convert(progress, 12);

        // Produce .java -> .xml
        Path outputPath = Files.createTempFile("java-output", ".xml");
        // Both temporary files exist before the try, so the finally block can remove them whatever
        // happens inside it.
        Path containersPath = exportContainers(this.gen.getTypeExpert());
        mon.subTask(Messages.getString("reverse.sources.progress.title1", sourceFilesToReverse.size()));
        mon.worked(1);
        try {
            // Reverse java to xml
            List<Path> sourcepath = config.getGenerationRootPaths();
            // Source path, class path, encoding name, reverse mode and Java version all come from
            // the configuration and are passed on to the converter.
            List<Path> classpath = config.getClassPath();
            String encoding = config.getCharset().name();
            GeneralReverseMode reverseMode = config.getReverseMode();
            JavaArchitectParameters.JavaVersion javaVersion = config.getJavaVersion();

            // Separates module-info files
            List<Path> moduleInfoSources = sourceFilesToReverse.stream().filter(p -> p.endsWith("module-info.java"))
                    .collect(Collectors.toList());

            // Path.endsWith compares whole name elements, so src/module-info.java is split off
            // while a file named xmodule-info.java stays with the ordinary sources.
            List<Path> javaSources = new ArrayList<>(sourceFilesToReverse);
            if (!moduleInfoSources.isEmpty()) {
                javaSources = new ArrayList<>(sourceFilesToReverse);
                javaSources.removeAll(moduleInfoSources);
            }

            Java11ToXml java11ToXml = null;
            // Reverse code into xml file
            if (javaVersion.toInt() <= 8) {
                // Java 8 and earlier use the Java 8 converter, which takes no progress monitor, so
                // its three units are marked done afterwards. module-info files are not reversed
                // on this branch, because java11ToXml stays null.
                new Java8ToXml(this.gen, config).reverseSourceFiles(outputPath, javaSources, sourcepath, classpath,
                        containersPath, encoding, reverseMode, report);
                mon.worked(3);
            } else {
                // Later versions keep the converter instance so it can also handle module-info
                // files. The conversion is skipped when only module-info files were selected.
                java11ToXml = new Java11ToXml(this.gen, config);
                if (!javaSources.isEmpty()) {
                    java11ToXml.reverseSourceFiles(mon.newChild(3), outputPath, javaSources, sourcepath, classpath,
                            containersPath, encoding, reverseMode, report);
                }
            }

            JavaReverse xmlReverse = new JavaReverse(this.gen, config);
            // Reverse xml file into model elements
            if (!javaSources.isEmpty()) {
                // The model step reads the XML written to outputPath and creates or updates
                // elements under root, and it takes the largest share of progress.
                xmlReverse.reverseModel(outputPath, root, reverseMode, report, mon.newChild(7));
            }

            // Module descriptors are converted after the ordinary sources into the same temporary
            // file. A second model pass then reads them with package moving turned off.
            if (!moduleInfoSources.isEmpty() && java11ToXml != null) {
                // Reverse module-info files
                java11ToXml.reverseModuleSourceFiles(mon.newChild(1), outputPath, moduleInfoSources, sourcepath,
                        classpath, encoding, reverseMode, report);
                xmlReverse.setAllowMovePackages(false);
                xmlReverse.reverseModel(outputPath, root, reverseMode, report, mon.newChild(1));
            } else {
                // Consumes the two units reserved for module descriptors when there are none to
                // reverse.
                mon.worked(2);
            }
        } catch (AccessDeniedException e) {
            // An access-denied failure is logged and added to the report through JavaReports
            // instead of propagating.
            this.gen.getModuleContext().getLogService().error(e);
            JavaReports.addReverseReadOnly(report, e);
        } catch (RuntimeException e) {
            // Any other runtime failure becomes an R0366 error naming only the exception class,
            // with the stack trace in the log. IOException and InterruptedException are not caught
            // and leave the method after cleanup.
            this.gen.getModuleContext().getLogService().error(e);
            report.addError("R0366", CATEGORY, Messages.getString("R0366", e.getClass().getSimpleName()));
        } finally {
            // A cleanup failure is downgraded to a warning, so it does not replace the outcome of
            // the reverse itself.
            try {
                if (outputPath != null && this.deleteTempFiles) {
                    Files.deleteIfExists(outputPath);
                }
                if (containersPath != null && this.deleteTempFiles) {
                    Files.deleteIfExists(containersPath);
                }
            } catch (IOException e) {
                this.gen.getModuleContext().getLogService().error(e);
                report.addWarning("R0366", CATEGORY, Messages.getString("R0366", FileUtils.getLocalizedMessage(e)));
            }
        }
    }

    /**
     * Reverse binary files.
     *
     * @param binaryFilesToReverse
     *            the .jar or .class files to reverse.
     * @param root
     *            the namespace.
     * @param config
     *            the configuration.
     * @param report
     *            the reporting.
     * @param progress
     *            for progress display.
     * @throws IOException
     *             on errors
     * @throws InterruptedException
     *             on cancellation.
     */
    public void reverseBinaryFiles(List<Path> binaryFilesToReverse, NameSpace root, ICodeReverseConfig config, Report report, IModelioProgress progress)
            throws IOException, InterruptedException {

        // Unlike in reverseSourceFiles, the containers file is created inside the try.
        // containersPath therefore stays null if its creation fails, and cleanup checks for that.
        Path outputPath = Files.createTempFile("java-output", ".xml");
        // Ten progress units: three for the conversion and seven for the model step.
        SubProgress mon = SubProgress.convert(progress, 10);
        Path containersPath = null;
        try {
            // Reverse java to xml
            List<Path> classpath = config.getClassPath();
            String encoding = config.getCharset().name();
            GeneralReverseMode mode = config.getReverseMode();
            JavaArchitectParameters.JavaVersion javaVersion = config.getJavaVersion();

            containersPath = exportContainers(this.gen.getTypeExpert());

            if (javaVersion.toInt() <= 8) {
                // The Java 8 converter reads the binaries without the containers file. Later
                // versions use the module-aware binary reader, which does receive it.
                new Java8ToXml(this.gen, config).reverseBinaryFiles(outputPath, binaryFilesToReverse, classpath, encoding, mode, report);
                mon.worked(3);
            } else {
                new Java11ToXml(this.gen, config).reverseModuleBinaryFiles(mon.newChild(3), outputPath, binaryFilesToReverse, classpath, containersPath, encoding, mode, report);
            }

            // Binaries always go through a single model pass; there is no module-info split here.
            JavaReverse xmlReverse = new JavaReverse(this.gen, config);
            // Reverse xml file into model elements
            xmlReverse.reverseModel(outputPath, root, mode, report, mon.newChild(7));

        } catch (AccessDeniedException e) {
            this.gen.getModuleContext().getLogService().error(e);
            JavaReports.addReverseReadOnly(report, e);
        } catch (RuntimeException e) {
            // Reported as in reverseSourceFiles, with the exception class name in R0366 and the
            // details in the log.
            report.addError("R0366", CATEGORY, Messages.getString("R0366", e.getClass().getSimpleName()));
            this.gen.getModuleContext().getLogService().error(e);
        } finally {
            // Both temporary files are kept when deleteTempFiles is false; a deletion error
            // becomes a warning.
            if (this.deleteTempFiles) {
                try {
                    Files.deleteIfExists(outputPath);
                    if (containersPath != null) {
                        Files.deleteIfExists(containersPath);
                    }
                } catch (IOException e) {
                    this.gen.getModuleContext().getLogService().error(e);
                    report.addWarning("R0366", CATEGORY, Messages.getString("R0366", FileUtils.getLocalizedMessage(e)));
                }
            }
        }
    }


    /**
     * Writes a temporary XML file listing every distinct collection type name known to the type
     * expert and returns its path; the caller deletes it. XML stream errors are rethrown as
     * IOException carrying the same message.
     */
    private Path exportContainers(JavaTypeExpert typeExpert) throws IOException {
        // Java reverser expect a container.xml file

        Set<String> containers = new HashSet<>();

        // Produce containers.xml

        Path containersPath = Files.createTempFile("java-containers", ".xml");
        // Write container.xml
        try (BufferedWriter writer = Files.newBufferedWriter(containersPath, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            // IndentingXMLStreamWriter wraps the factory writer, so the file is written with
            // indentation.
            XMLStreamWriter xmlw = new IndentingXMLStreamWriter(XMLOutputFactory.newInstance().createXMLStreamWriter(writer));
            xmlw.writeStartDocument();
            xmlw.writeStartElement("containers"); //$NON-NLS-1$
            for (JavaCollection javaCollection : typeExpert.getCollections()) {
                String interfaceName = javaCollection.getInterfaceName();

                // Set.add returns false for a name already written, so each name appears once. If
                // two collections share the interface List, only the first one's flags are written
                // for List.
                if (containers.add(interfaceName)) {
                    writeContainerLine(xmlw, interfaceName, javaCollection.getInterfaceImport(), javaCollection);
                }

                // The implementation type gets its own entry, checked against the same set. A name
                // used both as an interface and as an implementation is therefore written only
                // once.
                String implName = javaCollection.getTypeName();

                if (containers.add(implName)) {
                    writeContainerLine(xmlw, implName, javaCollection.getTypeImport(), javaCollection);
                }
            }
            // writeEndDocument closes the open containers element before the stream writer is
            // closed. The BufferedWriter is closed by try-with-resources.
            xmlw.writeEndDocument();
            xmlw.close();
        } catch (XMLStreamException e) {
            throw new IOException(e.getLocalizedMessage(), e);
        }
        return containersPath;
    }

    /**
     * Emits one empty container element whose attributes describe the collection: name, package, a
     * fixed cardinality, and the map, ordered, unique and thread-safe flags.
     */
    private void writeContainerLine(XMLStreamWriter xmlw, String collectionName, String collectionImport, JavaCollection container)
            throws XMLStreamException {
        xmlw.writeEmptyElement("container"); //$NON-NLS-1$
        xmlw.writeAttribute("name", collectionName); //$NON-NLS-1$
        if (collectionImport != null) {
            // The package is the import with ".Name" removed. For example, java.util.List with
            // name List gives java.util; with no import the attribute is left out.
            xmlw.writeAttribute("package", collectionImport.replace("." + collectionName, "")); //$NON-NLS-1$ //$NON-NLS-2$
        }

        xmlw.writeAttribute("cardinality", "*"); //$NON-NLS-1$ //$NON-NLS-2$
        xmlw.writeAttribute("is-map", Boolean.toString(container.isMap())); //$NON-NLS-1$
        xmlw.writeAttribute("is-ordered", Boolean.toString(container.isOrdered())); //$NON-NLS-1$
        xmlw.writeAttribute("is-unique", Boolean.toString(container.isUnique())); //$NON-NLS-1$
        xmlw.writeAttribute("is-thread-safe", Boolean.toString(container.isThreadSafe())); //$NON-NLS-1$

        // Maps get type-index 1 and key-index 0, matching Map<K, V> where the key is argument 0
        // and the value is argument 1. Other containers carry only type-index 0.
        if (container.isMap()) {
            xmlw.writeAttribute("type-index", "1"); //$NON-NLS-1$ //$NON-NLS-2$
            xmlw.writeAttribute("key-index", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        } else {
            xmlw.writeAttribute("type-index", "0"); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    /**
     * Asks the configuration for the generation root of the unit's primary element.
     */
    private static NameSpace generationRootOf(ICodeReverseConfig config, ICodeUnit codeUnit) {
        return config.getGenerationRoot(codeUnit.getPrimaryElement());
    }
}
