package com.ralvodex.module.cxxdesigner.impl.report;

/**
 * Where the generator writes its errors, warnings and information: the report writer of the
 * maker's XML reverse library, under the name that the generator uses.
 */
public interface IReportWriter extends com.ralvodex.module.xmlreverse.IReportWriter {
}
