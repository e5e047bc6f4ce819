package com.ralvodex.module.togafarchitect.transfo.java;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.metamodel.uml.statik.Attribute;
import org.modelio.metamodel.uml.statik.GeneralClass;

/**
 * The source-to-generated pairs of one Java generation, shared by its generators. An attribute whose type is
 * not generated yet waits here for it: the type is set when the generated type is added.
 */
public class JavaRepository {
    private Map<ModelElement, ModelElement> elements = new HashMap<ModelElement, ModelElement>();

    private Map<ModelElement, List<Attribute>> pending = new HashMap<ModelElement, List<Attribute>>();

    /** Records the element generated for the source, and types the attributes that were waiting for it. */
    public void addElement(ModelElement source, ModelElement generated) {
        this.elements.put(source, generated);
        List<Attribute> waiting = this.pending.remove(source);
        if (waiting != null && generated instanceof GeneralClass) {
            for (Attribute attribute : waiting) {
                attribute.setType((GeneralClass) generated);
            }
        }
    }

    /** The element generated for the source, or null. */
    public ModelElement getElement(ModelElement source) {
        return this.elements.get(source);
    }

    /** The attribute takes the element generated for the source type once it is added. */
    public void addPandingElement(ModelElement sourceType, Attribute attribute) {
        this.pending.computeIfAbsent(sourceType, k -> new ArrayList<Attribute>()).add(attribute);
    }
}
