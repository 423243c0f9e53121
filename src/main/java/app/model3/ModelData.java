package app.model3;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;
import com.google.protobuf.model.ModelDataResponseBean$ModelDataOrBuilder;

import java.util.Collections;
import java.util.List;

/**
 * 模型数据
 */
public final class ModelData extends
        GeneratedMessageLite<ModelData, ModelData.Builder> implements
        ModelDataResponseBean$ModelDataOrBuilder {
    public long linkId_;
    /**
     *
     * <pre>
     * linkId  编号
     * </pre>
     *
     * @return The linkId.
     */
    @java.lang.Override
    public long getLinkId() {
        return linkId_;
    }

    public long adcode_;
    /**
     * <pre>
     *  adcode  编号
     * </pre>
     *
     * @return The adcode.
     */
    @java.lang.Override
    public long getAdcode() {
        return adcode_;
    }

    public long tileId_;
    /**
     *
     * <pre>
     * tile id 编号
     * </pre>
     *
     * @return The tileId.
     */
    @java.lang.Override
    public long getTileId() {
        return tileId_;
    }

    public boolean notModified_;
    /**
     * <pre>
     * 未修改
     * </pre>
     *
     * @return The notModified.
     */
    @java.lang.Override
    public boolean getNotModified() {
        return notModified_;
    }

    public long version_;
    /**
     *
     * <pre>
     * 版本号
     * </pre>
     *
     * @return The version.
     */
    @java.lang.Override
    public long getVersion() {
        return version_;
    }

    public Internal.ProtobufList<String> yawRejectIdList_ = GeneratedMessageLite.emptyProtobufList();

    /**
     * <pre>
     * 禁用航向角的id
     * </pre>
     *
     * @return A list containing the yawRejectIdList.
     */
    @java.lang.Override
    public List<String>
    getYawRejectIdListList() {
        return yawRejectIdList_;
    }
    /**
     * <pre>
     * 禁用航向角的id
     * </pre>
     *
     * @return The count of yawRejectIdList.
     */
    @java.lang.Override
    public int getYawRejectIdListCount() {
        return yawRejectIdList_.size();
    }
    /**
     * <pre>
     * 禁用航向角的id
     * </pre>
     *
     * @param index The index of the element to return.
     * @return The yawRejectIdList at the given index.
     */
    @java.lang.Override
    public String getYawRejectIdList(int index) {
        return yawRejectIdList_.get(index);
    }
    /**
     * <pre>
     * 禁用航向角的id
     * </pre>
     *
     * @param index The index of the value to return.
     * @return The bytes of the yawRejectIdList at the given index.
     */
    @java.lang.Override
    public ByteString
    getYawRejectIdListBytes(int index) {
        return ByteString.copyFromUtf8(
                yawRejectIdList_.get(index));
    }

    public FileModel fileModel_;
    /**
     * <pre>
     *模型数据
     * </pre>
     */
    @java.lang.Override
    public boolean hasFileModel() {
        return fileModel_ != null;
    }
    /**
     * <pre>
     *模型数据
     * </pre>
     *
     * @return The fileModel, or the default instance when unset.
     */
    @java.lang.Override
    public FileModel getFileModel() {
        return fileModel_ == null ? FileModel.defaultInstance() : fileModel_;
    }

    public String textModel_ = "";
    /**
     * <pre>
     *     文件文本格式字符串
     * </pre>
     *
     * @return The textModel.
     */
    @java.lang.Override
    public String getTextModel() {
        return textModel_;
    }
    /**
     * <pre>
     *     文件文本格式字符串
     * </pre>
     *
     * @return The bytes for textModel.
     */
    @java.lang.Override
    public ByteString
    getTextModelBytes() {
        return ByteString.copyFromUtf8(textModel_);
    }

    public String modelName_ = "";
    /**
     * <pre>
     * 模型名称
     * </pre>
     *
     * @return The modelName.
     */
    @java.lang.Override
    public String getModelName() {
        return modelName_;
    }
    /**
     * <pre>
     * 模型名称
     * </pre>
     *
     * @return The bytes for modelName.
     */
    @java.lang.Override
    public ByteString
    getModelNameBytes() {
        return ByteString.copyFromUtf8(modelName_);
    }

    public ByteString byteData_ = ByteString.EMPTY;
    /**
     * <pre>
     * 字节流格式
     * </pre>
     *
     * @return The byteData.
     */
    @java.lang.Override
    public ByteString getByteData() {
        return byteData_;
    }

    public static ModelData getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @java.lang.Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ModelData();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "linkId_",
                        "adcode_",
                        "tileId_",
                        "notModified_",
                        "version_",
                        "yawRejectIdList_",
                        "fileModel_",
                        "textModel_",
                        "modelName_",
                        "byteData_",
                };
                String info =
                        "";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<ModelData> parser = PARSER;
                if (parser == null) {
                    synchronized (ModelData.class) {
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
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }


    public static final ModelData DEFAULT_INSTANCE = new ModelData();
    public static volatile Parser<ModelData> PARSER;

    static {
        GeneratedMessageLite.registerDefaultInstance(ModelData.class, DEFAULT_INSTANCE);
    }

    /**
     * 模型数据
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    ModelData, Builder> implements
            ModelDataResponseBean$ModelDataOrBuilder {
        private Builder() {
            super(ModelData.getDefaultInstance());
        }


        /**
         *
         * <pre>
         * linkId  编号
         * </pre>
         *
         * @return The linkId.
         */
        @java.lang.Override
        public long getLinkId() {
            return ((ModelData) instance).getLinkId();
        }

        /**
         * <pre>
         *  adcode  编号
         * </pre>
         *
         * @return The adcode.
         */
        @java.lang.Override
        public long getAdcode() {
            return ((ModelData) instance).getAdcode();
        }

        /**
         *
         * <pre>
         * tile id 编号
         * </pre>
         *
         * @return The tileId.
         */
        @java.lang.Override
        public long getTileId() {
            return ((ModelData) instance).getTileId();
        }

        /**
         * <pre>
         * 未修改
         * </pre>
         *
         * @return The notModified.
         */
        @java.lang.Override
        public boolean getNotModified() {
            return ((ModelData) instance).getNotModified();
        }

        /**
         *
         * <pre>
         * 版本号
         * </pre>
         *
         * @return The version.
         */
        @java.lang.Override
        public long getVersion() {
            return ((ModelData) instance).getVersion();
        }

        /**
         * <pre>
         * 禁用航向角的id
         * </pre>
         *
         * @return A list containing the yawRejectIdList.
         */
        @java.lang.Override
        public List<String>
        getYawRejectIdListList() {
            return Collections.unmodifiableList(
                    ((ModelData) instance).getYawRejectIdListList());
        }
        /**
         * <pre>
         * 禁用航向角的id
         * </pre>
         *
         * @return The count of yawRejectIdList.
         */
        @java.lang.Override
        public int getYawRejectIdListCount() {
            return ((ModelData) instance).getYawRejectIdListCount();
        }
        /**
         * <pre>
         * 禁用航向角的id
         * </pre>
         *
         * @param index The index of the element to return.
         * @return The yawRejectIdList at the given index.
         */
        @java.lang.Override
        public String getYawRejectIdList(int index) {
            return ((ModelData) instance).getYawRejectIdList(index);
        }
        /**
         * <pre>
         * 禁用航向角的id
         * </pre>
         *
         * @param index The index of the value to return.
         * @return The bytes of the yawRejectIdList at the given index.
         */
        @java.lang.Override
        public ByteString
        getYawRejectIdListBytes(int index) {
            return ((ModelData) instance).getYawRejectIdListBytes(index);
        }

        /**
         * <pre>
         *模型数据
         * </pre>
         */
        @java.lang.Override
        public boolean hasFileModel() {
            return ((ModelData) instance).hasFileModel();
        }
        /**
         * <pre>
         *模型数据
         * </pre>
         *
         * @return The fileModel.
         */
        @java.lang.Override
        public FileModel getFileModel() {
            return ((ModelData) instance).getFileModel();
        }

        /**
         * <pre>
         *     文件文本格式字符串
         * </pre>
         *
         * @return The textModel.
         */
        @java.lang.Override
        public String getTextModel() {
            return ((ModelData) instance).getTextModel();
        }
        /**
         * <pre>
         *     文件文本格式字符串
         * </pre>
         *
         * @return The bytes for textModel.
         */
        @java.lang.Override
        public ByteString
        getTextModelBytes() {
            return ((ModelData) instance).getTextModelBytes();
        }

        /**
         * <pre>
         * 模型名称
         * </pre>
         *
         * @return The modelName.
         */
        @java.lang.Override
        public String getModelName() {
            return ((ModelData) instance).getModelName();
        }
        /**
         * <pre>
         * 模型名称
         * </pre>
         *
         * @return The bytes for modelName.
         */
        @java.lang.Override
        public ByteString
        getModelNameBytes() {
            return ((ModelData) instance).getModelNameBytes();
        }

        /**
         * <pre>
         * 字节流格式
         * </pre>
         *
         * @return The byteData.
         */
        @java.lang.Override
        public ByteString getByteData() {
            return ((ModelData) instance).getByteData();
        }
    }

}
