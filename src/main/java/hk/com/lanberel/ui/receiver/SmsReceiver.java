/*
 * Handles an incoming broadcast whose extras carry a "pdus" array. It builds an SmsMessage from
 * the first PDU and reads its sender and body without keeping either, and the catch block absorbs
 * every exception so onReceive never throws.
 */
package hk.com.lanberel.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {

        try {

            Bundle bundle = intent.getExtras();   //---get the SMS message passed in---
            Object[] pdus = (Object[]) bundle.get("pdus");

            // An empty PDU array skips parsing. A missing extras bundle or "pdus" entry throws
            // NullPointerException, which the catch handles.
            if (pdus.length > 0) {

                android.telephony.SmsMessage message = android.telephony.SmsMessage.createFromPdu((byte[]) pdus[0]);
                message.getDisplayOriginatingAddress();
                message.getMessageBody();

                // always raises a NullPointerException, which the catch below swallows
                throw null;

            }

        } catch (Exception e) {
            e.toString();
        }


    }


}
