// Stand-in for the host's module report: errors, warnings and tips that a command gathers, with the elements they concern.
package org.modelio.api.module.report;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * Each add method appends one entry of its kind in call order. The forms without a category store
 * a null category, and a null element array gives an empty list. getEntries returns the live list,
 * and hasErrors scans it for any ERROR.
 */
public class Report {
    public enum Kind {
        ERROR, WARNING, TIP
    }

    /** One line of the report. */
    public static final class ReportEntry {
        public final Kind kind;
        public final String code;
        public final String category;
        public final String message;
        public final List<MObject> elements;

        ReportEntry(Kind kind, String code, String category, String message, MObject[] elements) {
            this.kind = kind;
            this.code = code;
            this.category = category;
            this.message = message;
            this.elements = elements == null ? List.of() : Arrays.asList(elements);
        }

        @Override
        public String toString() {
            return this.kind + " " + this.code + " [" + this.category + "] " + this.message;
        }
    }

    private final String title;
    private final List<ReportEntry> entries = new ArrayList<>();

    public Report(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void addError(String code, String category, String message, MObject... elements) {
        this.entries.add(new ReportEntry(Kind.ERROR, code, category, message, elements));
    }

    public void addWarning(String code, String category, String message, MObject... elements) {
        this.entries.add(new ReportEntry(Kind.WARNING, code, category, message, elements));
    }

    public void addTip(String code, String category, String message, MObject... elements) {
        this.entries.add(new ReportEntry(Kind.TIP, code, category, message, elements));
    }

    public List<ReportEntry> getEntries() {
        return this.entries;
    }

    public boolean hasErrors() {
        return this.entries.stream().anyMatch(e -> e.kind == Kind.ERROR);
    }

    /** The forms without a category. */
    public void addError(String code, String message, MObject... elements) {
        addError(code, null, message, elements);
    }

    public void addWarning(String code, String message, MObject... elements) {
        addWarning(code, null, message, elements);
    }

    public void addTip(String code, String message, MObject... elements) {
        addTip(code, null, message, elements);
    }
}
