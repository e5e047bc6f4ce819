/*
 * Reverses Java module descriptor source files into the model in two stages: the source files are
 * parsed into a temporary XML file, then that XML is read back into the model under one root
 * namespace. collectFiles turns the code units into a set of existing file paths with one entry
 * per path. Along the way it reports two different elements that claim the same file, and it adds
 * a tip for each file that is missing. run gives one of three progress units to parsing and two to
 * the model reverse. It turns runtime failures into a report error plus a log entry and deletes
 * the temporary XML file at the end when deleteTempFiles is set.
 */
package com.ralvodex.module.javaarchitect.reverse.jpms;

import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.generation.jpms.ModuleInfoCodeUnit;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.IGeneratorAccess;
import com.ralvodex.module.javaarchitect.reverse.GeneralReverseMode;
import com.ralvodex.module.javaarchitect.reverse.ICodeReverseConfig;
import com.ralvodex.module.javaarchitect.reverse.javatoxml.Java11ToXml;
import com.ralvodex.module.javaarchitect.reverse.xmltomodel.JavaReverse;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.modelio.api.modelio.meta.IMetamodelI18nSupport;
import org.modelio.api.module.report.Report;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.NameSpace;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ModuleInfoReverser {

    /**
     * When true, the finally block of run deletes the intermediate XML file once the reverse has
     * finished or failed.
     */
    private boolean deleteTempFiles = true;
    private final static String CATEGORY = Messages.getString ("category.parser");
    private IGeneratorAccess gen;
    private ICodeReverseConfig config;

    public ModuleInfoReverser(IGeneratorAccess g, ICodeReverseConfig c) {
        this.gen = g;
        this.config = c;
    }

    /**
     * The first code unit seen for a path wins. A later unit with the same path and the same
     * primary element is dropped without notice. One with a different element produces an R0100
     * error for the path and one R0101 error for each of the two elements. The returned key set
     * comes from a HashMap, so it has no defined order.
     */
    private Collection<Path> collectFiles(Collection<? extends ICodeUnit> codeUnits, Report report) {
        Map<Path, ICodeUnit> map = new HashMap<> (codeUnits.size());
        for (ICodeUnit codeUnit : codeUnits) {
            Path filePath = codeUnit.getFilePath();
            ModelElement curEl = codeUnit.getPrimaryElement();
            if (Files.exists(filePath)) {
                ICodeUnit existing = map.putIfAbsent(filePath, codeUnit);
                if (existing != null && !Objects.equals(codeUnit.getPrimaryElement(), existing.getPrimaryElement())) {
                    final IMetamodelI18nSupport mci18n = gen.getModuleContext().getModelioServices().getMetamodelService().getI18nSupport();
                    ModelElement existingEl = existing.getPrimaryElement();
                    report.addError("R0100", Messages.getString("R0100", filePath), new MObject[] { curEl });
                    report.addError("R0101", Messages.getString("R0101", curEl.getName(), mci18n.getLabel(curEl.getMClass())), new MObject[] { curEl });
                    report.addError("R0101", Messages.getString("R0101", existingEl.getName(), mci18n.getLabel(existingEl.getMClass())), new MObject[] { existingEl });
                }
            } else {
                report.addTip("R0601", CATEGORY, Messages.getString("R0601", curEl.getName(), filePath), new MObject[] { curEl });
            }
        }
        return map.keySet();
    }

    /**
     * Example: if all three code units point to missing files, the file list is empty, an R0602
     * tip reports the count 3 and the method returns without parsing. The temporary file is still
     * removed in the finally block.
     */
    public void run(Set<ModuleInfoCodeUnit> codeUnits, Report report, IModelioProgress progress) throws Exception {
        Path outputPath = Files.createTempFile("java-output", ".xml");
        SubProgress mon = SubProgress.convert(progress, 3);
        try {
            List<Path> filePaths = new ArrayList<> (collectFiles(codeUnits, report));

            if (filePaths.isEmpty()) {
                if (!codeUnits.isEmpty()) {
                    report.addTip("R0602", CATEGORY, Messages.getString("R0602", codeUnits.size()), new MObject[0]);
                }
                return;
            }

            // Only version 11 and later is handled. A lower version throws
            // UnsupportedOperationException, and because that is a RuntimeException it is caught
            // below and reported as R0666.
            if (this.config.getJavaVersion().toInt() >= 11) {
                new Java11ToXml(this.gen, this.config).reverseModuleSourceFiles(mon.newChild(1), outputPath, filePaths, this.config.getGenerationRootPaths(),
                        this.config.getClassPath(), this.config.getCharset().name(), GeneralReverseMode.COMPLETE_REVERSE, report);
            } else {
                throw new UnsupportedOperationException ("Invalid Java version: " + this.config.getJavaVersion());
            }

            final JavaReverse xmlReverse = new JavaReverse(gen, this.config);
            xmlReverse.setAllowMovePackages(false);
            xmlReverse.reverseModel(outputPath, computeReverseRoot(codeUnits), GeneralReverseMode.COMPLETE_REVERSE, report, mon.newChild(2));
        } catch (RuntimeException e) {
            report.addError("R0666", CATEGORY, Messages.getString("R0666", e.getClass().getSimpleName()), new MObject[0]);
            this.gen.getModuleContext().getLogService().error(e);
        } finally {
            if (this.deleteTempFiles) {
                Files.deleteIfExists(outputPath);
            }
        }
    }

    /**
     * Returns the generation root of the first code unit in the set's iteration order. distinct
     * does not change which root comes first, so units under several roots give whichever the set
     * yields first. The result is null for an empty set.
     */
    private NameSpace computeReverseRoot(Set<ModuleInfoCodeUnit> codeUnits) {
        // Use the generation root of the first module
        return codeUnits.stream()
                .map(codeUnit -> this.config.getGenerationRoot(codeUnit.getPrimaryElement()))
                .distinct()
                .findFirst()
                .orElse(null);
    }
}
