package com.cyrinor.component.marketing.capi.syndication;

import com.google.common.base.Preconditions;
import com.google.inject.Injector;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.file.FileTools;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.url.URLUtils;
import com.cyrinor.beehive.core.internal.url.URLCompositionAdapter;
import com.cyrinor.beehive.core.internal.url.URLParameterSet;
import com.cyrinor.beehive.core.internal.url.URLPipelineAction;
import com.cyrinor.beehive.foundation.xmlutil.XMLUtils;
import com.cyrinor.beehive.orm.capi.transaction.TransactionContext;
import com.cyrinor.component.foundation.capi.syndication.FileMarshaller;
import com.cyrinor.component.foundation.capi.syndication.Syndication;
import com.cyrinor.component.foundation.capi.syndication.SyndicationException;
import com.cyrinor.component.marketing.internal.syndication.ProtocolHelper;
import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectContainer;
import com.cyrinor.component.mvc.capi.sitemap.SitemapObjectXMLCompositionAdapter;
import com.cyrinor.component.mvc.internal.sitemap.SitemapObjectXMLStream;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * This class write multiple objects into a XML stream according to the sitemap
 * specification. It splits the XML stream into multiple XML files, if an object
 * can not be written into the current XML file anymore.
 * <p>
 * The Object Container must be added in advance order of type of object. E.g.
 * First the Object Containers for the information about the categories. Then
 * the Object Containers for the information about the products.
 * <p>
 * The file names of the sitemap files are derived from the file name of the index file
 * plus the "-type-number.xml(.gz)".
 * The parameter "objecttypes" specifies the objects types for which the syndication
 * should be performed. The parameters "objecttype.{type}.class" specifies the java
 * class to be written by this marshaller. The parameter objecttype.{type}.xmlCompositionAdapter
 * specifies the java class implementing {@link SitemapObjectXMLCompositionAdapter} of the class
 * configured with the parameter objecttype.{type}.class. The parameter
 * objecttype.{type}.filePattern specifies the file pattern of the specified object type.
 * <p>
 * Following example illustrates how the configuration should be written.
 * <p>
 * <code>
 * &lt;ParameterRef name="objecttypes" value="category,product"/&gt;
 * &lt;ParameterRef name="objecttype.category.class" value="com.cyrinor.component.catalog.capi.category.Category"/&gt;
 * &lt;ParameterRef name="objecttype.category.xmlCompositionAdapter" value="com.cyrinor.component.catalog.capi.sitemap.CategorySitemapXMLCompositionAdapter"/&gt;
 * &lt;ParameterRef name="objecttype.category.filePattern" value="category"/&gt;
 * &lt;ParameterRef name="objecttype.product.class" value="com.cyrinor.component.catalog.capi.product.Product"/&gt;
 * &lt;ParameterRef name="objecttype.product.xmlCompositionAdapter" value="com.cyrinor.component.catalog.capi.sitemap.ProductSitemapXMLCompositionAdapter"/&gt;
 * &lt;ParameterRef name="objecttype.product.filePattern" value="product"/&gt;
 * </code>
 * <p>
 * For an index file named {@code sitemap-index.xml} the files with the Object Container of category and
 * product object are written as follow:
 * <p>
 * <code>
 * &lt;FileURL&gt;sitemap-index-category-0.xml.gz&lt;/FileURL&gt;
 * &lt;FileURL&gt;sitemap-index-category-1.xml.gz&lt;/FileURL&gt;
 * &lt;FileURL&gt;sitemap-index-product-0.xml.gz&lt;/FileURL&gt;
 * &lt;FileURL&gt;sitemap-index-product-1.xml.gz&lt;/FileURL&gt;
 * </code>
 * <p>
 * If the parameter "sitemapPipeline" is set, the entries of the index file point to this pipeline
 * with the URL parameters "FilePattern", "SiteMapFileNo" and "SyndicationID".
 * <p>
 * The compression can be set with the parameter "CompressionLevel" (default "0", no compression).
 * <p>
 * It is also possible to use Static URL, if no pipeline is specified.
 *
 * @see FileMarshaller
 */
