package com.cyrinor.component.marketing.dbmigrate.preparer.abtest;

import com.cyrinor.beehive.core.capi.component.ComponentMgr;
import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.component.foundation.capi.id.NameOrIdGenerator;
import com.cyrinor.component.marketing.capi.abtest.ABTestMgr;
import com.cyrinor.component.marketing.internal.abtest.ABTestPO;
import com.cyrinor.component.marketing.internal.abtest.ABTestPOFactory;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.axis.utils.StringUtils;

/**
 * ABTests are identified through a readable ID string. This Preparer generates
 * a new ID for each existing ABTest that has an empty ID.
 * 
 */
public class UpdateABTestIds extends Preparer
{
    /**
     * These managers are looked up once, when the preparer is constructed, rather than on each
     * use.
     */
    ABTestMgr abTestMgr          = (ABTestMgr)NamingMgr.getManager(ABTestMgr.class);
    ComponentMgr componentMgr    = (ComponentMgr)NamingMgr.getManager(ComponentMgr.class);
    ORMMgr ormMgr                = (ORMMgr)NamingMgr.getManager(ORMMgr.class);
    
    
    /**
     * Returns the {@link ABTestPO} factory.
     * 
     * @return The {@link ABTestPO} factory.
     */
    private static ABTestPOFactory getABTestFactory() {
        return (ABTestPOFactory)NamingMgr.getInstance().lookupFactory(ABTestPO.class);
    }
    /**
     * Get a list of all {@link ABTestPO}s with a empty ID.
     * 
     * @return A list of {@link ABTestPO}.
     */
    private List<ABTestPO> getAllABTestsWithEmptyId() {
        // Loads every AB test and filters in memory, so the cost grows with the total number of
        // tests, not only those with an empty ID.
        ORMObjectCollection abTests = getABTestFactory().getAllObjects();
        Iterator<?> it = abTests.iterator();
        List<ABTestPO> ret = new ArrayList<ABTestPO>();
        while (it.hasNext()) {
            ABTestPO abTest = (ABTestPO)it.next();
            // Treats both null and zero-length IDs as empty.
            if (StringUtils.isEmpty(abTest.getId())) {
                ret.add(abTest);
            }
        }
        return ret;
    }
    
    /**
     * Plain SQL update by UUID, issued on the current ORM connection instead of through the
     * persistent object setter.
     */
    private static final String STATEMENT = "update abtest set ID=? where UUID=?"; 

    /**
     * update the ID of {@link ABTestPO} with given UUID with a generated value.
     * 
     * @param abTestUUID The ABTest UUID
     * @param generatedId The ABTest ID
     */
    private void processUpdateABTestId(String abTestUUID, String generatedId) {
        try
        {
            Connection con = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            Object[] params = new Object[] { generatedId, abTestUUID };
            JDBCUtils.execute(con, STATEMENT, params);
        }
        catch (SQLException ex)
        {
            // Wrapping the exception as unchecked aborts the whole migration loop at the first
            // failed update.
            throw new RuntimeException("Unable to update ids of existing ABTests.", ex);
        }
    }
    
    @Override
    public boolean prepare(){
        // Initialization does nothing; this preparer only acts during migration.
        return false;
    }
    

    @Override
    public boolean migrate() {         
        // The unchecked cast relies on the component being configured under this name as a
        // NameOrIdGenerator.
        NameOrIdGenerator<Object> idGenerator = (NameOrIdGenerator<Object>) componentMgr.getGlobalComponentInstance("abTestNameOrIdGenerator");
        int i=0;
        for (ABTestPO abTest : getAllABTestsWithEmptyId()) {
            String uuid = abTest.getUUID();
            // The running counter is appended so that IDs stay distinct even if the generator
            // returns the same value twice, for example "X" then "X0", "X1".
            String id = idGenerator.getNextId() + Integer.toString(i);
            processUpdateABTestId(uuid, id);
            i++;
        }

        return true;
     }

}
