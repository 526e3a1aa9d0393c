package app.device.common;

import jp.co.obbenia.shuttersetting.R;

/**
 * Main tab names.
 */
public enum MainTab {
    /**
     * Status tab.
     */
    STATUS(R.string.Common_UI_Status, R.drawable.statusicon_selector),

    /**
     * Area setting tab.
     */
    AREA_SETTING(R.string.Common_UI_Area, R.drawable.areaicon_selector),

    /**
     * Output setting tab.
     */
    OUTPUT_SETTING(R.string.Common_UI_Output, R.drawable.outputicon_selector),

    /**
     * Link setting tab.
     */
    LINK(R.string.Common_UI_Link, R.drawable.linkicon_selector),

    /**
     * Information tab.
     */
    INFORMATION(R.string.Common_UI_Info, R.drawable.infoicon_selector);

    /**
     * The name resource ID.
     */
    public int nameRes;

    /**
     * The icon resource ID.
     */
    public int iconRes;

    /**
     * Constructor.
     *
     * @param nameRes The name resource ID.
     * @param iconRes The icon resource ID.
     */
    MainTab(int nameRes, int iconRes) {
        // Both are Android resource IDs from R, not the text or image itself. The declaration
        // order here matches the order in which HeliosModelBase adds tabs.
        this.nameRes = nameRes;
        this.iconRes = iconRes;
    }
}
