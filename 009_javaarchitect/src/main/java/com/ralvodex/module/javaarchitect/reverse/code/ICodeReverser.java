package com.ralvodex.module.javaarchitect.reverse.code;

import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;

import java.util.Collection;

import org.modelio.api.module.report.Report;
import org.modelio.vbasic.progress.IModelioProgress;

/**
 * Generic code reverser interface.
 */
public interface ICodeReverser<T extends ICodeUnit> {
    /**
     * Run the reverse process on the given code unit.
     * 
     * @param codeUnits the code units modified (model side) since last reverse.
     * @param reverseConfig the reverse configuration.
     * @param report the report that will store errors and warnings details.
     * @param progress the progress monitor for the reverse operation.
     * 
     * @throws Exception in case of error.
     */
    void run(Collection<T> codeUnits, ICodeReverseConfig reverseConfig, Report report, IModelioProgress progress) throws Exception;
}
