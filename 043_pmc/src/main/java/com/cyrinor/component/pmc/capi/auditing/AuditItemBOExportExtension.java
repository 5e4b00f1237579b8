package com.cyrinor.component.pmc.capi.auditing;

import com.cyrinor.beehive.businessobject.capi.BusinessObjectExtension;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBO;

/**
 * Definition for the auditing export BOExtension. Introduces additional meta data to the extended objects.
 */
public interface AuditItemBOExportExtension<T extends AuditItemBO> extends BusinessObjectExtension<T>
{
	/**
	 * The extension ID.
	 */
	String EXTENSION_ID = "AuditItemBOExport";

	/**
	 * Returns the extended object id.
	 *
	 * @return The object id.
	 */
	public String getObjectID();

	/**
	 * The data type for the remote audit system.
	 *
	 * @return The data type.
	 */
	public String getAttributeDataType();

	/**
	 * The string representation of the audit information.
	 *
	 * @return The information as string.
	 */
	public String getAuditInformation();
}
