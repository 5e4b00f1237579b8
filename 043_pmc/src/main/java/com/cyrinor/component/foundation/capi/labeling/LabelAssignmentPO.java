package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.orm.capi.common.ORMObject;

public abstract class LabelAssignmentPO extends ORMObject implements LabelAssignment
{
}
