/*
 * Holds a named metric with its code, unit, value and extra text as raw strings plus a long sort
 * key. A display form is built on demand through FaceManager and cached; it is not refreshed when
 * the other fields change.
 */
package ixlalia.zhangzhuan.model;

import android.content.Context;
import android.text.SpannableString;

import ixlalia.zhangzhuan.util.FaceManager;

public final class Metric {

    String name;
    String code;
    String unit;
    String valueText;
    String extraInfo;
    SpannableString displayText;
    long sortOrder;

    public final void setName(String s) { name = s; }
    public final String getName() { return name; }
    public final void setCode(String s) { code = s; }
    public final String getCode() { return code; }
    public final void setUnit(String s) { unit = s; }
    public final String getUnit() { return unit; }
    public final void setValueText(String s) { valueText = s; }
    public final String getValueText() { return valueText; }
    public final void setExtraInfo(String s) { extraInfo = s; }
    public final String getExtraInfo() { return extraInfo; }
    public final void setSortOrder(long l) { sortOrder = l; }
    public final long getSortOrder() { return sortOrder; }

    /**
     * Converts the text passed in, not valueText or name, so callers choose which string to
     * render; until this runs, getDisplayText returns null.
     */
    public final void buildDisplayText(Context context, String text) {
        displayText = FaceManager.getInstance().toSpannable(context, text);
    }

    public final SpannableString getDisplayText() { return displayText; }
}
