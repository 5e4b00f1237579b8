package com.cyrinor.component.foundation.capi.businessobject;

public interface ObjectModificationTrackingMgr
{
}
