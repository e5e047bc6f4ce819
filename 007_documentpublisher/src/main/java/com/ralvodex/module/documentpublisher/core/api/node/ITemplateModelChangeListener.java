package com.ralvodex.module.documentpublisher.core.api.node;

/**
 * Told of the changes of a template model.
 */
public interface ITemplateModelChangeListener {
    void modelChanged(ITemplateModel changedModel, ITreeNode node);
}
