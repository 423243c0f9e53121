// Stand-in for the app's generated protobuf interface ModelDataResponseBean.ModelDataOrBuilder (flattened name), written from the project's calls.
package com.google.protobuf.model;

/** Read access to a ModelData message (its getters are on the message class). */
public interface ModelDataResponseBean$ModelDataOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
