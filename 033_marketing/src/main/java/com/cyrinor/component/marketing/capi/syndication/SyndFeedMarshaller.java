package com.cyrinor.component.marketing.capi.syndication;

import com.cyrinor.beehive.configuration.capi.common.Configuration;
import com.cyrinor.beehive.core.capi.configuration.ConfigurationMgr;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.file.FileTools;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.paging.PageableIterator;
import com.cyrinor.beehive.core.capi.pipeline.PipelineDictionary;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.url.URLRewriteHandler;
import com.cyrinor.beehive.core.capi.url.URLRewriteHandlerMgr;
import com.cyrinor.beehive.core.capi.url.URLUtils;
import com.cyrinor.beehive.core.internal.template.AbstractTemplate;
import com.cyrinor.beehive.core.internal.url.URLCompositionAdapter;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.beehive.core.internal.url.URLPipelineAction;
import com.cyrinor.beehive.xcs.capi.catalog.CatalogCategory;
import com.cyrinor.beehive.xcs.capi.product.Product;
import com.cyrinor.component.foundation.capi.syndication.FileMarshaller;
import com.cyrinor.component.foundation.capi.syndication.Syndication;
import com.cyrinor.component.marketing.internal.syndication.ProtocolHelper;
import com.cyrinor.component.marketing.internal.syndication.URLRewriteHelper;
import com.cyrinor.component.product.capi.ProductBO;
import com.rometools.rome.feed.synd.SyndContent;
import com.rometools.rome.feed.synd.SyndContentImpl;
import com.rometools.rome.feed.synd.SyndEntry;
import com.rometools.rome.feed.synd.SyndEntryImpl;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.feed.synd.SyndFeedImpl;
import com.rometools.rome.io.FeedException;
import com.rometools.rome.io.SyndFeedOutput;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * Common marshaller for SyndFeed. Extend this object to implement an concrete SyndEntry(e.g. ATOM1, RSS 2.0, GoogleProductAds).
 * 
 * Marshaller may use the following parameter:
 * feedType: e.g. rss_2.0, atom_1.0, ...
 * viewingPipeline: the Pipeline (e.g. ViewProduct-Start) to generate the product url within the syndication feed
 * feedPipeline: Optional, if set, this pipeline creates a page which is used as the overall url for a feed
 */
public class SyndFeedMarshaller extends FileMarshaller
{
    // the syndication feed which will be marshalled
    protected SyndFeed syndFeed;
    // the used locale for this syndication
    LocaleInformation locale;
    // URLCompositionAdapter to access core URL composition infrastructure
    private URLCompositionAdapter adapter;
    // used to create url bound to function extensions
    private URLRewriteHandler rewriteHandler;
    // used to describe / compute product URLs
    protected URLPipelineAction action;
    // parameter dict
    Map<String,Object>  dict;
    // used to keep track on the maximal changed date of all objects inside a feed
    private Date maxLastModified;
    
    /**
     * Set in init from the domain configuration; when true, product short descriptions are marked
     * as text/html in the feed.
     */
    boolean htmlEditMode = false;
    
    // protocol string is calculated from the URL adapter and the syndication
    private String protocol;

    // host string is taken from the web server URL
    private String host;

    // port string is taken from the web server URL or the adapter
    private String port;

