/* Stand-in of the host server's sequence of the persistent objects of a class that the rows of an SQL query
   name by their column "uuid". */
package com.cyrinor.beehive.core.capi.search.sql;

import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public class SQLSequence implements Iterator<ORMObject>
{
    private final ORMObjectFactory factory;
    private final Iterator<?> rows;

    public SQLSequence(String persistentClassName, Iterator<?> rows)
    {
        this.factory = NamingMgr.getInstance().getORMEngine().getFactory(persistentClassName);
        this.rows = rows;
    }

    @Override
    public boolean hasNext()
    {
        return rows.hasNext();
    }

    /** The object whose UUID the next row names, or null if there is none. */
    @Override
    public ORMObject next()
    {
        Object uuid = ((Map<?, ?>)rows.next()).get("uuid");
        for (Object o : factory.getAllObjects())
        {
            if (Objects.equals(((ORMObject)o).getAttributeValueByName("UUID"), uuid))
            {
                return (ORMObject)o;
            }
        }
        return null;
    }
}
