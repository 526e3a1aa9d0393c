/*
 * Response frame for site information: a request result, location and site name, two software
 * versions, a login count, details of the previous login and details of the last update.
 * updateLastInfo lets callers overwrite the three last-update strings selectively, and the getters
 * read them back. toString prints every field on one line.
 */
package app.protocol.message;

import support.helper.ErrorHelper;

import sensor.frame.base.FrameResponse;
import sensor.frame.base.Version;

public class SiteInfoResponse extends FrameResponse {
    public int requestResult;
    public String locationAddress;
    public String siteName;
    public Version softwareVersion;
    public Version moduleSoftVersion;
    public int totalLoginNum;
    public String prevLoginDate;
    public String prevLoginPerson;
    public String prevLoginCompany;
    public String lastUpdateDate;
    public String lastUpdatePerson;
    public String lastUpdatePersonCompanyName;

    public SiteInfoResponse() {}

    /**
     * Each argument replaces its field only when it is non-null, so a caller can change one field
     * by passing null for the others. For example, updateLastInfo(null, "X", null) changes only
     * lastUpdatePerson. Because null means "keep", this method cannot clear a field back to null.
     */
    public void updateLastInfo(
        final String lastUpdateDate,
        final String lastUpdatePerson,
        final String lastUpdatePersonCompanyName
    ) {
        if(lastUpdateDate != null) {
            this.lastUpdateDate = lastUpdateDate;
        }
        if(lastUpdatePerson != null) {
            this.lastUpdatePerson = lastUpdatePerson;
        }
        if(lastUpdatePersonCompanyName != null) {
            this.lastUpdatePersonCompanyName = lastUpdatePersonCompanyName;
        }
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    public String getLastUpdatePerson() {
        return lastUpdatePerson;
    }

    public String getLastUpdatePersonCompanyName() {
        return lastUpdatePersonCompanyName;
    }

    public int getRequestResult() { return requestResult; }

    @Override
    public String toString() {
        Class<SiteInfoResponse> type = SiteInfoResponse.class;
        StringBuilder builder = new StringBuilder();
        ErrorHelper.appendClassHeader(type, builder, "{ requestResult=");
        // Unset String and Version fields print as "null" rather than being skipped, so every
        // label always appears.
        return builder.append(requestResult).append(" locationAddress=").append(locationAddress).append(" siteName=").append(siteName)
                .append(" softwareVersion=").append(softwareVersion).append(" moduleSoftVersion=").append(moduleSoftVersion).append(" totalLoginNum=")
                .append(totalLoginNum).append(" prevLoginDate=").append(prevLoginDate).append(" prevLoginPerson=").append(prevLoginPerson)
                .append(" prevLoginCompany=").append(prevLoginCompany).append(" lastUpdateDate=").append(lastUpdateDate)
                .append(" lastUpdatePerson=").append(lastUpdatePerson).append(" lastUpdatePersonCompanyName=").append(lastUpdatePersonCompanyName).append('}')
                .toString();
    }
}
