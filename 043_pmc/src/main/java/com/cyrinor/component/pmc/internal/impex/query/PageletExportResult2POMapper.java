/*
 * Turns a PageletExportResultMapper into the object it loads, returning null for a null source and
 * otherwise delegating to getObject.
 */
package com.cyrinor.component.pmc.internal.impex.query;

import com.cyrinor.beehive.core.capi.util.ObjectMapper;

public class PageletExportResult2POMapper implements ObjectMapper<PageletExportResultMapper, Object> {

    @Override
    public Object resolve(PageletExportResultMapper source) {
        if (source == null) {
            return null;
        }
        return source.getObject();
    }
}
