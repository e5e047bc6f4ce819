package com.ralvodex.module.cxxreverser.impl.reverse.wizard;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Tree content provider base class for displaying tree views.
 */
public class ListContentProvider implements ITreeContentProvider {
    /** Empty array default return constant value */
    private static Object[] EMPTY_ARRAY = new Object[0];

    @Override
    public void dispose() {
        // Nothing to do
    }

    /**
     * Returns the child elements of the given tree node.
     *
     * @param p_Object
     *            the element to get the children of
     * @return the list's elements, or an empty array if the element is not a
     *         list
     */
    @Override
    public Object[] getChildren(Object p_Object) {
        // Only List inputs have children; any other object, null included, is a leaf.
        if (p_Object instanceof List<?>) {
            List<?> obj = (List<?>) p_Object;
            // The array is a snapshot; later list changes show only after the viewer refreshes.
            return obj.toArray();
        }

        // A zero-length array has no slots to change, so one instance serves all calls.
        return EMPTY_ARRAY;
    }

    /**
     * Returns the element's children array.
     *
     * @param p_Object
     *            the element to get the children of
     * @return the element's children array
     * @see #getChildren(Object)
     */
    @Override
    public Object[] getElements(Object p_Object) {
        // Top-level elements follow the same rule as children: the input list's items are the
        // roots.
        return this.getChildren(p_Object);
    }

    /**
     * Return the node's parent. Return null by default asking the node to get a
     * parent instead.
     *
     * @param p_Object
     *            the element to get the parent of
     * @return null by default, subclasses may ask the node through parent
     *         instead.
     */
    @Override
    public Object getParent(Object p_Object) {
        // Always null, so the viewer cannot walk up from a child to its parent.
        return null;
    }

    /**
     * Test if the given node has any children. If the node has children, the
     * expansion handler shows a '+' symbol next to the node .
     *
     * @param p_Object
     *            the element to get the children of
     * @return true if the given node has children.
     */
    @Override
    public boolean hasChildren(Object p_Object) {
        // Builds the full child array only to test whether it is empty.
        return this.getChildren(p_Object).length > 0;
    }

    @Override
    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Nothing to do
    }
}
