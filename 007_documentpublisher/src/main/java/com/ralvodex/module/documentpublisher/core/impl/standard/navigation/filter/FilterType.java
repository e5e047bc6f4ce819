/*
 * Passes the current input on by itself, or yields nothing. The input must pass four tests read
 * from the node's parameters: input stereotype, name pattern, owner metaclass and owner
 * stereotype. keep then applies the output-type check and the optional sort. SmartNavigationType
 * reuses hasStereotype for its own stereotype tests.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.navigation.filter;

import com.ralvodex.module.documentpublisher.core.api.node.INodeBehavior;
import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IActivationContext;
import com.ralvodex.module.documentpublisher.core.api.rt.context.IterationContext;
import com.ralvodex.module.documentpublisher.core.impl.node.I18nHelper;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationBehavior;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNode;
import com.ralvodex.module.documentpublisher.core.impl.standard.navigation.AbstractNavigationNodeType;

import java.util.ArrayList;
import java.util.List;

import org.modelio.metamodel.uml.infrastructure.Element;
import org.modelio.metamodel.uml.infrastructure.ModelElement;
import org.modelio.vcore.smkernel.mapi.MObject;

/**
 * The input itself, when it is of the output type and passes the stereotype, name (a regular expression) and owner filters ("None" or empty: no filter).
 */
public class FilterType extends AbstractNavigationNodeType {
    public FilterType() {
        super(Element.class, Element.class);
        I18nHelper.init("node.Filter", this);
        // The defaults "None", an empty name filter and a parent metaclass of Element each switch
        // their test off, so a new filter node passes every non-null input.
        this.defaultParameters.setStringValue("inputStereotype", "None");
        this.defaultParameters.setStringValue("nameFilter", "");
        this.defaultParameters.setStringValue("parentFilterStereotype", "None");
        this.defaultParameters.setMetaclassValue("parentFilterMetaclass", Element.class);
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
                // Parameters are read on each navigate call, so edits to the node take effect at
                // the next run.
                String stereotype = node.getParameters().getStringValue("inputStereotype");
                String nameFilter = node.getParameters().getStringValue("nameFilter");
                String parentStereotype = node.getParameters().getStringValue("parentFilterStereotype");
                Class<? extends MObject> parentMetaclass = node.getParameters().getMetaclassValue("parentFilterMetaclass");
                // The parent is the composition owner; for an input with no owner it is null.
                MObject parent = input != null ? input.getCompositionOwner() : null;
                // The name must match the whole pattern, so "Class.*" passes "ClassA" but "Class"
                // does not. A null name fails any non-empty filter, and an invalid pattern makes
                // matches throw a PatternSyntaxException that navigate does not catch. A null
                // parent fails any metaclass other than Element, because isInstance(null) is
                // false. It also fails any parent stereotype other than "None" or empty.
                if (input != null && hasStereotype(input, stereotype)
                        && (nameFilter.isEmpty() || (input.getName() != null && input.getName().matches(nameFilter)))
                        && (parentMetaclass == null || parentMetaclass == Element.class || parentMetaclass.isInstance(parent))
                        && hasStereotype(parent, parentStereotype)) {
                    found.add(input);
                }
                return keep(navigationNode, found);
            }
        };
    }

    /**
     * @return true when the name is empty or "None", or when the element bears a stereotype of that
     * name.
     */
    public static boolean hasStereotype(MObject element, String stereotype) {
        // A null, empty or "None" name means the test is off, even for a null element.
        if (stereotype == null || stereotype.isEmpty() || "None".equals(stereotype)) {
            return true;
        }
        // Elements that are not ModelElements, null included, fail any named stereotype.
        if (element instanceof ModelElement) {
            for (org.modelio.metamodel.uml.infrastructure.Stereotype s : ((ModelElement) element).getExtension()) {
                // Only the stereotype's name is compared, exactly and case-sensitively.
                if (stereotype.equals(s.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