    /**
     *  Initializes the marshaller.
     */
    @SuppressWarnings("deprecation")
    @Override
    public void init()
    {
        super.init();
        // get the current syndication 
        Syndication syndication = getSyndication();
        // determine the site associated with this syndication
        Domain site = syndication.getDomain().getSite();
        // use the configured locale, otherwise the lead locale
        String localeID = syndication.getString("LocaleID");
        // LocaleID on the syndication takes precedence; the lead locale is used only when it is
        // absent.
        LocaleMgr localeMgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");
        
        if(localeID!=null) locale = localeMgr.getLocaleBy(localeID);
        else locale = localeMgr.getLeadLocale();
        // The request locale is set before the URL adapter is built and URLs are created, so the
        // links come out in the feed's locale.
        Request.getCurrent().setLocale(locale);
        
        initURLAdapter();
        
        // Protocol, host and port are computed once here and reused for every entry URL and for
        // the feed link.
        protocol = ProtocolHelper.getProtocol(adapter, syndication);
        URL standardURL = adapter.getWebServerURL(protocol);
        host = standardURL.getHost();
        // When the web server URL has no explicit port (getPort returns -1), the adapter's port is
        // used instead.
        port = standardURL.getPort() != -1 ? String.valueOf(standardURL.getPort()) : String.valueOf(adapter.getPort());
        
        // check for feedType parameter
        String feedType = syndication.getString("FeedType");
        // The FeedType attribute wins over the target parameter "feedType"; if neither is set, the
        // feed type is "rss_2.0".
        if (feedType == null)
        {
            Object feedTypeParam = syndication.getTarget().getParameters().get("feedType");
            feedType = feedTypeParam != null ? feedTypeParam.toString() : null;
            if (feedType == null)
            {
                feedType = "rss_2.0"; 
            }
        }       
        syndFeed = new SyndFeedImpl();
        // initialize the feed, default is RSS 2.0
        syndFeed.setFeedType(feedType);
        
        
        // assign URI to the feed
        
        // URL with the Pipeline what brings the feed, this may be the root URL or a specialized page...
        URLParameterSet params = new URLParameterSet();
        params.addURLParameter("SyndicationID", syndication.getID());
        
        
    	// With a feedPipeline parameter, the feed link is a pipeline URL carrying the
    	// SyndicationID. Without one, the link is the site's standard path under WFS.
    	if(syndication.getTarget().getParameters().get("feedPipeline") != null)
    	{
    		String feedPipeline = syndication.getTarget().getParameters().get("feedPipeline").toString();
    		// the overall URL is created the syndication is consumed
	    	URLPipelineAction feedAction = new URLPipelineAction(feedPipeline,
	                                                     null,
	                                                     site.getDomainName(),
	                                                     locale.getLocaleID(),
	                                                     null,
	                                                     site.getDefaultApplication().getUrlIdentifier());
			
            String url = createURLAsString(site, feedAction, params,null);
            syndFeed.setLink(url);
    	}
    	else
    	{
	        StringBuilder url = new StringBuilder();
	        url.append(adapter.createURLPrefix(protocol, host, port));
	        url.append(URLUtils.getStandardPath());
	        url.append("/").append("WFS/").append(site.getDomainName());
	        syndFeed.setLink(url.toString());
    	}
        
        // This map is shared across entries; category entries put the current category into it
        // before each URL is created.
        dict = new HashMap<String, Object>();
        // set up some general information for this syndfeed ...
        
        // a title for feed
        syndFeed.setTitle(syndication.getDisplayName(locale));
        // .. a brief description
        syndFeed.setDescription(syndication.getDescription(locale));

        // set the language for the content
        syndFeed.setLanguage(locale.getLanguage());
        
        // gives sub-classes the opportunity to enhance the initial feed object.
        updateSyndFeed(syndFeed);

        // get the view product pipeline as defined in syndication object parameter
        String viewingPipeline = syndication.getTarget().getParameters().get("viewingPipeline").toString();
        
        // Every entry link is built from this action, so the viewingPipeline target parameter must
        // be present; init fails on the toString call if it is missing.
        action = new URLPipelineAction(viewingPipeline,
                                        "WFS",
                                        site.getDomainName(),
                                        locale.getLocaleID(),
                                        null,
                                        site.getDefaultApplication().getUrlIdentifier());
        
        ConfigurationMgr configurationMgr = ConfigurationMgr.getInstance();
        Configuration configuration = configurationMgr.getConfiguration(this.getSyndication().getDomain());

        String htmlEditModeStr = configuration.getString("ProductShortDescriptionEditMode", "false");
        
        // Only the value "HTML", in any letter case, turns on HTML mode; any other value leaves
        // plain text.
        if("HTML".equalsIgnoreCase(htmlEditModeStr))
        	htmlEditMode = true;
    }
    
