/*
 * Lists the supported display languages, each with a numeric id, an app language code, a locale
 * language code and a string resource for its label. getCodeByLocale maps a locale language to the
 * app code, falling back to English.
 */
package app.core.util;

import jp.co.obbenia.shuttersetting.R;

public enum Language {
    japanese(0, "jp", "ja", R.string.A1000_Usersettingdisplay_Japanese),
    english(1, "en", "en", R.string.A1000_Usersettingdisplay_English),
    german(2, "de", "de", R.string.A1000_Usersettingdisplay_German),
    french(3, "fr", "fr", R.string.A1000_Usersettingdisplay_French),
    italian(4, "it", "it", R.string.A1000_Usersettingdisplay_Italian),
    spanish(5, "es", "es", R.string.A1000_Usersettingdisplay_Spanish),
    dutch(6, "nl", "nl", R.string.A1000_Usersettingdisplay_Dutch),
    /**
     * The app code zh_cn differs from the locale code zh, so locale lookups must go through
     * localeCode.
     */
    chinese_cn(7, "zh_cn", "zh", R.string.A1000_Usersettingdisplay_Chinese),
    thai(8, "th", "th", R.string.A1000_Usersettingdisplay_Thai);

    public final int id;
    public final String code;
    public final int labelResId;
    public final String localeCode;

    Language(int id, String code, String localeCode, int labelResId) {
        this.id = id;
        this.code = code;
        this.localeCode = localeCode;
        this.labelResId = labelResId;
    }

    public static String getCodeByLocale(String locale) {
        String s = "";
        for (Language l : Language.values()) {
            if (l.localeCode.equals(locale)) {
                s = l.code;
                break;
            }
        }
        // An unmatched locale such as ko leaves s empty and returns en; a null argument matches
        // nothing and also returns en.
        return s.equals("") ? english.code : s;
    }
}
