/*
 * Holds one algorithm's model data as a protobuf-lite message: a name, an area level kept as its
 * raw wire number, and two repeated lists of ModelData and YawReject messages. The message getters
 * return the stored fields directly, except the enum getter, which turns the stored number back
 * into an AreaLevel constant. The protobuf-lite runtime creates instances, parsers and builders
 * through dynamicMethod, and those paths share the static DEFAULT_INSTANCE and the lazily created
 * PARSER. The nested Builder answers the same getters by forwarding them to the message it is
 * building.
 */
package app.model3;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.model.ModelDataResponseBean$AlgorithmModelDataOrBuilder;
import com.google.protobuf.model.ModelDataResponseBean$AreaLevel;

import java.util.Collections;
import java.util.List;

/**
 * 算法模型数据
 */
public final class AlgorithmModelData extends
        GeneratedMessageLite<AlgorithmModelData, AlgorithmModelData.Builder> implements
        ModelDataResponseBean$AlgorithmModelDataOrBuilder {
    /**
     * Starts as an empty string rather than null, so a default or freshly created message reports
     * an empty name.
     */
    public String algorithmName_ = "";
    /**
     * 算法名称
     *
     * @return The algorithmName.
     */
    @java.lang.Override
    public String getAlgorithmName() {
        return algorithmName_;
    }
    /**
     * 算法名称
     *
     * @return The bytes for algorithmName.
     */
    @java.lang.Override
    public ByteString
    getAlgorithmNameBytes() {
        // Encodes the string as UTF-8 into a new ByteString on every call, so the byte count can
        // exceed the character count: "ab" gives 2 bytes, while each non-ASCII character takes 2
        // to 4 bytes.
        return ByteString.copyFromUtf8(algorithmName_);
    }

    /**
     * Stores the raw enum number rather than a constant, so a number with no matching AreaLevel
     * constant is kept and can still be read through getAreaLevelValue.
     */
    public int areaLevel_;
    /**
     * @return The enum numeric value on the wire for areaLevel.
     */
    @java.lang.Override
    public int getAreaLevelValue() {
        return areaLevel_;
    }
    /**
     * @return The areaLevel, or UNRECOGNIZED for an unknown number.
     */
    @java.lang.Override
    public ModelDataResponseBean$AreaLevel getAreaLevel() {
        // forNumber returns null for a number with no constant, and the next line maps that case
        // to UNRECOGNIZED, so callers never receive null.
        ModelDataResponseBean$AreaLevel result = ModelDataResponseBean$AreaLevel.forNumber(areaLevel_);
        return result == null ? ModelDataResponseBean$AreaLevel.UNRECOGNIZED : result;
    }

    /**
     * Starts as the runtime's shared empty list, so getModelDataCount reports 0 until entries are
     * added. The message getters return this list itself, not a wrapped view.
     */
    public Internal.ProtobufList<ModelData> modelData_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * <pre>
     * 模型数据列表
     * </pre>
     */
    @java.lang.Override
    public List<ModelData> getModelDataList() {
        return modelData_;
    }
    /**
     * <pre>
     * 模型数据列表
     * </pre>
     */
    @java.lang.Override
    public int getModelDataCount() {
        return modelData_.size();
    }
    /**
     * <pre>
     * 模型数据列表
     * </pre>
     */
    @java.lang.Override
    public ModelData getModelData(int index) {
        // Follows the List contract: with 3 entries the valid indexes are 0, 1 and 2, and any
        // other index throws IndexOutOfBoundsException.
        return modelData_.get(index);
    }

    /**
     * Repeated YawReject messages, handled the same way as modelData_: the message getters below
     * return or index this list directly.
     */
    public Internal.ProtobufList<YawReject> yawRejectList_ = GeneratedMessageLite.emptyProtobufList();

    @java.lang.Override
    public List<YawReject> getYawRejectListList() {
        return yawRejectList_;
    }
    @java.lang.Override
    public int getYawRejectListCount() {
        return yawRejectList_.size();
    }
    @java.lang.Override
    public YawReject getYawRejectList(int index) {
        return yawRejectList_.get(index);
    }

    public static AlgorithmModelData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Single hook through which the protobuf-lite runtime asks for instances, builders, field
     * layout, the default instance and the parser. No branch here reads arg0 or arg1.
     */
    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new AlgorithmModelData();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                // Lists the field names in declaration order, with each repeated message field
                // followed by its element class. The runtime reads these entries in sequence
                // together with the info string, so entries must not be reordered or removed
                // without a matching change there.
                Object[] objects = new Object[] {
                        "algorithmName_",
                        "areaLevel_",
                        "modelData_",
                        ModelData.class,
                        "yawRejectList_",
                        YawReject.class,
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking: the volatile PARSER is read once into a local, and the
                // lock is taken only while it is null. The check is repeated inside the lock, so
                // concurrent first calls still create and publish only one parser.
                com.google.protobuf.Parser<AlgorithmModelData> parser = PARSER;
                if (parser == null) {
                    synchronized (AlgorithmModelData.class) {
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
                // Returning 1 tells the runtime the message is always initialized, so no
                // required-field check runs. The SET branch below therefore has nothing to record
                // and returns null.
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached for any MethodToInvoke value the switch does not handle.
        throw new UnsupportedOperationException();
    }


    /**
     * Must stay above the static block: static initializers run in textual order, so the block
     * registers this instance only because it already exists. With the block moved above, null
     * would be registered.
     */
    public static final AlgorithmModelData DEFAULT_INSTANCE = new AlgorithmModelData();
    public static volatile Parser<AlgorithmModelData> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(AlgorithmModelData.class, DEFAULT_INSTANCE);
    }

    /**
     * 算法模型数据
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    AlgorithmModelData, Builder> implements
            ModelDataResponseBean$AlgorithmModelDataOrBuilder {
        /**
         * The constructor is private, so builders come only from dynamicMethod's NEW_BUILDER
         * branch. The base builder is seeded from the default instance, so every field starts at
         * its default value.
         */
        private Builder() {
            super(AlgorithmModelData.getDefaultInstance());
        }


        /**
         * 算法名称
         *
         * @return The algorithmName.
         */
        @java.lang.Override
        public String getAlgorithmName() {
            return ((AlgorithmModelData) instance).getAlgorithmName();
        }
        /**
         * 算法名称
         *
         * @return The bytes for algorithmName.
         */
        @java.lang.Override
        public ByteString
        getAlgorithmNameBytes() {
            return ((AlgorithmModelData) instance).getAlgorithmNameBytes();
        }

        /**
         * @return The enum numeric value on the wire for areaLevel.
         */
        @java.lang.Override
        public int getAreaLevelValue() {
            return ((AlgorithmModelData) instance).getAreaLevelValue();
        }

        /**
         * @return The areaLevel.
         */
        @java.lang.Override
        public ModelDataResponseBean$AreaLevel getAreaLevel() {
            return ((AlgorithmModelData) instance).getAreaLevel();
        }

        /**
         * <pre>
         * 模型数据列表
         * </pre>
         */
        @java.lang.Override
        public List<ModelData> getModelDataList() {
            // Wraps the list in an unmodifiable view, so callers cannot change the builder's list
            // through the returned object. Any write attempted through the view throws
            // UnsupportedOperationException.
            return Collections.unmodifiableList(
                    ((AlgorithmModelData) instance).getModelDataList());
        }
        /**
         * <pre>
         * 模型数据列表
         * </pre>
         */
        @java.lang.Override
        public int getModelDataCount() {
            return ((AlgorithmModelData) instance).getModelDataCount();
        }
        /**
         * <pre>
         * 模型数据列表
         * </pre>
         */
        @java.lang.Override
        public ModelData getModelData(int index) {
            return ((AlgorithmModelData) instance).getModelData(index);
        }

        @java.lang.Override
        public List<YawReject> getYawRejectListList() {
            // Same unmodifiable wrapping as getModelDataList, applied to the YawReject entries.
            return Collections.unmodifiableList(
                    ((AlgorithmModelData) instance).getYawRejectListList());
        }
        @java.lang.Override
        public int getYawRejectListCount() {
            return ((AlgorithmModelData) instance).getYawRejectListCount();
        }
        @java.lang.Override
        public YawReject getYawRejectList(int index) {
            return ((AlgorithmModelData) instance).getYawRejectList(index);
        }
    }

}
