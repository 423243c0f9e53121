// Stand-in for the app's generated protobuf interface ModelDataResponseBean.FileModelOrBuilder (flattened name), written from the project's calls.
package com.google.protobuf.model;

/** Read access to a FileModel message (its getters are on the message class). */
public interface ModelDataResponseBean$FileModelOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
