/*
 * Creates persistent classification systems through the ORM engine's persistence manager. Each new
 * object gets a freshly generated UUID key, plus two attributes: the UUID of its domain and the
 * given name.
 */
package com.cyrinor.component.mvc.internal.catalog;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPOKey;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.AttributeDescription;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of persistent classification systems.
 */
public class ClassificationSystemPOFactory extends Factory
{
    public ClassificationSystemPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** A new classification system of the domain with the name. */
    public ClassificationSystemPO create(String name, Domain domain)
    {
        // The key is a new UUID string on each call, so the name does not identify the object. Two
        // calls with the same name and domain make two systems.
        ClassificationSystemPO system = getEngine().getPersistenceManager()
                        .createObject(new PersistentObjectPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        system.setAttributeValue(PersistentObjectPO.domainIDAttribute, domain.getUUID());
        // The attribute "name" is the one ClassificationSystemPO.getName reads back.
        system.setAttributeValue(new AttributeDescription("name"), name);
        return system;
    }
}
