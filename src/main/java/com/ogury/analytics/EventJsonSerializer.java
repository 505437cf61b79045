package com.ogury.analytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventJsonSerializer extends EventSerializer {

    public final static String ARRAY_KEY = JsonKeys.ARRAY;

    public final static String ID_KEY = JsonKeys.ID;

    public final static String TYPE_KEY = JsonKeys.TYPE;

    public final static String VALUE_KEY = JsonKeys.VALUE;

    public final static String COUNT_KEY = JsonKeys.COUNT;

    public final static String ITEM_ID_KEY = JsonKeys.ITEM_ID;

    public final static String ITEM_NAME_KEY = JsonKeys.ITEM_NAME;

    @Override
    public void serialize(JSONObject object, BaseEvent baseEvent) throws WrongEventTypeException, JSONException {
        if (baseEvent == null || !(baseEvent instanceof BatchEvent)) {
            throw new WrongEventTypeException();
        }
        BatchEvent mainEvent = (BatchEvent) baseEvent;
        
        JSONArray array = new JSONArray();
        if (mainEvent.items != null) {
            for (BatchItem event : mainEvent.items) {
                JSONObject serialized = new JSONObject();
                serialized.put(ITEM_ID_KEY, event.itemId);
                serialized.put(ITEM_NAME_KEY, event.itemName);
                serialized.put(ID_KEY, event.id);
                serialized.put(TYPE_KEY, event.type);
                serialized.put(VALUE_KEY, event.value);
                serialized.put(COUNT_KEY, event.count);
                array.put(serialized);
            }
        }
        object.put(ARRAY_KEY, array);
    }
}
