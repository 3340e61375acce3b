/*
 * Sends authenticated quote enquiries over OkHttp, turns the JSON replies into IndexPhillip lists,
 * MarketPhillip lists or a single CoInfoPhillip, and hands each outcome to the app as an Android
 * broadcast. A caller passes a Context, a URL and one of the three action-name fields to the POST
 * or the GET method. That method queues the call and returns at once; its callback later parses
 * the body and chooses a branch by action name. The same outcome is also kept in the shared
 * resultObj field. Failures of transport, HTTP status or JSON all end in sendErrorBroadcast. A
 * server errorCode of "-42" instead triggers a global ForceLogout broadcast and ends that reply's
 * handling.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.content.Intent;

import app.marketinfo.AppConfig;
import app.wrapper.HttpManager;
import app.util.AppContext;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import hk.lanberel.ketradepro.marketinfo.models.CoInfoPhillip;
import hk.lanberel.ketradepro.marketinfo.models.IndexPhillip;
import hk.lanberel.ketradepro.marketinfo.models.MarketPhillip;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Eager singleton that holds no per-request state except resultObj. Both request methods share it,
 * so resultObj always reflects whichever reply was handled last.
 */
public class HttpConnectionManager {
    /**
     * Created when the class is first loaded, so getInstance never returns null and needs no
     * locking.
     */
    private static HttpConnectionManager ourInstance = new HttpConnectionManager();
    /**
     * The three action names are public, non-final instance fields. The callbacks compare them
     * with equals, so callers must pass one of these exact strings. Any other value gets no
     * success broadcast and no error broadcast.
     */
    public String QUOTE_ENQ_WORLD_INDICES = "quote_enq_world_indices";
    public String QUOTE_ENQ_TOP_COUNTER = "quote_enq_top_counters";
    public String QUOTE_ENQ_CO_INFO = "quote_enq_co_info";

    /**
     * Last parsed result: an ArrayList<IndexPhillip>, an ArrayList<MarketPhillip> or a
     * CoInfoPhillip. It is reset to null by every error broadcast for a known action. It is
     * written from OkHttp callback threads without synchronization, so a reader may see a value
     * from any earlier request.
     */
    public Object resultObj=null;


    /**
     * Returns the single shared instance created at class load.
     */
    public static HttpConnectionManager getInstance() {
        return ourInstance;
    }

    /**
     * Maps an action name to the broadcast action that receivers listen for, and sends the failure
     * text in the "error" extra. The world-indices name maps to the same
     * "QUOTE_ENQ_WORLD_INDICES_CALL" action its success path uses, so one receiver gets both
     * outcomes and tells them apart by the "result" or "error" extra.
     */
    private void sendErrorBroadcast(Context context, String actionName, String message){
        String action;
        // Uses equals on actionName, so a null actionName throws NullPointerException here, inside
        // the callback thread.
        if(actionName.equals(QUOTE_ENQ_WORLD_INDICES)){
            action="QUOTE_ENQ_WORLD_INDICES_CALL";
        }else if(actionName.equals(QUOTE_ENQ_TOP_COUNTER)){
            action="QUOTE_ENQ_TOP_COUNTER";
        }else if(actionName.equals(QUOTE_ENQ_CO_INFO)){
            action="QUOTE_ENQ_CO_INFO";
        }else{
            // An unrecognised action name is dropped silently. resultObj keeps its old value and
            // nothing is broadcast.
            return;
        }
        // The result is cleared before broadcasting, so a receiver that reads resultObj after an
        // error sees null rather than stale data.
        resultObj=null;
        Intent intent=new Intent();
        intent.setAction(action);
        intent.putExtra("error",message);
        context.sendBroadcast(intent);
    }