public class SitemapXMLMarshaller extends FileMarshaller
{
    private static final String SITEMAP_FILE_PATTERN = "SiteMapFileName";

    private static final String SITEMAP_PROTOCOL = "protocol";

    private URLPipelineAction sitemapAction;
    private URLCompositionAdapter urlCompositionAdapter;
    private String protocol;

    @Inject
    private Injector injector;

    @Inject
    private ORMMgr ormMgr;

    /**
     * (non-Javadoc)
     *
     * @see com.cyrinor.component.foundation.capi.syndication.FileMarshaller#init()
     */
    @Override
    public void init()
    {
        super.init();
        Preconditions.checkNotNull(getSyndication(), "The syndication should be set" +
                        "before calling SitemapXMLMarshaller.init()");
        // When "sitemapPipeline" is absent, sitemapAction stays null and index entries use static
        // file URLs instead of pipeline URLs.
        Object sitemapPipeline = getSyndication().getTarget().getParameters().get("sitemapPipeline");

        if (sitemapPipeline != null)
        {
            Syndication syndication = getSyndication();
            Domain site = syndication.getDomain().getSite();
            sitemapAction = new URLPipelineAction(sitemapPipeline.toString(), null, site.getDomainName(),
                            syndication.getString("LocaleID"), syndication.getString("CurrencyMnemonic"), site
                            .getDefaultApplication().getUrlIdentifier());

            // The adapter and protocol are only set together with sitemapAction, and
            // printSitemapEntry only uses them when sitemapAction is not null.
            urlCompositionAdapter = URLCompositionAdapter.getURLCompositionAdapter(getSyndication().getDomain()
                            .getSite().getDefaultApplication(), true);
            this.protocol = ProtocolHelper.getProtocol(urlCompositionAdapter,
                            syndication);
        }
        String siteMapFileNamePattern = getSiteMapFileNamePattern();


        try (TransactionContext tCtx = this.ormMgr.getORMEngine().getTransactionManager()
                        .getTransactionContext()) {
            if (siteMapFileNamePattern != null)
            {
                // The derived pattern is stored in the syndication so that process can read it
                // back; it is written inside a transaction context because putString is a
                // persistent change.
                getSyndication().putString(SITEMAP_FILE_PATTERN, siteMapFileNamePattern);
            }
        }
    }

    /**
     * get the pattern of the file name derived from the file name of the index file
     *
     * @return the pattern
     */
    private String getSiteMapFileNamePattern()
    {
        File sitemapIndexFile = getSyndication().getFile();

        String fileNamePattern = sitemapIndexFile.getName();

        int dotPos = fileNamePattern.indexOf('.');
        if (dotPos == -1)
        {
            // Without a dot the placeholders are appended, e.g. "sitemap" becomes "sitemap-%s-%d".
            fileNamePattern = fileNamePattern + "-%s-%d";
        }
        else
        {
            // The type and number are inserted before the first dot, so "sitemap-index.xml.gz"
            // becomes "sitemap-index-%s-%d.xml.gz", which gives "sitemap-index-category-0.xml.gz"
            // for type "category" and number 0. A name with several dots keeps everything after
            // the first dot as extension.
            fileNamePattern = fileNamePattern.substring(0, dotPos) + "-%s-%d" + fileNamePattern.substring(dotPos);
        }
        return fileNamePattern;
    }

    /**
     * get the configuration prefix of the class
     *
     * @param clazz class for which the configuration prefix should be returned.
     * @return the prefix
     */
    private String getConfigurationPrefixByType(Class<?> clazz)
    {
        Object objectTypes = getSyndication().getTarget().getParameters().get("objecttypes");

        if (objectTypes != null)
        {
            String typesStr = objectTypes.toString();
            // Types are split on commas without trimming, so "category, product" yields " product"
            // and its keys are not found.
            String[] types = typesStr.split(",");

            for (String type: types)
            {
                String typeClass = (String) getSyndication().getTarget().getParameters()
                                .get("objecttype." + type + ".class");

                // The class name must match the configured name exactly; subclasses or interfaces
                // of the configured class are not matched. The first matching type in
                // "objecttypes" wins.
                if (typeClass != null && typeClass.equals(clazz.getName()))
                {
                    return type;
                }
            }
        }
        // if nothing is found then null is returned
        return null;
    }

