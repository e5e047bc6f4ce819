package com.ralvodex.module.javaarchitect.javadoc.diagrams;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.generation.code.JavaCodeUnitResolver;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.modelio.api.modelio.diagram.IDiagramHandle;
import org.modelio.api.modelio.diagram.IDiagramService;
import org.modelio.api.modelio.diagram.dg.IDiagramDG;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.ui.viewtemplate.IModelViewTemplate;
import org.modelio.metamodel.diagrams.AbstractDiagram;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.ModelTree;
import org.modelio.metamodel.uml.statik.Classifier;
import org.modelio.metamodel.uml.statik.Component;

/**
 * Generation of Modelio automatic diagrams.
 * <p>
 * Diagrams are generated for:
 * <ul>
 * <li>Packages:
 *     <ul>
 *     <li>SubPackageStructureDiagramTemplate</li>
 *     <li>DependencyDiagramTemplate</li>
 *     </ul>
 * </li>
 * <li>Components:
 *     <ul>
 *     <li>SubPackageStructureDiagramTemplate</li>
 *     </ul>
 * </li>
 * <li>Classifiers:
 *     <ul>
 *     <li>ClassStructureDiagramTemplate</li>
 *     </ul>
 * </li>
 * </ul>
 * Generated files are temporary and should be eventually deleted using {@link #close()}
 */
public class AutoDiagramsGenerator implements AutoCloseable {
    /**
     * Every PNG and map file written since the last close, in write order. close deletes them and
     * empties the list.
     */
    private List<Path> generatedFiles;

    private final IGeneratorAccess gen;

    private final IDiagramService diagramService;

    /**
     * Constructor
     * 
     * @param gen the generation accessor
     */
    public AutoDiagramsGenerator(IGeneratorAccess gen) {
        this.gen = gen;
        this.diagramService = gen.getModuleContext().getModelioServices().getDiagramService();
        this.generatedFiles = new ArrayList<>();
    }

    @Override
    public void close() throws IOException {
        // A delete that fails does not end the loop. The first failure propagates once every file
        // has been tried. The finally always clears the list, so a second close does nothing.
        IOException failure = null;
        try {
            for (Path f : generatedFiles) {
                try {
                    Files.delete(f);
                } catch (IOException e) {
                    if (failure == null) {
                        failure = e;
                    } else {
                        failure.addSuppressed(e);
                    }
                }
            }
        } finally {
            generatedFiles.clear();
        }
        if (failure != null) {
            throw failure;
        }
    }

    /**
     * Generate all automatic diagrams associated to the given code unit set.
     * 
     * @param codeUnits the code units for which diagrams must be generated.
     */
    public void run(final Set<? extends ICodeUnit> codeUnits) {
        // Every model change made here happens inside this transaction: diagrams created from
        // templates and fill colour changes. The transaction is rolled back below, so only the
        // files on disk remain.
        try (ITransaction transaction = gen.getModuleContext().getModelingSession().createTransaction("tmp")) {
            final Set<ICodeUnit> children = gen.getGenerationCodeUnitResolver().resolve(
                    codeUnits.stream()
                            .map(codeUnit -> codeUnit.getPrimaryElement())
                            .collect(Collectors.toList()),
                    null, true, JavaCodeUnitResolver.YES_FILTER);

            // Elements of any other kind get no diagram.
            for (final ICodeUnit codeUnit : children) {
                final ModelElement mainElement = codeUnit.getPrimaryElement();
                if (mainElement instanceof org.modelio.metamodel.uml.statik.Package) {
                    generateDiagram("SubPackageStructureDiagramTemplate", codeUnit);
                    generateDiagram("DependencyDiagramTemplate", codeUnit);
                } else if (mainElement instanceof Component) {
                    generateDiagram("SubPackageStructureDiagramTemplate", codeUnit);
                } else if (mainElement instanceof Classifier) {
                    generateDiagram("ClassStructureDiagramTemplate", codeUnit);
                }
            }

            // the model is not saved, only temporary files are generated, so the transaction is rolled back
            transaction.rollback();
        } catch (RuntimeException | IOException | InterruptedException e) {
            // Failures are logged, not rethrown. Files written before the failure stay in
            // generatedFiles, so close still removes them.
            JavaArchitectModule.getInstance().getModuleContext().getLogService().error(e);
        }
    }

