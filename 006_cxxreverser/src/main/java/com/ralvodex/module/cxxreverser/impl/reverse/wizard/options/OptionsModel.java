package com.ralvodex.module.cxxreverser.impl.reverse.wizard.options;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * This class implements (initializes and stores) the IOptionModel interface to provide the selected analysis granularity
 * and the list of macro definitions.
 */
public class OptionsModel implements IOptionsModel {

    /**
     * The analysis granularity used until the user picks another.
     */
    private Granularities granularity = Granularities.COMPLETE;
    private List<CxxMacro> macros = new ArrayList<>();

    /**
     * Creates the model from the configured macros.
     * 
     * @param m_CxxMacros Map of the default configured C++ macros.
     */
    public OptionsModel(Map<String, String> m_CxxMacros) {
        // Creates one macro per map entry, in the map's iteration order. An empty map gives an
        // empty list. The map itself is not kept, so later changes to it are not seen.
        for (Map.Entry<String, String> macro : m_CxxMacros.entrySet()) {
            this.macros.add(new CxxMacro(macro.getKey(), macro.getValue()));
        }
    }

    @Override
    public Granularities getGranularity() {
        return this.granularity;
    }

    @Override
    public List<CxxMacro> getMacros() {
        // This is the live list; the options composite adds and removes macros through it.
        return this.macros;
    }

    @Override
    public void setGranularity(Granularities granularity) {
        this.granularity = granularity;
    }

    @Override
    public void setMacros(List<CxxMacro> macros) {
        // Stores the given list itself, with no copy.
        this.macros = macros;
    }

}