    public void process(Iterator objects)
    {
        File sitemapIndexFile = getSyndication().getFile();

        String fileNamePattern = getSyndication().getString(SITEMAP_FILE_PATTERN);

        PrintWriter pw = null;

        try
        {
            // create the Index file writer
            int countWrittenFiles = 0;
            // The index file is created or truncated and written as UTF-8, matching the XML
            // declaration.
            pw = new PrintWriter(sitemapIndexFile, "UTF-8");
            pw.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            pw.println("<sitemapindex xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">");

            // create the stream
            String currentFileName = null;
            SitemapObjectXMLStream stream = null;

            Class<?> currentSitemapObjectClass = null;
            while (objects.hasNext())
            {
                // get the next Sitemap Object Container
                SitemapObjectContainer<?> container = (SitemapObjectContainer<?>) objects.next();

                // the type has changed
                if (currentSitemapObjectClass == null
                                || !currentSitemapObjectClass.isAssignableFrom(container.getClass()))
                {
                    if (stream != null)
                    {
                        stream.close();
                        // The finished XML file is compressed and then deleted before the next one
                        // is opened.
                        writeSitemapXMLToGZip(new File(currentFileName));
                    }

                    // Numbering restarts per type, so each type has its own "-type-0" file.
                    countWrittenFiles = 0;

                    // Returns null when no configured type matches the container type, which turns
                    // the lookup keys into "objecttype.null..." and makes the file pattern and
                    // adapter class null.
                    String configPrefix = getConfigurationPrefixByType(container.getType());

                    // create the new stream
                    String filePattern = (String) getSyndication().getTarget().getParameters()
                                    .get("objecttype." + configPrefix + ".filePattern");

                    currentFileName = sitemapIndexFile.getParent() + File.separator
                                    + getSitemapFileName(fileNamePattern, filePattern, countWrittenFiles);
                    // The index entry is written right after the stream is opened, so every
                    // sitemap file gets exactly one entry, even if it ends up empty.
                    stream = createStream(container, currentFileName);

                    // write sitemap entry
                    printSitemapEntry(pw, fileNamePattern, filePattern, countWrittenFiles);
                    currentSitemapObjectClass = container.getClass();
                }

                boolean success = false;
                if (stream != null)
                {
                    success = stream.tryWrite(container);
                }

                // if writing has not succeeded. Create a new stream.
                if (!success)
                {
                    if (stream != null)
                    {
                        stream.close();
                        writeSitemapXMLToGZip(new File(currentFileName));
                    }

                    countWrittenFiles++;

                    String configPrefix = getConfigurationPrefixByType(container.getType());

                    String filePattern = (String) getSyndication().getTarget().getParameters()
                                    .get("objecttype." + configPrefix + ".filePattern");

                    currentFileName = sitemapIndexFile.getParent() + File.separator
                                    + getSitemapFileName(fileNamePattern, filePattern, countWrittenFiles);
                    stream = createStream(container, currentFileName);

                    // try to write in new stream
                    success = stream.tryWrite(container);
                    // A fresh file is expected to take any single container; with assertions
                    // disabled a failed write is silently lost.
                    assert success;

                    // write sitemap entry
                    printSitemapEntry(pw, fileNamePattern, filePattern, countWrittenFiles);
                    currentSitemapObjectClass = container.getClass();
                }
            }

            if (stream != null)
            {
                stream.close();
                // write the sitemap file in gzip
                writeSitemapXMLToGZip(new File(currentFileName));
            }

            // The closing tag is only written on success; on an exception the index stays
            // incomplete but is still closed in the finally block.
            pw.println("</sitemapindex>");
        }
        catch (FileNotFoundException e)
        {
            throw new SyndicationException(e);
        }
        catch (IOException e)
        {
            throw new SyndicationException(e);
        }
        finally
        {
            if (pw != null)
            {
                pw.close();
            }
        }
    }

    /**
     * returns the file name of the sitemap pattern.
     *
     * @param fileNamePattern the pattern of the sitemap file name without any directory. e.g.
     *            "sitemap-%s-%d.xml".
     * @param type the type in the sitemap pattern e.g. "category"
     * @param fileNo the file number
     * @return the file name of the sitemap without the gz extension. e.g. sitemap-category-1.xml
     */
    public String getSitemapFileName(String fileNamePattern, String type, int fileNo)
    {
        // The pattern must contain exactly a %s followed by a %d, as built by
        // getSiteMapFileNamePattern; other placeholders make String.format throw.
        String formattedName = String.format(fileNamePattern, type, fileNo);

        // if the file name ends with gz then remove it
        if (formattedName.endsWith(".gz"))
        {
            // The plain XML is written first and compressed afterwards, so the stream file must
            // not carry ".gz"; the gzip name is added back by getGZipFilename.
            formattedName = formattedName.substring(0, formattedName.length() - ".gz".length());
        }
        return formattedName;
    }

    private void printSitemapEntry(PrintWriter pw, String baseFileName, String filePattern, int countWrittenFiles)
    {
        String fileURL = null;
        if (sitemapAction != null)
        {
            URLParameterSet urlParams = new URLParameterSet();
            // add url parameter
            urlParams.addURLParameter("FilePattern", filePattern);
            urlParams.addURLParameter("SiteMapFileNo", String.valueOf(countWrittenFiles));
            urlParams.addURLParameter("SyndicationID", this.getSyndication().getID());
            // The pipeline URL carries type, file number and syndication ID so the pipeline can
            // locate the matching gzip file.
            fileURL = urlCompositionAdapter.createURL(false, this.protocol, null, null, sitemapAction, urlParams);
        }
        else
        {
            // add the gz extension
            String gzipFileName = getGZipFilename(getSyndication().getFile().getParent() + File.separator
                            + getSitemapFileName(baseFileName, filePattern, countWrittenFiles));
            fileURL = getStaticURL(gzipFileName);
        }

        pw.println("\t<sitemap>");
        pw.print("\t\t<loc>");
        pw.print(XMLUtils.encodeXMLString(fileURL));
        pw.println("</loc>");

        // The lastmod is the time of writing the index entry, not the time of the content.
        Date timestamp = new Date(System.currentTimeMillis());
        String formattedTimeStamp = SitemapObjectXMLCompositionAdapter.convertToW3CDateFormat(timestamp);
        pw.print("\t\t<lastmod>");
        pw.print(formattedTimeStamp);
        pw.println("</lastmod>");
        pw.println("\t</sitemap>");
    }

    /**
     * @param fileName the file name possibly with the gz extension
     * @return the file name with the gzip extension
     */
    private String getGZipFilename(String fileName)
    {
        if (fileName.endsWith(".gz"))
        {
            return fileName;
        }
        else
        {
            return fileName + ".gz";
        }
    }

    /**
     * Helper function for creating the XML stream.
     *
     * @param container the instance of the SitemapObjectContainer
     * @param fileName the filename of the output stream
     * @return the SitemapObjectXMLStream
     * @throws FileNotFoundException If the file can not be opened
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private SitemapObjectXMLStream<?> createStream(SitemapObjectContainer<?> container, String fileName)
                    throws FileNotFoundException, IOException
    {
        String configPrefix = getConfigurationPrefixByType(container.getType());

        String className = (String) getSyndication().getTarget().getParameters()
                        .get("objecttype." + configPrefix + ".xmlCompositionAdapter");
        SitemapObjectXMLCompositionAdapter adapter = null;

        // creates instance of the XML Composition Adapter
        try
        {
            // The adapter class must have a public constructor taking (Syndication, String); the
            // configuration prefix is passed as the second argument.
            Class<? extends SitemapObjectXMLCompositionAdapter> clazz = (Class<? extends SitemapObjectXMLCompositionAdapter>) Class
                            .forName(className);

            Constructor<? extends SitemapObjectXMLCompositionAdapter> constructor = clazz.getConstructor(
                            Syndication.class, String.class);
            adapter = constructor.newInstance(getSyndication(), configPrefix);
            // Member injection is skipped when no injector is present, so adapters must tolerate
            // unset injected fields.
            if (injector != null)
            {
                injector.injectMembers(adapter);
            }
        }
        catch (ClassNotFoundException e)
        {
            throw new SyndicationException(e);
        }
        catch (SecurityException e)
        {
            throw new SyndicationException(e);
        }
        catch (NoSuchMethodException e)
        {
            throw new SyndicationException(e);
        }
        catch (IllegalArgumentException e)
        {
            throw new SyndicationException(e);
        }
        catch (InstantiationException e)
        {
            throw new SyndicationException(e);
        }
        catch (IllegalAccessException e)
        {
            throw new SyndicationException(e);
        }
        catch (InvocationTargetException e)
        {
            throw new SyndicationException(e);
        }

        // The output stream is opened after the adapter is created, so a reflection failure leaves
        // no empty file behind.
        return new SitemapObjectXMLStream(new FileOutputStream(fileName), Charset.forName("UTF-8"), adapter);
    }

    /**
     * the static URL to use in the sitemap index file if the file name is known.
     *
     * @param fileName the file name
     * @return the URL
     */
    private String getStaticURL(String fileName)
    {
        String urlPath = "";
        URLCompositionAdapter adapter = new URLCompositionAdapter();
        URL urlPrefix = adapter.createURLPrefix(null, null, null);
        String siteName = getSyndication().getDomain().getSite().getDomainName();
        String subDir = FileUtils.getSiteStaticContentDirectory(siteName);
        // The static-content directory of the site plus one separator is cut off the front, so
        // fileName must be an absolute path under that directory; otherwise substring throws or
        // yields a wrong sub path. The last separator then drops the file name, leaving only the
        // relative folder for the URL.
        subDir = fileName.substring(subDir.length() + 1);
        subDir = subDir.substring(0, subDir.lastIndexOf(File.separator));
        urlPath = URLUtils.createURLString(urlPrefix.getProtocol(), urlPrefix.getHost(),
                        String.valueOf(urlPrefix.getPort()),
                        URLUtils.getStaticPath() + "/WFS/" + siteName + "/-/" + subDir + "/");
        String separator = File.separator;
        if (fileName.lastIndexOf(separator) > -1)
        {

            urlPath += fileName.substring(fileName.lastIndexOf(separator) + 1);
        }
        else
        {
            urlPath += fileName;
        }

        return urlPath;

    }

    /**
     * Trys to translate the given plain SitemapXML {@code xmlFile} into a zipped GZip file. This method will use
     * {@link FileTools#writeFileIntoGZip(File, File, int)} in order to perform the translation.
     *
     * @param xmlFile the file to convert to a GZip representation
     */
    private void writeSitemapXMLToGZip(File xmlFile)
    {
        String gzipFileName = getGZipFilename(xmlFile.getPath());
        File gzipFile = new File(gzipFileName);
        String level = getSyndication().getString("CompressionLevel");
        // Missing "CompressionLevel" means 0, i.e. stored without compression; a non-numeric value
        // throws NumberFormatException.
        int compressionLevel = level == null ? 0 : Integer.parseInt(level);

        try
        {
            FileTools.writeFileIntoGZip(xmlFile, gzipFile, compressionLevel);
        }
        catch (FileNotFoundException ex)
        {
            throw new RuntimeException("Error opening gzip file: " + gzipFileName, ex);
        }
        catch (IOException ex)
        {
            throw new RuntimeException("Error writing gzip file: " + gzipFileName, ex);
        }

        try
        {
            // The return value of delete is ignored, so a file that cannot be deleted stays next
            // to its gzip copy without an error.
            xmlFile.delete();
        }
        catch (Exception ex)
        {
            throw new RuntimeException("Error deleting the xml file: " + xmlFile.getName(), ex);
        }
    }
}
