package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.domain.PersistentObject;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.orm.capi.common.ORMObject;
import com.cyrinor.beehive.orm.capi.common.ORMObjectFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Finds the labels of objects and takes labels off them. The label assignments are the objects of the
 * persistent classes whose factories are label assignment factories.
 */
@Singleton
public class LabelMgr
{
    private final ORMMgr ormMgr;

    @Inject
    public LabelMgr(ORMMgr ormMgr)
    {
        this.ormMgr = ormMgr;
    }

    /** The assignments of labels to the object. */
    private List<LabelAssignmentPO> assignments(Object object)
    {
        // Casts the object, so anything that is not a PersistentObject throws ClassCastException.
        String uuid = ((PersistentObject)object).getUUID();
        List<LabelAssignmentPO> result = new ArrayList<>();
        // Scans every object of every label assignment factory, so the cost grows with all
        // assignments, not just this object's.
        for (ORMObjectFactory factory : ormMgr.getORMEngine().getFactories())
        {
            if (factory instanceof LabelAssignmentFactory)
            {
                for (Object o : factory.getAllObjects())
                {
                    // Assignments whose object is not persistent are skipped.
                    Object labeled = ((LabelAssignmentPO)o).getObject();
                    if (labeled instanceof PersistentObject && uuid.equals(((PersistentObject)labeled).getUUID()))
                    {
                        result.add((LabelAssignmentPO)o);
                    }
                }
            }
        }
        return result;
    }

    /** The labels of the object. */
    public Iterator<LabelPO> getObjectLabels(Object object)
    {
        List<LabelPO> labels = new ArrayList<>();
        for (LabelAssignmentPO assignment : assignments(object))
        {
            // The cast holds only for labels stored as LabelPO.
            labels.add((LabelPO)assignment.getLabel());
        }
        return labels.iterator();
    }

    /** Takes the label off the object. */
    public void unassignLabel(Object object, Label label)
    {
        for (LabelAssignmentPO assignment : assignments(object))
        {
            // Removes every assignment of a label with that UUID, so duplicates go too. Finding
            // none is not an error.
            if (label.getUUID().equals(assignment.getLabel().getUUID()))
            {
                ((ORMObject)assignment).remove();
            }
        }
    }

    /** The label of that UUID, or null. */
    public LabelPO resolveLabelFromID(String uuid)
    {
        return ormMgr.getORMEngine().getFactory(LabelPO.class).getObjectByPrimaryKeyObject(new LabelPOKey(uuid));
    }
}
