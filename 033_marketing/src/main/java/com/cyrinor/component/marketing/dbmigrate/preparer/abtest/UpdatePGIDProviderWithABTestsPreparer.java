package com.cyrinor.component.marketing.dbmigrate.preparer.abtest;

import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.pgid.DynamicPGID;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.core.internal.pgid.DynamicPGID_PO;
import com.cyrinor.beehive.core.internal.pgid.DynamicPGID_POFactory;
import com.cyrinor.beehive.core.internal.pgid.DynamicPGID_POKey;
import com.cyrinor.component.marketing.capi.abtest.ABTest;
import com.cyrinor.component.marketing.capi.abtest.ABTestConstants;
import com.cyrinor.component.marketing.internal.abtest.ABTestPO;
import com.cyrinor.component.marketing.internal.abtest.ABTestPOFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

/**
 * This Preparer adds exactly one DynamicPGID 
 * for each AB-test that has none, with the same startDate and endDate that is used by the test.
 * 
======= Parameters: =======
0 The path of a property file, which stores the base UUID for the PGIDs.
The value of the first property in the file is used as base UUID.
 * 
 *
 */
public class UpdatePGIDProviderWithABTestsPreparer extends Preparer
{
    private String baseUUID;
    private DynamicPGID_POFactory dynamicPGIDFactory = null;
    private ABTestPOFactory abTestFactory = null;

    
    /**
     * This method expect a reference to a property-file, which has only one property value.
     * If there is more than one property value in the file, only the first will be used here.
     * 
     * @param fileName the filename, which is loaded
     * @return the value of the first property, null if an error has occured
     */
    private String loadUUID(String fileName)
    {
        InputStream irs = null;
        String result = null;
        try
        {
            ResourceBundle b = null;
            // The system class loader is tried first; if the file is not found there, the name is
            // resolved as a resource bundle base name instead.
            irs = ClassLoader.getSystemResourceAsStream(fileName);
            if (irs == null) {
                b = ResourceBundle.getBundle(fileName);
            } else {
                b = new PropertyResourceBundle(irs);
            }
            
            // Only the first key the enumeration returns is used, and the key order of a property
            // bundle is not guaranteed, so the file should hold a single property.
            Enumeration<String> en = b.getKeys();
            if (en.hasMoreElements())
            {
                String name = en.nextElement();
                result = b.getString(name);
                if (en.hasMoreElements())
                {
                    Logger.warn(this, "The properties file '{}' has more than one property key. These will be ignored.", new Object[] { fileName });
                }
            }
        }
        catch (IOException e)
        {
            Logger.error(this, e.getMessage(), e);
            // A null result makes checkParameters fail, so migration does not run without a base
            // UUID.
            result = null;
        }
        catch (MissingResourceException misEx)
        {
            Logger.error(this, "PGID provider properties not found in path: {}", new Object[] {fileName});
            result = null;
        }
        finally
        {
            try
            {
                if (irs != null)
                {
                    irs.close();
                }
            }
            catch (IOException e)
            {
                Logger.debug(this, e.getMessage(), e);
            }
        }
        return result;
    }

    public UpdatePGIDProviderWithABTestsPreparer()
    {
        dynamicPGIDFactory = (DynamicPGID_POFactory) NamingMgr.getInstance().lookupFactory(DynamicPGID_PO.class);
        abTestFactory = (ABTestPOFactory) NamingMgr.getInstance().lookupFactory(ABTestPO.class);
    }
    
    /**
     * Checks that there is exactly one parameter and loads the base UUID from the
     * property file it refers to.
     * @return false, if the parameters are not valid
     */
    @Override
    public boolean checkParameters()
    {
        Logger.debug(this, "get migratation parameters", new Object[0]);

        // Exactly one parameter, the property file path, is accepted.
        if (getNumberOfParameters() != 1)
        {// must have 1 parameters
            return false;
        }
        if (!super.checkParameters())
        {
            return false;
        }

        baseUUID = loadUUID(getParameter(0));
        if (baseUUID == null)
        {
            return false;
        }

        return true;
    }
    
