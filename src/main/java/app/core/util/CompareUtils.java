package app.core.util;

public final class CompareUtils {

    /**
     * Compare two number with direction
     *
     * @param firstVal  first number
     * @param secondVal second number
     * @param ascending true if compare in ascending direction, otherwise descending
     * @return zero if first number equal second number, in ascending direction,
     * 1 if firstVal > secondVal, -1 if firstVal < secondVal,
     * in descending direction, 1 if firstVal < secondVal, -1 if firstVal > secondVal
     */
    public static int compareWithDirection(int firstVal, int secondVal, boolean ascending) {
        int result = 0;
        if (firstVal != secondVal) {
            // 3 versus 5 gives -1 ascending and 1 descending, so the result can be returned from a
            // Comparator.
            if ((firstVal > secondVal && ascending) || (firstVal < secondVal && !ascending))
                result = 1;
            else
                result = -1;
        }

        return result;
    }
}
