/*
 * Writes punch-out basket usage into a license audit XML document, but only when the license value
 * "transaction-based-pricing" equals "enabled". append opens one JDBC connection and passes it
 * through two reports. The details report finds channels of the configured repository type code
 * and, for each, adds the basket count, line-item sum and per-currency net and gross totals. The
 * counting report groups transactions by domain and reports each domain's site with a grand total.
 * Every query filters LicenseTransaction by the lowercased punch-out type and by a date range
 * whose end is pushed one day forward; the pricing flag and date formatter are cached per
 * instance.
 */
package com.cyrinor.component.punchout.internal.license;

import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.jdbc.JDBCUtils;
import com.cyrinor.beehive.core.capi.license.AbstractAuditorImpl;
import com.cyrinor.beehive.core.capi.license.AuditException;
import com.cyrinor.beehive.core.capi.license.Auditor;
import com.cyrinor.beehive.core.capi.license.LicenseMgr;
import com.cyrinor.beehive.core.capi.log.Logger;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.inject.Inject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * PunchoutBasketAuditor is used to report the number of punchout baskets for the license audit.
 */
public class PunchoutBasketAuditor extends AbstractAuditorImpl implements Auditor
{
    /**
     * OCI punchout type
     */
    public static final String LICENSE_AUDITOR_PUNCHOUT_TYPE_OCI = "oci";

    /**
     * CXML punchout type
     */
    public static final String LICENSE_AUDITOR_PUNCHOUT_TYPE_CXML = "cxml";

    /**
     * Channel type name.
     */
    public static final String LICENSE_AUDITOR_CHANNEL_TYPE = "consumer-channel";

    /**
     * Channel type code var.
     */
    public static final int LICENSE_AUDITOR_CHANNEL_TYPE_CODE = 52;

    /**
     * Element and attribute names used in the generated XML; the counting constants belong to the
     * per-domain report, the others to the details report.
     */
    static final String REPORT_XML_PUNCHOUT_TYPE = "punchout-type";
    static final String REPORT_PUNCHOUT_BASKET_REPORT = "punchout-basket-report";
    static final String REPORT_PUNCHOUT_BASKET_VOLUME = "punchout-basket-volume";
    static final String REPORT_PUNCHOUT_BASKET_COUNT = "punchout-basket-count";
    static final String REPORT_PUNCHOUT_BASKET_LINEITEMS_COUNT = "punchout-basket-lineitems-count";
    static final String REPORT_PUNCHOUT_BASKET_TOTAL = "punchout-basket-total";
    static final String REPORT_PUNCHOUT_CHANNEL_TYPE = "channel-type";
    static final String REPORT_COUNTING_PUNCHOUT_BASKETS = "punchout-baskets";
    static final String REPORT_COUNTING_TOTALCOUNT = "totalcount";
    static final String REPORT_COUNTING_CONSISTENT = "consistent";
    static final String REPORT_COUNTING_DOMAIN = "domain";
    static final String REPORT_COUNTING_COUNT = "count";
    static final String REPORT_COUNTING_NAME = "name";
    static final String REPORT_COUNTING_UUID = "uuid";

    /**
     * The constant names feed two places: nameUpper builds column names such as
     * GRANDTOTALNETPRICEVALUE, and nameLower gives the "price-type" attribute value, e.g. GROSS
     * becomes "gross".
     */
    enum PriceType
    {
        NET, GROSS;
        
        String nameUpper()
        {
            return name().toUpperCase();
        }
        
        String nameLower()
        {
            return name().toLowerCase();
        }
    }
    
    /**
     * Read only by isTransactionBasedPricingEnabled, and only on its first call.
     */
    @Inject
    private LicenseMgr licenseMgr;

    /**
     * Resolves each transaction DOMAINID to a domain whose site names the counting entry.
     */
    @Inject
    private DomainMgr domainMgr;

    /**
     * PunchOutType
     */
    protected String punchOutType = null;
    /**
     * Boxed so that null can mean the license value has not been read yet.
     */
    private Boolean transactionBasedPricingEnabled = null;
    /**
     * Created on first use in formatDate and reused afterwards.
     */
    private SimpleDateFormat formatter = null;
    /**
     * Inserted directly into the channel query as the repository TYPECODE.
     */
    private int channelTypeCode = 0;
    /**
     * Only written to the report as an attribute; it does not filter any query.
     */
    private String channelType = null;

