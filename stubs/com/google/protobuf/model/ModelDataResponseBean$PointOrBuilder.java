// Stand-in for the app's generated protobuf interface ModelDataResponseBean.PointOrBuilder (flattened name), written from the project's calls.
package com.google.protobuf.model;

/** Read access to a Point message (its getters are on the message class). */
public interface ModelDataResponseBean$PointOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {
}
