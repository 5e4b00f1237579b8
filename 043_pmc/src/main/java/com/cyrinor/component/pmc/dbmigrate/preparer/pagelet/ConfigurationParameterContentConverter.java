/*
 * Moves configuration parameter content from the CONFIGPARAMCONTENT table into the parameter
 * objects. For each content row it finds the owning parameter's matching type-7 attribute value.
 * It then writes the content on the persistent object as a plain or localized string and deletes
 * that attribute value row. Queries run on the ORM engine's current connection, and the current
 * transaction is flushed every 100 rows. prepare() does nothing; the conversion happens only in
 * migrate().
 */
package com.cyrinor.component.pmc.dbmigrate.preparer.pagelet;

import com.cyrinor.beehive.core.capi.environment.ORMMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.beehive.core.capi.localization.LocaleMgr;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.dbinit.capi.Preparer;
import com.cyrinor.beehive.orm.capi.transaction.Transaction;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPO;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOFactory;
import com.cyrinor.component.pmc.internal.pagelet.ConfigurationParameterPOKey;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class ConfigurationParameterContentConverter extends Preparer {

    @Override
    public boolean prepare() {
        // nothing to do
        return false;
    }

    @Override
    public boolean migrate() {

        try {
            // The upper-case name is looked up first in the Oracle user_tables view and then among
            // user_synonyms. If neither holds it, there is nothing to convert and the migration
            // counts as successful.
            int cpcTableCnt = JDBCUtils.getSingleIntThroughJDBC("SELECT count(*) FROM user_tables WHERE table_name='CONFIGPARAMCONTENT'", 
                                                                JDBCUtils.getDataSourceName(getCartridge().getName()));
            if (cpcTableCnt == 0) {
                cpcTableCnt = JDBCUtils.getSingleIntThroughJDBC("SELECT count(*) FROM user_synonyms WHERE synonym_name='CONFIGPARAMCONTENT'", 
                                                                JDBCUtils.getDataSourceName(getCartridge().getName()));
            }
            if (cpcTableCnt == 0) {
                Logger.debug(this, "Configuration parameter content table does not exist.");
                return true;
            }

            ORMMgr ormMgr = (ORMMgr)NamingMgr.getInstance().lookupManager("ORMMgr");
            LocaleMgr lMgr = (LocaleMgr)NamingMgr.getInstance().lookupManager("LocaleMgr");
            ConfigurationParameterPOFactory configParamFactory = (ConfigurationParameterPOFactory)NamingMgr.getInstance().lookupFactory(ConfigurationParameterPO.class);
            
            // Raw queries and deletes run on the ORM engine's current connection rather than on a
            // newly opened one.
            Connection cxn = ormMgr.getORMEngine().getJDBCManager().getCurrentConnection();
            PreparedStatement stmtCPC = cxn.prepareStatement("SELECT uuid, configurationparameterid, content FROM configparamcontent");
            // Prepared once and rebound for every content row: ownerid is matched to the parameter
            // ID and objectvalue to the content row's UUID.
            PreparedStatement stmtCPAV = cxn.prepareStatement("SELECT name, localeid, localizedflag FROM configurationparamet_av WHERE ownerid = ? AND objectvalue = ? AND type = 7");
            Transaction txn = ormMgr.getORMEngine().getTransactionManager().getCurrentTransaction();
            int cnt = 0;
            
            if (stmtCPC.execute()) {
                ResultSet results = stmtCPC.getResultSet();
                while (results.next()) {
                    // cnt is incremented before the test, so the transaction is flushed before
                    // rows 100, 200 and so on are handled, which keeps pending object changes
                    // bounded.
                    if ((++cnt % 100) == 0) {
                        txn.flush();
                    }
                    String uuid = results.getString(1);
                    String configParamID = results.getString(2);
                    String content = results.getString(3);

                    stmtCPAV.setString(1, configParamID);
                    stmtCPAV.setString(2, uuid);
                    if (stmtCPAV.execute()) {
                        ResultSet av = stmtCPAV.getResultSet();
                        // Only the first matching attribute row is used. If there is none, a
                        // warning is logged and the content row is left unconverted.
                        if (av.next()) {
                            ConfigurationParameterPO configParam = configParamFactory.getObjectByPrimaryKey(new ConfigurationParameterPOKey(configParamID));
                            String localeID = null;
                            // If localizedflag is 0, the content is stored unlocalized and the
                            // lead locale's ID selects the attribute row to delete. Otherwise the
                            // row's own locale is used both for storing and for the delete.
                            if (av.getInt(3) == 0) {
                                localeID = lMgr.getLeadLocale().getLocaleID();
                                configParam.putString(av.getString(1), content);
                            } else {
                                LocaleInformation locale = lMgr.getLocaleBy(av.getString(2));
                                localeID = locale.getLocaleID(); 
                                configParam.putLocalizedString(av.getString(1), content, locale);
                            }
                            // Only the attribute row for this locale is deleted, so any other rows
                            // for the same parameter and content UUID remain.
                            JDBCUtils.execute(cxn, "DELETE FROM configurationparamet_av WHERE ownerid=? AND objectvalue=? AND type=7 AND localeid=?", new Object[] {configParamID, uuid, localeID});
                            
                        } else {
                            Logger.warn(this, "Unable to read attribute value for configuration parameter '{}'", configParamID);
                        }
                        av.close();
                    } else {
                        Logger.warn(this, "Unable to find attribute value for configuration parameter '{}'", configParamID);
                    }
                }
                results.close();
            }
            return true;
        } catch (SQLException ex) {
            // Any SQL failure ends the whole conversion, and the method returns false.
            Logger.error(this, "Error during conversion: ", ex);
            return false;
        }
    }
}
