/*
 * Receives OkHttp responses for a PriceFeed. The body of a successful response is decoded as
 * UTF-8, parsed into a JSONObject and handed to feed.handleJsonQuotes. Type 0 and every other type
 * take the same steps. An unsuccessful status makes onResponse throw IOException, while decoding,
 * parsing and handler errors are printed and swallowed.
 */
package app.market.request;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONObject;

public final class JsonResponseCallback implements Callback {
    public final int type;
    public final PriceFeed feed;

    public JsonResponseCallback(PriceFeed feed, int type) {
        this.type = type;
        this.feed = feed;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        int i = type;

    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException {
        switch (type){
            case 0:
                // Checked before the body is read, so only 2xx responses get decoded.
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                try {
                    // Any failure from here through handleJsonQuotes lands in the catch below, so
                    // a body that fails to parse never reaches the feed.
                    String content = new String(response.body().bytes(), "UTF-8");
                    JSONObject json = new JSONObject(content);
                    json.toString();
                    feed.handleJsonQuotes(json);
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
                return;

            default:
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                try {
                    String s = new String(response.body().bytes(), "UTF-8");
                    JSONObject jb = new JSONObject(s);
                    jb.toString();
                    feed.handleJsonQuotes(jb);
                } catch (Exception e) {
                    e.getMessage();
                    e.printStackTrace();
                }
        }
    }

}
