/* Stand-in of the host's API attribute list. */
package com.cyrinor.api.data.common.v1;

import java.util.ArrayList;
import java.util.List;

public class Attributes
{
    private final List<Attribute<?>> attributes = new ArrayList<>();

    public void addAttribute(Attribute<?> attribute)
    {
        attributes.add(attribute);
    }

    public List<Attribute<?>> getAllAttributes()
    {
        return attributes;
    }
}