    /**
     * Builds an PunchoutBasketAuditor with the specific channel type code.
     * @param chTypeCode the channel type code
     * @param chType the channel type
     * @param poType the PunchOut Type
     */
    public PunchoutBasketAuditor(int chTypeCode, String chType, String poType)
    {
        channelTypeCode = chTypeCode;
        channelType = chType;
        // Lowercasing means "OCI" and "oci" give the same type string for every query and
        // attribute; a null poType throws NullPointerException here.
        punchOutType = poType.toLowerCase();
    }

    @Override
    public void append(Element parent, Date startDate, Date endDate) throws AuditException
    {
        // Returns before opening a connection, so nothing at all is appended to parent when the
        // license does not enable transaction-based pricing.
        if (!isTransactionBasedPricingEnabled())
        {
            return;
        }

        Connection conn = null;
        try
        {
            // This single connection serves both reports and every nested per-channel and
            // per-domain query.
            conn = getJDBCConnection();

            // create the punchout basket volume report
            reportPunchoutBasketDetails(parent, startDate, endDate, conn);

            // create the punchout basket counting report
            reportPunchoutBasketCounting(parent, startDate, endDate, conn);

        }
        catch (SQLException | SystemException exception)
        {
            // Only the message is kept in the AuditException; the original exception is not
            // attached.
            throw new AuditException(exception.getMessage());
        }
        finally
        {
            // Runs whether or not a report failed; a failure to close also surfaces as
            // AuditException.
            closeJDBCConnection(conn);
        }
    }

    /**
     * Reports punchout basket details for a single channel type
     */
    void reportPunchoutBasketDetails(Element parent, Date startDate, Date endDate, Connection conn)
                    throws AuditException
    {
        // New elements must come from the parent's own document to be appendable to it.
        Document document = parent.getOwnerDocument();
        java.sql.Date sqlStartDate = prepareSqlDates(startDate, false);
        // The end date is shifted by one day so the end day itself is included by the queries'
        // CREATIONDATE < end: for 1 Mar to 31 Mar, rows from 1 Mar up to but excluding 1 Apr
        // match.
        java.sql.Date sqlEndDate = prepareSqlDates(endDate, true);
        Element orNode = document.createElement(REPORT_PUNCHOUT_BASKET_REPORT);
        parent.appendChild(orNode);
        // The from/to attributes use the unshifted dates, so the report shows the range as
        // requested, e.g. "03/31/2024" rather than the next day.
        String fromString = formatDate(startDate);
        String toString = formatDate(endDate);
        orNode.setAttribute(REPORT_PUNCHOUT_CHANNEL_TYPE, channelType);
        orNode.setAttribute(REPORT_XML_PUNCHOUT_TYPE, punchOutType);
        orNode.setAttribute("from", fromString);
        orNode.setAttribute("to", toString);

        // Volumes go under the report element, one per channel row.
        appendPunchoutBasketVolumes(document, orNode, sqlStartDate, sqlEndDate, conn);
    }

