package com.cyrinor.component.foundation.internal.content;

import com.cyrinor.beehive.core.capi.domain.ExtensibleObject;
import com.cyrinor.beehive.core.capi.localization.LocaleInformation;
import com.cyrinor.component.foundation.capi.content.AdditionalContent;
import com.cyrinor.component.foundation.capi.content.AdditionalContentMgr;

import java.util.Collections;
import java.util.Iterator;

/**
 * The additional content manager of the parts in the build. None of them adds content to an object (the
 * product attachments of 049_product, which do, are not in the build), so an object has none.
 */
public class AdditionalContentMgrImpl implements AdditionalContentMgr
{
    @Override
    public Iterator<AdditionalContent> createAdditionalContentIterator(ExtensibleObject object, String contentType,
                    LocaleInformation locale)
    {
        return Collections.emptyIterator();
    }
}
