package app.device.common;

/**
 * Tab names in link setting screen.
 */
public enum LinkSettingTab {
    /**
     * Linked device setting tab.
     */
    LINK_DEVICE_SETTING;
}
