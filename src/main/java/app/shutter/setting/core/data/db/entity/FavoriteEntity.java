/*
 * A plain data holder with no behavior and one public field per stored value; every field starts
 * at 0 or null until assigned. Because it is Serializable, a whole instance can be put into a
 * Bundle or an Intent extra.
 */
package app.shutter.setting.core.data.db.entity;

import java.io.Serializable;

/**
 * One row of the FavoriteEntity table: a favorite's key, name, model (its panel count) and the
 * area and output values, one field per column.
 */
public class FavoriteEntity implements Serializable {

    public int favoriteKey;
    public String favoriteName;
    public int deviceType;
    public int mwSenseNormal;
    public int mwSensePreNotification;
    public int mwImmunity;
    public int mwJudgeDirection;
    public int mwDetectCrossing;
    public int airSense;
    public int airStopTime;
    public int airMultiAreaUnlimited;
    public int airInterferencePrevention;
    /**
     * airAreaColumnNum is stored next to the three column widths, but nothing here ties the count
     * to how many widths are filled in.
     */
    public int airAreaColumnNum;
    public int airColumnWidth1;
    public int airColumnWidth2;
    public int airColumnWidth3;
    public int airImmunity;
    public int airSheetCancel;
    public int launchOutputMw;
    public int launchOutputAir;
    public int launchOutputLogic;
    public int launchOffDelay;
    public int launchOnDelay;
    public int safetyOutputMw;
    public int safetyOutputAir;
    public int safetyOutputLogic;
    public int safetyOffDelay;
    public int assistOutputMw;
    public int assistOutputAir;
    public int assistMwSensePreNotification;
    public int assistOutputLogic;
    public int assistOffDelay;
}
