/*
 * Task result pairing a success flag with a map of named values. isSuccess and setSuccess read and
 * write the same flag, and getResultMap returns the map itself.
 */
package app.task.request;

import app.task.params.BaseResult;
import support.helper.ErrorHelper;

import java.util.HashMap;
import java.util.Map;

public class UseCaseResult extends BaseResult {
    public boolean result;
    public Map<String, Object> resultMap = new HashMap<>();

    @Override
    public boolean isSuccess() {
        return this.result;
    }

    @Override
    public String toString() {
        // Builds two parts, each with a class header: the map first, then the flag. Because the
        // map is a HashMap, its entries may print in any order.
        StringBuilder sb = new StringBuilder();
        ErrorHelper.appendClassHeader(UseCaseResult.class, sb, "{useCaseResultMap=");
        sb.append(this.resultMap);
        sb.append('}');
        StringBuilder sb2 = new StringBuilder();
        ErrorHelper.appendClassHeader(UseCaseResult.class, sb2, "{result=");
        sb2.append(this.result);
        sb2.append('}');
        sb.append(sb2.toString());
        return sb.toString();
    }

    public void setSuccess(boolean success) {
        this.result = success;
    }

    public Map<String, Object> getResultMap() {
        return this.resultMap;
    }
}
