package com.ralvodex.module.cxxreverser.impl.reverse.wizard.options;

import java.util.List;

/**
 *
 * Model interface associated to the option tab and the options composite
 */
public interface IOptionsModel {

    /**
     * This class is a complex one to store a macro definition associating a name to a value
     */
    class CxxMacro {

        /**
         * The fields are public and mutable: the macro table's cell editor writes into them
         * directly, so an edit changes the entry already held in the model's list.
         */
        public String name = "";
        public String value = "";

        /**
         * The only available constructor
         * 
         * @param name the name of the macro
         * @param value its associated value
         */
        public CxxMacro(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * Possible values for the analysis granularity
     */
    enum Granularities {
        /**
         * The combo lists these constants in declaration order. OptionsModel starts at COMPLETE.
         */
        COMPLETE, STRUCTURAL, SIMPLE
    }

    /**
     *
     * @return the list of macro definitions
     */
    List<CxxMacro> getMacros();

    /**
     * Write a new list of macro definitions
     * 
     * @param macros a list of macro definitions
     */
    void setMacros(List<CxxMacro> macros);

    Granularities getGranularity();

    void setGranularity(Granularities granularity);
}
