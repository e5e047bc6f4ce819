package com.ralvodex.module.togafarchitect.doctemplates;

import com.ralvodex.module.documentpublisher.templates.CatalogWriter;

/**
 * Document template "GoalCatalog", shipped as res/generated/doctemplates/GoalCatalog.jar: the goal, objective and service diagrams under the selected package.
 */
public class GoalCatalog extends CatalogWriter {
    public GoalCatalog() {
        super("GoalCatalog", "The goal, objective and service diagrams under the selected package.", false, "TogafGoalObjectiveServiceDiagram");
    }
}
