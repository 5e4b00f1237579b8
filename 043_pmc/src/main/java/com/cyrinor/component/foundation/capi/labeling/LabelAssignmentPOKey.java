package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.orm.capi.common.ORMObjectKey;

public class LabelAssignmentPOKey extends ORMObjectKey
{
}
