/*
 * Helpers for reading bundled asset text, formatting today's date and converting stored yyyyMMdd
 * strings to a localized pattern, filling string resources, and quoting CSV fields. readAssetFile
 * reads through the application's static context, so that context must be set before it is called.
 * Failures are swallowed rather than thrown: a failed asset read and an unparseable date both
 * return an empty string.
 */
package app.core.util;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jp.co.obbenia.shuttersetting.R;
import jp.co.obbenia.shuttersetting.ShutterSettingApplication;

public final class FileUtils {

    public static String readAssetFile(String fileName){
        String result = "";
        InputStream inputReader = null;
        BufferedReader buffReader = null;

        try {
            // Any exception here, such as a missing asset or an unset context, lands in the catch
            // and leaves result empty.
            inputReader = ShutterSettingApplication.context.getAssets().open(fileName);
            buffReader = new BufferedReader(new InputStreamReader(inputReader));
            StringBuilder builder = new StringBuilder();
            String line;

            while ((line = buffReader.readLine()) != null) {
                // readLine strips line terminators, so each line gets a newline back; non-empty
                // output therefore always ends with a newline.
                builder.append(line).append("\n");
            }

            result = builder.toString();
        } catch (Exception e) {
            String format = "readFile e:%s";
            String logStr = String.format(format, e);
        } finally {
            // Close failures are ignored so the already built result is still returned.
            try {
                if (inputReader != null)
                    inputReader.close();
                if (buffReader != null)
                    buffReader.close();
            } catch (Exception e) {
            }
        }

        return result;
    }

    /**
     * Uses the default time zone and locale.
     */
    public static String todayDateString() {
        Date curDate = new Date();
        String pattern = "yyyyMMdd";
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(curDate);
    }

    public static String getStringFormatted(@NonNull Context context, @StringRes int resId, Object... args) {
        String text = context.getString(resId);
        // Formats only when the raw text contains a percent sign; otherwise the stored text is
        // returned and args are ignored.
        if (text.contains("%"))
            return context.getString(resId, args);
        else
            return text;
    }

    public static String formatDate(Context context, String dateString) {
        SimpleDateFormat datetimeFormat = new SimpleDateFormat("yyyyMMdd");
        // The output pattern comes from a localized resource, while the input must match yyyyMMdd
        // or the result is empty.
        String pattern = context.getString(R.string.DateTime_Locale);
        SimpleDateFormat formatFormat = new SimpleDateFormat(pattern);
        String result;
        try {
            Date date = datetimeFormat.parse(dateString);
            result = formatFormat.format(date);
        } catch (ParseException e) {
            result = "";
        }

        return result;
    }

    /**
     * Format string as a CSV field: wrap it in double quotation marks and
     * double any quotation mark inside.
     *
     * @param value string to convert to CSV
     * @return csv representation of the string value
     */
    public static String toCsvField(String value) {
        // Null and empty both become a bare pair of quotes.
        if (value == null || value.isEmpty())
            return "\"\"";

        String gq = "\"";
        // The quote has no special regex meaning, so each one doubles: a"b becomes "a""b".
        value = value.replaceAll(gq, "\"\"");
        return gq + value + gq;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
