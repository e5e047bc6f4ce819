/*
 * Gives every output its document, its parent and an ordered list of children, and lets a subclass
 * refuse children by overriding isValidChild, which appendOutput checks before adding.
 */
package com.ralvodex.module.documentpublisher.core.api.rt.writer.output;

import com.ralvodex.module.documentpublisher.core.api.rt.DocumentPublisherGenerationException;

import java.util.ArrayList;
import java.util.List;

/**
 * The base of every output: its document, its parent and its children.
 */
public abstract class AbstractOutput implements IOutput {
    protected final AbstractDocument document;

    private final IOutput parent;

    /**
     * getChildren returns this list itself, so anything added through it skips the isValidChild
     * check.
     */
    private final List<IOutput> children = new ArrayList<>();

    protected AbstractOutput(AbstractDocument document, IOutput parent) {
        this.document = document;
        this.parent = parent;
    }

    @Override
    public IOutput getParent() {
        return this.parent;
    }

    @Override
    public List<IOutput> getChildren() {
        return this.children;
    }

    /**
     * @return whether the output may be a child of this one.
     */
    protected boolean isValidChild(IOutput output) {
        // Accepts every child unless a subclass narrows it.
        return true;
    }

    @Override
    public void appendOutput(IOutput output) throws DocumentPublisherGenerationException {
        if (!isValidChild(output)) {
            // The message names both simple class names, as "<child class> cannot be put in <this
            // class>".
            throw new DocumentPublisherGenerationException(output.getClass().getSimpleName() + " cannot be put in " + getClass().getSimpleName());
        }
        // Adding does not change the child's parent, which its constructor fixed, so the two agree
        // only if the child was made with this output as parent.
        this.children.add(output);
    }
}
