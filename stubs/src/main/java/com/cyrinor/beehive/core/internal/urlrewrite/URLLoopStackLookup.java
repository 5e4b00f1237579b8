/* Stand-in of the host server's object path lookup of URL rewriting: the loop object of the rule's template. */
package com.cyrinor.beehive.core.internal.urlrewrite;

import com.cyrinor.beehive.core.internal.objectpath.LookupStrategy;

public class URLLoopStackLookup implements LookupStrategy
{
    @Override
    public Object lookup(Object rule, String name)
    {
        return ((Rule)rule).getLoopObject(name);
    }
}
