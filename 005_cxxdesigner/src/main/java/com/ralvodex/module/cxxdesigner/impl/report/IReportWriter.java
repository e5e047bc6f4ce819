package com.ralvodex.module.cxxdesigner.impl.report;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Where the generator writes its errors, warnings and information.
 */
public interface IReportWriter {
    void addError(String message, MObject element, String description);

    void addWarning(String message, MObject element, String description);

    void addInfo(String message, MObject element, String description);
}
