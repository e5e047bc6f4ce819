/*
 * Reads and writes a root node's parameters through its parameter set. getParameters and
 * setParameters are inverse over the "templateparameters" string. Base64 output holds no commas or
 * semicolons, so those characters inside a name, description or value cannot split fields or
 * entries.
 */
package com.ralvodex.module.documentpublisher.core.impl.standard.other.root;

import com.ralvodex.module.documentpublisher.core.api.node.ITemplateNode;
import com.ralvodex.module.documentpublisher.core.api.rt.context.TemplateParameter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/**
 * A view of a root node's parameters. The template parameters are stored in the parameter
 * "templateparameters": one "name,description,default value" entry per parameter, each field in
 * Base64, the entries separated by ';'.
 */
public class RootNode {
    public static final String TEMPLATE_PARAMETERS = "templateparameters";

    private final ITemplateNode templateNode;

    public RootNode(ITemplateNode templateNode) {
        this.templateNode = templateNode;
    }

    public ITemplateNode getTemplateNode() {
        return this.templateNode;
    }

    /**
     * @return the template parameters; none when the stored value is not in the form above.
     */
    public List<TemplateParameter> getParameters() {
        List<TemplateParameter> result = new ArrayList<>();
        String stored = this.templateNode.getParameters().getStringValue(TEMPLATE_PARAMETERS);
        try {
            // The empty default splits to a single empty entry, which is skipped, giving no
            // parameters.
            for (String entry : stored.split(";")) {
                if (!entry.isEmpty()) {
                    // The limit -1 keeps trailing empty fields: a parameter named "a" with empty
                    // description and default is stored as "YQ==,,", which splits into three
                    // fields and decodes to "a", "" and "".
                    String[] f = entry.split(",", -1);
                    // An entry with fewer than three fields throws ArrayIndexOutOfBoundsException,
                    // and a field that is not valid Base64 throws IllegalArgumentException; fields
                    // past the third are ignored.
                    result.add(new TemplateParameter(decode(f[0]), decode(f[1]), decode(f[2])));
                }
            }
        } catch (IllegalArgumentException | ArrayIndexOutOfBoundsException e) {
            // A single bad entry discards every parameter, including valid entries read before it.
            return new ArrayList<>();
        }
        return result;
    }

    public void setParameters(List<TemplateParameter> parameters) {
        StringBuilder s = new StringBuilder();
        for (TemplateParameter p : parameters) {
            // The separator goes only between entries, so one parameter is stored with no ';' at
            // all.
            if (s.length() > 0) {
                s.append(';');
            }
            s.append(encode(p.getName())).append(',').append(encode(p.getDescription())).append(',').append(encode(p.getDefaultValue()));
        }
        this.templateNode.getParameters().setStringValue(TEMPLATE_PARAMETERS, s.toString());
    }

    public String getDescription() {
        return this.templateNode.getParameters().getStringValue("description");
    }

    public void setModificationDate(String date) {
        this.templateNode.getParameters().setStringValue("modificationDate", date);
    }

    private static String encode(String s) {
        // null is written as "", so a null field reads back as "" rather than null.
        return Base64.getEncoder().encodeToString((s != null ? s : "").getBytes(StandardCharsets.UTF_8));
    }

    private static String decode(String s) {
        return new String(Base64.getDecoder().decode(s), StandardCharsets.UTF_8);
    }
}
