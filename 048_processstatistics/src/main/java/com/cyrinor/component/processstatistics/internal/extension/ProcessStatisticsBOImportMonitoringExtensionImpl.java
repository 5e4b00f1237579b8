/*
 * Stores import monitoring figures on a process statistics object as XML-escaped JSON attributes:
 * a list of per-file statistics under FileImports, plus product statistics taken before and after
 * the process. Each getter decodes the attributes on every call and each store method writes them
 * back, so the extension keeps no state apart from the JSON mapper.
 * createOrUpdateFileImportStatistics loads the file list, merges one entry by file name and stores
 * the whole list again.
 */
package com.cyrinor.component.processstatistics.internal.extension;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.component.processstatistics.capi.ProcessStatistics;
import com.cyrinor.component.processstatistics.capi.extension.ProcessStatisticsBOImportMonitoringExtension;
import com.cyrinor.component.processstatistics.internal.FileImportStatistics;
import com.cyrinor.component.processstatistics.internal.ORMProcessStatisticsBOImpl;
import com.cyrinor.component.processstatistics.internal.ProductImportStatistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringEscapeUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class ProcessStatisticsBOImportMonitoringExtensionImpl extends AbstractBusinessObjectExtension<ORMProcessStatisticsBOImpl> implements ProcessStatisticsBOImportMonitoringExtension<ORMProcessStatisticsBOImpl>
{
    /**
     * A single Jackson mapper is reused for every conversion in both directions.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    public ProcessStatisticsBOImportMonitoringExtensionImpl(final String extensionID,final ORMProcessStatisticsBOImpl extendedObject)
    {
        super(extensionID, extendedObject);
    }

    @Override
    public List<FileImportStatistics> getFileImports()
    {
        List<FileImportStatistics> list=new ArrayList<>();
        // Each stored string is one file entry; entries that fail to decode are logged and left
        // out, so the result can be shorter than the stored list.
        Iterator<String> fileStats=getProcessStatistics().getMultipleStrings("FileImports");
        while(fileStats.hasNext())
        {
            String json=fileStats.next();
            FileImportStatistics obj= fromXmlEncodedJson(json,FileImportStatistics.class);
            if(obj!=null)
                list.add(obj);
        }

        return list;
    }


    @Override
    public void storeFileImports(List<FileImportStatistics> value)
    {
        List<String> jsons=new ArrayList<>();
        // An empty list removes the attribute instead of writing an empty multi-valued one.
        if(value.isEmpty())
            getProcessStatistics().removeAttribute("FileImports");
        else
        {
            for(FileImportStatistics obj :value)
            {
                String json=toXmlEncodedJson(obj);
                if(!json.isEmpty())
                    jsons.add(json);
            }
            getProcessStatistics().putMultipleStrings("FileImports",jsons.iterator());

        }
    }

    @Override
    public ProductImportStatistics getBeforeProcess()
    {
        // A missing value or a decoding error yields null.
        return fromXmlEncodedJson(getProcessStatistics().getString(AV_BEFORE_PROCESS), ProductImportStatistics.class);
    }

    @Override
    public ProductImportStatistics getAfterProcess()
    {
        return fromXmlEncodedJson(getProcessStatistics().getString(AV_AFTER_PROCESS), ProductImportStatistics.class);
    }


    @Override
    public void storeBeforeProcess(ProductImportStatistics statistics)
    {
        String json=toXmlEncodedJson(statistics);
        // json is null only when marshalling failed; in that case the attribute is removed.
        if(json==null)
        {
            getProcessStatistics().removeAttribute(AV_BEFORE_PROCESS);
        }
        else
        {
            getProcessStatistics().putString(AV_BEFORE_PROCESS,json);
        }
    }

    @Override
    public void storeAfterProcess(ProductImportStatistics value)
    {
        String json=toXmlEncodedJson(value);
        if(json==null)
        {
            getProcessStatistics().removeAttribute(AV_AFTER_PROCESS);
        }
        else
        {
            getProcessStatistics().putString(AV_AFTER_PROCESS,json);
        }
    }

    @Override
    public void createOrUpdateFileImportStatistics(FileImportStatistics fis,long elements, ProductImportStatistics prodStats)
    {
        // Matches by file name. The first stored entry with the same name gets after-import
        // figures; otherwise the given entry is added with before-import figures. The first call
        // for a file therefore records its before state and a later call records its after state,
        // and the element count is overwritten each time.
        FileImportStatistics found=null;
        List<FileImportStatistics> fileImports=getFileImports();
        String filename=fis.getFilename();
        for(FileImportStatistics fs : fileImports)
        {
            // Calling equals on fis's file name requires that name to be non-null.
            if(filename.equals(fs.getFilename()))
            {
                found=fs;
                break;
            }
        }
        if(found==null)
        {
            fis.setBeforeImportStats(prodStats);
            fis.setElements(elements);
            fileImports.add(fis);
        }
        else
        {
            found.setAfterImportStats(prodStats);
            found.setElements(elements);
        }
        storeFileImports(fileImports);
    }

    /**
     * Reverses toXmlEncodedJson: it unescapes XML entities, then parses the JSON into the given
     * class. Errors are logged together with the raw text and return null.
     */
    private <T> T fromXmlEncodedJson(String json, Class<T> clazz)
    {
        T retval = null;
        if (json != null)
        {
            try
            {
                retval = mapper.readValue(StringEscapeUtils.unescapeXml(json), clazz);
            }
            catch (Exception e)
            {
                Logger.error(this, "Error during XML decoding or JSON unmarshalling, to be parsed : \n" + json, e);
            }
        }
        return retval;
    }

    private String toXmlEncodedJson(Object obj)
    {
        String retval = null;
        try
        {
            // Serialises to JSON and then escapes XML special characters, so a double quote, for
            // example, is stored as &quot;.
            retval = StringEscapeUtils.escapeXml(mapper.writeValueAsString(obj));
        }
        catch (Exception e)
        {
            Logger.error(this, "Error during JSON marshalling", e);
        }
        return retval;

    }

    private ProcessStatistics getProcessStatistics()
    {
        // All attributes are read from and written to the extended object's extensible object,
        // used here as ProcessStatistics.
        return (ProcessStatistics)getExtendedObject().getExtensibleObject();
    }
}
