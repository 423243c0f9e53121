/*
 * Declares a class with no body, supertype, members or behavior.
 */
package com.zenvolix.xintai.module.home

class NotificationFragment