    /**
     * Callback method for sub-classes to overwritte 
     * to update additional properties of the {@link SyndFeed}. 
     * @param feed the feed which is created by this SyndFeedMarshaller
     */
    protected void updateSyndFeed(SyndFeed feed)
    {
    }
    
    
    /**
     * The adapter will be used to create fully qualified product urls.
     */
    @SuppressWarnings("deprecation")
    private void initURLAdapter () {
        // Both the adapter and the rewrite handler are bound to the site's default application. A
        // null handler makes createURLAsString fall back to the adapter.
        this.adapter = URLCompositionAdapter.getURLCompositionAdapter(this.getSyndication().getDomain().getSite().getDefaultApplication(), true);
        URLRewriteHandlerMgr rewriteMgr = (URLRewriteHandlerMgr)NamingMgr.getInstance().lookupManager("URLRewriteHandlerMgr");
        this.rewriteHandler = rewriteMgr.getHandler(getSyndication().getDomain().getSite().getDefaultApplication());
    }

    @Override
    public void process(Iterator objects)
    {
        // at first retrieve and lazy initialize entries for the feed ...
        @SuppressWarnings("unchecked")
        List<SyndEntry> entries = syndFeed.getEntries();
        // Entries already on the feed are kept, so several calls to process add to the same feed
        // before each write.
        if (entries == null)
        {
            // lazy instantiation if needed for the first time ...
            entries = new ArrayList<SyndEntry>();
            // store list of synd entries for further processing
            syndFeed.setEntries(entries);
        }

        if (objects instanceof PageableIterator)
        {
            addSyndEntries((PageableIterator) objects, entries);
        }
        else
        {
            addSyndEntries(objects, entries);
        }

        // last modified data for published date
        syndFeed.setPublishedDate(maxLastModified);
        // The whole feed, including entries from earlier calls, is written again on every call to
        // process.
        writeSyndFeed(syndFeed);
    }
    
