/*
 * Collects report messages, each optionally tied to a model element and its icon, in a set sorted
 * by message text.
 */
package com.ralvodex.module.documentpublisher.report;

import com.ralvodex.module.documentpublisher.core.impl.node.guikit.images.ImageManager;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.graphics.Image;
import org.modelio.vcore.smkernel.mapi.MObject;

public class ReportModel{
    private Set<ElementMessage> infos;

    public ReportModel() {
        // TreeSet compares by compareTo only, so two messages with the same text form one entry:
        // adding "Missing tag" for element a and then for b keeps only the entry for a.
        infos = new TreeSet<>();
    }

    public boolean isEmpty() {
        return infos.isEmpty();
    }
    
    public void addInfo(String message, MObject element) {
        // The icon is looked up only when an element is given; a null element gives no icon and no
        // navigation target.
        infos.add(new ElementMessage(message, element, element != null ? ImageManager.getInstance().getIcon(element) : null));
    }

    public Set<ElementMessage> getInfos() {
        // Returns the live set, which callers share and can change.
        return infos;
    }

    
    class ElementMessage implements Comparable<ElementMessage> {

        public String message;
        public MObject element;
        public Image icon;

        ElementMessage(final String message, final MObject element, Image icon) {
            this.message = message;
            this.element = element;
            this.icon = icon;
            
        }

        @Override
        public boolean equals(Object obj) {
            boolean ret = false;
            if (obj instanceof ElementMessage) {
                ElementMessage otherMessage = (ElementMessage) obj;
                // A message with a null element never equals anything, not even itself.
                ret = message.equals(otherMessage.message)
                        && element != null && otherMessage.element != null && element.equals(otherMessage.element);
            }
            return ret;
        }

        @Override
        public int compareTo(ElementMessage anotherMessage) {
            return message.compareTo(anotherMessage.message);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
        
    }
}
