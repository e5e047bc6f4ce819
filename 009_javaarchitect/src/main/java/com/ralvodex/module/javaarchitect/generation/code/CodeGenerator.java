/*
 * Drives one generation run over a set of code units through a single shared GenContext, which is
 * started and ended around each unit. The context's output and namespace solver are used to save
 * each unit's file. Each element is dispatched on its Java stereotype to a chunk generator taken
 * from the configuration, and the boolean it returns decides whether the unit is saved at all. The
 * FileManager is opened for the whole run and closed by try-with-resources. Whether it commits or
 * rolls back is decided only once, from the report, after every unit has been handled, so one
 * failing unit discards the output of all units.
 */
package com.ralvodex.module.javaarchitect.generation.code;

import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaAnnotation;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaClass;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.class_.JavaRecord;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.datatype.JavaDataType;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.enumeration.JavaEnumeration;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.interface_.JavaInterface;
import com.ralvodex.module.javaarchitect.api.javaextensions.standard.package_.JavaPackage;
import com.ralvodex.module.javaarchitect.api.jmps.standard.component.JpmsModule;
import com.ralvodex.module.javaarchitect.automation.AccessorManager;
import com.ralvodex.module.javaarchitect.custom.JavaTypeExpert;
import com.ralvodex.module.javaarchitect.generation.GenContext;
import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaAnnotationChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaClassChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaDataTypeChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaEnumerationChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaInterfaceChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaPackageChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codechunk.JavaRecordChunkGenerator;
import com.ralvodex.module.javaarchitect.generation.codeunits.FileManager;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.jpms.JpmsModuleChunkGenerator;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.Logger;

import java.io.IOException;
import java.util.Set;

import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Component;
import org.modelio.metamodel.uml.statik.DataType;
import org.modelio.metamodel.uml.statik.Enumeration;
import org.modelio.metamodel.uml.statik.Interface;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;

/**
 * Generates the files of code units: each unit's primary element, then its secondary elements
 * (the types grouped into the same file), go through the chunk generator of their kind into the
 * unit's structure, which is saved to a temporary file; the file manager then moves every
 * temporary file to its place, or none when an error is reported.
 */
public class CodeGenerator {
    private final Logger log;

    private final ICodeGeneratorConfig config;

    private final JavaTypeExpert typeExpert;

    private final AccessorManager accessorManager;

    /**
     * All four collaborators are stored as given; the config, type expert and accessor manager are
     * passed into each run's GenContext.
     */
    public CodeGenerator(Logger log, ICodeGeneratorConfig config, JavaTypeExpert typeExpert, AccessorManager accessorManager) {
        this.log = log;
        this.config = config;
        this.typeExpert = typeExpert;
        this.accessorManager = accessorManager;
    }

    public void run(Set<? extends ICodeUnit> codeUnits, Report report, IModelioProgress progress) throws IOException, InterruptedException {
        // The progress is split into one tick per code unit plus one for the final commit; for
        // example, three units give four ticks.
        SubProgress mon = SubProgress.convert(progress, codeUnits.size() + 1);
        // A new context is made for each run and shared by all units of that run, with start and
        // end bracketing each unit.
        GenContext genContext = new GenContext(this.config, report, this.typeExpert, this.accessorManager);
        try (FileManager fileManager = new FileManager(this.config, report)) {
            for (ICodeUnit codeUnit : codeUnits) {
                mon.subTask(Messages.getString("generation.progress.generating", codeUnit.getPrimaryElement().getName()));
                genContext.start(codeUnit);
                // The compound |= is not short-circuiting, so every secondary element is still
                // generated after an earlier one has already written something.
                boolean written = generate(genContext, codeUnit.getPrimaryElement());
                for (ModelElement secondary : codeUnit.getSecondaryElements()) {
                    written |= generate(genContext, secondary);
                }
                // A unit whose elements produced nothing gets no file, and fileManager.add is not
                // called for it.
                if (written) {
                    genContext.getOutput().save(fileManager.add(codeUnit), genContext.getNamespaceSolver());
                }
                // end runs whether or not the unit was saved, but it is skipped if an exception
                // escapes from generation or save.
                genContext.end(codeUnit);
                mon.worked(1);
            }
            // Any error reported during the run discards every file, including those of units that
            // generated without error.
            if (report.hasErrors()) {
                fileManager.rollback();
            } else {
                // The commit gets the last remaining progress tick.
                fileManager.commit(mon.newChild(1));
            }
        } catch (IOException | RuntimeException e) {
            // IOExceptions and runtime exceptions are logged and rethrown. InterruptedException is
            // not caught here, so it passes out without being logged.
            this.log.error(e);
            throw e;
        }
    }

    /**
     * The checks run in a fixed order and the first match wins. For example, an element accepted
     * by both JavaClass and JavaRecord goes to the class chunk generator. An element matching none
     * of the eight goes to the generator the configuration returns for a null key. Each cast
     * relies on the canInstantiate test just before it.
     */
    private static boolean generate(GenContext genContext, ModelElement element) {
        ICodeGeneratorConfig conf = genContext.getConfig();
        if (JavaPackage.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JavaPackageChunkGenerator.class).process(genContext, JavaPackage.instantiate((org.modelio.metamodel.uml.statik.Package) element));
        } else if (JpmsModule.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JpmsModuleChunkGenerator.class).process(genContext, JpmsModule.instantiate((Component) element));
        } else if (JavaClass.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JavaClassChunkGenerator.class).process(genContext, JavaClass.instantiate((org.modelio.metamodel.uml.statik.Class) element));
        } else if (JavaAnnotation.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JavaAnnotationChunkGenerator.class).process(genContext, JavaAnnotation.instantiate((org.modelio.metamodel.uml.statik.Class) element));
        } else if (JavaRecord.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JavaRecordChunkGenerator.class).process(genContext, JavaRecord.instantiate((org.modelio.metamodel.uml.statik.Class) element));
        } else if (JavaInterface.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JavaInterfaceChunkGenerator.class).process(genContext, JavaInterface.instantiate((Interface) element));
        } else if (JavaEnumeration.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JavaEnumerationChunkGenerator.class).process(genContext, JavaEnumeration.instantiate((Enumeration) element));
        } else if (JavaDataType.canInstantiate(element)) {
            return conf.getCodeChunkGenerator(JavaDataTypeChunkGenerator.class).process(genContext, JavaDataType.instantiate((DataType) element));
        }
        return conf.getCodeChunkGenerator(null).process(genContext, element);
    }
}
