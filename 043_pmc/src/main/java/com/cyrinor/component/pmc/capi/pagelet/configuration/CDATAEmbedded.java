package com.cyrinor.component.pmc.capi.pagelet.configuration;

/**
 * Interface that marks ConfigurationParameterValueTypes<br/>
 * which should be DataEmbedded to remove the XML escaping of special characters in PageDesigner export.
 */
public interface CDATAEmbedded
{
  /* empty interface just for marking */
}
