package com.cyrinor.component.pmc.validation.internal;

import com.cyrinor.component.pmc.capi.pagelet.ContentEntryPoint;
import com.cyrinor.component.validation.capi.rule.ValidationRuleFactory;

import java.util.Collections;
import java.util.Set;

/**
 * Base factory for the rule which checks that a {@link ContentEntryPoint} has content between a start time and an end time.
 * It is applicable to every {@link ContentEntryPoint} and needs no meta data.
 * 
 */
public abstract class EmptyContentEntryPointValidationRuleFactory implements ValidationRuleFactory {

    public boolean isApplicable(Object object) {
        // Applies to every content entry point regardless of its content; no meta data is needed.
        return object instanceof ContentEntryPoint;
    }
    
    public Set<Class<?>> getMetaDataTypes() {
        return Collections.emptySet();
    }
}
