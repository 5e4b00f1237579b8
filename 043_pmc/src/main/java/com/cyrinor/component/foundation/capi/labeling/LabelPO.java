package com.cyrinor.component.foundation.capi.labeling;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObjectPO;

public class LabelPO extends ExtensibleObjectPO implements Label
{
}
