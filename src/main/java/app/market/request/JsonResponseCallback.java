package app.market.request;

import b8.f0_2;

import java.io.IOException;

import org.json.JSONObject;

public final class JsonResponseCallback implements b8.f_2 {
    public final int type;
    public final PriceFeed feed;

    public JsonResponseCallback(PriceFeed feed, int type) {
        this.type = type;
        this.feed = feed;
    }

    @Override
    public final void onFailure(b8.e call, IOException exception) {
        int i = type;

    }

    @Override
    public final void onResponse(b8.e call, f0_2 response) throws IOException {
        switch (type){
            case 0:
                if (!response.isSuccessful()) {
                    throw new IOException("Unexpected code " + response);
                }

                try {
                    String content = new String(response.g.D(), "UTF-8");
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
                    String s = new String(response.g.D(), "UTF-8");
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
