package com.cyrinor.component.gdpr.internal.enumeration;

/**
 * Enumeration Class to define column name to gather personal information
 * GDPR : General Data Protection Regulation
 *
 */
public enum TableDataGDPR {
	
	/**
	 * Table data search to get personal data using UUID
	 */
	BASICPROFILE("UUID"),

	/**
	 * Table data search to get personal data using PROFILEID
	 */
	DEPARTMENT("PROFILEID"),
	
	/**
	 * Table data search to get personal data using PROFILEID
	 */
	AFFILIATESESSION("PROFILEID"),
	
	/**
	 * Table data search to get personal data using PROFILEID
	 */
	BASICADDRESS("PROFILEID"),
	
	/**
	 * Table data search to get personal data using PROFILEID
	 */
	CUSTOMERACCOUNTMGRASSIGNMENT("PROFILEID"),

	/**
	 * Table data search to get personal data using PROFILEID
	 */
	CUSTOMER("PROFILEID"),
	
	/**
	 * Table data search to get personal data using PROFILEID
	 */
	AFFILIATEPARTNER("PROFILEID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	ISORDER("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	JOURNALENTRY("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	LABEL("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	MESSAGEUSERASSIGNMENT("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	PAYMENTINSTRUMENTINFO("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	PROCESS("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	PRODUCTLISTEVENT("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	GIFTCARDTRANSACTION("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	DELETEDUSER("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	DASHBOARD("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	COSTCENTERBUYERASGMT("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	BASKET("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	ALERT("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	USERGROUPUSERASSIGNMENT("USERID"),
	
	/**
	 * Table data search to get personal data using USERID
	 */
	ABTESTEVENT("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	ACTIVITYUSERASSIGNMENT("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	PRODUCTPRICECHANGEEVENT("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	PROMOTIONBASKETRESERVATION("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	PROMOTIONCODEBASKETRESERVATION("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	PROMOTIONCODEORDERASSIGNMENT("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	PROMOTIONORDERASSIGNMENT("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	REQUISITIONAWFSTEP("USERID"),

	/**
	 * Table data search to get personal data using USERID
	 */
	SESSIONINFORMATION("USERID"),

	/**
	 * Table data search to get personal data using USERUUID
	 */
	PRODUCTLISTUSERASSIGNMENT("USERUUID"),

	/**
	 * Table data search to get personal data using User details CUSTOMERID
	 */
	COMPANYPROFILE("CUSTOMERID"),

	/**
	 * Table data search to get personal data using User details CUSTOMERID
	 */
	COSTCENTERBASE("CUSTOMERID"),
	
	/**
	 * Table data search to get personal data using User details CUSTOMERID
	 */
	COSTOBJECTTYPE("CUSTOMERID"),

	/**
	 * Table data search to get personal data using User details CUSTOMERID
	 */
	CUSTOMERADDRESS("CUSTOMERID"),
	
	/**
	 * Table data search to get personal data using User details CUSTOMERUUID
	 */
	CONTRACTBASE("CUSTOMERUUID");

	/**
	 * Name of the column used to find the personal data in the table
	 */
	private final String tableKey;

	/**
	 * Returns the column name given to this constant, such as "USERID" for ISORDER; several
	 * constants share the same column name.
	 */
	public String getTableKey() {
		return tableKey;
	}

	
	/**
	 * Constructor initializes enum TableDataGDPR
	 *
	 * @param tableKey
	 * 			Name of the column used to find the personal data in the table
	 */
	TableDataGDPR(String tableKey) {
		// The column name is fixed per constant and never changes after the enum is loaded.
		this.tableKey = tableKey;
	}

}
