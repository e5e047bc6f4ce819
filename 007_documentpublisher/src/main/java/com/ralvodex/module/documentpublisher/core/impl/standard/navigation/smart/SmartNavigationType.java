/*
 * Follows a relation chosen by name at run time. When the input passes the inputStereotype test,
 * related calls the input's public no-argument getter get<relation> by reflection and collects the
 * model objects it returns. Each result must then pass the outputStereotype test, and keep applies
 * the output type and the optional sort.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.navigation.smart;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNodeType;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter.FilterType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The elements that the input reaches by the relation of that name (its getter), with the stereotype filters.
 */
public class SmartNavigationType extends AbstractNavigationNodeType {
    public SmartNavigationType() {
        super(ModelElement.class, Element.class);
        I18nHelper.init("node.SmartNavigation", this);
        // The default relation "Parent" makes related call getParent on the input.
        this.defaultParameters.setStringValue("relation", "Parent");
        this.defaultParameters.setStringValue("inputStereotype", "None");
        this.defaultParameters.setStringValue("outputStereotype", "None");
    }

    @Override
    public INodeBehavior getNodeBehavior(ITemplateNode node) {
        AbstractNavigationNode navigationNode = new AbstractNavigationNode(node) {
            // the navigation parameters only
        };
        return new AbstractNavigationBehavior() {
            @Override
            public List<? extends MObject> navigate(IActivationContext genCtx, IterationContext ctx) {
                MObject input = ctx.getInput();
                List<MObject> found = new ArrayList<>();
                String relation = node.getParameters().getStringValue("relation");
                String outStereotype = node.getParameters().getStringValue("outputStereotype");
                // A null input, or one lacking the required stereotype, yields an empty list.
                if (input != null && FilterType.hasStereotype(input, node.getParameters().getStringValue("inputStereotype"))) {
                    for (MObject e : related(input, relation)) {
                        if (FilterType.hasStereotype(e, outStereotype)) {
                            found.add(e);
                        }
                    }
                }
                return keep(navigationNode, found);
            }
        };
    }

    /**
     * @return what get&lt;relation&gt;() of the element gives: one element or a collection.
     */
    static List<MObject> related(MObject element, String relation) {
        List<MObject> result = new ArrayList<>();
        try {
            // getMethod finds only public methods, inherited ones included, on the input's runtime
            // class. The name is case-sensitive, so relation "parent" looks up getparent, finds
            // nothing and gives an empty list.
            Object value = element.getClass().getMethod("get" + relation).invoke(element);
            // A getter that returns one element gives a list of one.
            if (value instanceof MObject) {
                result.add((MObject) value);
            } else if (value instanceof Collection) {
                for (Object o : (Collection<?>) value) {
                    if (o instanceof MObject) {
                        result.add((MObject) o);
                    }
                }
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // no such relation from this element
        }
        // Reached also after a missing getter or one that threw. The list then holds whatever was
        // gathered before the failure, which is none unless iteration of the collection itself
        // failed.
        return result;
    }
}
