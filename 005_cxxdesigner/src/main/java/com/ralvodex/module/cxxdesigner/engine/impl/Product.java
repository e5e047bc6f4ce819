/*
 * Holds one generation script: a name fixed at construction and a code text set afterwards through
 * setCode.
 */
package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.api.IProduct;

/**
 * A generation script read from a variant's products folder.
 */
public class Product implements IProduct {
    private final String name;

    /**
     * Starts as an empty string, so getCode returns "" until setCode is called.
     */
    private String code = "";

    public Product(final String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getCode() {
        return this.code;
    }

    public void setCode(final String code) {
        this.code = code;
    }
}
