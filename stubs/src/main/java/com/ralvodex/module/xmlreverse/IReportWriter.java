// Stand-in for the maker's shared XML reverse library: where a reverse writes its messages.
package com.ralvodex.module.xmlreverse;

import org.modelio.vcore.smkernel.mapi.MObject;

public interface IReportWriter {
    void addWarning(String message, MObject element, String description);

    void addError(String message, MObject element, String description);

    void addInfo(String message, MObject element, String description);
}
