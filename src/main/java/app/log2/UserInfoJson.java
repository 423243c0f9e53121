package app.log2;

import com.evmero.protocol.model.datas.UserDateInfo;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;

/**
 * The server's answer about a device (UserDateInfo) as the JSON text it is stored in.
 */
public class UserInfoJson {

    public static String toJson(UserDateInfo info) throws IOException {
        if (info == null) throw new IOException("no user info");
        return new Gson().toJson(info);
    }

    /**
     * Null for text that is not such an answer.
     */
    public static UserDateInfo fromJson(String json) {
        try {
            return new Gson().fromJson(json, UserDateInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
