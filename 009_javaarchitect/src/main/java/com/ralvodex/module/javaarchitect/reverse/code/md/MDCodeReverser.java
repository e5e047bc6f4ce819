/*
 * Reads edited Java files back into the model, one code unit at a time. For each unit, a
 * ModelDrivenParser reads the unit's file in the configured charset and returns IRetrieveData
 * items, and each item is injected into the unit's primary element through the modeling session.
 * After a unit's items are injected, its element gets a "Java.LastGenerated" local property
 * holding the current time in milliseconds. A failure while setting that property becomes an R0902
 * warning, but an exception from parsing or injection leaves run and skips the remaining units.
 */
package com.ralvodex.module.javaarchitect.reverse.code.md;

import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;
import com.ralvodex.module.javaarchitect.reverse.code.ICodeReverser;

import java.nio.file.Path;
import java.util.Calendar;
import java.util.Collection;

import org.modelio.api.modelio.model.IModelingSession;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.infrastructure.properties.LocalPropertyTable;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * This class provides a Modelio code reverse.
 * <p>
 * It's based on Modelio elements identifiers written in code as annotations.
 */
public class MDCodeReverser implements ICodeReverser<ICodeUnit> {
    /**
     * Package-visible so the note classes can use the same report category; ExistingNote uses it
     * for its R0901 warning.
     */
    static final String CATEGORY = Messages.getString("category.reverse");

    private IGeneratorAccess gen;

    /**
     * @param gen
     *            access to the extension point interfaces of this module.
     */
    public MDCodeReverser(IGeneratorAccess gen) {
        this.gen = gen;
    }

    @Override
    public void run(Collection<ICodeUnit> codeUnits, ICodeReverseConfig config, Report report, IModelioProgress progress) throws Exception {
        IModuleContext ctx = this.gen.getModuleContext();
        @SuppressWarnings("deprecation")
        IModelingSession session = ctx.getModelingSession();

        // One parser is built before the loop and reused for every code unit.
        ModelDrivenParser parser = new ModelDrivenParser(report, this.gen);
        for (ICodeUnit codeUnit : codeUnits) {
            ModelElement element = codeUnit.getPrimaryElement();
            Path codeFile = codeUnit.getFilePath();
            ctx.getLogService().info("Updating " + codeFile);
            for (IRetrieveData retrieveData : parser.retrieve(codeFile, config.getCharset())) {
                retrieveData.inject(session, element);
            }
            // The stamp comes after the injections, so an element whose injection throws gets no
            // new timestamp.
            updateLastGenerated(element, session, report);
        }
    }

    // ----------------- private methods ------------------
    private void updateLastGenerated(ModelElement element, IModelingSession session, Report report) {
        setLocalProperty(element, "Java.LastGenerated", Long.toString(Calendar.getInstance().getTimeInMillis()), session, report);
    }

    private void setLocalProperty(ModelElement element, String propertyName, String value, IModelingSession session, Report report) {
        try {
            LocalPropertyTable lpt = element.getLocalProperties();
            // An element without a local property table gets a new one, attached before the
            // property is written.
            if (lpt == null) {
                lpt = session.getModel().createLocalPropertyTable();
                element.setLocalProperties(lpt);
            }
            lpt.setProperty(propertyName, value);
        } catch (RuntimeException e) {
            report.addWarning("R0902",
                              CATEGORY,
                              Messages.getString("R0902", e.getLocalizedMessage()),
                              new MObject[] {element});
        }
    }
}
