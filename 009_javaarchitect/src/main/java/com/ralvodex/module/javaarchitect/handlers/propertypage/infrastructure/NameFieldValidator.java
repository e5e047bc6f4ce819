/*
 * Validates a name as a Java identifier only while no alias is set; once the alias supplier
 * returns a non-null value, any name is accepted.
 */
package com.ralvodex.module.javaarchitect.handlers.propertypage.infrastructure;

import java.util.function.Supplier;

public class NameFieldValidator extends JavaIdentifierValidator {

    private final Supplier<String> aliasSupplier;

    public NameFieldValidator(Supplier<String> aliasSupplier) {
        super("JavaPropertyPage.name.text");
        this.aliasSupplier = aliasSupplier;
    }
    
    public NameFieldValidator(Supplier<String> aliasSupplier, String prefix) {
        super(prefix);
        this.aliasSupplier = aliasSupplier;
    }

    @Override
    public String apply(String s) {
        // The supplier is queried on every call, so setting the alias back to null re-enables
        // checking without building a new validator.
        if (this.aliasSupplier.get() != null)
            return null; // No control when alias supplied

        return super.apply(s);
    }

}