    /*
     * Build punchout basket volume reports for one channel type, one by one. 
     */
    void appendPunchoutBasketVolumes(Document doc, Element parent, java.sql.Date sqlStartDate, java.sql.Date sqlEndDate,
                    Connection conn) throws AuditException
    {
        PreparedStatement ps = null;
        try
        {
            // Joins repositories of the configured type code to the organization owning their
            // domain (ORG) and to the organization living in the repository's own domain (ORG2);
            // each matching combination becomes its own volume element.
            ps = conn.prepareStatement(
                            "SELECT RP.REPOSITORYDOMAINID, RP.ID, ORG.ID, ORG2.ID as ANONYMOUS_ORG_ID, ORG2.ORGANIZATIONDOMAINID as ANONYMOUS_DOMAIN_ID "
                                            + "FROM REPOSITORY RP, ORGANIZATION ORG, "
                                            + "ORGANIZATION ORG2 WHERE RP.DOMAINID=ORG.ORGANIZATIONDOMAINID"
                                            + " AND ORG2.DOMAINID = RP.REPOSITORYDOMAINID AND RP.TYPECODE="
                                            + channelTypeCode);
            ResultSet rs = ps.executeQuery();

            while (rs.next())
            {
                // The repository domain column is read but its value is not used.
                rs.getString(1);
                String channelID = rs.getString(2);
                String orgID = rs.getString(3);
                String orgAnonymousID = rs.getString(4);
                // ORG2's organization domain is the DOMAINID that all transaction queries for this
                // channel filter on.
                String anonymousDomainID = rs.getString(5);
                Element ovNode = doc.createElement(REPORT_PUNCHOUT_BASKET_VOLUME);
                parent.appendChild(ovNode);
                ovNode.setAttribute("channel-id", channelID);
                ovNode.setAttribute("basket-organization-id", orgAnonymousID);
                ovNode.setAttribute("organization-id", orgID);
                
                // Appended in this order: count, then line items, then totals, so the children of
                // each volume element keep that sequence.
                appendPunchoutBasketCount(doc, ovNode, sqlStartDate, sqlEndDate, conn, anonymousDomainID);
                appendPunchoutBasketLineItemsCount(doc, ovNode, sqlStartDate, sqlEndDate, conn, anonymousDomainID);
                appendPunchoutBasketTotals(doc, ovNode, sqlStartDate, sqlEndDate, conn, anonymousDomainID);
            }

            rs.close();
        }
        catch (SQLException sq)
        {
            throw new AuditException(sq.getMessage());
        }
        finally
        {
            closePreparedStatement(ps);
        }
    }
    
    /**
     * Appends punchout basket count
     */
    void appendPunchoutBasketCount(Document doc, Element parent, java.sql.Date sqlStartDate, java.sql.Date sqlEndDate,
                    Connection conn, String domainID) throws AuditException
    {
        PreparedStatement ps = null;
        try
        {
            // COUNT without GROUP BY yields one row, so a count element is written even when it is
            // 0.
            ps = conn.prepareStatement("SELECT COUNT(UUID) FROM LicenseTransaction "
                            + "WHERE TYPE=? AND DOMAINID=? AND "
                            + "CREATIONDATE>=? AND CREATIONDATE<?");
            ps.setString(1, punchOutType);
            ps.setString(2, domainID);
            ps.setDate(3, sqlStartDate);
            ps.setDate(4, sqlEndDate);
            ResultSet rs = ps.executeQuery();
            
            if (rs.next())
            {
                int count = rs.getInt(1);
                Element countNode = doc.createElement(REPORT_PUNCHOUT_BASKET_COUNT);
                countNode.appendChild(doc.createTextNode(String.valueOf(count)));
                parent.appendChild(countNode);
            }
            
            rs.close();
        }
        catch (SQLException sq)
        {
            throw new AuditException(sq.getMessage());
        }
        finally
        {
            closePreparedStatement(ps);
        }
    }

    /**
     * Appends punchout basket line items count.
     */
    void appendPunchoutBasketLineItemsCount(Document doc, Element parent, java.sql.Date sqlStartDate,
                    java.sql.Date sqlEndDate, Connection conn, String domainID)
                                    throws AuditException
    {
        PreparedStatement ps = null;
        try
        {
            // SUM gives SQL NULL when no transaction matches, and getInt reads NULL as 0.
            ps = conn.prepareStatement("SELECT SUM(LINEITEMCOUNTER) FROM LicenseTransaction "
                            + "WHERE TYPE=? AND DOMAINID=? "
                            + " AND CREATIONDATE>=? AND CREATIONDATE<? ");
            ps.setString(1, punchOutType);
            ps.setString(2, domainID);
            ps.setDate(3, sqlStartDate);
            ps.setDate(4, sqlEndDate);
            ResultSet rs = ps.executeQuery();
            
            if (rs.next())
            {
                int itemsCount = rs.getInt(1);
                // The line-item element is omitted both when no transactions match and when their
                // line-item counters add up to zero.
                if (itemsCount != 0)
                {
                    Element countItemsNode = doc.createElement(REPORT_PUNCHOUT_BASKET_LINEITEMS_COUNT);
                    countItemsNode.appendChild(doc.createTextNode(String.valueOf(itemsCount)));
                    parent.appendChild(countItemsNode);
                }
            }
            
            rs.close();
        }
        catch (SQLException sq)
        {
            throw new AuditException(sq.getMessage());
        }
        finally
        {
            closePreparedStatement(ps);
        }
    }

