package com.ralvodex.module.javaarchitect.generation.jpms;

import com.ralvodex.module.javaarchitect.generation.ICodeGeneratorConfig;
import com.ralvodex.module.javaarchitect.generation.code.CodeGenerator;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.impl.Generator;
import com.ralvodex.module.javaarchitect.impl.Logger;

import java.io.IOException;
import java.util.Set;

import org.modelio.api.module.report.Report;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Java Platform Module file generator.
 */
public class ModuleInfoGenerator {

    /**
     * Built once in the constructor, so every run uses the configuration given at construction.
     */
    private CodeGenerator codeGenerator;

    /**
     * Create the {@link ModuleInfoGenerator} using :
     * <ul>
     * <li>The generation context of the current module.</li>
     * <li>The generator configuration.</li>
     * </ul>
     *
     * @param gen
     *            Javarchitect module context
     * @param config
     *            Configuration of the generator
     */
    public ModuleInfoGenerator(Generator gen, ICodeGeneratorConfig config) {
        // Log output goes through the module context's log service.
        Logger log = new Logger(gen.getModuleContext().getLogService());

        codeGenerator = new CodeGenerator(log, config, gen.getTypeExpert(), gen.getAccessorManager());
    }

    /**
     * Execute the JPMS file generator.
     * 
     * @param codeUnits
     *            code units to generate
     * @param report
     *            error report
     * @param progress
     *            progress monitor
     * @throws IOException
     *             cannot generate file
     * @throws InterruptedException
     *             cancelled
     */
    public void run(Set<? extends ICodeUnit> codeUnits, Report report,
            IModelioProgress progress) throws IOException, InterruptedException {

        // All generation, reporting and cancellation handling is done by the shared CodeGenerator.
        // This class only supplies its setup.
        codeGenerator.run(codeUnits, report, progress);
    }

}
