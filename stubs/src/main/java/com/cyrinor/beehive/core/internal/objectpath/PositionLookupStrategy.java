/* Stand-in of the host server's object path strategy by position: one strategy for the first element of a path
   (on the root), one for the others. */
package com.cyrinor.beehive.core.internal.objectpath;

public class PositionLookupStrategy
{
    private LookupStrategy headStrategy;
    private LookupStrategy bodyStrategy;

    public void setHeadStrategy(LookupStrategy headStrategy)
    {
        this.headStrategy = headStrategy;
    }

    public void setBodyStrategy(LookupStrategy bodyStrategy)
    {
        this.bodyStrategy = bodyStrategy;
    }

    /** The element of that name of the object, the element being at that position of its path. */
    public Object lookup(Object object, String name, int position)
    {
        return (position == 0 ? headStrategy : bodyStrategy).lookup(object, name);
    }
}
