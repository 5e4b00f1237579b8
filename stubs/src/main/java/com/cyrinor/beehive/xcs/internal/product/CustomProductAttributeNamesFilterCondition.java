/* Stand-in of the host's filter of the names of a product's custom attributes: it passes the names that are not
   the stand-in product's own attributes (name and descriptions, which Product keeps as attributes; see
   Product). */
package com.cyrinor.beehive.xcs.internal.product;

import com.cyrinor.beehive.foundation.util.FilterCondition;

import java.util.Set;

public class CustomProductAttributeNamesFilterCondition extends FilterCondition<String>
{
    private static final long serialVersionUID = 1L;

    private static final Set<String> STANDARD = Set.of("name", "shortDescription", "longDescription", "displayName");

    @Override
    public boolean isValid(String name)
    {
        return name != null && !STANDARD.contains(name);
    }
}
