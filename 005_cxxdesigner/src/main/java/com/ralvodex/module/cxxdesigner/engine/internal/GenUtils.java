package com.ralvodex.module.cxxdesigner.engine.internal;

import com.ralvodex.module.cxxdesigner.engine.type.ISignatureBuilder;
import com.ralvodex.module.cxxdesigner.impl.ptm.PtmUtils;

import java.util.HashMap;
import java.util.Map;

import org.modelio.metamodel.uml.infrastructure.ModelElement;

/**
 * What the generation scripts get as {@code GEN}: the C++ types of the current variant and type library,
 * the copyright of the target, C++ names and notes.
 */
public class GenUtils {
    private static final GenUtils INSTANCE = new GenUtils();

    private Map<String, Map<String, ISignatureBuilder>> signatureBuilders = new HashMap<>();

    private StringBuilder copyright;

    public static GenUtils getInstance() {
        return INSTANCE;
    }

    /** @param copyright the copyright text put at the top of the files, or null for none */
    public void setCopyright(final StringBuilder copyright) {
        this.copyright = copyright;
    }

    public String getCopyright() {
        return this.copyright == null ? "" : this.copyright.toString();
    }

    /** @param signatureBuilders the builders by variant, then by type library */
    public void setSignatureBuilders(final Map<String, Map<String, ISignatureBuilder>> signatureBuilders) {
        this.signatureBuilders = signatureBuilders;
    }

    /** @return the builder of the current variant and type library, or null when it has none */
    public ISignatureBuilder getSignatureBuilder() {
        final Map<String, ISignatureBuilder> byLibrary = this.signatureBuilders.get(CxxUtils.getInstance().getVariant());
        return byLibrary == null ? null : byLibrary.get(CxxUtils.getInstance().getType());
    }

    /** @return the element's C++ name */
    public String name(final ModelElement element) {
        return CxxUtils.getInstance().makeCxxName(element);
    }

    /** @return the content of the element's CxxDesigner note of that type, or "" */
    public String note(final ModelElement element, final String noteType) {
        final String content = element.getNoteContent("CxxDesigner", noteType);
        return content == null ? "" : content;
    }

    /** @return the path of the element's header, as included by the other files */
    public String include(final ModelElement element) {
        return PtmUtils.getRelativePath(element);
    }
}
