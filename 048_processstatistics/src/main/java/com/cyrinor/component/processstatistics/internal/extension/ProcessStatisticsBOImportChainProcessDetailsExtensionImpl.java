/*
 * Derives and stores import chain details on a process statistics object: the brand, the export ID
 * of the import and whether the chain was triggered automatically. A listener added in the
 * constructor writes these as attributes of the extensible object when the object is created, and
 * refreshes the automatic flag whenever it changes; the getters then read the attributes back. The
 * automatic flag comes from walking to the root process, looking up the process named in its
 * StartedByProcess value and checking that process's job configuration name. isAutomatic computes
 * the flag directly when no attribute has been stored yet.
 */
package com.cyrinor.component.processstatistics.internal.extension;

import com.google.inject.Inject;
import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtension;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectListener;
import com.cyrinor.beehive.core.capi.file.FileUtils;
import com.cyrinor.beehive.core.capi.job.JobConfiguration;
import com.cyrinor.beehive.core.capi.locking.Process;
import com.cyrinor.beehive.core.capi.locking.ProcessMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.component.processstatistics.capi.ProcessStatistics;
import com.cyrinor.component.processstatistics.capi.extension.ProcessStatisticsBOImportChainProcessDetailsExtension;
import com.cyrinor.component.processstatistics.internal.ORMProcessStatisticsBOImpl;

import java.io.File;
import java.io.FilenameFilter;

public class ProcessStatisticsBOImportChainProcessDetailsExtensionImpl extends AbstractBusinessObjectExtension<ORMProcessStatisticsBOImpl> implements ProcessStatisticsBOImportChainProcessDetailsExtension<ORMProcessStatisticsBOImpl>
{
    @Inject
    private ProcessMgr processMgr;
    /**
     * Attribute names under which the listener stores its values and from which the getters read
     * them.
     */
    private String exportIDAttribute = "EXPORT_ID";
    private String automaticallyTriggeredAttribute = "AUTOMATICALLY_TRIGGERED";
    /**
     * Name of the folder under the site share directory that holds one subfolder per brand.
     */
    private String pimImportWorkingDir = "PIM_IMPORT_WORKING_DIR";
    private String brand = "BRAND";
    /**
     * Text removed from the statistics object's name to leave the brand.
     */
    private String importProcesChainSuffix = "Import Process Chain";

