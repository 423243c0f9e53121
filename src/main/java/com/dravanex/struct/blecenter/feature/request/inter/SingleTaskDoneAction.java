package com.dravanex.struct.blecenter.feature.request.inter;

/** What runs when one request of the slim-scale link is done (write, read or enable). */
public interface SingleTaskDoneAction {
}
