/*
 * Turns catalog categories into sitemap entries: a location URL, a last-modified date, a change
 * frequency and a priority, with the last three driven by syndication settings ending in
 * "Category". The constructor fixes everything URL-related once per syndication: the URL
 * composition adapter of the site's default application, a pipeline action built from the
 * configured viewing pipeline, locale and currency, and the protocol from ProtocolHelper.
 * getLocation reuses these for every category, adding only per-category parameters and a temporary
 * dictionary entry.
 */
package com.cyrinor.component.marketing.internal.syndication;

import com.google.inject.Inject;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.internal.template.AbstractTemplate;
import com.cyrinor.beehive.core.internal.url.URLCompositionAdapter;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.beehive.core.internal.url.URLPipelineAction;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.component.catalog.capi.CatalogCategoryBO;
import com.cyrinor.component.foundation.capi.syndication.Syndication;
import com.cyrinor.component.mvc.capi.catalog.Catalog;
import com.cyrinor.component.mvc.capi.catalog.MVCatalogMgr;
import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectXMLCompositionAdapter;

import java.util.Date;

/**
 * Adapter class for generating the catalog categories sitemap XML objects
 */
public class SitemapCategoryXMLCompositionAdapter extends
      SitemapObjectXMLCompositionAdapter<CatalogCategory>
{
   /**
    * Pipeline action shared by all category URLs; only the URL parameters differ from one category
    * to the next.
    */
   private URLPipelineAction action;

   private URLCompositionAdapter adapter;

   /**
    * Either "http" or "https", fixed at construction.
    */
   private final String protocol;

   /**
    * Manager used to retrieve information about catalogs
    */
   @Inject
   private MVCatalogMgr catalogMgr;

   /**
    * Constructor.
    * 
    * @param syndication
    *           The syndication object containing the context parameters.
    * @param configNamespace
    *           Namespace of the configuration settings
    */
   public SitemapCategoryXMLCompositionAdapter(Syndication syndication, String configNamespace)
   {
      super(syndication, configNamespace);
      final Domain site = syndication.getDomain().getSite();
      adapter = URLCompositionAdapter.getURLCompositionAdapter(site.getDefaultApplication(), true);
      // The pipeline name comes from the target parameter
      // "objecttype.<configNamespace>.viewingPipeline"; if that parameter is absent, toString is
      // called on null, which throws NullPointerException and stops construction.
      final String viewPipeline = syndication.getTarget().getParameters()
            .get("objecttype." + configNamespace + ".viewingPipeline").toString();
      final String localeID = syndication.getString("LocaleID");
      final String currencyMnemonic = syndication
            .getString("CurrencyMnemonic");
      action = new URLPipelineAction(viewPipeline, "WFS", site
            .getDomainName(), localeID, currencyMnemonic, site.getDefaultApplication()
            .getUrlIdentifier());
      protocol = ProtocolHelper.getProtocol(adapter, syndication);
   }

   @Override
   protected String getLocation(CatalogCategory category)
   {
      // The catalog is found through the category's domain and supplies the CatalogID URL
      // parameter.
      final Catalog catalog = catalogMgr.getCatalogByCatalogDomain(category.getDomain());
      final URLParameterSet params = new URLParameterSet();
      params.addURLParameter("CatalogID", catalog.getId());
      params.addURLParameter("CategoryName", category.getName());
      PipelineDictionary dict = AbstractTemplate.getTemplateExecutionConfig()
            .getPipelineDictionary();
      dict.put("CategoryBO", category);

      final CatalogCategoryBO categoryBO = URLRewriteHelper
            .getCatalogCategoryBObyCatalogCategory(category);

      // Create a virtual dictionary entry in order to enable the rewritten YFS in the sitemap
      URLRewriteHelper.setDictionaryValue("CategoryBO", categoryBO);
      // The business object must be set before this call so URL creation can see it, and it is
      // removed right after so it does not carry over to the next category; the resulting URL is
      // XML-escaped for the sitemap.
      String url = adapter.createURL(false, protocol, null, null, action, params);
      URLRewriteHelper.removeDictionaryValue("CategoryBO");
      return XMLUtils.encodeXMLString(url);
   }

   @Override
   protected Date getLastModified(CatalogCategory category)
   {
      final String useLastModified = getSyndication().getString("UseLastModifiedCategory");
      // Only the exact value "no" disables the date; "No", null or any other value returns the
      // category's own last-modified date.
      if ("no".equals(useLastModified))
      {
         return null;
      }
      return category.getLastModified();
   }

   @Override
   protected ChangeFrequency getChangeFrequency(CatalogCategory unsued)
   {
      final String changeFrequencyStr = getSyndication().getString("ChangeFrequencyCategory");
      if (changeFrequencyStr == null)
      {
         return null;
      }
      try
      {
         // valueOf needs the exact constant name, so any mismatch in case or spelling is caught
         // below and, like a missing setting, yields no change frequency.
         return ChangeFrequency.valueOf(changeFrequencyStr);
      }
      catch (final IllegalArgumentException e)
      {
         return null;
      }
   }

   @Override
   protected Double getPriority(CatalogCategory unsued)
   {
      // A null, blank or non-matching value yields no priority; only a string that passes the
      // inherited priorityPattern is parsed with Double.valueOf.
      final String priorityStr = getSyndication().getString("PriorityCategory");
      // Double.parseDouble would accept e.g. "1d" ... we will need our own parser
      if (priorityStr == null || priorityStr.trim().equals("")
            || !priorityPattern.matcher(priorityStr).matches())
      {
         return null;
      }
      return Double.valueOf(priorityStr);
   }

}
