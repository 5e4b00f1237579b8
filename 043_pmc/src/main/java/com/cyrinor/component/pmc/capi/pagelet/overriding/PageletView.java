/*
 * Pagelet that stands as a view over another pagelet, exposing its base and its derived form;
 * isView defaults to true.
 */
package com.cyrinor.component.pmc.capi.pagelet.overriding;

import com.cyrinor.component.pmc.capi.pagelet.DerivedPagelet;
import com.cyrinor.component.pmc.capi.pagelet.Pagelet;

public interface PageletView extends Pagelet
{
    boolean isDerived();

    boolean isShared();

    DerivedPagelet getDerived();

    Pagelet getBase();

    default boolean isView()
    {
        return true;
    }
}
