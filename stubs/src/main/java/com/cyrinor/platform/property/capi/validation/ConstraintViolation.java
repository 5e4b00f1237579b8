/* Stand-in of the host's violation of a constraint of a property group value. */
package com.cyrinor.platform.property.capi.validation;

import java.util.Locale;

public interface ConstraintViolation
{
    String getMessageTemplate();

    String getMessage(Locale locale);
}
