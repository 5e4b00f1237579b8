/* Stand-in of the host ORM's persistence manager type as the parts name it in this package; the in-memory
   engine's persistence manager (orm.capi.engine.PersistenceManager) is the one implementation. */
package com.cyrinor.beehive.orm.capi.common;

import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;

public interface PersistenceManager
{
    <T extends ORMObject> T createObject(ORMObjectKey key, ClassDescription description);

    ORMObject getObjectByPrimaryKey(ORMObjectKey key, ClassDescription description, FindMode mode);

    @SuppressWarnings("rawtypes")
    ORMObjectCollection getObjectsByAttribute(Object value, AttributeDescription attribute, ClassDescription description);

    @SuppressWarnings("rawtypes")
    ORMObjectCollection getObjectsByAttribute(Object value, AttributeDescription attribute, ClassDescription description,
                    CacheMode cacheMode);

    @SuppressWarnings("rawtypes")
    ORMObjectCollection getObjectsBySQLWhere(String where, Object[] parameters, ClassDescription description);
}
