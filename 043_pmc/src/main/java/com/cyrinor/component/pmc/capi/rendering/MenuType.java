package com.cyrinor.component.pmc.capi.rendering;

/**
 * Menu kinds for pagelets and slots, including empty and channel variants.
 */
public enum MenuType
{
    NullMenu, Pagelet, SharedPagelet, PageletInChannelSlot, Slot, HideableSlot, ChannelSlot, EmptySlot, EmptyHideableSlot, EmptyChannelSlot
}
