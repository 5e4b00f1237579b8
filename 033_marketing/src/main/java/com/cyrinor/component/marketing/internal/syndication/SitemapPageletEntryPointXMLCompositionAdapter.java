package com.cyrinor.component.marketing.internal.syndication;

import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.internal.url.URLCompositionAdapter;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.beehive.core.internal.url.URLPipelineAction;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;
import com.cyrinor.component.foundation.capi.syndication.Syndication;
import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectXMLCompositionAdapter;
import com.cyrinor.component.pmc.capi.pagelet.PageletEntryPoint;

import java.util.Date;

/**
 * Adapter class for generating the pagelet entry point XML objects.
 * This Adapter is used to generate sitemaps for ISML templates that do not belong
 * to a specific category. 
 */
public class SitemapPageletEntryPointXMLCompositionAdapter extends
      SitemapObjectXMLCompositionAdapter<PageletEntryPoint>
{

   /**
    * URL composition adapter.
    */
   private URLCompositionAdapter adapter;

   /**
    * URL pipeline action.
    */
   private URLPipelineAction action;

   /**
    * String containing the URL protocol.
    */
   private final String protocol;

   /**
    * Constructor.
    * 
    * @param syndication
    *           The syndication object containing the context parameters.
    * @param configNamespace
    *           Namespace of the configuration settings
    */
   public SitemapPageletEntryPointXMLCompositionAdapter(Syndication syndication,
         String configNamespace)
   {
      // This adapter builds URLs the same way as the category adapter; only the parameter,
      // dictionary key and config keys differ.
      super(syndication, configNamespace);
      final Domain site = syndication.getDomain().getSite();
      adapter = URLCompositionAdapter.getURLCompositionAdapter(site.getDefaultApplication(), true);
      // The target must carry "objecttype.<configNamespace>.viewingPipeline"; if it is absent,
      // toString throws a NullPointerException here.
      final String viewPipeline = syndication.getTarget().getParameters()
            .get("objecttype." + configNamespace + ".viewingPipeline").toString();
      final String localeID = syndication.getString("LocaleID");
      final String currencyMnemonic = syndication
            .getString("CurrencyMnemonic");
      action = new URLPipelineAction(viewPipeline, "WFS", site
            .getDomainName(), localeID, currencyMnemonic, site.getDefaultApplication()
            .getUrlIdentifier());
      // The protocol is fixed for the adapter's lifetime, and an HTTPS-only application always
      // forces https.
      protocol = ProtocolHelper.getProtocol(adapter, syndication);
   }

   @Override
   protected String getLocation(PageletEntryPoint pep)
   {
      final URLParameterSet params = new URLParameterSet();
      params.addURLParameter("PageletEntryPointID", pep.getId());

      // Create a virtual dictionary entry in order to enable the rewritten YFS in the sitemap
      URLRewriteHelper.setDictionaryValue("PageletEntryPoint", pep);
      // The entry point must be in the rewrite dictionary while the URL is created, and it is
      // removed right after so later URLs do not pick it up.
      String url = adapter.createURL(false, protocol, null, null, action, params);
      URLRewriteHelper.removeDictionaryValue("PageletEntryPoint");
      // The URL is encoded for safe inclusion in the sitemap XML.
      return XMLUtils.encodeXMLString(url);
   }

   @Override
   protected Date getLastModified(PageletEntryPoint pep)
   {
      final String useLastModified = getSyndication().getString("UseLastModifiedStaticPage");
      // Only the exact value "no" omits the last-modified date.
      if ("no".equals(useLastModified))
      {
         return null;
      }
      return pep.getLastModified();
   }

   @Override
   protected ChangeFrequency getChangeFrequency(PageletEntryPoint pep)
   {
      // The value must exactly match a ChangeFrequency constant name; null or an unknown name
      // gives null.
      final String changeFrequencyStr = getSyndication().getString("ChangeFrequencyStaticPage");
      if (changeFrequencyStr == null)
      {
         return null;
      }
      try
      {
         return ChangeFrequency.valueOf(changeFrequencyStr);
      }
      catch (final IllegalArgumentException e)
      {
         return null;
      }
   }

   @Override
   protected Double getPriority(PageletEntryPoint obj)
   {
      // Blank text, null, or text failing priorityPattern gives null, so Double.valueOf only sees
      // validated text.
      final String priorityStr = getSyndication().getString("PriorityStaticPage");
      // Double.parseDouble would accept e.g. "1d" ... we will need our own parser
      if (priorityStr == null || priorityStr.trim().equals("")
            || !priorityPattern.matcher(priorityStr).matches())
      {
         return null;
      }
      return Double.valueOf(priorityStr);
   }

}
