package com.ralvodex.module.javaarchitect.i18n;

import org.modelio.api.modelio.Modelio;
import org.modelio.api.module.report.Report;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Report helper.
 */
public class JavaReports {

    /**
     * Add a read only error to the report.
     * @param report The report.
     * @param categoryKey A localized string key identifying the report category where the error will be displayed.
     * @param ex An exception.
     */
    public static void addReadOnly(Report report, String categoryKey, AccessDeniedException ex) {
        // Access denials on CMS read-only elements get a different message code than other access
        // denials.
        String code;
        if (ex.getRelated().getStatus().isCmsReadOnly())
            code = "G0005";
        else
            code = "G0006";

	    // The metaclass label is passed as the second message argument, after the element name.
	    String mcname = Modelio.getInstance().getMetamodelService().getI18nSupport().getLabel(ex.getRelated().getMClass());
        report.addError(code,
                        Messages.getString(categoryKey),
                        Messages.getString(code, ex.getRelated().getName(), mcname, ex.getLocalizedMessage()),
                        new MObject[] { ex.getRelated() });
    }

    /**
     * Reverse-side variant that always uses the "category.reverse" category. Its message arguments
     * come in a different order from addReadOnly: exception message first, then element name.
     */
    public static void addReverseReadOnly(Report report, AccessDeniedException ex) {
        String code;
        if (ex.getRelated().getStatus().isCmsReadOnly())
            code = "R0423";
        else
            code = "R0403";
        
        report.addError(code,
                        Messages.getString("category.reverse"),
                        Messages.getString(code, ex.getLocalizedMessage(), ex.getRelated().getName()),
                        new MObject[] { ex.getRelated() });
    }

}
