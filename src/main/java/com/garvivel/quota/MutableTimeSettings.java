/*
 * Makes the protected setters of TimeSettings callable from outside by overriding them and
 * delegating to super; the copy constructor starts edits from a copy of existing settings.
 */
package com.garvivel.quota;

public class MutableTimeSettings extends TimeSettings {

    public MutableTimeSettings() {
        super();
    }

    public MutableTimeSettings(TimeSettings from) {
        super(from);
    }

    @Override
    public void setQuota(Weekday day, int minutes) {
        super.setQuota(day, minutes);
    }

    @Override
    public void setQuotasEnabled(boolean quotasEnabled) {
        super.setQuotasEnabled(quotasEnabled);
    }

    @Override
    public void setSlotsEnabled(boolean slotsEnabled) {
        super.setSlotsEnabled(slotsEnabled);
    }

}
