/*
 * Top-level response message: an error code, an error message and a repeated list of
 * AlgorithmModelData entries, each of which carries its own ModelData and YawReject lists. Raw
 * bytes enter through parseFrom, which passes them to the protobuf-lite runtime with
 * DEFAULT_INSTANCE as the prototype. The runtime then calls back into dynamicMethod of this class
 * and the nested message classes to create instances and learn their field layout. The nested
 * Builder only forwards reads to the message it holds.
 */
package app.model3;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.model.ModelDataResponseBean$ModelDataResponseOrBuilder;

import java.util.Collections;
import java.util.List;

/**
 * 模型数据响应
 */
public final class ModelDataResponse extends
        GeneratedMessageLite<ModelDataResponse, ModelDataResponse.Builder> implements
        ModelDataResponseBean$ModelDataResponseOrBuilder {
    /**
     * An int that stays 0 when the parsed bytes carry no error code.
     */
    public int errorCode_;
    /**
     * @return The errorCode.
     */
    @java.lang.Override
    public int getErrorCode() {
        return errorCode_;
    }

    /**
     * Empty string by default. getErrorMessageBytes below re-encodes it as UTF-8 on each call.
     */
    public String errorMessage_ = "";
    /**
     * @return The errorMessage.
     */
    @java.lang.Override
    public String getErrorMessage() {
        return errorMessage_;
    }
    /**
     * @return The bytes for errorMessage.
     */
    @java.lang.Override
    public ByteString
    getErrorMessageBytes() {
        return ByteString.copyFromUtf8(errorMessage_);
    }

    /**
     * Starts as the runtime's empty list, so a response with no entries reports a count of 0. The
     * message getters return this list directly.
     */
    public Internal.ProtobufList<AlgorithmModelData> algorithmModelData_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * <pre>
     * 算法模型数据列表
     * </pre>
     */
    @java.lang.Override
    public List<AlgorithmModelData> getAlgorithmModelDataList() {
        return algorithmModelData_;
    }
    /**
     * <pre>
     * 算法模型数据列表
     * </pre>
     */
    @java.lang.Override
    public int getAlgorithmModelDataCount() {
        return algorithmModelData_.size();
    }
    /**
     * <pre>
     * 算法模型数据列表
     * </pre>
     */
    @java.lang.Override
    public AlgorithmModelData getAlgorithmModelData(int index) {
        // Valid indexes run from 0 to getAlgorithmModelDataCount() - 1; any other index throws
        // IndexOutOfBoundsException.
        return algorithmModelData_.get(index);
    }

    /**
     * Parses the whole array into a new message. A zero-length array yields every field at its
     * default: code 0, an empty message and no entries. Malformed bytes throw
     * InvalidProtocolBufferException.
     */
    public static ModelDataResponse parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ModelDataResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ModelDataResponse();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Field names in declaration order, with the repeated message field followed by
                // its element class. The runtime pairs these entries with the info string by
                // position.
                Object[] objects = new Object[] {
                        "errorCode_",
                        "errorMessage_",
                        "algorithmModelData_",
                        AlgorithmModelData.class,
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked creation of the shared parser: the volatile field is re-read
                // under the class lock, so only one parser is published even if the first calls
                // race.
                com.google.protobuf.Parser<ModelDataResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (ModelDataResponse.class) {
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
                // Always reports the message as initialized, so parsing performs no required-field
                // check.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    /**
     * Must precede the static block, because static initializers run in textual order and the
     * block registers this instance.
     */
    public static final ModelDataResponse DEFAULT_INSTANCE = new ModelDataResponse();
    public static volatile Parser<ModelDataResponse> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(ModelDataResponse.class, DEFAULT_INSTANCE);
    }

    /**
     * 模型数据响应
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ModelDataResponse, Builder> implements
            ModelDataResponseBean$ModelDataResponseOrBuilder {
        /**
         * Reachable only through NEW_BUILDER, and seeded from the default instance, so a new
         * builder starts with code 0, an empty message and no entries.
         */
        private Builder() {
            super(ModelDataResponse.getDefaultInstance());
        }


        /**
         * @return The errorCode.
         */
        @java.lang.Override
        public int getErrorCode() {
            return ((ModelDataResponse) instance).getErrorCode();
        }

        /**
         * @return The errorMessage.
         */
        @java.lang.Override
        public String getErrorMessage() {
            return ((ModelDataResponse) instance).getErrorMessage();
        }
        /**
         * @return The bytes for errorMessage.
         */
        @java.lang.Override
        public ByteString
        getErrorMessageBytes() {
            return ((ModelDataResponse) instance).getErrorMessageBytes();
        }

        /**
         * <pre>
         * 算法模型数据列表
         * </pre>
         */
        @java.lang.Override
        public List<AlgorithmModelData> getAlgorithmModelDataList() {
            // Returns an unmodifiable view, so the builder's list cannot be changed through it;
            // writes throw UnsupportedOperationException.
            return Collections.unmodifiableList(
                    ((ModelDataResponse) instance).getAlgorithmModelDataList());
        }
        /**
         * <pre>
         * 算法模型数据列表
         * </pre>
         */
        @java.lang.Override
        public int getAlgorithmModelDataCount() {
            return ((ModelDataResponse) instance).getAlgorithmModelDataCount();
        }
        /**
         * <pre>
         * 算法模型数据列表
         * </pre>
         */
        @java.lang.Override
        public AlgorithmModelData getAlgorithmModelData(int index) {
            return ((ModelDataResponse) instance).getAlgorithmModelData(index);
        }
    }

}
