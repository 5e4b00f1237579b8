/* Stand-in of the host server's factory of dynamic PGIDs in the in-memory ORM. */
package com.cyrinor.beehive.core.internal.pgid;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class DynamicPGID_POFactory extends Factory
{
    public DynamicPGID_POFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new dynamic PGID of the site. */
    public DynamicPGID_PO create(String uuid, String siteID)
    {
        DynamicPGID_PO pgid = (DynamicPGID_PO)getEngine().getPersistenceManager().createObject(new DynamicPGID_POKey(uuid),
                        getClassDescription());
        pgid.set("siteID", siteID);
        return pgid;
    }

    public DynamicPGID_PO getObjectByPrimaryKey(DynamicPGID_POKey key)
    {
        return (DynamicPGID_PO)getObjectByPrimaryKeyObject(key);
    }

    public void remove(DynamicPGID_POKey key)
    {
        DynamicPGID_PO pgid = getObjectByPrimaryKey(key);
        if (pgid != null)
        {
            pgid.remove();
        }
    }
}
