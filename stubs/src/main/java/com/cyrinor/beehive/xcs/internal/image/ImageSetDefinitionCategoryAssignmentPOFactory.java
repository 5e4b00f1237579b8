/* Stand-in of the host's factory of image set definition category assignments in the in-memory ORM. */
package com.cyrinor.beehive.xcs.internal.image;

import com.cyrinor.beehive.core.capi.common.Factory;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.PersistentObjectPO;
import com.cyrinor.beehive.core.capi.util.UUIDMgr;
import com.cyrinor.beehive.orm.capi.description.ClassDescription;
import com.cyrinor.beehive.orm.capi.engine.ORMEngine;

public class ImageSetDefinitionCategoryAssignmentPOFactory extends Factory
{
    public ImageSetDefinitionCategoryAssignmentPOFactory(ORMEngine engine, ClassDescription cd)
    {
        super(engine, cd);
    }

    public ImageSetDefinitionCategoryAssignmentPO create(Domain domain)
    {
        ImageSetDefinitionCategoryAssignmentPO assignment = getEngine().getPersistenceManager().createObject(
                        new ImageSetDefinitionCategoryAssignmentPOKey(UUIDMgr.getInstance().createUUIDString()), getClassDescription());
        assignment.setAttributeValue(PersistentObjectPO.domainIDAttribute, domain.getUUID());
        return assignment;
    }

    public ImageSetDefinitionCategoryAssignmentPO getObjectByPrimaryKey(ImageSetDefinitionCategoryAssignmentPOKey key)
    {
        return getObjectByPrimaryKeyObject(key);
    }

    public void remove(ImageSetDefinitionCategoryAssignmentPOKey key)
    {
        ImageSetDefinitionCategoryAssignmentPO assignment = getObjectByPrimaryKey(key);
        if (assignment != null)
        {
            assignment.remove();
        }
    }
}
