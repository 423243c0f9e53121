/*
 * Converts Serializable objects to and from byte arrays with Java object streams. Both methods log
 * failures and return null instead of throwing. deserialize returns null for null input,
 * unreadable bytes, or an object that is not of the requested class, since the cast failure is
 * caught as well. The streams are closed in finally blocks, and errors while closing are ignored
 * or printed.
 */
package app.location5;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerializationUtils {
    /**
     * 反序列化
     */
    public static <T extends Object> T deserialize(byte[] baseBean, Class<T> clz) {

        ObjectInputStream ois = null;
        if (null != baseBean) {
            ByteArrayInputStream bis = new ByteArrayInputStream(baseBean);
            try {
                ois = new ObjectInputStream(bis);
                // Class.cast throws when the stored object has another type; that exception is
                // caught below, so the caller gets null.
                return clz.cast(ois.readObject());
            } catch (Exception e) {
                LogUtils.logLong("[ASSERT]", "反序列化失败:" + Log.getStackTraceString(e));
            } finally {
                try {
                    bis.close();
                    ois.close();
                } catch (Exception e) {
                }
            }
        }
        return null;
    }

    public static byte[] serialize(Serializable bean) {

        ObjectOutputStream oos = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            oos = new ObjectOutputStream(bos);
            oos.writeObject(bean);
            // The bytes are taken before the streams close in finally.
            return bos.toByteArray();
        } catch (IOException e) {
            LogUtils.logLong("[ASSERT]", "序列化失败:" + Log.getStackTraceString(e));
        } finally {
            try {
                bos.close();
                if(oos != null){
                    oos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
