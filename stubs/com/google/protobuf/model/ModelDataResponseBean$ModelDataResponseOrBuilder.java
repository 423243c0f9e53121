// Stand-in for the app's generated protobuf interface ModelDataResponseBean.ModelDataResponseOrBuilder (flattened name), written from the project's calls.
package com.google.protobuf.model;

/** Read access to a ModelDataResponse message (its getters are on the message class). */
public interface ModelDataResponseBean$ModelDataResponseOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
