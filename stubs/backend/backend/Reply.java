// Stand-in for the app's own backend (which can't be had here): the {code, msg, data} envelope.
package backend;

import com.google.gson.JsonObject;

public final class Reply {
    final int code;
    final String msg;
    final Object data;

    private Reply(int code, String msg, Object data) {
        this.code = code;
        this.msg = msg;
        this.data = data == null ? new JsonObject() : data;
    }

    public static Reply ok(Object data) {
        return new Reply(0, "ok", data);
    }

    public static Reply ok(Object data, String msg) {
        return new Reply(0, msg, data);
    }

    public static Reply fail(int code, String msg) {
        return new Reply(code, msg, null);
    }

    public static Reply badToken() {
        return new Reply(999, "登录已失效，请重新登录", null);
    }
}
