/*
 * Describes one file as a protobuf-lite message with four string fields: url, crc, version and sk.
 * Each field defaults to an empty string and can be read either as a String or as a freshly
 * encoded UTF-8 ByteString. Two static accessors return the same DEFAULT_INSTANCE, and
 * ModelData.getFileModel falls back to it when no file is set. The runtime drives creation and
 * parsing through dynamicMethod, and the nested Builder forwards every getter to the message it
 * wraps.
 */
package app.model3;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;
import com.google.protobuf.model.ModelDataResponseBean$FileModelOrBuilder;

/**
 * <pre>
 *文件格式模型数据
 * </pre>
 */
public final class FileModel extends
        GeneratedMessageLite<FileModel, FileModel.Builder> implements
        ModelDataResponseBean$FileModelOrBuilder {
    /**
     * Defaults to an empty string, so an unset url reads as "" rather than null. The same holds
     * for crc_, version_ and sk_ below.
     */
    public String url_ = "";
    /**
     *
     * <pre>
     * url 地址
     * </pre>
     *
     * @return The url.
     */
    @java.lang.Override
    public String getUrl() {
        return url_;
    }
    /**
     *
     * <pre>
     * url 地址
     * </pre>
     *
     * @return The bytes for url.
     */
    @java.lang.Override
    public ByteString
    getUrlBytes() {
        // Builds a new ByteString on every call by encoding the string as UTF-8, so repeated calls
        // do not share a cached byte form.
        return ByteString.copyFromUtf8(url_);
    }

    public String crc_ = "";
    /**
     *
     * <pre>
     * 文件 crc
     * </pre>
     *
     * @return The crc.
     */
    @java.lang.Override
    public String getCrc() {
        return crc_;
    }
    /**
     *
     * <pre>
     * 文件 crc
     * </pre>
     *
     * @return The bytes for crc.
     */
    @java.lang.Override
    public ByteString
    getCrcBytes() {
        return ByteString.copyFromUtf8(crc_);
    }

    public String version_ = "";
    /**
     *
     * <pre>
     * 文件版本号
     * </pre>
     *
     * @return The version.
     */
    @java.lang.Override
    public String getVersion() {
        return version_;
    }
    /**
     *
     * <pre>
     * 文件版本号
     * </pre>
     *
     * @return The bytes for version.
     */
    @java.lang.Override
    public ByteString
    getVersionBytes() {
        return ByteString.copyFromUtf8(version_);
    }

    /**
     * Plain string field with the same empty-string default and the same String and UTF-8
     * ByteString accessors as the fields above.
     */
    public String sk_ = "";
    /**
     * @return The sk.
     */
    @java.lang.Override
    public String getSk() {
        return sk_;
    }
    /**
     * @return The bytes for sk.
     */
    @java.lang.Override
    public ByteString
    getSkBytes() {
        return ByteString.copyFromUtf8(sk_);
    }

    /**
     * Returns the same object as getDefaultInstance. ModelData.getFileModel calls this method when
     * its fileModel_ is null, so readers receive this shared all-empty message instead of null.
     */
    public static FileModel defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static FileModel getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Runtime entry point with the same switch as the other messages in this package. The parser,
     * default-instance and initialization branches all depend on the static fields declared below.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new FileModel();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "",
                        "",
                        "",
                        "",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Reads the volatile field once, locks only while it is null and checks again
                // under the lock, so concurrent first calls publish a single parser.
                com.google.protobuf.Parser<FileModel> parser = PARSER;
                if (parser == null) {
                    synchronized (FileModel.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Reports the message as always initialized, so the runtime runs no required-field
                // check, and the SET branch has nothing to store.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Any MethodToInvoke value not handled above ends here.
        throw new UnsupportedOperationException();
    }


    /**
     * Must be initialized before the static block below runs; otherwise registerDefaultInstance
     * would receive null, since static initializers execute in textual order.
     */
    public static final FileModel DEFAULT_INSTANCE = new FileModel();
    public static volatile Parser<FileModel> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(FileModel.class, DEFAULT_INSTANCE);
    }

    /**
     * <pre>
     *文件格式模型数据
     * </pre>
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    FileModel, Builder> implements
            ModelDataResponseBean$FileModelOrBuilder {
        /**
         * Only dynamicMethod's NEW_BUILDER branch can create a builder, and the builder starts
         * from the default instance, so all four strings begin empty.
         */
        private Builder() {
            super(FileModel.getDefaultInstance());
        }


        /**
         *
         * <pre>
         * url 地址
         * </pre>
         *
         * @return The url.
         */
        @java.lang.Override
        public String getUrl() {
            // Reads from the message held by the builder, so it reflects the builder's current
            // state rather than the default instance.
            return ((FileModel) instance).getUrl();
        }
        /**
         *
         * <pre>
         * url 地址
         * </pre>
         *
         * @return The bytes for url.
         */
        @java.lang.Override
        public ByteString
        getUrlBytes() {
            return ((FileModel) instance).getUrlBytes();
        }

        /**
         *
         * <pre>
         * 文件 crc
         * </pre>
         *
         * @return The crc.
         */
        @java.lang.Override
        public String getCrc() {
            return ((FileModel) instance).getCrc();
        }
        /**
         *
         * <pre>
         * 文件 crc
         * </pre>
         *
         * @return The bytes for crc.
         */
        @java.lang.Override
        public ByteString
        getCrcBytes() {
            return ((FileModel) instance).getCrcBytes();
        }

        /**
         *
         * <pre>
         * 文件版本号
         * </pre>
         *
         * @return The version.
         */
        @java.lang.Override
        public String getVersion() {
            return ((FileModel) instance).getVersion();
        }
        /**
         *
         * <pre>
         * 文件版本号
         * </pre>
         *
         * @return The bytes for version.
         */
        @java.lang.Override
        public ByteString
        getVersionBytes() {
            return ((FileModel) instance).getVersionBytes();
        }

        /**
         * @return The sk.
         */
        @java.lang.Override
        public String getSk() {
            return ((FileModel) instance).getSk();
        }
        /**
         * @return The bytes for sk.
         */
        @java.lang.Override
        public ByteString
        getSkBytes() {
            return ((FileModel) instance).getSkBytes();
        }
    }

}
