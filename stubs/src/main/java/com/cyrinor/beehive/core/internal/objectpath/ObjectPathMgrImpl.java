/* Stand-in of the host server's object path manager: the path's first element is looked up on the root by the
   strategy's head, each further element on the object before it by its body. */
package com.cyrinor.beehive.core.internal.objectpath;

public class ObjectPathMgrImpl implements ObjectPathMgr
{
    private static final ObjectPathMgrImpl INSTANCE = new ObjectPathMgrImpl();

    public static ObjectPathMgr getInstance()
    {
        return INSTANCE;
    }

    @Override
    public Object lookupObject(Object root, PositionLookupStrategy strategy, String objectPath)
    {
        Object object = root;
        String[] elements = objectPath.split(":");
        for (int i = 0; i < elements.length && object != null; i++)
        {
            object = strategy.lookup(object, elements[i], i);
        }
        return object;
    }
}