    /**
     * Appends punchout totals of transactions with specific currency codes
     */
    void appendPunchoutBasketTotals(Document doc, Element parent, java.sql.Date sqlStartDate, java.sql.Date sqlEndDate,
                    Connection conn, String domainID) throws AuditException
    {
        PreparedStatement ps = null;
        try
        {
            // Collects every currency code seen in either the gross or the net code column within
            // the range; the eight parameters bind the same type, domain and dates to both halves
            // of the UNION.
            ps = conn.prepareStatement("SELECT DISTINCT CURRENCYCODE FROM (SELECT DISTINCT GRANDTOTALGROSSPRICECODE as CURRENCYCODE "
                            + "FROM LicenseTransaction WHERE TYPE=? AND DOMAINID=? AND "
                            + "CREATIONDATE>=? AND CREATIONDATE<? "
                            + "UNION SELECT DISTINCT GRANDTOTALNETPRICECODE as CURRENCYCODE "
                            + "FROM LicenseTransaction WHERE TYPE=? AND DOMAINID=? AND "
                            + "CREATIONDATE>=? AND CREATIONDATE<? ) a");
            ps.setString(1, punchOutType);
            ps.setString(2, domainID);
            ps.setDate(3, sqlStartDate);
            ps.setDate(4, sqlEndDate);
            ps.setString(5, punchOutType);
            ps.setString(6, domainID);
            ps.setDate(7, sqlStartDate);
            ps.setDate(8, sqlEndDate);
            ResultSet rs = ps.executeQuery();
            
            // Example: gross amounts only in EUR and net amounts in EUR and USD yield two rows,
            // EUR and USD.
            while (rs.next())
            {
                String currencyCode = rs.getString(1);
                // Two further queries run per currency, one for each price type.
                String amountNet = determinePunchoutBasketAmount(PriceType.NET, currencyCode, sqlStartDate, sqlEndDate, conn, domainID);
                String amountGross = determinePunchoutBasketAmount(PriceType.GROSS, currencyCode, sqlStartDate, sqlEndDate, conn, domainID);

                // A null amount means no transaction used this currency for that price type, so in
                // the example above USD gets only a net element.
                if (amountNet != null)
                {
                    Element totalNetNode = doc.createElement(REPORT_PUNCHOUT_BASKET_TOTAL);
                    totalNetNode.setAttribute("price-type", PriceType.NET.nameLower());
                    totalNetNode.setAttribute("currency", currencyCode);
                    totalNetNode.appendChild(doc.createTextNode(amountNet));
                    parent.appendChild(totalNetNode);
                }
                
                if (amountGross != null)
                {
                    Element totalGrossNode = doc.createElement(REPORT_PUNCHOUT_BASKET_TOTAL);
                    totalGrossNode.setAttribute("price-type", PriceType.GROSS.nameLower());
                    totalGrossNode.setAttribute("currency", currencyCode);
                    totalGrossNode.appendChild(doc.createTextNode(amountGross));
                    parent.appendChild(totalGrossNode);
                }
            }
            
            rs.close();
        }
        catch (SQLException sq)
        {
            throw new AuditException(sq.getMessage());
        }
        finally
        {
            closePreparedStatement(ps);
        }
    }

