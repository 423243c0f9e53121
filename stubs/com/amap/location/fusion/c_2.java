// Stand-in for an AMap location SDK internal (R8 name fusion.c_2): the callback type the fusion controller is handed.
package com.amap.location.fusion;

public interface c_2 {
}
