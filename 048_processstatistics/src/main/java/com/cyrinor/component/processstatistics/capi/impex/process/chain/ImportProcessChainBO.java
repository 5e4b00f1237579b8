package com.cyrinor.component.processstatistics.capi.impex.process.chain;

import com.cyrinor.beehive.businessobject.capi.BusinessObject;

/**
 * Marker business object for an import process chain; it declares no own members.
 */
public interface ImportProcessChainBO extends BusinessObject
{
}
