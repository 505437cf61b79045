package com.ogury.analytics;

import android.content.ComponentName;
import android.content.Context;

import com.ogury.analytics.receiver.CarrierConfigChangedReceiver;

public class CarrierConfigComponentProvider extends ReceiverDescriptor
{
    
    @Override
    public ComponentName getComponentName() {
        return new ComponentName(context, CarrierConfigChangedReceiver.class);
    }
    
    @Override
    public int getType() {
        return 2;
    }
    
    public CarrierConfigComponentProvider(Context context, boolean flag, Object[] args) {
        super(context, flag, args);
    }
}
