package com.ogury.analytics;

public class LabeledEvent extends BaseEvent {
    public String category;
    public String detail;

    public LabeledEvent(long timeStamp, String category, String detail) {
        super(timeStamp);
        this.category = category;
        this.detail = detail;
    }

    @Override
    public int getType() {
        return 18;
    }
}
