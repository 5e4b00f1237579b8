package com.cyrinor.component.pmc.capi.pagelet;

import com.cyrinor.beehive.core.capi.common.Provider;

public interface ContentSharingProvider extends Provider
{
}
