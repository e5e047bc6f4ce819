/*
 * Reverses Java source changes back into the model during CMS operations, one session at a time.
 * beginReverseSession creates a fresh report, a set of handled elements and a file modification
 * analyzer. reverseCode resolves each element to its code units, keeps the outdated ones and runs
 * the generator's code reverser on them inside a model transaction. endReverseSession shows the
 * report when it has entries and clears the session state. Failures are logged or reported, then
 * rethrown as ReverseFailedException.
 */
package com.ralvodex.module.javaarchitect.impl.svn;

import com.ralvodex.module.javaarchitect.generation.codeunits.FileModificationAnalyzer;
import com.ralvodex.module.javaarchitect.generation.codeunits.ICodeUnit;
import com.ralvodex.module.javaarchitect.i18n.Messages;
import com.ralvodex.module.javaarchitect.impl.Generator;
import com.ralvodex.module.javaarchitect.impl.GenericConfig;
import com.ralvodex.module.javaarchitect.impl.JavaArchitectModule;
import com.garvato.modelio.cms.api.ICodeReverser;
import com.garvato.modelio.cms.api.ReverseFailedException;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.modelio.api.modelio.IModelioServices;
import org.modelio.api.modelio.model.ITransaction;
import org.modelio.api.module.context.IModuleContext;
import org.modelio.api.module.report.Report;
import org.modelio.api.module.report.ReportDialog;
import org.modelio.platform.ui.swt.DefaultShellProvider;
import org.modelio.vbasic.progress.IModelioProgress;
import org.modelio.vbasic.progress.SubProgress;
import org.modelio.vcore.smkernel.AccessDeniedException;
import org.modelio.vcore.smkernel.mapi.MObject;

class JavaCodeReverser implements ICodeReverser {

    /**
     * Collects reverse errors for the current session and is null outside a session.
     */
    private Report report;

    private Generator generator;

    private IModuleContext moduleContext;

    /**
     * Elements already handled in this session, so each is reversed at most once even if the CMS
     * passes it again.
     */
    private Set<MObject> reversed;

    /**
     * Built per session from the generic config's retrieve mode, it decides which code units are
     * out of date.
     */
    private FileModificationAnalyzer modificationAnalyzer;

    public JavaCodeReverser(JavaArchitectModule module) {
        this.moduleContext = module.getModuleContext();
        this.generator = (Generator) module.getGenerator();
    }

    /**
     * Must run before reverseCode, because report and reversed stay null until then and
     * reverseCode dereferences both.
     */
    @Override
    public void beginReverseSession() {

        this.report = new Report(Messages.getString("Gui.CmsContributor.updateoncommit.report"));
        this.reversed = new HashSet<>();
        modificationAnalyzer = new FileModificationAnalyzer(generator.getConfig(GenericConfig.class).getRetrieveMode());
    }

    @Override
    public void endReverseSession() {
        if (!this.report.getEntries().isEmpty()) {
            // Display.getCurrent is non-null only on the SWT UI thread; elsewhere syncExec runs
            // the dialog on the UI thread and waits, so the fields below are cleared only after
            // the dialog was opened.
            if (Display.getCurrent() != null) {
                displayReportDialog();
            } else {
                Display.getDefault().syncExec(this::displayReportDialog);
            }
        }
        this.report = null;
        this.reversed = null;
        modificationAnalyzer = null;
    }

    private void displayReportDialog() {
        Shell current = DefaultShellProvider.getBestParentShell();

        IModelioServices modelioServices = this.moduleContext.getModelioServices();
        ReportDialog dlg = new ReportDialog(current,
                this.moduleContext.getModelingSession(),
                modelioServices.getNavigationService(),
                report);
        // A non-blocking open lets the session end while the report is still on screen.
        dlg.setBlockOnOpen(false);
        dlg.open();

    }

    @Override
    public void reverseCode(MObject element) throws ReverseFailedException {
        // Set.add returns false for an element already seen this session, which skips it without
        // error.
        if (this.reversed.add(element)) {
            try {
                reverseOutdatedElement(element, null);

            } catch (InterruptedException e) {
                this.moduleContext.getLogService().info(e);
                throw new ReverseFailedException(e);

            } catch (AccessDeniedException e) {
                // The chosen code doubles as the message key, and the choice depends only on
                // whether the related element is CMS read-only.
                String code;
                if (e.getRelated().getStatus().isCmsReadOnly()) {
                    code = "R0423";

                } else {
                    code = "R0403";
                }
                this.report.addError(code,
                        Messages.getString("category.reverse"),
                        Messages.getString(code, e.getLocalizedMessage(), e.getRelated().getName()),
                        e.getRelated());
                throw new ReverseFailedException(e);

            } catch (RuntimeException e) {
                this.moduleContext.getLogService().error(e);

                // No element is tied to an unexpected failure, so an empty array is passed as the
                // related elements.
                this.report.addError("R0666", Messages.getString("category.reverse"), Messages.getString("R0666", e.toString()), new MObject[0]);
                throw new ReverseFailedException(e);

            } catch (Exception e) {
                this.moduleContext.getLogService().error(e);

                this.report.addError("R0667", Messages.getString("category.reverse"), Messages.getString("R0667", e.getMessage()), new MObject[0]);
                throw new ReverseFailedException(e);
            }
        }
    }

    private void reverseOutdatedElement(MObject element,
            IModelioProgress monitor) throws Exception {

        // Two work units: one for finding outdated code units, one for reversing them.
        SubProgress mon = SubProgress.convert(monitor, 2);

        Collection<ICodeUnit> codeUnits = this.generator.getUpdateCodeUnitResolver().resolveElement(element);
        // The analyzer is skipped when the element maps to no code unit.
        Set<ICodeUnit> outdatedElements = !codeUnits.isEmpty() ? this.modificationAnalyzer.computeOutdatedElements(codeUnits, mon.newChild(1))
                : Collections.emptySet();

        // The transaction is opened only when something is outdated, and try-with-resources closes
        // it after commit or rollback.
        if (!outdatedElements.isEmpty()) {
            try (ITransaction t = this.moduleContext.getModelingSession().createTransaction(
                    Messages.getString("Gui.CmsContributor.updateoncommit.progress.title", element.getName()))) {

                this.generator.getCodeReverser().run(outdatedElements, this.report, mon.newChild(1));

                // Commit only when the report holds no errors after the run; otherwise the model
                // changes made by the reverse are rolled back.
                boolean reverseDone = !report.hasErrors();
                if (reverseDone) {
                    t.commit();
                } else {
                    t.rollback();
                }
            }
        }
    }
}
