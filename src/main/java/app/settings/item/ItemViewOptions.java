/*
 * Bundles optional display tweaks for one setting row, carried in SettingItem.viewOptions: title
 * auto-size and indent flags, title and value view weights, an extra resource id and a default
 * title color.
 */
package app.settings.item;

import java.io.Serializable;

public class ItemViewOptions implements Serializable {
    public boolean titleAutoSizeEnabled;
    public boolean titleIndentEnabled = false;
    /**
     * The boxed Float and Integer fields default to null, so unset weights and colors stay
     * distinguishable from zero.
     */
    public Float valueViewWeight;
    public Float titleViewWeight;
    public int extraResId;
    public Integer titleDefaultColorResId;

    @Override
    public String toString() {
        // Leaves out extraResId.
        return getClass().getSimpleName()
                + "{ mIsEnabledTitleIndent=" + titleIndentEnabled
                + " mTitleViewWeight=" + titleViewWeight
                + " mValueViewWeight=" + valueViewWeight
                + " mTitleDefaultColorResId=" + titleDefaultColorResId
                + " mIsEnabledTitleAutoSize=" + titleAutoSizeEnabled
                +"}";
    }
}
