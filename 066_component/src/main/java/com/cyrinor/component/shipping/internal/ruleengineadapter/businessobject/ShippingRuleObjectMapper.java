/*
 * Turns domain objects into rule facts for the classes it reports.
 */
package com.cyrinor.component.shipping.internal.ruleengineadapter.businessobject;

import java.util.Set;

public interface ShippingRuleObjectMapper {
    Set<Class<?>> getMappableClasses();

    Object map(Object object);
}
