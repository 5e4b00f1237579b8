/*
 * Creates labels through the ORM persistence manager: each new label gets a freshly generated UUID
 * as its key, then its domain and its name.
 */
package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

/**
 * The factory of the labels.
 */
public class LabelPOFactory extends Factory
{
    public LabelPOFactory(ORMEngine engine, ClassDescription classDescription)
    {
        super(engine, classDescription);
    }

    /** Makes a label of that name in the domain. */
    public LabelPO create(Domain domain, String name)
    {
        // The key comes from a new UUID on every call, and no existing label is looked up, so two
        // calls with the same name and domain give two labels.
        LabelPO label = (LabelPO)getEngine().getPersistenceManager().createObject(new LabelPOKey(UUIDMgr.getInstance().createUUIDString()),
                        getClassDescription());
        label.setDomain(domain);
        // Set after the domain, on the object the persistence manager already created.
        label.setAttributeValue(LabelPO.nameAttribute, name);
        return label;
    }
}
