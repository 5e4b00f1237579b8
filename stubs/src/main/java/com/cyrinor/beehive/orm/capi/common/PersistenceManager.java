/* Stand-in of the host ORM's persistence manager interface: the in-memory engine's persistence manager
   (orm.capi.engine.PersistenceManager) implements it. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.ClassDescription;

public interface PersistenceManager
{
    ORMObject getObjectByPrimaryKey(ORMObjectKey key, ClassDescription description, FindMode mode);

    ORMObject createObject(ORMObjectKey key, ClassDescription description);
}
