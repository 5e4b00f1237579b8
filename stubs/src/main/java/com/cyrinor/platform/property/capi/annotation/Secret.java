/* Stand-in of the host's property annotation: the property holds a secret, shown only garbled (the characters on
   the left or on the right replaced, a number of them left in clear text). */
package com.cyrinor.platform.property.capi.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Secret
{
    enum DisplayType
    {
        GARBLED_LEFT, GARBLED_RIGHT
    }

    DisplayType displayType() default DisplayType.GARBLED_LEFT;

    int clearTextLength() default 4;

    char garbleChar() default '*';
}