    /**
     * Writes a SyndFeed object to the destination file, compressed if 
     * configured.
     * 
     * @param feed The ROME SyndFeed to write.
     */
    protected void writeSyndFeed (SyndFeed feed) {
    	// Level 0 means the feed is written as plain XML; any other value, or a target name ending
    	// in ".zip", writes a zip archive holding one XML entry.
    	int level = 0;
        String levelAsStr = getSyndication().getString("CompressionLevel");
        
        // parse level if present, otherwise use 0.
        if (levelAsStr != null && !levelAsStr.isEmpty()) {
        	try {
        		level = Integer.parseInt(levelAsStr);
        	} catch(NumberFormatException nfe) {
            	// An unparsable level is logged and treated as 0, so the feed is still written,
            	// uncompressed unless the target name ends in ".zip".
            	Logger.warn(this, "Unable to pars the compression level {}. Using no compression...", levelAsStr);
            }
        }
        boolean useZip = level != 0;
        File tempDir = new File(FileUtils.getTempDirectory());
        if(!tempDir.exists()) {
        	boolean tempDirCreated = tempDir.mkdirs();
        	if(!tempDirCreated) throw new RuntimeException("Unable to create temp dir " + tempDir);
        }
    	SyndFeedOutput sfo = new SyndFeedOutput();
        ZipOutputStream zipOut = null;
        FileOutputStream fos = null;
        File syndicationFile = getSyndication().getFile();
    	File tempXMLFile = null;
    	try {
        	// Check if filename has .zip extension... if so overwrite useZip property and use the target file for zipping.
        	if(syndicationFile.getName().toLowerCase().endsWith(".zip")) {
        		useZip = true;
        	}
        	// Create the temp XML file in the default temp dir.
            tempXMLFile = File.createTempFile("syndication", ".xml", tempDir);
            // UTF-8 is set explicitly so the bytes match the encoding declared in the XML,
            // whatever the platform default is.
            Writer writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tempXMLFile), "UTF-8"));
            sfo.output(feed, writer);
            // The writer has to be closed, which flushes the buffer, before the temp file is
            // copied or zipped; otherwise the copy would be cut short.
            IOUtils.closeQuietly(writer);
            
            if(useZip) {
	            fos = new FileOutputStream(syndicationFile);
	            zipOut = new ZipOutputStream(fos);
	            zipOut.setLevel(level);
	            String xmlFileName = syndicationFile.getName(); 
	            // Strip ".zip" from the filename
        		if(xmlFileName.endsWith(".zip")) {
        			// Only the last extension is removed, so "feed.zip" becomes "feed" and then
        			// "feed.xml", and "feed.xml.zip" becomes "feed.xml" and is kept as it is.
        			xmlFileName = xmlFileName.substring(0, xmlFileName.lastIndexOf('.'));
        		}
	            // Add .xml extension if not present
	            if(!xmlFileName.endsWith(".xml")) { 
	            	xmlFileName = xmlFileName + ".xml";
	            }
	        	// Write the XML file into the zip.
	            FileUtils.writeFileIntoZip(tempXMLFile, xmlFileName, zipOut);
	            // Close the zip file.
	            zipOut.close();
            } else {
            	// Just copy the temp XML file to the target directory.
            	FileTools.copyFile(tempXMLFile, syndicationFile);
            }
        } catch (IOException ioe) {
        	// Rendering and I/O failures are both rethrown as unchecked exceptions, so the
        	// syndication run fails instead of reporting success with a partial file.
        	throw new RuntimeException("Error writing syndication feed ", ioe);
        } catch (FeedException e) {
            throw new RuntimeException("Error writing syndication feed ", e);
        } finally {
        	// Closing here again covers the case where the zip stream was never closed because of
        	// an exception; the temp file is removed on every path.
        	IOUtils.closeQuietly(fos);
        	// Remove the temp XML file.
        	if(tempXMLFile != null) {
            	if(!tempXMLFile.delete()) {
            		Logger.error(this, "Unable to clean up temp file {}!", tempXMLFile);
            	}
        	}
        }
    }
    
    protected void writeSyndFeed123 (SyndFeed feed)
    {
    	// deterimine if configured compression level differentiates 0.
        boolean compress = false;
        String level = getSyndication().getString("CompressionLevel");
        // A null level counts as 0. A non-numeric level throws NumberFormatException here, which
        // the generic catch below rethrows.
        if (0 != (level == null ? 0 : Integer.parseInt(level)))
        {
            compress = true;
        }

        SyndFeedOutput sfo = new SyndFeedOutput();
        ZipOutputStream zipOut = null;
        FileOutputStream fos = null;
        File zipFile = getSyndication().getFile();
        try {
            String zipFileName = zipFile.getName();
            if(zipFileName.toLowerCase().endsWith(".zip")) {
              // Removes the four characters of ".zip" so the entry inside the archive is named
              // after the target, for example "feed.zip" gives "feed.xml".
              zipFileName = zipFileName.substring(0, zipFileName.length()-4); 
            }
            // file that is added to the zipfile.
            File xmlFile = new File(FileUtils.getTempDirectory(), zipFileName + ".xml");

            if(!xmlFile.getParentFile().exists() || !xmlFile.getParentFile().isDirectory()) 
            {
                xmlFile.getParentFile().mkdirs();
            }
            
            Writer writer = new BufferedWriter(
                new OutputStreamWriter(
                    new FileOutputStream(xmlFile) , "UTF-8"));
            sfo.output(feed, writer);
            writer.close();
            
            if (compress)
            {
                fos = new FileOutputStream(zipFile);
                zipOut = new ZipOutputStream(fos);          
                zipOut.setLevel(level == null ? 0 : Integer.parseInt(level));
                FileUtils.writeFileIntoZip(xmlFile, xmlFile.getName(), zipOut);
                FileUtils.close(zipOut);
            }
            else
            {
                // copy file to destination directory
                FileTools.copyFile(xmlFile, zipFile);
            }
        }
        catch (IOException ioe)
        {
            // An IOException is logged and the partly written target is deleted; unlike other
            // exceptions, it is not rethrown.
            Logger.error(this, "error during writing syndication feed", ioe);
            IOUtils.closeQuietly(fos);
            // delete incomplete file
            zipFile.delete();
        }
        catch (Exception e)
        {
            Logger.error(this, "error during writing syndication feed", e);
            throw new RuntimeException("Error writing syndication feed ", e);
        }
        finally
        {
            IOUtils.closeQuietly(fos);
        }
    }

    
    /**
     * Iterate over a given {@link PageableIterator} and create {@link SyndEntry} 
     * for each product object and add it to the list.
     * This method is because it is not possible to 
     * overwrite the type of the collection in a method signature from List<SyndEntry>
     * to ArrayList<Product>.
     * 
     * @param objects the Iterator with product objects.
     * @param entries the entry list to expand.
     */
    @SuppressWarnings("unchecked")
    private void addSyndEntries (PageableIterator objects, List entries)
    {
        // Works through all pages: once the current page is used up, it either stops on the last
        // page or loads the next one.
        while (true)
        {
            while (objects.hasNext())
            {
                addSyndEntry(objects.next(), entries);  
            }
            
            if (objects.isLastPage())
            {
                break;
            }
    
            objects.setPage(objects.getNextPage());
        }
    }

    /**
     * Iterate over a given {@link Iterator} and create {@link SyndEntry} 
     * for each product object and add it to the list.
     * This method is because it is not possible to 
     * overwrite the type of the collection in a method signature from List<SyndEntry>
     * to ArrayList<Product>.
     * 
     * @param objects the Iterator with product objects.
     * @param entries the entry list to expand.
     */
    @SuppressWarnings("unchecked")
    private void addSyndEntries (Iterator objects, List entries)
    {
        while (objects.hasNext())
        {
            addSyndEntry(objects.next(), entries);  
        }
    }
    /**
     * Create the {@link SyndEntry} for the given object 
     * and add the entry to the list.
     * @param o the object to create a SyndEntry.
     * @param entries the entry list.
     */
    @SuppressWarnings("unchecked")
    private void addSyndEntry(Object o, List<SyndEntry> entries)
    {
    	 SyndEntry se = createSyndEntry(o);
    	 // Objects that are neither products nor categories give null and are skipped.
    	 if(se != null)
    	 {
    		 entries.add(se);
    	 }
    }
    /**
     * Create the {@link SyndEntry} for the given object. 
     * Sub-classes can overwrite this
     * method to add additional information.
     * @param o can be a Product or a CatalogCategory
     * 
     * @return the generated SyndEntry. 
     */
    protected SyndEntry createSyndEntry(Object o)
    {
       if(o instanceof Product)
       {
    	   return createSyndEntry((Product) o);
       }
       else if (o instanceof CatalogCategory)
       {
    	   return createSyndEntry((CatalogCategory)o);
       }
       return null;
    }
    
    /**
     * Creates the {@link SyndEntry} for the given CatalogCategory. Sub-classes can overwrite this
     * method to add additional information.
     * @param c the category to create a SyndEntry.
     * @return the generated SyndEntry. 
     */
	protected SyndEntry createSyndEntry(CatalogCategory c)
	{
	    SyndEntry entry = new SyndEntryImpl();
	    entry.setTitle(c.getDisplayName(locale));

	    // the entry inner content (baby step only text, no URLs within any contents)
	    SyndContent scDesc = new SyndContentImpl();
	    scDesc.setValue(c.getDescription(locale));
	    entry.setDescription(scDesc);
	    
	    // a link (or standard URL) pointing to the category
	    URLParameterSet params = new URLParameterSet();
	    // The category is put into the shared dictionary so the rewrite handler can read it while
	    // building the URL.
	    dict.put("Category", c);
	    params.addURLParameter("CatalogCategoryUUID", c.getUUID());
	    String url = createURLAsString(getSyndication().getDomain().getSite(), action, params, dict);
	    entry.setLink(url);
	    setMaxModified(c.getLastModified());
	    // set most recent modified date 
	    entry.setUpdatedDate(c.getLastModified());
		return entry;
	}
		
    /**
     * Creates the {@link SyndEntry} for the given product. Sub-classes can overwrite this
     * method to add additional information.
     * @param p the product to create a SyndEntry.
     * @return the generated SyndEntry. 
     */
    protected SyndEntry createSyndEntry(Product p)
    {
    	
        SyndEntry entry = new SyndEntryImpl();
        entry.setTitle(p.getName(locale));

        // the entry inner content (baby step only text, no URLs within any contents)
        SyndContent scDesc = new SyndContentImpl();
        scDesc.setValue(p.getShortDescription(locale));
        if (this.htmlEditMode)
        	scDesc.setType( "text/html" );
        
        entry.setDescription(scDesc);
        
        // a link (or standard URL) pointing to the product
        URLParameterSet params = new URLParameterSet();

		// The ProductBO is placed in the dictionary used by URL rewriting before the product URL
		// is composed.
		ProductBO productBO = URLRewriteHelper.getProductBObyProduct(p);
		URLRewriteHelper.setDictionaryValue("ProductBO", productBO);
    	params.addURLParameter("SKU", p.getSKU());
        // The category parameter is added only when the product has a default category; otherwise
        // the URL carries only the SKU.
        if (p.getDefaultCatalogCategory() != null)
        {
        	CatalogCategory c = p.getDefaultCatalogCategory();
            params.addURLParameter("CatalogCategoryID", c.getUUID());
        }

        String url = createURLAsString(getSyndication().getDomain().getSite(), action, params, dict);
        entry.setLink(url);
        setMaxModified(p.getLastModified());
        // set most recent modified date 
        entry.setUpdatedDate(p.getLastModified());
		return entry;
    }

	/**
	 * Keeps the latest modification date seen so far, which becomes the feed's published date. The
	 * first value is taken as it is.
	 */
	private void setMaxModified(Date lastModified) {
		if (maxLastModified != null)
        {
            // determine latest product changed date 
            if (maxLastModified.before(lastModified ))
            {
            	maxLastModified = lastModified;
            }
        }
        else
        {
        	maxLastModified = lastModified;
        }
	}
    
    private String createURLAsString(Domain site, URLPipelineAction anAction, URLParameterSet params, Map<String,Object> additionalDictionaryValues)
    {    	
    	// With a rewrite handler, the extra values are copied into the template pipeline
    	// dictionary, and the handler gets the first chance to build the URL. A null result falls
    	// back to the standard URL composition.
    	if(rewriteHandler != null)
    	{    
    		// add everything to the template execution config dictionary   		
    		PipelineDictionary pipelineDictionary = AbstractTemplate.getTemplateExecutionConfig().getPipelineDictionary();
    		if(additionalDictionaryValues != null)
    		{
	    		for(Map.Entry<String, Object> mapEntry : additionalDictionaryValues.entrySet())
	    		{
	    			pipelineDictionary.put(mapEntry.getKey(), mapEntry.getValue());
	    		}
    		}

        	StringBuffer rewrittenURL = rewriteHandler.compact(
        			protocol, 
        			host, 
        			port, 
        			anAction.getServerGroup(), 
        			getSyndication().getDomain().getSite(), 
        			anAction.getLocale(), 
        			anAction.getCurrency(), 
        			anAction.getPipeline(), 
        			anAction.getPersonalizationGroupID(), 
        			params.toString());
        	if (rewrittenURL != null)
    		{
    			return rewrittenURL.toString();
    		}
    		else
    		{
    			return adapter.createURL(false, protocol, host, port, anAction, params);
    		}
        }
    	else
    	{
        	return adapter.createURL(false, protocol, host, port, anAction, params);
    	}
    }
}