    /**
     * determine the sum of transactions which have the specified currency code
     */
    String determinePunchoutBasketAmount(PriceType priceType, String currencyCode, java.sql.Date sqlStartDate, java.sql.Date sqlEndDate,
                                                    Connection conn, String domainID)
                    throws AuditException
    {
        // Returns the summed amount as text, or null when no transaction of this price type used
        // the currency.
        PreparedStatement ps = null;

        try
        {
            // Column names are assembled from the enum, giving GRANDTOTALNETPRICEVALUE with
            // GRANDTOTALNETPRICECODE for NET and the GROSS pair for GROSS; only these two pairs
            // can be produced.
            ps = conn.prepareStatement("SELECT SUM(GRAND"
                            + "TOTAL" + priceType.nameUpper() + "PRICEVALUE) FROM "
                            + "LicenseTransaction WHERE TYPE=? AND DOMAINID=? "
                            + " AND CREATIONDATE>=? AND CREATIONDATE<? AND GRAND"
                            + "TOTAL" + priceType.nameUpper() + "PRICECODE=?"
                            );
            ps.setString(1, punchOutType);
            ps.setString(2, domainID);
            ps.setDate(3, sqlStartDate);
            ps.setDate(4, sqlEndDate);
            ps.setString(5, currencyCode);
            ResultSet rs = ps.executeQuery();
            
            if (rs.next())
            {
                // getBigDecimal returns null for the SQL NULL that SUM yields over no rows, and
                // toString keeps the database scale, e.g. "120.50".
                BigDecimal big = rs.getBigDecimal(1);
                // SUM yields NULL when no transaction matches
                return big == null ? null : big.toString();
            }
            else
            {
                // Reached only if the result set has no row at all; then the amount is reported as
                // "0" rather than omitted.
                return "0";
            }
        }
        catch (SQLException sq)
        {
            throw new AuditException(sq.getMessage());
        }
        finally
        {
            closePreparedStatement(ps);
        }
    }

    /**
     * Build punchout basket counting report.
     */
    void reportPunchoutBasketCounting(Element parent, Date startDate, Date endDate, Connection conn)
                    throws AuditException
    {
        Document document = parent.getOwnerDocument();
        // Uses the same one-day end shift as the details report, so both cover the same
        // transactions.
        java.sql.Date sqlStartDate = prepareSqlDates(startDate, false);
        java.sql.Date sqlEndDate = prepareSqlDates(endDate, true);

        PreparedStatement ps = null;
        try
        {
            //find all domain ids within the date range
            ps = conn.prepareStatement("SELECT DISTINCT DOMAINID FROM "
                            + "LicenseTransaction WHERE TYPE=? AND CREATIONDATE>=? AND CREATIONDATE<?");
            // Unlike the details report, this query is not restricted to channels of the
            // configured type code; any domain with transactions of this punch-out type appears.
            ps.setString(1, punchOutType);
            ps.setDate(2, sqlStartDate);
            ps.setDate(3, sqlEndDate);
            
            ResultSet rs = ps.executeQuery();
            // Running total over all domains; += unboxes, adds and reboxes on each pass.
            Long totalPunchoutBaskets = new Long(0);
            
            Element punchoutBasketsNode = document.createElement(REPORT_COUNTING_PUNCHOUT_BASKETS);
            
            // for each domain
            while (rs.next())
            {
                String domainID = rs.getString(1);
                // A domain UUID is resolved to its site, so the entry carries the site's name and
                // UUID; two domains in one site produce two entries with the same site attributes.
                Domain domainObj = domainMgr.getDomainByUUID(domainID);
                Domain site = domainObj.getSite();
                
                // One extra count query runs per distinct domain.
                long perSiteCount = determinePunchoutBasketsCount(sqlStartDate, sqlEndDate, conn, domainID);
                
                Element domainElement = document.createElement(REPORT_COUNTING_DOMAIN);
                domainElement.setAttribute(REPORT_COUNTING_NAME, site.getDomainName());
                domainElement.setAttribute(REPORT_COUNTING_UUID, site.getUUID());

                Element count = document.createElement(REPORT_COUNTING_COUNT);
                count.setTextContent(Long.toString(perSiteCount));

                domainElement.appendChild(count);

                punchoutBasketsNode.appendChild(domainElement);
                // Example: domains with counts 3 and 5 give a totalcount attribute of "8".
                totalPunchoutBaskets += perSiteCount;
            }
            
            punchoutBasketsNode.setAttribute(REPORT_COUNTING_TOTALCOUNT, totalPunchoutBaskets.toString());
            punchoutBasketsNode.setAttribute(REPORT_XML_PUNCHOUT_TYPE, punchOutType);
            
            // Set to "true" unconditionally; no check in this method can change it.
            punchoutBasketsNode.setAttribute(REPORT_COUNTING_CONSISTENT, "true");
            // Attached only after the loop, so an exception while processing a domain leaves no
            // partial counting element in the report.
            parent.appendChild(punchoutBasketsNode);

            rs.close();
        }
        catch (SQLException sq)
        {
            throw new AuditException(sq.getMessage());
        }
        finally
        {
            closePreparedStatement(ps);
        }
    }

