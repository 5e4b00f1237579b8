/*
 * Creates persistent image set definitions through the ORM engine's persistence manager. Each new
 * object gets a freshly generated UUID key, plus two attributes: the UUID of its domain and the
 * given ID.
 */
package com.cyrinor.component.image.internal.orm;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of persistent image set definitions.
 */
public class ImageSetDefinitionPOFactory extends Factory
{
    public ImageSetDefinitionPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new image set definition of the domain with the ID. */
    public ImageSetDefinitionPO create(String id, Domain domain)
    {
        // The key comes from a new UUID string on each call, so two calls with the same id and
        // domain give two objects with different keys. The id is only an attribute, not the key.
        ImageSetDefinitionPO definition = getEngine().getPersistenceManager()
                        .createObject(new PersistentObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        definition.setAttributeValue(PersistentObjectPO.domainIDAttribute, domain.getUUID());
        // The attribute is addressed by the name "ID" through a new AttributeDescription, and the
        // id is stored as given.
        definition.setAttributeValue(new AttributeDescription("ID"), id);
        return definition;
    }
}
