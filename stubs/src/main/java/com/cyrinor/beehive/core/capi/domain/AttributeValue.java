/* Stand-in of the host server's attribute value: one custom attribute value of an extensible object, by
   name and locale ID (the empty ID for an unlocalized value), with its type. */
package com.cyrinor.beehive.core.capi.domain;

public interface AttributeValue
{
    /** The value types; a multiple type is its single type plus MULTIPLE. */
    int BOOLEAN = 1;
    int INTEGER = 2;
    int LONG = 3;
    int DOUBLE = 4;
    int DECIMAL = 5;
    int STRING = 6;
    int TEXT = 7;
    int DATE = 8;
    int MULTIPLE = 10;

    String getName();

    String getLocaleID();

    boolean isLocalized();

    int getType();
}