    @Override
    public boolean migrate()
    {
        Logger.debug(this, "migrate", new Object[0]);
        boolean resultOK = true;
        try
        {
            Collection<?> abTests = abTestFactory.getAllObjects();

            for (Object abObject : abTests)
            {
                ABTest currentABTest = (ABTest) abObject;
                DynamicPGID dynamicPGID = currentABTest.getDynamicPGID();
                // AB tests that already have a DynamicPGID are left untouched, so running the
                // migration again adds no duplicates.
                if (dynamicPGID == null)
                {
                    String siteID = currentABTest.getDomain().getSiteID();
                    String uuid = createDynamicPGID_UUID(currentABTest.getUUID());
                    if (uuid == null)
                    {
                        Logger.error(
                            this,
                            "Could not calculate an unused DynamicPGID-UUID for ABTest '{}' UUID: '{}' with Base-UUID: '{}'. It was skipped.",
                            new Object[] { currentABTest.getDisplayName(), currentABTest.getUUID(), baseUUID });
                        // The test is skipped, the rest are still processed, and the overall
                        // result is reported as failed.
                        resultOK = false;
                        continue;
                    }
                    DynamicPGID_PO dynamicPGID_PO = dynamicPGIDFactory.create(uuid, siteID);
                    ((ABTestPO)currentABTest).setDynamicPGID_PO(dynamicPGID_PO);
                    dynamicPGID = dynamicPGID_PO;
                    // migrate some data
                    dynamicPGID.setOriginDescription("by ABTest: " + currentABTest.getUUID());
                    // Only enabled tests whose status is below 2 keep their date range; all others
                    // get null dates in the next block.
                    if (currentABTest.getStatus() < ABTestConstants.CLOSED &&
                        currentABTest.isEnabled())
                    {
                        dynamicPGID.setStartDate(currentABTest.getStartDate());
                        dynamicPGID.setEndDate(currentABTest.getEndDate());
                    }
                    if (!(currentABTest.getStatus() < ABTestConstants.CLOSED &&
                        currentABTest.isEnabled())) {
                        // all other AB-tests get no start and end date
                        dynamicPGID.setStartDateNull(true);
                        dynamicPGID.setEndDateNull(true);
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception stops the remaining tests from being processed and marks the migration
            // as failed.
            Logger.error(this, "ISH-CORE-1706: " + ex.getMessage(), ex);
            resultOK = false;
        }
        return resultOK;
    }

    private String createDynamicPGID_UUID(String abTestUUID)
    {
        // Candidates are the base UUID followed by characters of the test UUID; the first
        // candidate with no existing DynamicPGID is returned.
        String dynPGID_UUID = new String(this.baseUUID);

        int j = 0;
        for (int i = 0; i < abTestUUID.length(); i++)
        {
            // Once a candidate reaches 28 characters, building starts again from the base UUID at
            // the next offset in the test UUID. For example, with a 24-character base, offset 0
            // tries up to 4 appended characters, then offset 1 starts a new run. This only
            // terminates as expected if the base is shorter than 28.
            if (dynPGID_UUID.length() == 28)
            {
                // restart from the base UUID with the next start position
                dynPGID_UUID = new String(this.baseUUID);
                j++;
                // This is set to j and the loop then increments it, so the next character used is
                // at index j+1.
                i = j;
            }
            dynPGID_UUID = dynPGID_UUID.concat(String.valueOf(abTestUUID.charAt(i)));

            DynamicPGID_PO existingDynaPGID_PO = dynamicPGIDFactory.getObjectByPrimaryKey(new DynamicPGID_POKey(dynPGID_UUID));
            if (null == existingDynaPGID_PO)
            {
                return dynPGID_UUID;
            }
        }
        // Null means every candidate tried already exists.
        return null;
    }

    @Override
    public boolean prepare()
    {
        // this Preparer supports migration only
        throw new UnsupportedOperationException(this.getClass().getName() + " does not support DB initialization.");
    }
}
