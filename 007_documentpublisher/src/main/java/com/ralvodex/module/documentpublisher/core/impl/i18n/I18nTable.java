package com.ralvodex.module.documentpublisher.core.impl.i18n;

import java.util.Properties;

/**
 * The translated texts of a template for one language, by key.
 */
public class I18nTable {
    private final String lang;

    private final Properties properties = new Properties();

    public I18nTable(String lang) {
        this.lang = lang;
    }

    public String getLang() {
        return this.lang;
    }

    public Properties getProperties() {
        return this.properties;
    }
}
