package app.device.state;

import app.protocol.message.SiteInfoResponse;

/**
 * The last update (date, person and company) that this session sent, and the site info it was read
 * with.
 */
public class NameState {
    public static NameState instance = new NameState();

    /**
     * The site info from the last read; updateLastInfo hands it the previous values.
     */
    public SiteInfoResponse siteInfo;

    public String lastUpdateDate;

    public String lastUpdatePerson;

    public String lastUpdatePersonCompanyName;

    public void setSiteInfo(SiteInfoResponse siteInfo) {
        this.siteInfo = siteInfo;
    }

    /**
     * Hands the previous values to siteInfo, then keeps the new date, person and company.
     */
    public void updateLastInfo(String date, String person, String company) {
        // siteInfo must be set first, or this throws NullPointerException before any value
        // changes. On the first call it receives nulls.
        this.siteInfo.updateLastInfo(this.lastUpdateDate, this.lastUpdatePerson, this.lastUpdatePersonCompanyName);
        // The values are overwritten only after siteInfo has been handed the old ones.
        // Reordering these lines would pass the new values instead.
        this.lastUpdateDate = date;
        this.lastUpdatePerson = person;
        this.lastUpdatePersonCompanyName = company;
    }

}