    /**
     * Queues an asynchronous POST with the login and session identifiers as form fields, then
     * returns before any reply arrives. Results come back only through broadcasts and resultObj.
     * The form values are read from AppConfig at call time, so they must be set before calling. An
     * invalid URL makes OkHttp's Request.Builder throw here, on the caller's thread, rather than
     * in the callback.
     */
    public void sendHttpRequest(final Context context, String url,final String actionName) throws Exception{

        // Builds a URL-encoded body with two fields, login_id and session_id. Each request carries
        // the identifiers current when it is built, not when it is sent.
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("login_id", AppConfig.getInstance().getPhillip_client_acc_id());
        formBuilder.add("session_id", AppConfig.getInstance().getPhillip_session_id());
        FormBody body = formBuilder.build();

        // OkHttp runs these callbacks on its own background thread. context.sendBroadcast is used
        // for delivery, and shared state is written without locking.
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network-level failures such as timeouts or unreachable hosts arrive here. The
                // exception's toString becomes the "error" extra.
                sendErrorBroadcast(context, actionName, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read fully into memory before the status check. This read sits
                // outside the try below, so an IOException while reading leaves onResponse without
                // reaching that catch, and no error broadcast is sent.
                String body = response.body().string();
                try{

                    // A non-2xx status is turned into an IOException so that it flows into the
                    // outer catch and ends in an error broadcast. The message includes OkHttp's
                    // description of the response.
                    if (!response.isSuccessful())
                    {
                        throw new IOException("Unexpected code " + response);
                    }else{

                        try{
                            // A body that is not a JSON object, such as an empty string or an HTML
                            // error page, throws JSONException here and is reported through the
                            // inner catch.
                            JSONObject jo=new JSONObject(body);
                            // An absent "errorCode" or "error" key throws JSONException, and the
                            // empty catch swallows it, so normal parsing continues below. Only a
                            // present code equal to "-42" diverts the flow. A numeric -42 also
                            // matches, because getString converts numbers to their text.
                            try{
                                // server error code -42 forces a logout
                                if(jo.getString("errorCode").equals("-42")){
                                    // Sent on the application-wide context, not the caller's
                                    // context. The server's "error" text is passed along for
                                    // display under the "message_prompt" key.
                                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("ForceLogout","message_prompt",jo.getString("error")));
                                    // Leaves without a result or error broadcast for the requested
                                    // action, and without touching resultObj. A receiver waiting
                                    // on that action therefore hears nothing for this reply.
                                    return;
                                }

                            }catch (Throwable th){
                            }
                            // Only one branch runs per reply, chosen by the action name captured
                            // when the request was made, not by anything in the response.
                            if(actionName.equals(QUOTE_ENQ_WORLD_INDICES)){

                                String l_day_open;
                                String l_day_high;
                                String l_day_low;
                                String l_last;
                                String l_change;
                                String l_vol;
                                String l_value;
                                String l_prev;
                                String l_timestamp;
                                String l_chgpct;
                                String s_symbol;
                                String s_longname;
                                String s_altname1;
                                String s_altname2;
                                String counter_id;
                                String pmp_topic;

                                // Built fresh for each reply and then handed to both resultObj and
                                // the broadcast, so both refer to this same list.
                                ArrayList<IndexPhillip> indices=new ArrayList<IndexPhillip>();
                                // getString returns the text form of any value, so a nested JSON
                                // array comes back as its JSON text and is parsed again below. A
                                // missing key throws JSONException and leads to an error
                                // broadcast.
                                String worldIndices=jo.getString("world_indices");
                                // These return values are discarded. The calls only require that
                                // "msgnum" and "type" exist; if either is absent, JSONException
                                // makes the whole reply an error.
                                jo.getString("msgnum");
                                jo.getString("type");
                                if(worldIndices!=null){
                                    // Parsing the text as an array means a "world_indices" value
                                    // that is an object or scalar throws JSONException, which ends
                                    // in an error broadcast. An empty array "[]" yields an empty
                                    // list that is still broadcast as a success.
                                    JSONArray ja=new JSONArray(worldIndices);
                                    // Keeps server order, so list index i matches array element i.
                                    for(int i=0;i<ja.length();i++){
                                        // A non-object element, such as a bare number, throws
                                        // JSONException, and the whole list is discarded in favour
                                        // of an error broadcast.
                                        JSONObject jo_sub=ja.getJSONObject(i);
                                        IndexPhillip indexPhillip=new IndexPhillip();

                                        // All locals are reset on every pass so that a field
                                        // present in one element cannot carry over into the next.
                                        // For example, if element 0 has "l_vol":"100" and element
                                        // 1 has no l_vol, element 1 still gets null rather than
                                        // "100".
                                        l_day_open=null;
                                        l_day_high=null;
                                        l_day_low=null;
                                        l_last=null;
                                        l_change=null;
                                        l_vol=null;
                                        l_value=null;
                                        l_prev=null;
                                        l_timestamp=null;
                                        l_chgpct=null;
                                        s_symbol=null;
                                        s_longname=null;
                                        s_altname1=null;
                                        s_altname2=null;
                                        counter_id=null;
                                        pmp_topic=null;

                                        // Each field is optional. A missing key leaves null, while
                                        // a present key is read as text. For example, "l_last":
                                        // 12.5 becomes the string "12.5", so numbers stay strings
                                        // all the way to the model.
                                        if(jo_sub.has("l_day_open")){
                                            l_day_open=jo_sub.getString("l_day_open");
                                        }
                                        if(jo_sub.has("l_day_high")){
                                            l_day_high=jo_sub.getString("l_day_high");
                                        }
                                        if(jo_sub.has("l_day_low")){
                                            l_day_low=jo_sub.getString("l_day_low");
                                        }
                                        if(jo_sub.has("l_last")){
                                            l_last=jo_sub.getString("l_last");
                                        }
                                        if(jo_sub.has("l_change")){
                                            l_change=jo_sub.getString("l_change");
                                        }
                                        if(jo_sub.has("l_vol")){
                                            l_vol=jo_sub.getString("l_vol");
                                        }
                                        if(jo_sub.has("l_value")){
                                            l_value=jo_sub.getString("l_value");
                                        }
                                        if(jo_sub.has("l_prev")){
                                            l_prev=jo_sub.getString("l_prev");
                                        }
                                        if(jo_sub.has("l_timestamp")){
                                            l_timestamp=jo_sub.getString("l_timestamp");
                                        }
                                        if(jo_sub.has("l_chgpct")){
                                            l_chgpct=jo_sub.getString("l_chgpct");
                                        }
                                        if(jo_sub.has("s_symbol")){
                                            s_symbol=jo_sub.getString("s_symbol");
                                        }
                                        if(jo_sub.has("s_longname")){
                                            s_longname=jo_sub.getString("s_longname");
                                        }
                                        if(jo_sub.has("s_altname1")){
                                            s_altname1=jo_sub.getString("s_altname1");
                                        }
                                        if(jo_sub.has("s_altname2")){
                                            s_altname2=jo_sub.getString("s_altname2");
                                        }
                                        if(jo_sub.has("counter_id")){
                                            counter_id=jo_sub.getString("counter_id");
                                        }
                                        if(jo_sub.has("pmp_topic")){
                                            pmp_topic=jo_sub.getString("pmp_topic");
                                        }

                                        // Every setter is called even for absent fields, so the
                                        // model always receives an explicit null for any key the
                                        // element lacked.
                                        indexPhillip.setL_day_open(l_day_open);
                                        indexPhillip.setL_day_high(l_day_high);
                                        indexPhillip.setL_day_low(l_day_low);
                                        indexPhillip.setL_last(l_last);
                                        indexPhillip.setL_change(l_change);
                                        indexPhillip.setL_vol(l_vol);
                                        indexPhillip.setL_value(l_value);
                                        indexPhillip.setL_prev(l_prev);
                                        indexPhillip.setL_timestamp(l_timestamp);
                                        indexPhillip.setL_chgpct(l_chgpct);
                                        indexPhillip.setS_symbol(s_symbol);
                                        indexPhillip.setS_longname(s_longname);
                                        indexPhillip.setS_altname1(s_altname1);
                                        indexPhillip.setS_altname2(s_altname2);
                                        indexPhillip.setCounter_id(counter_id);
                                        indexPhillip.setPmp_topic(pmp_topic);

                                        // Each element is appended only after all of its fields
                                        // are read. An exception part-way through an element
                                        // therefore never leaves a half-filled entry in the list.
                                        indices.add(indexPhillip);
                                    }
                                }
                                // Stored before the broadcast is sent, so a receiver that reads
                                // resultObj when the broadcast arrives sees this list, unless
                                // another reply has overwritten it in the meantime.
                                resultObj=indices;
                                Intent intent=new Intent();
                                // The ArrayList goes through the Serializable putExtra overload,
                                // so receivers read it back with getSerializableExtra("result").
                                intent.putExtra("result", indices);
                                // This is the same action string sendErrorBroadcast uses for world
                                // indices, so receivers must check for "result" or "error" to tell
                                // the outcomes apart.
                                intent.setAction("QUOTE_ENQ_WORLD_INDICES_CALL");
                                context.sendBroadcast(intent);


                            }else if(actionName.equals(QUOTE_ENQ_TOP_COUNTER)){

                                String l_day_open;
                                String l_day_high;
                                String l_day_low;
                                String l_last;
                                String l_change;
                                String l_vol;
                                String l_value;
                                String l_prev;
                                String l_timestamp;
                                String l_chgpct;
                                String s_symbol;
                                String s_longname;
                                String s_altname1;
                                String s_altname2;
                                String delay_indicator;

                                // Same pattern as the world-indices branch, but the source key is
                                // "top_counters" and each element becomes a MarketPhillip. Unlike
                                // that branch, this one does not require "msgnum" or "type".
                                ArrayList<MarketPhillip> markets=new ArrayList<>();
                                // A missing "top_counters" key throws JSONException and ends in an
                                // error broadcast, not an empty list.
                                String topCounters=jo.getString("top_counters");
                                if(topCounters!=null){
                                    JSONArray ja=new JSONArray(topCounters);
                                    for(int i=0;i<ja.length();i++){
                                        JSONObject jo_sub=ja.getJSONObject(i);
                                        MarketPhillip marketPhillip=new MarketPhillip();

                                        // Reset per element for the same reason as in the indices
                                        // loop: a field absent in this element must not inherit
                                        // the previous element's value.
                                        l_day_open=null;
                                        l_day_high=null;
                                        l_day_low=null;
                                        l_last=null;
                                        l_change=null;
                                        l_vol=null;
                                        l_value=null;
                                        l_prev=null;
                                        l_timestamp=null;
                                        l_chgpct=null;
                                        s_symbol=null;
                                        s_longname=null;
                                        s_altname1=null;
                                        s_altname2=null;
                                        delay_indicator=null;

                                        if(jo_sub.has("l_day_open")){
                                            l_day_open=jo_sub.getString("l_day_open");
                                        }
                                        if(jo_sub.has("l_day_high")){
                                            l_day_high=jo_sub.getString("l_day_high");
                                        }
                                        if(jo_sub.has("l_day_low")){
                                            l_day_low=jo_sub.getString("l_day_low");
                                        }
                                        if(jo_sub.has("l_last")){
                                            l_last=jo_sub.getString("l_last");
                                        }
                                        if(jo_sub.has("l_change")){
                                            l_change=jo_sub.getString("l_change");
                                        }
                                        if(jo_sub.has("l_vol")){
                                            l_vol=jo_sub.getString("l_vol");
                                        }
                                        if(jo_sub.has("l_value")){
                                            l_value=jo_sub.getString("l_value");
                                        }
                                        if(jo_sub.has("l_prev")){
                                            l_prev=jo_sub.getString("l_prev");
                                        }
                                        if(jo_sub.has("l_timestamp")){
                                            l_timestamp=jo_sub.getString("l_timestamp");
                                        }
                                        if(jo_sub.has("l_chgpct")){
                                            l_chgpct=jo_sub.getString("l_chgpct");
                                        }
                                        if(jo_sub.has("s_symbol")){
                                            s_symbol=jo_sub.getString("s_symbol");
                                        }
                                        if(jo_sub.has("s_longname")){
                                            s_longname=jo_sub.getString("s_longname");
                                        }
                                        if(jo_sub.has("s_altname1")){
                                            s_altname1=jo_sub.getString("s_altname1");
                                        }
                                        if(jo_sub.has("s_altname2")){
                                            s_altname2=jo_sub.getString("s_altname2");
                                        }
                                        // delay_indicator is the one field this branch has that
                                        // the indices branch lacks. Indices instead carry
                                        // counter_id and pmp_topic, which are not read here.
                                        if(jo_sub.has("delay_indicator")){
                                            delay_indicator=jo_sub.getString("delay_indicator");
                                        }

                                        marketPhillip.setL_day_open(l_day_open);
                                        marketPhillip.setL_day_high(l_day_high);
                                        marketPhillip.setL_day_low(l_day_low);
                                        marketPhillip.setL_last(l_last);
                                        marketPhillip.setL_change(l_change);
                                        marketPhillip.setL_vol(l_vol);
                                        marketPhillip.setL_value(l_value);
                                        marketPhillip.setL_prev(l_prev);
                                        marketPhillip.setL_timestamp(l_timestamp);
                                        marketPhillip.setL_chgpct(l_chgpct);
                                        marketPhillip.setS_symbol(s_symbol);
                                        marketPhillip.setS_longname(s_longname);
                                        marketPhillip.setS_altname1(s_altname1);
                                        marketPhillip.setS_altname2(s_altname2);
                                        marketPhillip.setDelay_indicator(delay_indicator);

                                        markets.add(marketPhillip);
                                    }
                                }
                                // Overwrites any earlier result, including one left by a different
                                // action, since resultObj is shared by all three kinds of request.
                                resultObj=markets;
                                Intent intent=new Intent();
                                intent.putExtra("result", markets);
                                // The success action equals the field's value in upper case.
                                // Receivers for top counters register for "QUOTE_ENQ_TOP_COUNTER",
                                // which is also what sendErrorBroadcast sends for this action.
                                intent.setAction("QUOTE_ENQ_TOP_COUNTER");
                                context.sendBroadcast(intent);

                            }else if(actionName.equals(QUOTE_ENQ_CO_INFO)){

                                String coinfo_type;
                                String counter_id;
                                String exchange_code;
                                String product_code;
                                String name;
                                String group_row;
                                String desc;
                                String long_desc;
                                String partition_desc;
                                String partition;
                                String titlevalue;

                                // A single record, not a list. All fields are read from the
                                // top-level reply object itself rather than from a nested array.
                                CoInfoPhillip coInfoPhillip=new CoInfoPhillip();

                                // The reset ensures that any key the reply lacks reaches its
                                // setter as null. No key is required, so a reply of "{}" yields a
                                // CoInfoPhillip whose fields are all null and is still broadcast
                                // as a success.
                                coinfo_type=null;
                                counter_id=null;
                                exchange_code=null;
                                product_code=null;
                                name=null;
                                group_row=null;
                                desc=null;
                                long_desc=null;
                                partition_desc=null;
                                partition=null;
                                titlevalue=null;

                                // Each optional key is copied as text only when present. For
                                // example, "counter_id": 700 becomes "700".
                                if(jo.has("coinfo_type")){
                                    coinfo_type=jo.getString("coinfo_type");
                                }
                                if(jo.has("counter_id")){
                                    counter_id=jo.getString("counter_id");
                                }
                                if(jo.has("exchange_code")){
                                    exchange_code=jo.getString("exchange_code");
                                }
                                if(jo.has("product_code")){
                                    product_code=jo.getString("product_code");
                                }

                                if(jo.has("name")){
                                    name=jo.getString("name");
                                }
                                if(jo.has("group_row")){
                                    group_row=jo.getString("group_row");
                                }
                                if(jo.has("desc")){
                                    desc=jo.getString("desc");
                                }
                                if(jo.has("long_desc")){
                                    long_desc=jo.getString("long_desc");
                                }
                                if(jo.has("partition_desc")){
                                    partition_desc=jo.getString("partition_desc");
                                }
                                if(jo.has("partition")){
                                    partition=jo.getString("partition");
                                }
                                if(jo.has("titlevalue")){
                                    titlevalue=jo.getString("titlevalue");
                                }

                                // Setters run in a fixed order, and each receives null or the text
                                // found above.
                                coInfoPhillip.setCoinfo_type(coinfo_type);
                                coInfoPhillip.setCounter_id(counter_id);
                                coInfoPhillip.setExchange_code(exchange_code);
                                coInfoPhillip.setProduct_code(product_code);
                                coInfoPhillip.setName(name);
                                coInfoPhillip.setGroup_row(group_row);
                                coInfoPhillip.setDesc(desc);
                                coInfoPhillip.setLong_desc(long_desc);
                                coInfoPhillip.setPartition_desc(partition_desc);
                                coInfoPhillip.setPartition(partition);
                                coInfoPhillip.setTitlevalue(titlevalue);

                                // The object is placed in the "result" extra below. That compiles
                                // only if CoInfoPhillip matches one of Intent's putExtra
                                // overloads.
                                resultObj=coInfoPhillip;
                                Intent intent=new Intent();
                                intent.putExtra("result", coInfoPhillip);
                                intent.setAction("QUOTE_ENQ_CO_INFO");
                                // Unlike the list branches, this sends whatever the server
                                // returned without checking that any field is present.
                                context.sendBroadcast(intent);
                            }
                        }catch(JSONException e){
                            // JSON errors from any branch, including a missing "world_indices",
                            // "msgnum", "type" or "top_counters" key, end here. The handler clears
                            // resultObj and reports the exception text.
                            sendErrorBroadcast(context, actionName, e.toString());
                        }
                    }

                }catch(Exception e){
                    // Catches the IOException raised for a non-2xx status, along with any other
                    // runtime failure during parsing, and prints the stack trace before
                    // broadcasting.
                    e.printStackTrace();
                    sendErrorBroadcast(context, actionName, e.toString());
                }
            }
        };

        // The OkHttpClient comes from the shared HttpManager, so timeouts, interceptors and
        // connection pooling are whatever that client was set up with.
        HttpManager instance = HttpManager.getInstance();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Sets the method explicitly because the form body must travel with the request. OkHttp
        // rejects a POST that has no body, and this one always has one.
        requestBuilder.method("POST", body);
        Request request = requestBuilder.build();
        OkHttpClient client = instance.httpClient;
        // enqueue returns at once, and the callback above runs later on an OkHttp worker thread.
        // Nothing here waits for the reply, so the caller must wait for the broadcast.
        client.newCall(request).enqueue(callback);

    }

    /**
     * The GET variant of sendHttpRequest. It sends no form body, so no login_id or session_id is
     * added by this method; any credentials must already be in the URL. Response handling follows
     * the same three branches, broadcasts and resultObj updates as the POST version.
     */
    public void sendHttpRequest_getMethod(final Context context, String url,final String actionName) throws Exception{

        // The shared HttpManager is fetched before the callback is built, but it is only used when
        // the call is created at the end.
        HttpManager instance = HttpManager.getInstance();
        Callback callback = new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Same reporting as the POST path. For an unknown action name, sendErrorBroadcast
                // sends nothing.
                sendErrorBroadcast(context, actionName, e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Here the body is read inside the try, so a failure while reading it is caught
                // below and reported, unlike in the POST version.
                try{

                    // A non-2xx status is checked before the body is read, so the body of an error
                    // response is never parsed.
                    if (!response.isSuccessful())
                    {
                        throw new IOException("Unexpected code " + response);
                    }else{

                        // Decodes the raw bytes as UTF-8 regardless of any charset named in the
                        // response's Content-Type header.
                        final String jsonString = new String(response.body().bytes(), "UTF-8");
                        try{
                            // An empty or non-object body throws JSONException and is reported
                            // through the inner catch.
                            JSONObject jo=new JSONObject(jsonString);

                            // As in the POST callback, a missing or non-matching errorCode falls
                            // through to normal parsing. A failure while reading the "error" text
                            // of a -42 reply is also ignored, and parsing continues.
                            try{
                                // server error code -42 forces a logout
                                if(jo.getString("errorCode").equals("-42")){
                                    // Sent through the global application context, so it reaches
                                    // receivers even when the caller's context is no longer
                                    // active.
                                    AppContext.getGlobalContext().sendBroadcast(AppContext.buildExtraIntent("ForceLogout","message_prompt",jo.getString("error")));
                                    // Ends handling of this reply. The requested action gets no
                                    // broadcast, and resultObj keeps its previous value.
                                    return;
                                }

                            }catch (Throwable th){
                            }
                            // The branch is chosen only by the actionName passed to
                            // sendHttpRequest_getMethod. Content in the reply cannot switch
                            // branches.
                            if(actionName.equals(QUOTE_ENQ_WORLD_INDICES)){

                                String l_day_open;
                                String l_day_high;
                                String l_day_low;
                                String l_last;
                                String l_change;
                                String l_vol;
                                String l_value;
                                String l_prev;
                                String l_timestamp;
                                String l_chgpct;
                                String s_symbol;
                                String s_longname;
                                String s_altname1;
                                String s_altname2;
                                String counter_id;
                                String pmp_topic;

                                // A fresh list for this reply, shared by resultObj and the Intent
                                // extra.
                                ArrayList<IndexPhillip> indices=new ArrayList<IndexPhillip>();
                                // As in the POST path, a missing key throws JSONException, and an
                                // array value is returned as JSON text to be parsed again.
                                String worldIndices=jo.getString("world_indices");
                                // The values are unused. Both lookups only make "msgnum" and
                                // "type" required keys for a world-indices reply.
                                jo.getString("msgnum");
                                jo.getString("type");
                                if(worldIndices!=null){
                                    // Array text yields a JSONArray. Any other text throws
                                    // JSONException and ends in an error broadcast for
                                    // "QUOTE_ENQ_WORLD_INDICES_CALL".
                                    JSONArray ja=new JSONArray(worldIndices);
                                    for(int i=0;i<ja.length();i++){
                                        JSONObject jo_sub=ja.getJSONObject(i);
                                        IndexPhillip indexPhillip=new IndexPhillip();

                                        // Reset on every element so that absent keys produce null
                                        // instead of repeating the previous element's value.
                                        l_day_open=null;
                                        l_day_high=null;
                                        l_day_low=null;
                                        l_last=null;
                                        l_change=null;
                                        l_vol=null;
                                        l_value=null;
                                        l_prev=null;
                                        l_timestamp=null;
                                        l_chgpct=null;
                                        s_symbol=null;
                                        s_longname=null;
                                        s_altname1=null;
                                        s_altname2=null;
                                        counter_id=null;
                                        pmp_topic=null;

                                        // Optional fields are copied as text when present. For
                                        // example, "l_chgpct": -1.25 becomes "-1.25".
                                        if(jo_sub.has("l_day_open")){
                                            l_day_open=jo_sub.getString("l_day_open");
                                        }
                                        if(jo_sub.has("l_day_high")){
                                            l_day_high=jo_sub.getString("l_day_high");
                                        }
                                        if(jo_sub.has("l_day_low")){
                                            l_day_low=jo_sub.getString("l_day_low");
                                        }
                                        if(jo_sub.has("l_last")){
                                            l_last=jo_sub.getString("l_last");
                                        }
                                        if(jo_sub.has("l_change")){
                                            l_change=jo_sub.getString("l_change");
                                        }
                                        if(jo_sub.has("l_vol")){
                                            l_vol=jo_sub.getString("l_vol");
                                        }
                                        if(jo_sub.has("l_value")){
                                            l_value=jo_sub.getString("l_value");
                                        }
                                        if(jo_sub.has("l_prev")){
                                            l_prev=jo_sub.getString("l_prev");
                                        }
                                        if(jo_sub.has("l_timestamp")){
                                            l_timestamp=jo_sub.getString("l_timestamp");
                                        }
                                        if(jo_sub.has("l_chgpct")){
                                            l_chgpct=jo_sub.getString("l_chgpct");
                                        }
                                        if(jo_sub.has("s_symbol")){
                                            s_symbol=jo_sub.getString("s_symbol");
                                        }
                                        if(jo_sub.has("s_longname")){
                                            s_longname=jo_sub.getString("s_longname");
                                        }
                                        if(jo_sub.has("s_altname1")){
                                            s_altname1=jo_sub.getString("s_altname1");
                                        }
                                        if(jo_sub.has("s_altname2")){
                                            s_altname2=jo_sub.getString("s_altname2");
                                        }
                                        if(jo_sub.has("counter_id")){
                                            counter_id=jo_sub.getString("counter_id");
                                        }
                                        if(jo_sub.has("pmp_topic")){
                                            pmp_topic=jo_sub.getString("pmp_topic");
                                        }

                                        indexPhillip.setL_day_open(l_day_open);
                                        indexPhillip.setL_day_high(l_day_high);
                                        indexPhillip.setL_day_low(l_day_low);
                                        indexPhillip.setL_last(l_last);
                                        indexPhillip.setL_change(l_change);
                                        indexPhillip.setL_vol(l_vol);
                                        indexPhillip.setL_value(l_value);
                                        indexPhillip.setL_prev(l_prev);
                                        indexPhillip.setL_timestamp(l_timestamp);
                                        indexPhillip.setL_chgpct(l_chgpct);
                                        indexPhillip.setS_symbol(s_symbol);
                                        indexPhillip.setS_longname(s_longname);
                                        indexPhillip.setS_altname1(s_altname1);
                                        indexPhillip.setS_altname2(s_altname2);
                                        indexPhillip.setCounter_id(counter_id);
                                        indexPhillip.setPmp_topic(pmp_topic);

                                        // Added only after every field of this element was read
                                        // without error.
                                        indices.add(indexPhillip);
                                    }
                                }
                                // Replaces resultObj whatever its earlier contents were, possibly
                                // a result from another action or from a POST request.
                                resultObj=indices;
                                Intent intent=new Intent();
                                intent.putExtra("result", indices);
                                intent.setAction("QUOTE_ENQ_WORLD_INDICES_CALL");
                                // Receivers of "QUOTE_ENQ_WORLD_INDICES_CALL" get this list under
                                // "result", or an "error" string when the request fails.
                                context.sendBroadcast(intent);


                            }else if(actionName.equals(QUOTE_ENQ_TOP_COUNTER)){

                                String l_day_open;
                                String l_day_high;
                                String l_day_low;
                                String l_last;
                                String l_change;
                                String l_vol;
                                String l_value;
                                String l_prev;
                                String l_timestamp;
                                String l_chgpct;
                                String s_symbol;
                                String s_longname;
                                String s_altname1;
                                String s_altname2;
                                String delay_indicator;

                                ArrayList<MarketPhillip> markets=new ArrayList<>();
                                // Required key. Its absence raises JSONException, so the reply
                                // becomes an error broadcast instead of an empty list.
                                String topCounters=jo.getString("top_counters");
                                if(topCounters!=null){
                                    JSONArray ja=new JSONArray(topCounters);
                                    // Server order is kept. An empty array still produces a
                                    // success broadcast carrying an empty list.
                                    for(int i=0;i<ja.length();i++){
                                        JSONObject jo_sub=ja.getJSONObject(i);
                                        MarketPhillip marketPhillip=new MarketPhillip();

                                        // A per-element reset, so that each MarketPhillip reflects
                                        // only its own element's keys.
                                        l_day_open=null;
                                        l_day_high=null;
                                        l_day_low=null;
                                        l_last=null;
                                        l_change=null;
                                        l_vol=null;
                                        l_value=null;
                                        l_prev=null;
                                        l_timestamp=null;
                                        l_chgpct=null;
                                        s_symbol=null;
                                        s_longname=null;
                                        s_altname1=null;
                                        s_altname2=null;
                                        delay_indicator=null;

                                        if(jo_sub.has("l_day_open")){
                                            l_day_open=jo_sub.getString("l_day_open");
                                        }
                                        if(jo_sub.has("l_day_high")){
                                            l_day_high=jo_sub.getString("l_day_high");
                                        }
                                        if(jo_sub.has("l_day_low")){
                                            l_day_low=jo_sub.getString("l_day_low");
                                        }
                                        if(jo_sub.has("l_last")){
                                            l_last=jo_sub.getString("l_last");
                                        }
                                        if(jo_sub.has("l_change")){
                                            l_change=jo_sub.getString("l_change");
                                        }
                                        if(jo_sub.has("l_vol")){
                                            l_vol=jo_sub.getString("l_vol");
                                        }
                                        if(jo_sub.has("l_value")){
                                            l_value=jo_sub.getString("l_value");
                                        }
                                        if(jo_sub.has("l_prev")){
                                            l_prev=jo_sub.getString("l_prev");
                                        }
                                        if(jo_sub.has("l_timestamp")){
                                            l_timestamp=jo_sub.getString("l_timestamp");
                                        }
                                        if(jo_sub.has("l_chgpct")){
                                            l_chgpct=jo_sub.getString("l_chgpct");
                                        }
                                        if(jo_sub.has("s_symbol")){
                                            s_symbol=jo_sub.getString("s_symbol");
                                        }
                                        if(jo_sub.has("s_longname")){
                                            s_longname=jo_sub.getString("s_longname");
                                        }
                                        if(jo_sub.has("s_altname1")){
                                            s_altname1=jo_sub.getString("s_altname1");
                                        }
                                        if(jo_sub.has("s_altname2")){
                                            s_altname2=jo_sub.getString("s_altname2");
                                        }
                                        // delay_indicator is specific to top counters. It stays
                                        // null for any element that omits it.
                                        if(jo_sub.has("delay_indicator")){
                                            delay_indicator=jo_sub.getString("delay_indicator");
                                        }

                                        marketPhillip.setL_day_open(l_day_open);
                                        marketPhillip.setL_day_high(l_day_high);
                                        marketPhillip.setL_day_low(l_day_low);
                                        marketPhillip.setL_last(l_last);
                                        marketPhillip.setL_change(l_change);
                                        marketPhillip.setL_vol(l_vol);
                                        marketPhillip.setL_value(l_value);
                                        marketPhillip.setL_prev(l_prev);
                                        marketPhillip.setL_timestamp(l_timestamp);
                                        marketPhillip.setL_chgpct(l_chgpct);
                                        marketPhillip.setS_symbol(s_symbol);
                                        marketPhillip.setS_longname(s_longname);
                                        marketPhillip.setS_altname1(s_altname1);
                                        marketPhillip.setS_altname2(s_altname2);
                                        marketPhillip.setDelay_indicator(delay_indicator);

                                        // Each element is appended after all its fields are read,
                                        // so a failure in one element discards the whole list
                                        // through the exception path.
                                        markets.add(marketPhillip);
                                    }
                                }
                                // Stored just before broadcasting. A concurrent reply may
                                // overwrite it before a receiver reads it.
                                resultObj=markets;
                                Intent intent=new Intent();
                                intent.putExtra("result", markets);
                                intent.setAction("QUOTE_ENQ_TOP_COUNTER");
                                // Uses the same action string as the error path for top counters.
                                // Receivers decide between outcomes by checking which extra is
                                // set.
                                context.sendBroadcast(intent);

                            }else if(actionName.equals(QUOTE_ENQ_CO_INFO)){

                                String coinfo_type;
                                String counter_id;
                                String exchange_code;
                                String product_code;
                                String name;
                                String group_row;
                                String desc;
                                String long_desc;
                                String partition_desc;
                                String partition;
                                String titlevalue;

                                // One record built from top-level keys of the reply.
                                CoInfoPhillip coInfoPhillip=new CoInfoPhillip();

                                // Each field starts as null so that keys missing from the reply
                                // reach their setters as null.
                                coinfo_type=null;
                                counter_id=null;
                                exchange_code=null;
                                product_code=null;
                                name=null;
                                group_row=null;
                                desc=null;
                                long_desc=null;
                                partition_desc=null;
                                partition=null;
                                titlevalue=null;

                                // No key is required here. Each present value is converted to text
                                // and each absent one stays null.
                                if(jo.has("coinfo_type")){
                                    coinfo_type=jo.getString("coinfo_type");
                                }
                                if(jo.has("counter_id")){
                                    counter_id=jo.getString("counter_id");
                                }
                                if(jo.has("exchange_code")){
                                    exchange_code=jo.getString("exchange_code");
                                }
                                if(jo.has("product_code")){
                                    product_code=jo.getString("product_code");
                                }

                                if(jo.has("name")){
                                    name=jo.getString("name");
                                }
                                if(jo.has("group_row")){
                                    group_row=jo.getString("group_row");
                                }
                                if(jo.has("desc")){
                                    desc=jo.getString("desc");
                                }
                                if(jo.has("long_desc")){
                                    long_desc=jo.getString("long_desc");
                                }
                                if(jo.has("partition_desc")){
                                    partition_desc=jo.getString("partition_desc");
                                }
                                if(jo.has("partition")){
                                    partition=jo.getString("partition");
                                }
                                if(jo.has("titlevalue")){
                                    titlevalue=jo.getString("titlevalue");
                                }

                                coInfoPhillip.setCoinfo_type(coinfo_type);
                                coInfoPhillip.setCounter_id(counter_id);
                                coInfoPhillip.setExchange_code(exchange_code);
                                coInfoPhillip.setProduct_code(product_code);
                                coInfoPhillip.setName(name);
                                coInfoPhillip.setGroup_row(group_row);
                                coInfoPhillip.setDesc(desc);
                                coInfoPhillip.setLong_desc(long_desc);
                                coInfoPhillip.setPartition_desc(partition_desc);
                                coInfoPhillip.setPartition(partition);
                                coInfoPhillip.setTitlevalue(titlevalue);

                                // Kept in the shared field, overwriting any earlier list or
                                // record.
                                resultObj=coInfoPhillip;
                                Intent intent=new Intent();
                                intent.putExtra("result", coInfoPhillip);
                                intent.setAction("QUOTE_ENQ_CO_INFO");
                                // Delivered through the caller's context, unlike the ForceLogout
                                // broadcast, which uses the global context.
                                context.sendBroadcast(intent);
                            }
                        }catch(JSONException e){
                            // Covers a malformed body and missing required keys in the list
                            // branches. resultObj is cleared and the exception text is broadcast.
                            sendErrorBroadcast(context, actionName, e.toString());
                        }
                    }

                }catch(Exception e){
                    // Catches the non-2xx IOException, read failures of the body and other runtime
                    // errors, then reports them the same way as JSON errors.
                    e.printStackTrace();
                    sendErrorBroadcast(context, actionName, e.toString());
                }
            }
        };

        // No method is set, so OkHttp sends a GET without a body.
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        // Request.Builder rejects a malformed URL. That exception reaches the caller through this
        // method's throws clause before anything is queued.
        Request request = requestBuilder.build();
        OkHttpClient client = instance.httpClient;
        // Queued on the shared client, and the method returns immediately. The outcome reaches the
        // app only through the broadcasts sent from the callback.
        client.newCall(request).enqueue(callback);

    }


}