    /**
     * Determine the punchout basket counter.
     */
    long determinePunchoutBasketsCount(java.sql.Date sqlStartDate, java.sql.Date sqlEndDate, Connection conn, String domainID)
                    throws AuditException
    {
        PreparedStatement ps = null;
        // Stays 0 if the count query returns no row.
        long totalCount = 0;
        
        try
        {
            ps = conn.prepareStatement("SELECT COUNT(UUID) FROM "
                            + "LicenseTransaction WHERE TYPE=? AND CREATIONDATE>=? AND CREATIONDATE<? "
                            + "AND DOMAINID=?");
                                                
            ps.setString(1, punchOutType);
            ps.setDate(2, sqlStartDate);
            ps.setDate(3, sqlEndDate);
            ps.setString(4, domainID);
            
            ResultSet rs = ps.executeQuery();
            if (rs.next())
            {
                totalCount = rs.getLong(1);
            }
            
            rs.close();
        }
        catch (SQLException sq)
        {
            throw new AuditException(sq.getMessage());
        }
        finally
        {
            closePreparedStatement(ps);
        }
        
        return totalCount;
    }

    /**
     * Verifies if transactionBasedPricing is enabled
     */
    boolean isTransactionBasedPricingEnabled()
    {
        // get the license property "transaction-based-pricing"
        if (transactionBasedPricingEnabled == null)
        {
            // Any value other than exactly "enabled", including null, disables reporting; the
            // result is cached, so later license changes are not seen by this instance.
            String prop = licenseMgr.getLicenseValue("transaction-based-pricing");
            if (!"enabled".equals(prop))
            {
                transactionBasedPricingEnabled = Boolean.FALSE;
            }
            else
            {
                transactionBasedPricingEnabled = Boolean.TRUE;
            }
        }

        return transactionBasedPricingEnabled.booleanValue();
    }

    /**
     * Formats dates as MM/dd/yyyy, e.g. 5 March 2024 becomes "03/05/2024"; a null date yields an
     * empty attribute value instead of an exception.
     */
    String formatDate(Date inDate)
    {
        if (formatter == null)
        {
            formatter = new SimpleDateFormat("MM/dd/yyyy");
        }

        if (inDate == null)
        {
            return "";
        }

        return formatter.format(inDate);
    }

    /**
     * Converts to java.sql.Date for binding; with endDateFlag the instant moves forward by
     * 86,400,000 ms, which makes the exclusive upper bound cover the whole end day.
     */
    java.sql.Date prepareSqlDates(Date inDate, boolean endDateFlag)
    {
        if (endDateFlag)
        {
            // inDate must not be null, or getTime throws NullPointerException.
            return new java.sql.Date(inDate.getTime() + (1000 * 60 * 60 * 24));
        }
        else
        {
            return new java.sql.Date(inDate.getTime());
        }
    }

    /**
     * Close connection, if needed.
     */
    void closeJDBCConnection(Connection conn) throws AuditException
    {
        // Errors closing the connection become AuditException, while errors closing statements are
        // only logged at debug level.
        try
        {
            if (conn != null)
                conn.close();
        }
        catch (SQLException sqlException)
        {
            throw new AuditException(sqlException.getMessage());
        }
    }

    /**
     * close the prepared statement
     */
    void closePreparedStatement(PreparedStatement ps)
    {
        if (ps != null)
        {
            try
            {
                ps.close();
            }
            catch (SQLException sq)
            {
                // Swallowed after logging so that a close failure in a finally block does not
                // replace an exception already being thrown.
                Logger.debug(this, sq.getMessage(), sq);
            }
        }
    }

    /*
     * Obtains a connection for JDBC.
     */
    Connection getJDBCConnection() throws SQLException
    {
        // Obtained through JDBCUtils; the caller owns the connection and must close it, as append
        // does with closeJDBCConnection.
        return JDBCUtils.getConnection();
    }

}
