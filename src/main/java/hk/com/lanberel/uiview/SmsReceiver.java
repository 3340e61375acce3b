/*
 * Decodes the PDUs of an incoming SMS broadcast, joins their message bodies into one string and
 * hands a non-empty result to the static smsListener callback. Any exception, including one from
 * missing extras or an unset listener, is caught and dropped.
 */
package hk.com.lanberel.uiview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import app.auth.HttpCallback;

public class SmsReceiver extends BroadcastReceiver 
{
    // Receives the concatenated body of incoming SMS messages
    public static HttpCallback smsListener;

    @Override
    public final void onReceive(Context context, Intent intent) {

        try {

            Bundle bundle = intent.getExtras();        
            Object[] pdus = (Object[]) bundle.get("pdus");
            final SmsMessage[] messages = new SmsMessage[pdus.length];
            String smsContent = "";
            // One broadcast can carry several PDUs for a multipart SMS, so the bodies are appended
            // in array order to rebuild the full text.
            for (int i = 0; i < messages.length; i++) {
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                messages[i].getDisplayOriginatingAddress();
                smsContent = smsContent +  messages[i].getMessageBody();
            }

            // An empty result never reaches the callback.
            if(!smsContent.equals(""))
                smsListener.onSmsReceived(smsContent);

        } catch (Exception e) {
                e.toString();
        }

    }
}
