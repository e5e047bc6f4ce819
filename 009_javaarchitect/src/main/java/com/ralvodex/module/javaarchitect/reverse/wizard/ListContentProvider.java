/*
 * Supplies a JFace tree viewer with list contents. A List input yields its elements as the
 * top-level items. Any object that is not a List has no children, so items show as leaves unless
 * they are themselves Lists.
 */
package com.ralvodex.module.javaarchitect.reverse.wizard;

import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class ListContentProvider implements ITreeContentProvider {

    /**
     * Shared empty result for every object that is not a List, so no new array is made per call.
     */
    private static Object [] EMPTY_ARRAY = new Object[0];
    
    @Override
    public void dispose () {
        // Nothing to do
    }

    @Override
    public Object[] getChildren(Object object) {
    	if (object instanceof List<?>) {
    		List<?> obj= (List<?>)object;
    		return obj.toArray();
    	}
       return EMPTY_ARRAY;
    }

    public Object[] getElements(Object inputElement) {
     	return getChildren(inputElement);
    }

    public boolean hasChildren(Object element) {
    	return getChildren(element).length > 0;
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        // Nothing to do
    }

    @Override
    public Object getParent(Object element) {
        // The parent is always null because no link from items back to their list is kept.
        return null;
    }

}