    /**
     * Generate an automatic diagram associated to the given code unit.
     * 
     * @param modelViewTemplateId the identifier of the model view template which must be used
     * @param codeUnit the code unit for which the diagram must be generated.
     * @throws IOException in case of generation error.
     */
    private void generateDiagram(String modelViewTemplateId, ICodeUnit codeUnit) throws IOException {

        boolean toBeDeleted = false;

        final IModelViewTemplate<AbstractDiagram> viewTemplate = diagramService.getDiagramTemplate(modelViewTemplateId);
        // The primary element must be a ModelTree. Otherwise this cast throws ClassCastException,
        // which run logs.
        final ModelTree mainElement = (ModelTree) codeUnit.getPrimaryElement();
        // An existing diagram is reused and left in place. Only a diagram created here is deleted
        // afterwards.
        AbstractDiagram diagram = viewTemplate.getExistingView(mainElement);
        final String id = viewTemplate.getId();

        if (diagram == null) {
            diagram = viewTemplate.createView(mainElement);
            toBeDeleted = true; // a new diagram is created just for a temporary generation ==> will be deleted
        }

        // createView may return null, in which case no file is produced for this template.
        if (diagram != null) {
            try (IDiagramHandle diagramHandle = this.diagramService.getDiagramHandle(diagram)) {
                // A path is recorded only after its file has been written.
                generatedFiles.add(generateDiagramPng(diagramHandle, getDiagramPngPath(codeUnit, id)));
                generatedFiles.add(generateDiagramMap(diagramHandle, getDiagramMapPath(codeUnit, id), mainElement));
                diagramHandle.close();
            } finally {
                if (toBeDeleted) {
                    // new diagram is created just for a temporary generation
                    // ==> the temporary diagram is deleted
                    diagram.delete();
                }
            }
        }
    }

    private Path generateDiagramPng(IDiagramHandle diagramHandle, String path) throws IOException {
        final IDiagramDG diagramNode = diagramHandle.getDiagramNode();
        // The background is forced to a fixed colour for the export and then restored. If
        // saveInFile throws, the restore is skipped, but the surrounding transaction in run is
        // rolled back anyway.
        final String oldFillColor = diagramNode.getFillColor();
        diagramNode.setFillColor("249,249,249");

        Path diagramFile = Paths.get(path);
        // Parent folders may not exist yet in the output tree.
        Files.createDirectories(diagramFile.getParent());
        diagramHandle.saveInFile("PNG", path, 0);
        diagramNode.setFillColor(oldFillColor);

        return diagramFile;
    }

    private Path generateDiagramMap(IDiagramHandle diagramHandle, String path, ModelTree mainElement)
            throws IOException {

        final HtmlMapGenerator mapGenerator = new HtmlMapGenerator(gen, mainElement);

        Path diagramFile = Paths.get(path);
        Files.createDirectories(diagramFile.getParent());

        mapGenerator.generateMap(diagramHandle, path);

        return diagramFile;
    }

    private String getDiagramPngPath(ICodeUnit codeUnit, String diagramName) {
        final StringBuilder pngPath = new StringBuilder();
        final ModelElement primaryElement = codeUnit.getPrimaryElement();

        // For a classifier the ".java" suffix (5 characters) is dropped. For example
        // "src/a/Foo.java" gives "src/a/Foo", which then gets "_structure_autodiagram.png".
        if (!JavaPackage.canInstantiate(primaryElement)) {
            final String filepath = codeUnit.getFilePath().toString();
            pngPath.append(filepath.substring(0, filepath.length() - 5));
        } else {
            final String filepath = codeUnit.getFilePath().toString();
            // "package-info.java" is 17 characters, so removing 18 also drops the separator before
            // it. "src/a/b/package-info.java" gives "src/a/b", the package folder, and the file is
            // then named after the package inside that folder.
            if (filepath.endsWith("package-info.java")) {
                pngPath.append(filepath.substring(0, filepath.length() - 18));
            } else {
                pngPath.append(filepath);
            }
            pngPath.append(File.separatorChar);
            pngPath.append(JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) primaryElement)
                    .computeJavaName());
        }

        switch (diagramName) {
        case "SubPackageStructureDiagramTemplate":
            pngPath.append("_subpackage_structure_autodiagram.png");
            break;
        case "DependencyDiagramTemplate":
            pngPath.append("_dependency_autodiagram.png");
            break;
        // Any template other than the two above falls back to the class structure suffix.
        default:
            // "ClassStructureDiagramTemplate"
            pngPath.append("_structure_autodiagram.png");
            break;
        }

        return pngPath.toString();
    }

    private String getDiagramMapPath(ICodeUnit codeUnit, String diagramName) {
        final StringBuilder mapPath = new StringBuilder(getDiagramPngPath(codeUnit, diagramName));
        // The map file sits next to the PNG, e.g. "Foo_structure_autodiagram.png.map".
        mapPath.append(".map");
        return mapPath.toString();
    }
}
