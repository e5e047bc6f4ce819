/*
 * Resolves a product name, optionally prefixed by a library name and a dot, to a Product whose
 * code is the text of a matching .py file, and caches the result per name. getProduct checks the
 * map and loads on a miss. Loading splits the name, searches the named library's variant, then the
 * default variant. reset empties the cache so later lookups read from disk again.
 */
package com.ralvodex.module.cxxdesigner.engine.impl;

import com.ralvodex.module.cxxdesigner.engine.api.IProduct;
import com.ralvodex.module.cxxdesigner.engine.variant.Variant;
import com.ralvodex.module.cxxdesigner.engine.variant.VariantManager;
import com.ralvodex.module.cxxdesigner.impl.CxxDesignerModule;
import com.ralvodex.module.cxxdesigner.impl.CxxResourceManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

class ProductManager {

    private Map<String, IProduct> products = new HashMap<>();

    public void reset() {
        this.products.clear();
    }

    public ProductManager() {

    }

    public IProduct getProduct(String qualifiedActName) {
        if (!this.products.containsKey(qualifiedActName)) {
            // A null result is cached too, since containsKey is then true, so a missing product is
            // not searched again until reset.
            this.products.put(qualifiedActName, loadProduct(qualifiedActName));
        }
        return this.products.get(qualifiedActName);
    }

    private Product loadProduct(String qualifiedActName) {
        Product product = null;

        // For example "lib.widget" gives library "lib" and product "widget", "a.b.c" ignores "c",
        // and "widget" gives an empty library name.
        String[] tokens = qualifiedActName.split("\\.");
        String libraryName;
        String productName;

        if (tokens.length > 1) {
            libraryName = tokens[0];
            productName = tokens[1];
        } else {
            libraryName = "";
            productName = tokens[0];
        }

        VariantManager manager = new VariantManager();

        // Search in given library
        Variant variant = manager.getVariant(libraryName);
        if (variant != null) {
            product = loadProduct(productName, variant);
        }

        // search in default library if set and no result previously
        if (product == null) {
            variant = manager.getVariant("");
            if (variant != null) {
                product = loadProduct(productName, variant);
            }
        }
        return product;
    }

    private String readCode(File file) {
        String ret;
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            // Bytes are decoded with the platform default charset; on a read failure the error is
            // logged and the code becomes an empty string, not null.
            ret = new String(bytes, Charset.defaultCharset());
        } catch (IOException e) {
            CxxDesignerModule.getInstance().getModuleContext().getLogService().error(e);
            ret = "";
        }
        return ret;
    }

    private Product loadProduct(String productName, Variant variant) {
        File actLibraryDir = CxxResourceManager.getProductDirectory(variant.getPath());
        File pyFile = new File(actLibraryDir, productName + ".py");
        // Only an existing, readable regular file named after the product yields a Product;
        // otherwise null lets the caller fall back to the default variant.
        if (pyFile.exists() && pyFile.isFile() && pyFile.canRead()) {

            Product product = new Product(productName);
            product.setCode(readCode(pyFile));
            return product;
        }
        return null;
    }

}
