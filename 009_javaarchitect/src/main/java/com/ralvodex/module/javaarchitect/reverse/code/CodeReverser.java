package com.ralvodex.module.javaarchitect.reverse.code;

import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;
import com.ralvodex.module.javaarchitect.reverse.code.md.MDCodeReverser;
import com.ralvodex.module.javaarchitect.reverse.code.rt.RTCodeReverser;

import java.util.Collection;

import org.modelio.api.module.report.Report;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * The code reverser entry point.
 * <p>
 * depending on the configured mode (model driven or round trip) a real implementation is called.
 */
public class CodeReverser {
    private ICodeReverser<ICodeUnit> codeReverser;
    private ICodeReverseConfig config;

    /**
     * @param gen
     *            access to the extension point interfaces of this module.
     * @param config
     *            the reverse config.
     */
    public CodeReverser(IGeneratorAccess gen, ICodeReverseConfig config) {
        super();
        this.config = config;

        // Model driven is tested first, so it wins when a config reports both modes.
        if (config.isModelDrivenMode()) {
            this.codeReverser = new MDCodeReverser(gen);
        } else if (config.isRoundTripMode()) {
            this.codeReverser = new RTCodeReverser(gen);
        } else {
            // Construction never fails for an unsupported mode; the null is kept and the failure
            // is reported only when run is called.
            this.codeReverser = null; // no code reverser for this mode.
        }
    }

    /**
     * Launch the reverse process on the given code unit.
     *
     * @param codeUnits the code units modified (model side) since last reverse.
     * @param report the report that will store errors and warnings details.
     * @param progress the progress monitor for the reverse operation.
     * 
     * @throws Exception in case of error.
     */
    public void run(Collection<ICodeUnit> codeUnits, Report report, IModelioProgress progress) throws Exception {
        // The config captured at construction is passed on each call.
        if (this.codeReverser != null) {
            this.codeReverser.run(codeUnits, config, report, progress);
        } else {
            // Reached only when neither mode flag was set at construction; no code unit is
            // touched.
            throw new UnsupportedOperationException("No code reverser found for java " + config.getJavaVersion());
        }
    }

}
