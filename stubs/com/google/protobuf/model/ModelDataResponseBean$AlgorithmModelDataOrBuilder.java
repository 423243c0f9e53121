// Stand-in for the app's generated protobuf interface ModelDataResponseBean.AlgorithmModelDataOrBuilder (flattened name), written from the project's calls.
package com.google.protobuf.model;

/** Read access to a AlgorithmModelData message (its getters are on the message class). */
public interface ModelDataResponseBean$AlgorithmModelDataOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
