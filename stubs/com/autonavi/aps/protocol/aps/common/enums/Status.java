// Stand-in for the AutoNavi location protocol's response status.
package com.autonavi.aps.protocol.aps.common.enums;

public enum Status {
    SUCCESS, FAILURE
}
