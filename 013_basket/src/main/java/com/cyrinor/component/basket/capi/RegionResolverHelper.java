/*
 * Supplies a RegionResolver to callers through its one method, get.
 */
package com.cyrinor.component.basket.capi;

import com.cyrinor.component.region.capi.regionresolver.RegionResolver;

public interface RegionResolverHelper
{
    RegionResolver get();
}
