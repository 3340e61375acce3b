/*
 * Maps a message XML element to a response with upload endpoint, source and target app, sequence
 * and token details, all optional strings; unknown elements are ignored.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(required = false, value = DefaultType.FIELD)
public class upload_info_enq_response extends XMLApiResponseMessage {
    public String file_upload_service_end_point;
    public String file_upload_src_app;
    public String file_upload_target_app;
    public String generate_seq;
    public String token_info;
}