    public ProcessStatisticsBOImportChainProcessDetailsExtensionImpl(final String extensionID, final ORMProcessStatisticsBOImpl extendedObject, ProcessMgr processMgr)
    {
        super(extensionID, extendedObject);

        // Inject members such as the process manager
        NamingMgr.injectMembers(this);

        // Keeps the import details up to date when the statistics object is created or changed
        extendedObject.addListener(new BusinessObjectListener<ORMProcessStatisticsBOImpl>()
        {
            @Override
            public void objectCreated(ORMProcessStatisticsBOImpl businessObject)
            {
                // A statistics object named "Acme Import Process Chain" gives the brand "Acme"; a
                // name without the suffix is only trimmed.
                String importBrand=getExtendedObject().getName().replace(importProcesChainSuffix, "").trim();
                // On creation the flag is set to true before any lookup, and objectChanged later
                // overwrites it with the computed value.
                businessObject.getExtensibleObject().putBoolean(automaticallyTriggeredAttribute,true);
                // For the brand Acme this is the share directory followed by
                // PIM_IMPORT_WORKING_DIR/Acme/.
                File workingDir=new File(FileUtils.getSiteShareDirectory() + File.separator + pimImportWorkingDir + File.separator + importBrand + File.separator);
                // If the brand folder is missing, no export ID is written, but the brand is still
                // stored below.
                if(workingDir.exists())
                {
                    FilenameFilter textFilter = new FilenameFilter()
                    {
                        public boolean accept(File dir, String name)
                        {
                            return name.toLowerCase().endsWith(".properties");
                        }
                    };
                    // File.list returns null when the folder cannot be read, hence the null check
                    // before taking the first name.
                    String[] files=workingDir.list(textFilter);
                    if(files!=null && files.length>0)
                    {
                        String fileName=files[0];
                        // export ID is the part between the first and the last underscore
                        int start=fileName.indexOf("_")+1;
                        int end=fileName.lastIndexOf("_");
                        String exportIDFromFileName=end>=start ? fileName.substring(start, end) : null;
                        // Two adjacent underscores give an empty string, which is skipped, so the
                        // attribute is only written for a non-empty ID.
                        if(exportIDFromFileName!=null && exportIDFromFileName.length()>0)
                        {
                            businessObject.getExtensibleObject().putString(exportIDAttribute,exportIDFromFileName);
                        }
                    }
                }
                businessObject.getExtensibleObject().putString(brand,importBrand);
            }

            @Override
            public void objectDeleting(ORMProcessStatisticsBOImpl businessObject)
            {
            }

            @Override
            public void objectChanged(ORMProcessStatisticsBOImpl businessObject)
            {
                // Recomputes the flag in the same way as checkForAutomaticCreation, so every
                // change resets the stored attribute. It stays false when there is no process, or
                // when the starting process cannot be found.
                boolean automatic=false;
                Process process = ((ProcessStatistics)businessObject.getPersistentObject()).getProcess();
                if (process != null)
                {
                    // Climbs parent links to the root process, whose StartedByProcess value names
                    // the process that launched the chain.
                    while (!process.getParentNull())
                    {
                        process = process.getParent();
                    }
                    String startedByProcess=process.getString("StartedByProcess");
                    process = processMgr.getProcess(startedByProcess);
                    if (process != null)
                    {
                        JobConfiguration jobConfiguration =  process.getJobConfiguration();
                        // The flag is true only when the starting process ran the job
                        // configuration named TriggerImportProcess.
                        automatic = jobConfiguration != null && jobConfiguration.getName().equals("TriggerImportProcess");
                    }
                }
                businessObject.getExtensibleObject().putBoolean(automaticallyTriggeredAttribute,automatic);
            }
        });
    }

    @Override
    public String getLastExportID()
    {
        // Returns the ID the creation listener took from the properties file name, if it stored
        // one.
        return getExtendedObject().getExtensibleObject().getString(exportIDAttribute);
    }

    @Override
    public boolean isAutomatic()
    {
        // A stored attribute takes precedence. When it is absent, the flag is computed on every
        // call and is not stored.
        return (getExtendedObject().getExtensibleObject().containsAttribute(automaticallyTriggeredAttribute) ?
                        getExtendedObject().getExtensibleObject().getBoolean(automaticallyTriggeredAttribute) :
                        checkForAutomaticCreation((ProcessStatistics)getExtendedObject().getPersistentObject()));
    }

    @Override
    public String getExtendedStatus()
    {
        // Reports the live state of the linked process, or null when the statistics object has no
        // process.
        return getExtendedObject().getProcess()!=null ? getExtendedObject().getProcess().getState() : null;
    }

    @Override
    public String getBrand()
    {
        return getExtendedObject().getExtensibleObject().getString(brand);
    }

    /**
     * Does the same lookup as objectChanged but writes nothing; it returns false for a null
     * statistics object, a missing process or a starter that cannot be found.
     */
    private boolean checkForAutomaticCreation(final ProcessStatistics processStatistics)
    {
        if(processStatistics==null)
        {
            return false;
        }
        // Automatic if the root process was started by the TriggerImportProcess job
        boolean result = false;
        Process process = processStatistics.getProcess();
        if (process != null)
        {
            while (!process.getParentNull())
            {
                process = process.getParent();
            }
            String startedByProcess=process.getString("StartedByProcess");
            process = processMgr.getProcess(startedByProcess);
            if (process != null)
            {
                JobConfiguration jobConfiguration =  process.getJobConfiguration();
                result = jobConfiguration != null && jobConfiguration.getName().equals("TriggerImportProcess");
            }
        }
        return result;
    }
}
