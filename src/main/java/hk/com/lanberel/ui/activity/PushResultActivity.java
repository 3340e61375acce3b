/*
 * Entry point for push notifications that reads the "type" string extra as JSON, both when created
 * and when handed a new intent. Invalid JSON only prints a stack trace.
 */
package hk.com.lanberel.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import hk.com.lanberel.ui.ExtendedActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushResultActivity extends ExtendedActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePushPayload();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // getIntent still returns the intent the activity was started with unless setIntent is
        // called, and handlePushPayload reads from getIntent.
        handlePushPayload();
    }

    public final void handlePushPayload(){
        // A missing "type" extra skips parsing altogether.
        String message = getIntent().getStringExtra("type");
        if(message != null){
            try{
                // The payload is only parsed; no further action is taken on it.
                new JSONObject(message);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void initViews() {

    }

    @Override
    public final boolean matchesChild(int code, int index, Object data) {
        return false;
    }
}
