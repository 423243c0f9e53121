// Stand-in for LoadSir's load service under its renamed names (com.zenlenix.loadinglayout.b, b_2), written from the project's calls.
package com.zenlenix.loadinglayout

/** LoadService, as the callers that hold it under its renamed names see it. */
typealias b<T> = LoadService<T>

/** LoadService, as the callers that hold it under its second renamed name see it. */
typealias b_2<T> = LoadService<T>
