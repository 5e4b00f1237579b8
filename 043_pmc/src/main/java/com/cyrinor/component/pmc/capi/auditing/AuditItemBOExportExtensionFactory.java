package com.cyrinor.component.pmc.capi.auditing;

import com.cyrinor.beehive.businessobject.capi.AbstractBusinessObjectExtensionFactory;
import com.cyrinor.component.auditing.capi.audititem.AuditItemBO;
import com.cyrinor.component.pmc.internal.auditing.AuditItemBOExportExtensionImpl;

import javax.inject.Inject;

/**
 * Factory to create configured instances of {@link AuditItemBOExportExtension}.
 */
public class AuditItemBOExportExtensionFactory extends AbstractBusinessObjectExtensionFactory<AuditItemBO>
{
	@Inject
	private AuditMessageProducerConfiguration config;

	@Override
	public AuditItemBOExportExtension<AuditItemBO> createExtension(final AuditItemBO auditItemBO)
	{
		// Each call builds a new extension around the given audit item and shares the injected
		// producer configuration, so the extension ID and the ID reported by getExtensionID
		// always match.
		return new AuditItemBOExportExtensionImpl(AuditItemBOExportExtension.EXTENSION_ID, auditItemBO, config);
	}

	@Override
	public Class<AuditItemBO> getExtendedType()
	{
		return AuditItemBO.class;
	}

	@Override
	public String getExtensionID()
	{
		return AuditItemBOExportExtension.EXTENSION_ID;
	}

}
