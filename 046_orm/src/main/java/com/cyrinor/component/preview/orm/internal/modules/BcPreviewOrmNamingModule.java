package com.cyrinor.component.preview.orm.internal.modules;

import com.cyrinor.beehive.core.capi.naming.AbstractNamingModule;
import com.cyrinor.component.preview.orm.capi.context.PreviewContextMgr;
import com.cyrinor.component.preview.orm.internal.context.PreviewContextMgrImpl;

import javax.inject.Singleton;

/**
 * Naming module for bc_preview_orm
 */
public class BcPreviewOrmNamingModule extends AbstractNamingModule
{
    @Override
    protected void configure()
    {
        // Binding in the Singleton scope makes every injection of PreviewContextMgr share one
        // PreviewContextMgrImpl instance.
        bindManager(PreviewContextMgr.class)
            .to(PreviewContextMgrImpl.class)
            .in(Singleton.class);
    }
}
